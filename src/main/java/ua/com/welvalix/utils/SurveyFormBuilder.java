/*
 * Builds a step-by-step survey inside a LinearLayout, with one QuestionView child per question
 * that holds a question TextView, an input widget and a QuestionType. The create methods append
 * these children, storing each option's correctness, id and selection state as view tags keyed by
 * string resource ids. goToNextQuestion and goToPreviousQuestion move the shared currentQuestion
 * index and use setActiveWidgetByIndex to show only that child. Moving forward first rejects an
 * empty answer, then may check the answer, colour the options, show a dialog and delay the switch.
 * getSurveyResult reads every child back into ReportData, and the callback must be set before the
 * last question is passed.
 */
package ua.com.welvalix.utils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import ua.com.welvalix.R;
import ua.com.welvalix.enums.QuestionType;
import ua.com.welvalix.models.ImageGroupInfoMessages;
import ua.com.welvalix.models.ReportData;
import ua.com.welvalix.models.SurveyAnswerOption;
import ua.com.welvalix.models.SurveyQuestion;

/**
 * Class that builds dynamic forms
 */
public class SurveyFormBuilder extends ContextWrapper {
    /**
     * Modes for createEditText: HINT shows the text as the field's hint, while SEPARATE puts it in
     * a styled TextView above the field.
     */
    public static final int EDIT_TEXT_MODE_HINT = 1;
    public static final int EDIT_TEXT_MODE_SEPARATE = 2;
    /**
     * Receives every QuestionView this builder creates; the other methods cast each child to
     * QuestionView, so adding any other kind of view here makes those casts throw.
     */
    private LinearLayout parentLayout;
    /**
     * The Activity is kept separately because screen width, the layout inflater and Glide all need
     * it, while new views are created with the builder itself as their Context.
     */
    private Activity context;
    /**
     * Zero-based index of the question on screen; getCurrentQuestion adds one before returning it.
     */
    private int currentQuestion = 0;
    private FormBuilderCallback callback;
    /**
     * Set by goToPreviousQuestion and cleared after the next forward step, so revisiting an
     * answered question skips the dialogs and the delayed switch once.
     */
    private boolean isBackButtonClicked = false;

    /**
     * super(context) lets this wrapper act as the Context for new views, resources and system
     * services.
     */
    public SurveyFormBuilder(Activity context, LinearLayout vg) {
        super(context);
        this.parentLayout = vg;
        this.context = context;
    }

    public void setCallback(FormBuilderCallback callback) {
        this.callback = callback;
    }

