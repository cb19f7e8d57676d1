/*
 * Describes one scheduled survey: identifiers, language, start and expiration dates and question
 * count are all Strings, with English and Arabic names and intro texts side by side. The public
 * SurveCategories list holds per-category question counts, so a caller reads or appends to it
 * directly, without a setter.
 */
package com.ralsavan.Qassed.model;

import java.util.ArrayList;

public class SurveysModel {
    private String ScheduleId;

    private String SurveyID;

    private String MasjidID;
    private String LanguageId;
    private String StartDate;
    private String ExpirationDate;
    /**
     * TotalQuestions is text, so compare it numerically only after parsing; nothing here ties it
     * to the sum of NumQuestions across SurveCategories.
     */
    private String TotalQuestions;
    private String IntroTextEn;
    private String IntroTextAr;
    private String NameEn;
    private String NameAr;

    private String test;

    public String getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(String scheduleId) {
        ScheduleId = scheduleId;
    }

    /**
     * Starts as an empty list, so a new object iterates zero categories rather than throwing; the
     * field is public, so callers may also replace it.
     */
    public ArrayList<SurveCategory> SurveCategories = new ArrayList<>();

    public String getSurveyID() {
        return SurveyID;
    }

    public void setSurveyID(String surveyID) {
        SurveyID = surveyID;
    }

    public String getMasjidID() {
        return MasjidID;
    }

    public void setMasjidID(String masjidID) {
        MasjidID = masjidID;
    }

    public String getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(String languageId) {
        LanguageId = languageId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getTotalQuestions() {
        return TotalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        TotalQuestions = totalQuestions;
    }

    public String getIntroTextEn() {
        return IntroTextEn;
    }

    public void setIntroTextEn(String introTextEn) {
        IntroTextEn = introTextEn;
    }

    public String getIntroTextAr() {
        return IntroTextAr;
    }

    public void setIntroTextAr(String introTextAr) {
        IntroTextAr = introTextAr;
    }

    public String getNameEn() {
        return NameEn;
    }

    public void setNameEn(String nameEn) {
        NameEn = nameEn;
    }

    public String getNameAr() {
        return NameAr;
    }

    public void setNameAr(String nameAr) {
        NameAr = nameAr;
    }

    /**
     * An inner class, not a static one, so each instance needs an enclosing SurveysModel and is
     * created as survey.new SurveCategory().
     */
    public class SurveCategory {


        private String categoriesID;

        public String getCategoriesID() {
            return categoriesID;
        }

        public void setCategoriesID(String categoriesID) {
            this.categoriesID = categoriesID;
        }

        public String getNumQuestions() {
            return NumQuestions;
        }

        public void setNumQuestions(String numQuestions) {
            NumQuestions = numQuestions;
        }

        /**
         * Declared after its accessors; where it sits in the class body does not change that it is
         * an ordinary instance field.
         */
        private String NumQuestions;

    }
}
