package ua.com.welvalix.models;

import java.util.List;

/**
 * Questions and answers as parallel lists, in the order of the form.
 */
public class ReportData {
    private List<String> questions;
    private List<String> answers;

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }
}
