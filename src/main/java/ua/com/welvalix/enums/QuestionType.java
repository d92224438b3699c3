/*
 * Kinds of question a survey can contain; SurveyActivity creates one widget type for each value.
 */
package ua.com.welvalix.enums;

public enum QuestionType {
    RADIO,
    CHECKBOX,
    TEXTAREA,
    INPUT,
    IMAGEGROUP
}
