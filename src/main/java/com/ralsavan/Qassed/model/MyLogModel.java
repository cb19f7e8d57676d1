/*
 * A plain bean for one log row. The ids and the type default to 0 and the texts default to null
 * until the setters run; the date is kept as text, as the log table stores it.
 */
package com.ralsavan.Qassed.model;

/**
 * One row of the local log. logType is 1 for a suggestion, 2 for a report and 3 for a survey, and
 * masjedID is 1 for al-Haram and 2 for al-Nabawi.
 */
public class MyLogModel {

    private int id;
    private String date;
    private int logType;
    private int masjedID;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getMasjedID() {
        return masjedID;
    }

    public void setMasjedID(int masjedID) {
        this.masjedID = masjedID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
