/*
 * Holds data that can only be read: there are no setters or constructors, so the fields are filled
 * by reflection or by adding to the live lists that the getters return. Both lists start empty
 * rather than null.
 */
package com.ralsavan.Qassed.model;

import java.util.ArrayList;

/**
 * The FAQ file: each mosque's questions with their answers in Arabic and English.
 */
public class FAQModel {

    private ArrayList<Qusetion> HaramFaqs = new ArrayList<Qusetion>();
    private ArrayList<Qusetion> NabawiFaqs = new ArrayList<Qusetion>();

    public ArrayList<Qusetion> getHaramFaqs() {
        return HaramFaqs;
    }

    public ArrayList<Qusetion> getNabawiFaqs() {
        return NabawiFaqs;
    }

    /**
     * Each entry holds both languages side by side; a reader picks the Ar or En pair, and any
     * field that is never filled stays null.
     */
    public static class Qusetion {
        private String QuestionAr;
        private String AnswerAr;
        private String QuestionEn;
        private String AnswerEn;

        public String getQuestionAr() {
            return QuestionAr;
        }

        public String getAnswerAr() {
            return AnswerAr;
        }

        public String getQuestionEn() {
            return QuestionEn;
        }

        public String getAnswerEn() {
            return AnswerEn;
        }
    }
}
