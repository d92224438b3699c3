package ua.com.welvalix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.com.welvalix.TestServer.click;
import static ua.com.welvalix.TestServer.textOf;
import static ua.com.welvalix.TestServer.waitFor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ua.com.welvalix.App;
import ua.com.welvalix.R;
import ua.com.welvalix.TestServer;
import ua.com.welvalix.models.Survey;
import ua.com.welvalix.utils.QuestionView;
import ua.com.welvalix.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void storeUser() {
        FastSave.getInstance().saveString("USER", "{\"id\":5}");
    }

    public static Survey survey(int index) {
        return App.getApi().getSurveys().blockingGet().get(index);
    }

    static ActivityController<SurveyActivity> open(Survey survey) {
        return Robolectric.buildActivity(SurveyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("SURVEY", survey)).setup();
    }

    /** The input widget of the question that shows. */
    static View input(SurveyActivity activity) {
        ViewGroup form = activity.findViewById(R.id.rootLinearLayout);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((QuestionView) form.getChildAt(i)).getInputWidget();
            }
        }
        throw new AssertionError("no question shows");
    }

    static View option(SurveyActivity activity, int index) {
        return ((ViewGroup) input(activity)).getChildAt(index);
    }

    static void next(SurveyActivity activity) {
        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the survey with no checked questions ("Міський транспорт") to its end. */
    public static SurveyActivity finishTransportSurvey(Survey survey) {
        SurveyActivity activity = open(survey).get();
        ((CompoundButton) option(activity, 2)).setChecked(true);
        next(activity);
        ((CompoundButton) option(activity, 1)).setChecked(true);
        next(activity);
        option(activity, 1).performClick();
        next(activity);
        ((EditText) input(activity)).setText("Більше автобусів");
        next(activity);
        return activity;
    }

    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static String counter(SurveyActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewQuestion)).getText().toString();
    }

    @Test
    public void nextOnAnEmptyAnswerShowsTheDialogAndStays() {
        SurveyActivity activity = open(survey(0)).get();
        next(activity);

        assertTrue(textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.text_empty_answer)));
        assertEquals("Питання 1 з 4", counter(activity));
    }

    @Test
    public void gradesCheckedQuestionsAndGoesBackWithoutGradingAgain() {
        SurveyActivity activity = open(survey(0)).get();
        ViewGroup radio = (ViewGroup) input(activity);
        ((CompoundButton) radio.getChildAt(0)).setChecked(true);
        next(activity);

        assertEquals(activity.getColor(R.color.surveyOptionWrongColor), color(radio.getChildAt(0)));
        assertEquals(activity.getColor(R.color.surveyOptionCorrectColor), color(radio.getChildAt(1)));
        assertEquals(activity.getColor(R.color.surveyOptionColor), color(radio.getChildAt(2)));
        assertFalse(radio.getChildAt(1).isClickable());
        assertSame(radio, input(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Питання 2 з 4", counter(activity));
        View checkboxes = input(activity);

        activity.findViewById(R.id.btnPrev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(radio, input(activity));
        next(activity);
        assertSame(checkboxes, input(activity));

        ((CompoundButton) option(activity, 0)).setChecked(true);
        ((CompoundButton) option(activity, 2)).setChecked(true);
        next(activity);
        assertEquals(activity.getColor(R.color.surveyOptionCorrectColor), color(((ViewGroup) checkboxes).getChildAt(2)));
        assertEquals(activity.getColor(R.color.surveyOptionColor), color(((ViewGroup) checkboxes).getChildAt(1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        option(activity, 1).performClick();
        next(activity);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(textOf(dialog).contains("Ні, арабіка — зелена картка."));
        assertTrue(Utils.IS_SHOWING_DIALOG);
        click(dialog, activity.getString(R.string.text_open_link));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/arabica", link.getDataString());
        assertFalse(Utils.IS_SHOWING_DIALOG);
    }

    @Test
    public void sendsTheReportWhenTheLastQuestionIsPassed() throws Exception {
        SurveyActivity activity = finishTransportSurvey(survey(1));

        waitFor(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.text_survey_end_thanks), ShadowToast.getTextOfLatestToast());
        String reports = server.received("reports.json");
        assertTrue(reports, reports.replaceAll("\\s+", "").contains("\"questions\":[\"Якви\u0457здитенароботу?\",\"Щоварт"));
        assertTrue(reports, reports.replaceAll("\\s+", "").contains("\"answers\":[\"Пішки\",\"Ціни\",\"Варіант2:Зелений\",\"Більшеавтобусів\"]},\"survey_id\":2,\"user_id\":5"));
    }

    @Test
    public void turningTheDeviceRefitsImageOptionsWithoutRestartingTheForm() {
        ActivityController<SurveyActivity> controller = open(survey(0));
        SurveyActivity activity = controller.get();
        ViewGroup images = (ViewGroup) ((QuestionView) ((ViewGroup) activity.findViewById(R.id.rootLinearLayout)).getChildAt(2)).getInputWidget();
        assertEquals(Utils.getScreenWidth(activity) / 2 - 30, images.getChildAt(0).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(activity.getResources().getConfiguration());
        assertSame(activity, controller.get());
        assertEquals(470 / 2 - 30, images.getChildAt(1).getLayoutParams().width);
        assertEquals(Utils.getScreenWidth(activity) / 2 - 30, images.getChildAt(1).getLayoutParams().width);
    }
}
