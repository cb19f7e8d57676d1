/*
 * Pairs an English and an Arabic SurveysQuestionModel for one survey, exposed through plain
 * getters and setters.
 */
package com.ralsavan.Qassed.model;

public class SurveyQuestionModelNewAPI {
    /**
     * Both surveys are created eagerly, so the getters return a non-null object unless a setter
     * was given null.
     */
    private SurveysQuestionModel EnglishSurvey = new SurveysQuestionModel();
    private SurveysQuestionModel ArabicSurvey = new SurveysQuestionModel();

    public SurveysQuestionModel getArabicSurvey() {
        return ArabicSurvey;
    }

    public void setArabicSurvey(SurveysQuestionModel arabicSurvey) {
        ArabicSurvey = arabicSurvey;
    }

    public SurveysQuestionModel getEnglishSurvey() {
        return EnglishSurvey;
    }

    public void setEnglishSurvey(SurveysQuestionModel englishSurvey) {
        EnglishSurvey = englishSurvey;
    }
}
