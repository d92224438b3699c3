package ua.com.welvalix.models;

import com.google.gson.Gson;

public class Report {
    private ReportData data;
    private int survey_id;
    private int user_id;

    public void setData(ReportData data) {
        this.data = data;
    }

    public void setSurvey_id(int survey_id) {
        this.survey_id = survey_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
