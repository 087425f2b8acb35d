/*
 * Holds one mode as plain fields, filled either by the all-argument constructor or one field at a
 * time through setters after the empty constructor. The five feature flags are public and also
 * have getters and setters on the same fields, so both routes see one value. Serializable, so a
 * whole mode can be passed between components.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

import java.io.Serializable;

/**
 * One stored battery mode: the settings DeviceSettings.apply writes when the mode's alarm fires.
 * Brightness is on the 0 to 255 scale, the screen timeout in milliseconds; each flag says whether
 * that feature is turned on. A new mode is editable; the stored defaults are not.
 */
public class BatteryMode implements Serializable {
    /**
     * id has no setter, so a mode built with the empty constructor keeps id 0.
     */
    private int id;
    private String name;
    private boolean brightnessAuto;
    /**
     * These are the empty constructor's defaults: brightness 128 of 255, which is mid-scale, and a
     * screen timeout of 30000 ms, which is 30 seconds.
     */
    private int brightnessLevel = 128;
    private int screenTimeout = 30000;
    /**
     * Under the empty constructor all five feature flags start false.
     */
    public boolean isWifi;
    public boolean isBluetooth;
    public boolean isData;
    public boolean isAutosync;
    public boolean isVibrate;
    /**
     * With no setter, only the all-argument constructor can make a mode read-only.
     */
    public boolean isEditable = true;

    public BatteryMode() {
    }

    /**
     * The arguments map one to one onto the fields in declaration order. No value is checked, so a
     * brightness outside 0 to 255 is stored as given.
     */
    public BatteryMode(int id, String name, boolean brightnessAuto, int brightnessLevel, int screenTimeout,
                       boolean wifi, boolean bluetooth, boolean data, boolean autosync, boolean vibrate,
                       boolean editable) {
        this.id = id;
        this.name = name;
        this.brightnessAuto = brightnessAuto;
        this.brightnessLevel = brightnessLevel;
        this.screenTimeout = screenTimeout;
        this.isWifi = wifi;
        this.isBluetooth = bluetooth;
        this.isData = data;
        this.isAutosync = autosync;
        this.isVibrate = vibrate;
        this.isEditable = editable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBrightnessAuto() {
        return brightnessAuto;
    }

    public void setBrightnessAuto(boolean brightnessAuto) {
        this.brightnessAuto = brightnessAuto;
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public int getScreenTimeout() {
        return screenTimeout;
    }

    public void setScreenTimeout(int screenTimeout) {
        this.screenTimeout = screenTimeout;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
    }

    public boolean isBluetooth() {
        return isBluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        isBluetooth = bluetooth;
    }

    public boolean isData() {
        return isData;
    }

    public void setData(boolean data) {
        isData = data;
    }

    public boolean isAutosync() {
        return isAutosync;
    }

    public void setAutosync(boolean autosync) {
        isAutosync = autosync;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean vibrate) {
        isVibrate = vibrate;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
