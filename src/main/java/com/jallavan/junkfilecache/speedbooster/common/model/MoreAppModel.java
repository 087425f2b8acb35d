/*
 * Holds one promoted app's fields as MoreAppsTask sets them: id, name, icon and cover images,
 * priority, package name, url, info text and status. Only name, icon, cover, package name and url
 * have getters, so the other fields can be set but not read back here.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

import java.io.Serializable;

/**
 * One cross-promoted app from the remote config's more-apps JSON (see MoreAppsTask).
 */
public class MoreAppModel implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String cover;
    /**
     * priority and status are stored as given, and this class neither sorts by priority nor checks
     * status.
     */
    private int priority;
    private String packageName;
    private String url;
    private String info;
    private int status;

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
