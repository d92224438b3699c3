package ua.com.welvalix.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ua.com.welvalix.enums.QuestionType;

/**
 * One question of the survey form: its text above its input widget, in the order they are set.
 */
public class QuestionView extends LinearLayout {
    private TextView question;
    private View inputWidget;
    private QuestionType type;
    private boolean needToCheckAnswer;

    public QuestionView(Context context) {
        super(context);
    }

    public TextView getQuestion() {
        return question;
    }

    public void setQuestion(TextView question) {
        this.question = question;
        addView(question);
    }

    public View getInputWidget() {
        return inputWidget;
    }

    public void setInputWidget(View inputWidget) {
        this.inputWidget = inputWidget;
        addView(inputWidget);
    }

    public QuestionType getType() {
        return type;
    }

    public void setType(QuestionType type) {
        this.type = type;
    }

    public boolean isNeedToCheckAnswer() {
        return needToCheckAnswer;
    }

    public void setNeedToCheckAnswer(boolean needToCheckAnswer) {
        this.needToCheckAnswer = needToCheckAnswer;
    }
}
