/*
 * Carries one update entry from UpdateInfoTask's JSON to the listener's onUpdateInfoReceived. It
 * holds the prompt text (title and description), a target url, a status, a version code, and
 * whether the update is forced.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * Plain holder for the status payload. Until a setter runs, ints are 0, forceUpdate is false and
 * strings are null.
 */
public class UpdateInfo {

    private String description;

    private String title;

    private String url;

    /**
     * status and versionCode hold the payload's "status" and "version_code" ints as they come,
     * with no range check.
     */
    private int status;

    private boolean forceUpdate;

    private int versionCode;

    public String getDescription() {
        return description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getStatus() {
        return status;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
