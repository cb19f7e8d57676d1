/*
 * The constructor chosen decides the row's kind: the title-only constructor marks a header, and
 * the icon constructor leaves isGroupHeader false.
 */
package com.ralsavan.Qassed.model;

/**
 * A side menu row: a group header with a title, or an item with an icon and a title.
 */
public class SideMenuModel {

    private int icon;
    private String title;
    private boolean isGroupHeader;

    public SideMenuModel(String title) {
        this.title = title;
        this.isGroupHeader = true;
    }

    /**
     * Headers never set icon, so getIcon on a header returns 0.
     */
    public SideMenuModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
