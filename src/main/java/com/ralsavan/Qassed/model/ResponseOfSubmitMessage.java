/*
 * The fields can only be read; with no setters or constructor they are filled by reflection and
 * stay null otherwise.
 */
package com.ralsavan.Qassed.model;

/**
 * Reply of the submit services: Success is "Yes" or "No", and Id names the stored message.
 */
public class ResponseOfSubmitMessage {

    private String Success;
    private String Id;

    public String getSuccess() {
        return Success;
    }

    public String getId() {
        return Id;
    }
}
