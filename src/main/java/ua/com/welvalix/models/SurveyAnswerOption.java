package ua.com.welvalix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyAnswerOption implements Serializable {
    private int id;
    private String text;
    private boolean correct;
    @SerializedName("data_url")
    private String dataURL;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getDataURL() {
        return dataURL;
    }
}
