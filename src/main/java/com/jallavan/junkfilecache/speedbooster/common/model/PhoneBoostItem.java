/*
 * Describes one app in a boost list by name, icon, size, package name and check state, with plain
 * getters and setters.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PhoneBoostItem implements Serializable {
    private boolean isCheck;
    private String Name;
    private long size;
    private String packageName;
    private Drawable Image;

    /**
     * Leaves the name, image and package null, the size 0 and the item unchecked until the setters
     * are called.
     */
    public PhoneBoostItem() {
    }

    /**
     * The parameter order is name, image, size, check, package, which differs from the field
     * order, so calls must follow this signature.
     */
    public PhoneBoostItem(String Name, Drawable image, long size, boolean isCheck, String packageName) {
        this.Name = Name;
        this.Image = image;
        this.size = size;
        this.isCheck = isCheck;
        this.packageName = packageName;
    }

    public Drawable getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setImage(Drawable image) {
        this.Image = image;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
