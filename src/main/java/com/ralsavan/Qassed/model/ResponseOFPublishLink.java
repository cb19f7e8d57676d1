/*
 * Carries two app-store link strings, each read and written through its own getter and setter with
 * no checks, so either may be null until set.
 */
package com.ralsavan.Qassed.model;

public class ResponseOFPublishLink {

    private String appleStoreLink;
    private String googleStoreLink;

    public String getAppleStoreLink() {
        return appleStoreLink;
    }

    public void setAppleStoreLink(String appleStoreLink) {
        this.appleStoreLink = appleStoreLink;
    }

    public String getGoogleStoreLink() {
        return googleStoreLink;
    }

    public void setGoogleStoreLink(String googleStoreLink) {
        this.googleStoreLink = googleStoreLink;
    }
}