    /**
     * In HINT mode no question TextView is set on the QuestionView; only SEPARATE mode calls
     * setQuestion.
     */
    public void createEditText(String text, int mode, boolean singleLine, boolean needCheck) {
        QuestionView questionLayout = new QuestionView(this);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setNeedToCheckAnswer(needCheck);
        EditText editText = new EditText(this);
        editText.setMinimumWidth(getDimension(R.dimen.dp200));
        LinearLayout.LayoutParams lparams = null;
        // HINT mode gives the field equal top and bottom margins of dp20 because there is no label
        // above it.
        if (mode == EDIT_TEXT_MODE_HINT) {
            editText.setHint(text);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, getDimension(R.dimen.dp20), 0,
                    getDimension(R.dimen.dp20));
        } else if (mode == EDIT_TEXT_MODE_SEPARATE) {
            TextView textView = new TextView(this);
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, getDimension(R.dimen.dp20), 0,
                    getDimension(R.dimen.dp10));
            textView.setLayoutParams(lparams);
            textView.setText(text);
            decorateTextView(textView);
            questionLayout.setQuestion(textView);
            // A fresh LayoutParams is needed because the previous object is now attached to the
            // label, and changing it would also move the label.
            lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, 0, 0,
                    getDimension(R.dimen.dp20));
        }
        // A single-line field gets a Done action and scrolls sideways, and its type becomes INPUT;
        // otherwise it shows five lines and becomes TEXTAREA.
        if (singleLine) {
            editText.setMaxLines(1);
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setHorizontallyScrolling(true);
        } else {
            editText.setLines(5);
        }

        editText.setLayoutParams(lparams);
        questionLayout.setInputWidget(editText);
        questionLayout.setType(singleLine ? QuestionType.INPUT : QuestionType.TEXTAREA);
        parentLayout.addView(questionLayout);
    }

    /**
     * Each option becomes a RadioButton tagged with its correctness and id; isValidAnswer later
     * reads the text_correct tag back to colour the buttons.
     */
    public void createRadioGroup(String questionText, List<SurveyAnswerOption> options, boolean needCheck) {
        QuestionView questionLayout = new QuestionView(this);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setNeedToCheckAnswer(needCheck);
        TextView questionTextView = new TextView(this);
        questionTextView.setText(questionText);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, getDimension(R.dimen.dp20), 0, getDimension(R.dimen.dp10));
        decorateTextView(questionTextView);
        questionTextView.setLayoutParams(lparams);
        RadioGroup radioGroup = new RadioGroup(this);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, 0, getDimension(R.dimen.dp20), getDimension(R.dimen.dp20));
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setLayoutParams(lparams);
        lparams.setMargins(0, 0, 0, getDimension(R.dimen.dp10));
        // The colour is resolved once before the loop and shared by every option button.
        int optionBgColor = ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionColor);
        for (SurveyAnswerOption optionData : options) {
            RadioButton newRadioButton = new RadioButton(this);
            newRadioButton.setText(optionData.getText());
            newRadioButton.setTag(R.string.text_correct, optionData.isCorrect());
            newRadioButton.setTag(R.string.text_id, optionData.getId());
            newRadioButton.setBackgroundColor(optionBgColor);
            newRadioButton.setLayoutParams(lparams);
            // The padding is in raw pixels, not dp.
            newRadioButton.setPadding(50, 50, 50, 50);
            radioGroup.addView(newRadioButton);
        }
        questionLayout.setQuestion(questionTextView);
        questionLayout.setInputWidget(radioGroup);
        questionLayout.setType(QuestionType.RADIO);
        parentLayout.addView(questionLayout);
    }

    /**
     * Unlike the other builders, this one reads everything from the SurveyQuestion and stores the
     * positive message, negative message and link as tags on the QuestionView;
     * validateAndShowMessage reads them later.
     */
    public void createImageRadioGroup(SurveyQuestion question) {
        String questionText = question.getQuestion();
        List<SurveyAnswerOption> options = question.getOptions();
        boolean needCheck = question.isNeedCheck();
        int itemsPerRow = question.getNumberOfColumns();
        ImageGroupInfoMessages messages = question.getMessages();

        QuestionView questionLayout = new QuestionView(this);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setNeedToCheckAnswer(needCheck);
        questionLayout.setTag(R.string.text_correct, messages.getPositive());
        questionLayout.setTag(R.string.text_wrong, messages.getNegative());
        questionLayout.setTag(R.string.text_link, messages.getLink());
        TextView questionTextView = new TextView(this);
        questionTextView.setText(questionText);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, getDimension(R.dimen.dp20), 0, getDimension(R.dimen.dp10));
        decorateTextView(questionTextView);
        questionTextView.setLayoutParams(lparams);
        GridLayout gridLayout = new GridLayout(this);
        // The column count is kept on the grid because adjustImageGroupSurveysToScreenWidth reads
        // it back to recompute item widths.
        gridLayout.setColumnCount(itemsPerRow);
        gridLayout.setRowCount(2);
        // Item width is the screen width split into columns minus 15 px per column, for example
        // 1080 px with 3 columns gives 360 - 45 = 315 px. numberOfColumns must be positive, or the
        // division throws.
        int itemWidth = Utils.getScreenWidth(context) / itemsPerRow - (itemsPerRow * 15);
        LinearLayout.LayoutParams itemLParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (SurveyAnswerOption option : options) {
            // The item is inflated without a parent, so its layout params are set explicitly; the
            // layout must contain views with the ids imageView and textView.
            View itemView = context.getLayoutInflater().inflate(R.layout.radio_image, null);
            itemView.setLayoutParams(itemLParams);
            // Selection state lives in the text_selected tag rather than in a widget, and it
            // starts as false so later Boolean.parseBoolean reads never see a missing tag.
            itemView.setTag(R.string.text_selected, false);
            itemView.setTag(R.string.text_correct, option.isCorrect());
            itemView.setTag(R.string.text_id, option.getId());
            ImageView imageView = itemView.findViewById(R.id.imageView);
            TextView textView = itemView.findViewById(R.id.textView);
            textView.setText(option.getText());
            // Glide loads the option's URL into the image asynchronously, scaled with fitCenter.
            Glide.with(context)
                    .load(option.getDataURL())
                    .fitCenter()
                    .into(imageView);
            // Each tap flips only this item's selection and background, so several images can be
            // selected at once; isAnswerEmpty, isValidAnswer and getSurveyResult all read the same
            // tag.
            itemView.setOnClickListener((view) -> {
                if (Boolean.parseBoolean(view.getTag(R.string.text_selected).toString())) {
                    view.setBackgroundColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
                    view.setTag(R.string.text_selected, false);
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryDark));
                    view.setTag(R.string.text_selected, true);
                }
            });
            gridLayout.addView(itemView);
        }
        questionLayout.setQuestion(questionTextView);
        questionLayout.setInputWidget(gridLayout);
        questionLayout.setType(QuestionType.IMAGEGROUP);
        parentLayout.addView(questionLayout);
    }

    /**
     * The label here wraps its content instead of filling the width, and the container is set as
     * the input widget before it is filled.
     */
    public void createCheckboxGroup(String questionText, List<SurveyAnswerOption> options, boolean needCheck) {
        QuestionView questionLayout = new QuestionView(this);
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setNeedToCheckAnswer(needCheck);
        TextView questionTextView = new TextView(this);
        questionTextView.setText(questionText);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getDimension(R.dimen.dp20), 0, getDimension(R.dimen.dp10));
        decorateTextView(questionTextView);
        questionTextView.setLayoutParams(lp);
        questionLayout.setQuestion(questionTextView);
        // One LayoutParams object is shared by every checkbox and is not changed after the loop
        // starts.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lp.setMargins(0, 0, 0, getDimension(R.dimen.dp10));
        LinearLayout checkboxContainer = new LinearLayout(this);
        checkboxContainer.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setInputWidget(checkboxContainer);
        int optionBgColor = ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionColor);
        // Each option becomes a CheckBox tagged with its correctness and id, in option order.
        for (int i = 0; i < options.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(options.get(i).getText());
            checkBox.setTag(R.string.text_correct, options.get(i).isCorrect());
            checkBox.setTag(R.string.text_id, options.get(i).getId());
            checkBox.setPadding(50, 50, 50, 50);
            checkBox.setLayoutParams(lp);
            checkBox.setBackgroundColor(optionBgColor);
            checkboxContainer.addView(checkBox);
        }
        questionLayout.setType(QuestionType.CHECKBOX);
        parentLayout.addView(questionLayout);
    }

    /**
     * Image widths are fixed pixel values taken from the screen width at creation, so they have to
     * be recomputed after rotation.
     */
    public void onOrientationChanged() {
        adjustImageGroupSurveysToScreenWidth();
    }

    /**
     * Only IMAGEGROUP children are touched, and each image is resized with the same formula
     * createImageRadioGroup uses, changing its existing layout params in place.
     */
    private void adjustImageGroupSurveysToScreenWidth() {
        QuestionView questionView;
        for (int l = 0; l < parentLayout.getChildCount(); l++) {
            questionView = (QuestionView) parentLayout.getChildAt(l);
            if (questionView.getType() == QuestionType.IMAGEGROUP) {
                GridLayout gridLayout = (GridLayout) questionView.getInputWidget();
                int contentColumnCount = gridLayout.getColumnCount();
                int itemWidth = Utils.getScreenWidth(context) / contentColumnCount - (contentColumnCount * 15);
                for (int img = 0; img < gridLayout.getChildCount(); img++) {
                    View imgView = gridLayout.getChildAt(img);
                    imgView.getLayoutParams().width = itemWidth;
                    imgView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }
    }

    /**
     * Adds one question and one answer per child in layout order, so index i of both lists always
     * refers to the same question.
     */
    public ReportData getSurveyResult() {
        ReportData reportData = new ReportData();
        List<String> questions = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        QuestionView view;
        for (int c = 0; c < parentLayout.getChildCount(); c++) {
            view = (QuestionView) parentLayout.getChildAt(c);
            questions.add(view.getQuestion().getText().toString());
            switch (view.getType()) {
                case RADIO: {
                    // Reads the label of the button whose id the group reports as checked; this
                    // relies on a button being checked, which goToNextQuestion ensures before
                    // leaving a question.
                    RadioButton radioBtn = view.getInputWidget().findViewById(((RadioGroup) view.getInputWidget()).getCheckedRadioButtonId());
                    answers.add(String.valueOf(radioBtn.getText()));
                    break;
                }
                case IMAGEGROUP: {
                    View optionView;
                    int numberOfImages = ((GridLayout) view.getInputWidget()).getChildCount();
                    List<String> checkedImageOptions = new ArrayList<>();
                    for (int option = 0; option < numberOfImages; option++) {
                        optionView = ((GridLayout) view.getInputWidget()).getChildAt(option);
                        boolean selected = Boolean.parseBoolean(optionView.getTag(R.string.text_selected).toString());
                        if (selected) {
                            String text = String.valueOf(((TextView) optionView.findViewById(R.id.textView)).getText());
                            // Each selected image is formatted with its one-based grid position
                            // and its label, so the second image labelled Cat is formatted with 2
                            // and Cat.
                            checkedImageOptions.add(String.format(getString(R.string.text_selected_variant), option + 1, text));
                        }
                    }
                    // No selection yields an empty string through join.
                    answers.add(join(", ", checkedImageOptions));
                    break;
                }
                case CHECKBOX: {
                    CheckBox checkBox;
                    int numberOfCheckboxes = ((LinearLayout) view.getInputWidget()).getChildCount();
                    List<String> checkedList = new ArrayList<>();
                    for (int option = 0; option < numberOfCheckboxes; option++) {
                        checkBox = (CheckBox) ((LinearLayout) view.getInputWidget()).getChildAt(option);
                        if (checkBox.isChecked()) {
                            checkedList.add(String.valueOf(checkBox.getText()));
                        }
                    }
                    answers.add(join(", ", checkedList));
                    break;
                }
                default: {
                    // Text fields, both INPUT and TEXTAREA, fall through to here and contribute
                    // their raw text.
                    answers.add(String.valueOf(((EditText) view.getInputWidget()).getText()));
                    break;
                }
            }

        }
        reportData.setQuestions(questions);
        reportData.setAnswers(answers);
        return reportData;
    }

    /**
     * An index outside the children leaves visibility unchanged, but the keyboard is still hidden.
     */
    public void setActiveWidgetByIndex(int index) {
        if (index < parentLayout.getChildCount() && index >= 0) {
            for (int w = 0; w < parentLayout.getChildCount(); w++) {
                parentLayout.getChildAt(w).setVisibility(View.GONE);
            }
            parentLayout.getChildAt(index).setVisibility(View.VISIBLE);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding the keyboard keeps it from staying open over the next question after typing in a
        // text field.
        imm.hideSoftInputFromWindow(parentLayout.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Questions that need no check show nothing. The dialogs read the text_wrong and text_correct
     * tags, which only createImageRadioGroup sets.
     */
    private void validateAndShowMessage(QuestionView view) {
        if (!view.isNeedToCheckAnswer()) {
            return;
        }
        // A missing or empty link tag is passed on as null.
        String link = view.getTag(R.string.text_link) == null || view.getTag(R.string.text_link).equals("")
                ? null
                : view.getTag(R.string.text_link).toString();
        // isValidAnswer is the first operand, so it runs for every question that needs a check,
        // colouring the options and disabling them, even though dialogs appear only for IMAGEGROUP
        // questions and not right after going back.
        if (!isValidAnswer() && view.getType().equals(QuestionType.IMAGEGROUP) && !isBackButtonClicked) {
            Utils.showWrongAnswerDialog(this,
                    view.getTag(R.string.text_wrong).toString(),
                    link);
        } else if (view.getType().equals(QuestionType.IMAGEGROUP) && !isBackButtonClicked) {
            Utils.showCorrectAnswerDialog(this, view.getTag(R.string.text_correct).toString(),
                    link);
        }
    }

    /**
     * The first branch handles every question but the last, and the else branch handles the last
     * one, where the callback is called instead of a switch.
     */
    public void goToNextQuestion() {
        QuestionView view;
        if (currentQuestion < parentLayout.getChildCount() - 1) {
            // An empty answer stops here with a dialog, and currentQuestion stays the same.
            if (isAnswerEmpty()) {
                Utils.showEmptyAnswerDialog(this.getBaseContext());
                return;
            }

            view = (QuestionView) parentLayout.getChildAt(currentQuestion);
            validateAndShowMessage(view);
            // Text questions, revisited questions and unchecked questions switch at once; checked
            // choice questions keep the coloured result visible for 1500 ms first.
            if (view.getType().equals(QuestionType.TEXTAREA) || view.getType().equals(QuestionType.INPUT) || isBackButtonClicked || !view.isNeedToCheckAnswer()) {
                setActiveWidgetByIndex(++currentQuestion);
            } else {
                // The index is advanced before the delay, so any call made in those 1500 ms
                // already sees the next question as current.
                currentQuestion++;
                // The no-argument Handler posts to the calling thread's Looper, so this method has
                // to be called from a Looper thread such as the UI thread.
                new Handler().postDelayed(() -> {
                    setActiveWidgetByIndex(currentQuestion);
                }, 1500);
            }
            // The back flag affects only one forward step.
            isBackButtonClicked = false;
        } else {
            if (isAnswerEmpty()) {
                Utils.showEmptyAnswerDialog(this.getBaseContext());
                return;
            }
            view = (QuestionView) parentLayout.getChildAt(currentQuestion);
            validateAndShowMessage(view);
            if (view.getType().equals(QuestionType.TEXTAREA) || view.getType().equals(QuestionType.INPUT) || isBackButtonClicked || !view.isNeedToCheckAnswer()) {
                callback.onFormCompleted();
            } else {
                // While an image-group result dialog is open, completion waits;
                // Utils.IS_SHOWING_DIALOG is polled every 1000 ms starting now.
                if(view.getType().equals(QuestionType.IMAGEGROUP) && Utils.IS_SHOWING_DIALOG) {
                    // Wait until the answer dialog is closed before completing the form
                    Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // This check runs on the Timer's own background thread, so
                            // onFormCompleted is called off the UI thread in this path.
                            if(!Utils.IS_SHOWING_DIALOG) {
                                timer.cancel();
                                callback.onFormCompleted();
                            }
                        }
                    }, 0, 1000);
                } else {
                    // Without an open dialog, completion follows the same 1500 ms delay used for
                    // moving between questions.
                    new Handler().postDelayed(() -> {
                        callback.onFormCompleted();
                    }, 1500);
                }
            }

        }
    }

    /**
     * Nothing happens on the first question. The flag is set after the switch so the next forward
     * step skips the checks.
     */
    public void goToPreviousQuestion() {
        if (currentQuestion > 0) {
            setActiveWidgetByIndex(--currentQuestion);
            isBackButtonClicked = true;

        }
    }

    /**
     * Turns the zero-based index into a one-based position, so index 0 is reported as 1.
     */
    public int getCurrentQuestion() {
        return currentQuestion + 1;
    }

    public int getTotalQuestions() {
        return parentLayout.getChildCount();
    }

    /**
     * Checks the current question only and reveals the result on it: correct options get the
     * correct colour, wrongly chosen ones get the wrong colour, and every option is made
     * unclickable so the answer cannot change. Text questions always return true.
     */
    public boolean isValidAnswer() {
        boolean correctAnswer = true;
        QuestionView view = (QuestionView) parentLayout.getChildAt(currentQuestion);
        switch (view.getType()) {
            case RADIO:
                RadioButton btn;
                int numberOfButtons = ((RadioGroup) view.getInputWidget()).getChildCount();
                for (int c = 0; c < numberOfButtons; c++) {
                    // RadioGroup extends LinearLayout, so this cast works on the same widget.
                    btn = (RadioButton) ((LinearLayout) view.getInputWidget()).getChildAt(c);
                    boolean correct = Boolean.parseBoolean(btn.getTag(R.string.text_correct).toString());
                    if (correct) {
                        btn.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionCorrectColor));
                    }
                    // The answer fails if any correct option is unchecked or any wrong option is
                    // checked. For example, with A and B correct and only A and C chosen, the
                    // result is false and C is coloured wrong.
                    if (!btn.isChecked() && correct) {
                        correctAnswer = false;
                    } else if (btn.isChecked() && !correct) {
                        btn.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionWrongColor));
                        correctAnswer = false;
                    }
                    btn.setClickable(false);
                }
                break;
            case IMAGEGROUP:
                View optionView;
                int numberOfImages = ((GridLayout) view.getInputWidget()).getChildCount();
                for (int option = 0; option < numberOfImages; option++) {
                    optionView = ((GridLayout) view.getInputWidget()).getChildAt(option);
                    boolean correct = Boolean.parseBoolean(optionView.getTag(R.string.text_correct).toString());
                    boolean selected = Boolean.parseBoolean(optionView.getTag(R.string.text_selected).toString());
                    // A correct image gets the correct colour whether or not it was selected, but
                    // an unselected correct image still makes the answer wrong.
                    if (correct && selected) {
                        optionView.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionCorrectColor));
                    }
                    if (!selected && correct) {
                        optionView.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionCorrectColor));
                        correctAnswer = false;
                    } else if (selected && !correct) {
                        optionView.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionWrongColor));
                        correctAnswer = false;
                    }
                    // Making the item unclickable also stops its click listener from toggling the
                    // selection.
                    optionView.setClickable(false);
                }
                break;
            case CHECKBOX:
                CheckBox checkBox;
                int numberOfCheckboxes = ((LinearLayout) view.getInputWidget()).getChildCount();
                for (int option = 0; option < numberOfCheckboxes; option++) {
                    checkBox = (CheckBox) ((LinearLayout) view.getInputWidget()).getChildAt(option);
                    boolean correct = Boolean.parseBoolean(checkBox.getTag(R.string.text_correct).toString());
                    if (correct) {
                        checkBox.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionCorrectColor));
                    }
                    // Same rule as for radio buttons: every correct box must be checked and no
                    // wrong box may be checked.
                    if (!checkBox.isChecked() && correct) {
                        correctAnswer = false;
                    } else if (checkBox.isChecked() && !correct) {
                        checkBox.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.surveyOptionWrongColor));
                        correctAnswer = false;
                    }
                    checkBox.setClickable(false);
                }
                break;
            default:
                break;

        }
        return correctAnswer;
    }

    /**
     * Looks only at the current question; an unknown type with no widget match is never reached
     * because every type is handled.
     */
    private boolean isAnswerEmpty() {
        boolean isAnswerEmpty = true;
        QuestionView view = (QuestionView) parentLayout.getChildAt(currentQuestion);
        switch (view.getType()) {
            case RADIO:
                RadioButton radioBtn = view.getInputWidget().findViewById(((RadioGroup) view.getInputWidget()).getCheckedRadioButtonId());
                // With nothing checked the group reports no id, and findViewById returns null for
                // it.
                isAnswerEmpty = radioBtn == null;
                break;
            case IMAGEGROUP:
                int numberOfImages = ((GridLayout) view.getInputWidget()).getChildCount();
                for (int option = 0; option < numberOfImages; option++) {
                    boolean selected = Boolean.parseBoolean(((GridLayout) view.getInputWidget()).getChildAt(option).getTag(R.string.text_selected).toString());
                    if (selected) {
                        isAnswerEmpty = false;
                        // The loop stops at the first selected image, since one is enough.
                        break;
                    }
                }
                break;
            case CHECKBOX:
                int numberOfCheckboxes = ((LinearLayout) view.getInputWidget()).getChildCount();
                for (int option = 0; option < numberOfCheckboxes; option++) {
                    CheckBox checkBox = (CheckBox) ((LinearLayout) view.getInputWidget()).getChildAt(option);
                    if (checkBox.isChecked()) {
                        isAnswerEmpty = false;
                    }
                }
                break;
            default:
                // Only a completely empty field counts as empty, so text made only of spaces
                // passes as an answer.
                isAnswerEmpty = Objects.equals(String.valueOf(((EditText) view.getInputWidget()).getText()), "");
                break;

        }
        return isAnswerEmpty;
    }

    /**
     * Null or empty input gives an empty string, and the delimiter goes only between items, so a,
     * b and c become a, b, c.
     */
    private static String join(String delimiter, List<String> input) {
        if (input == null || input.size() <= 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.size(); i++) {
            sb.append(input.get(i));
            if (i != input.size() - 1)
                sb.append(delimiter);
        }
        return sb.toString();
    }

    private int getDimension(int id) {
        // getDimension returns a density-scaled pixel value as a float, and the cast drops the
        // fraction, so 52.5 px becomes 52.
        return (int) getResources().getDimension(id);
    }

    private void decorateTextView(TextView textView) {
        // The size is given in pixels because getDimension has already applied density, so it is
        // not scaled twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.question_text_size));
        textView.setTextColor(getResources().getColor(R.color.dark));
        // Keeps the current typeface family and makes it bold italic.
        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC | Typeface.BOLD);
    }

    /**
     * Called once the last question is passed; in the Timer path it runs on a background thread,
     * so implementations must switch to the UI thread themselves before touching views.
     */
    public interface FormBuilderCallback {
        void onFormCompleted();
    }
}
