/*
 * Wraps a single title string that is set at construction and can be replaced later.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

public class TitleObjectExpandable {
    private String titleExpandable;

    public TitleObjectExpandable(String titleExpandable) {
        this.titleExpandable = titleExpandable;
    }

    public String getTitleExpandable() {
        return titleExpandable;
    }

    public void setTitleExpandable(String titleExpandable) {
        this.titleExpandable = titleExpandable;
    }
}
