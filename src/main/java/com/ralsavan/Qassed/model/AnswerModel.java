/*
 * Holds one entry of a survey's answer sheet. The question id is fixed at construction, while the
 * answer can be replaced as the user picks one.
 */
package com.ralsavan.Qassed.model;

/**
 * One survey question's id with its chosen answer, "0" while unanswered.
 */
public class AnswerModel {

    private String QuestionID;
    private String QuestionAnswer;

    public AnswerModel(String questionID, String questionAnswer) {
        QuestionID = questionID;
        QuestionAnswer = questionAnswer;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public String getQuestionAnswer() {
        return QuestionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        QuestionAnswer = questionAnswer;
    }
}
