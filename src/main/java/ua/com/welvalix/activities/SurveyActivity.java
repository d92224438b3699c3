/*
 * Shows one survey as a step-by-step form and submits the answers. onCreate reads the Survey from
 * the "SURVEY" intent extra, loads a background image, and hands each question to a
 * SurveyFormBuilder, which lays out widgets in rootLinearLayout. The Prev and Next buttons move
 * the builder and refresh the "current of total" label. When the builder reports completion
 * through its callback, one Report is built from the builder's result, the survey id and the
 * stored user's id, and sent through ApiService. On failure the report is appended to the JSON
 * list under "STORED_REPORT" and NetworkService is started; on success a toast is shown and the
 * activity finishes.
 */
package ua.com.welvalix.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appizona.yehiahd.fastsave.FastSave;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.com.welvalix.R;
import ua.com.welvalix.models.Report;
import ua.com.welvalix.models.Survey;
import ua.com.welvalix.models.SurveyQuestion;
import ua.com.welvalix.models.User;
import ua.com.welvalix.services.ApiService;
import ua.com.welvalix.services.NetworkService;
import ua.com.welvalix.utils.SurveyFormBuilder;

public class SurveyActivity extends AppCompatActivity implements SurveyFormBuilder.FormBuilderCallback {
    public static final String LOG_TAG = SurveyActivity.class.getCanonicalName();

    @BindView(R.id.btnPrev)
    Button btnPrev;

    @BindView(R.id.textViewQuestion)
    TextView questionNumber;

    private LinearLayout layout;
    private Survey survey;

    /**
     * Created in buildSurveyForm and set to null in showSuccessMessage; onFormCompleted checks for
     * null, so a completion signal that arrives after a successful send builds no second report.
     */
    private SurveyFormBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ActionBar actionBar = getSupportActionBar();
        // Binding must follow setContentView, because the generated binding looks up btnPrev,
        // textViewQuestion and btnNext in the window's view tree.
        ButterKnife.bind(this);
        survey = (Survey) this.getIntent().getSerializableExtra("SURVEY");
        loadBackground();

        if (actionBar != null) {

            if (survey != null)
                actionBar.setTitle(survey.getName());
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        buildSurveyForm(survey);
    }

    private void loadBackground() {
        // The app-wide background saved under "BACKGROUND" is the default, with an empty string
        // when none was saved; a survey's own background replaces it unless that value is exactly
        // "".
        String backgroundUrl = FastSave.getInstance().getString("BACKGROUND", "");

        if (!Objects.equals(survey.getBackground(), "")) {
            backgroundUrl = survey.getBackground();
        }

        Glide.with(this)
                .load(backgroundUrl)
                .fitCenter()
                .into((ImageView) this.findViewById(R.id.backgroundImageView));
    }

    private void buildSurveyForm(Survey survey) {
        layout = this.findViewById(R.id.rootLinearLayout);
        builder = new SurveyFormBuilder(this, layout);
        builder.setCallback(this);

        // The switch has a case for each of the five QuestionType values. INPUT and TEXTAREA call
        // the same builder method and differ only in the third argument: true for INPUT, false for
        // TEXTAREA.
        for (SurveyQuestion question : survey.getData()) {
            switch (question.getType()) {
                case INPUT:
                    builder.createEditText(question.getQuestion(),
                            SurveyFormBuilder.EDIT_TEXT_MODE_SEPARATE,
                            true,
                            question.isNeedCheck());
                    break;
                case TEXTAREA:
                    builder.createEditText(question.getQuestion(),
                            SurveyFormBuilder.EDIT_TEXT_MODE_SEPARATE,
                            false,
                            question.isNeedCheck());
                    break;
                case CHECKBOX:
                    builder.createCheckboxGroup(question.getQuestion(), question.getOptions(), question.isNeedCheck());
                    break;
                case RADIO:
                    builder.createRadioGroup(question.getQuestion(), question.getOptions(), question.isNeedCheck());
                    break;
                case IMAGEGROUP:
                    builder.createImageRadioGroup(question);
                    break;
            }
        }

        // The first widget is activated before the label is read, so the label matches the
        // question on screen, for example "1" of 5.
        builder.setActiveWidgetByIndex(0);
        updateQuestionNumber(builder.getCurrentQuestion(), builder.getTotalQuestions());
    }

