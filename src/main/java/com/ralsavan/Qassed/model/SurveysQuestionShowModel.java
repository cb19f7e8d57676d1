/*
 * Flattens one question and its category into a single object: the category's id and description,
 * the question's id and text, and its four answers. This is the shape a view needs when it shows
 * one row per question, with no lookup into nested lists.
 */
package com.ralsavan.Qassed.model;

/**
 * One survey question as it is shown: its category and its four answers.
 */
public class SurveysQuestionShowModel {

    private String SurveyID;
    private String CatID;
    private String CatDescription;
    private String SurveyQuestionID;
    private String QuestionTest;
    private String AnswerOne;
    private String AnswerTwo;
    private String AnswerThree;
    private String AnswerFour;

    /**
     * SurveyID, CatID and SurveyQuestionID have setters but no getters, so they cannot be read
     * back through this class.
     */
    public void setSurveyID(String surveyID) {
        SurveyID = surveyID;
    }

    public void setCatID(String catID) {
        CatID = catID;
    }

    public String getCatDescription() {
        return CatDescription;
    }

    public void setCatDescription(String catDescription) {
        CatDescription = catDescription;
    }

    public void setSurveyQuestionID(String surveyQuestionID) {
        SurveyQuestionID = surveyQuestionID;
    }

    public String getQuestionTest() {
        return QuestionTest;
    }

    public void setQuestionTest(String questionTest) {
        QuestionTest = questionTest;
    }

    /**
     * Each answer getter returns null until its setter runs; there is no default text.
     */
    public String getAnswerOne() {
        return AnswerOne;
    }

    public void setAnswerOne(String answerOne) {
        AnswerOne = answerOne;
    }

    public String getAnswerTwo() {
        return AnswerTwo;
    }

    public void setAnswerTwo(String answerTwo) {
        AnswerTwo = answerTwo;
    }

    public String getAnswerThree() {
        return AnswerThree;
    }

    public void setAnswerThree(String answerThree) {
        AnswerThree = answerThree;
    }

    public String getAnswerFour() {
        return AnswerFour;
    }

    public void setAnswerFour(String answerFour) {
        AnswerFour = answerFour;
    }
}
