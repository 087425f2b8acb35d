package com.jallavan.junkfilecache.speedbooster.common.model;

import java.io.Serializable;

/**
 * One app row of the app manager: label, package name (kept as the image), APK size text and
 * whether it is a system app. Serializable because the lists travel in fragment arguments.
 */
public class Child implements Serializable {
    private String name;
    private String image;
    private String size;
    private boolean system;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }
}