    @OnClick(R.id.btnPrev)
    void onPrevClick() {
        // The builder decides how far the index can move; the label is refreshed from its state
        // after every move.
        builder.goToPreviousQuestion();
        updateQuestionNumber(builder.getCurrentQuestion(), builder.getTotalQuestions());
    }

    @OnClick(R.id.btnNext)
    void onNextClick() {
        builder.goToNextQuestion();
        updateQuestionNumber(builder.getCurrentQuestion(), builder.getTotalQuestions());
    }

    private void updateQuestionNumber(int current, int total) {
        // The format string receives the current number first and the total second.
        questionNumber.setText(String.format(getString(R.string.text_question_number), current, total));
    }

    private void sendReport(List<Report> reports) {
        // On success the activity closes through showSuccessMessage. On error the reports are
        // stored, NetworkService is started and a dialog is shown.
        ApiService.sendReports(reports, new ApiService.Callback() {
            @Override
            public void onSuccess(Object response) {
                Log.d(LOG_TAG, response.toString());
                showSuccessMessage();
            }

            @Override
            public void onError(Throwable e) {
                // The reports are saved before the dialog appears, so the answers stay in storage
                // even if the user closes the screen at once.
                addReportToStoredList(reports);
                startNetworkMonitoringService();
                showErrorMessage();
                e.printStackTrace();
            }
        });
    }

    private void startNetworkMonitoringService() {
        Intent i = new Intent(this, NetworkService.class);
        startService(i);
    }

    /**
     * Keeps one JSON array under "STORED_REPORT". For example, if two reports are already stored
     * and one more fails, the saved array then holds three. On the first failure the given list is
     * saved unchanged.
     */
    private void addReportToStoredList(List<Report> reports) {
        boolean isExists = FastSave.getInstance().isKeyExists("STORED_REPORT");

        if (isExists) {
            String storedReports = FastSave.getInstance().getString("STORED_REPORT", "");
            List<Report> existingStoredReports = new Gson().fromJson(storedReports, new TypeToken<List<Report>>() {
            }.getType());
            existingStoredReports.addAll(reports);
            FastSave.getInstance().saveString("STORED_REPORT", new Gson().toJson(existingStoredReports));
        } else {
            FastSave.getInstance().saveString("STORED_REPORT", new Gson().toJson(reports));
        }
    }

    private void showSuccessMessage() {
        Toast.makeText(this, R.string.text_survey_end_thanks, Toast.LENGTH_LONG).show();

        // destroy builder
        this.builder = null;
        this.finish();
    }

    private void showErrorMessage() {
        // The dialog cannot be cancelled, so only its button closes it, and that button also
        // finishes the activity.
        AwesomeWarningDialog dialog = new AwesomeWarningDialog(this)
                .setTitle(R.string.text_info)
                .setMessage(R.string.text_cant_send_report)
                .setColoredCircle(R.color.dialogWarningBackgroundColor)
                .setDialogIconAndColor(R.drawable.ic_dialog_warning, R.color.white)
                .setButtonText(getString(R.string.text_close))
                .setWarningButtonClick(this::finish)
                .setCancelable(false);

        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rotation is passed on so the builder can adjust the widgets it created.
        builder.onOrientationChanged();
    }

    @Override
    public void onFormCompleted() {
        if (this.builder != null) {
            // The user is read as a User object from the "USER" key. The list holds a single
            // report because ApiService.sendReports and the stored queue both work with lists of
            // the same Report type.
            User user = FastSave.getInstance().getObject("USER", User.class);
            List<Report> reports = new ArrayList<>();
            Report report = new Report();
            report.setData(builder.getSurveyResult());
            report.setSurvey_id(this.survey.getId());
            report.setUser_id(user.getId());
            reports.add(report);

            Log.d(LOG_TAG, reports.toString());

            sendReport(reports);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow, enabled in onCreate, simply finishes this screen. Other items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
