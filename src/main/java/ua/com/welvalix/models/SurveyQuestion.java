package ua.com.welvalix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ua.com.welvalix.enums.QuestionType;

public class SurveyQuestion implements Serializable {
    private QuestionType type;
    private String question;
    @SerializedName("need_check")
    private boolean needCheck;
    private List<SurveyAnswerOption> options;
    @SerializedName("number_of_columns")
    private int numberOfColumns;
    private ImageGroupInfoMessages messages;

    public QuestionType getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public List<SurveyAnswerOption> getOptions() {
        return options;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public ImageGroupInfoMessages getMessages() {
        return messages;
    }
}
