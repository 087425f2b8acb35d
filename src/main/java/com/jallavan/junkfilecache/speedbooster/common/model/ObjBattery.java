/*
 * Pairs an app's package name and display name with a check state for one row of the battery app
 * list. BatteryAppAdapter reads the package name to load the icon and the name for the label.
 */
package com.jallavan.junkfilecache.speedbooster.common.model;

public class ObjBattery {
    private boolean isCheckClick;
    private String nameApp;
    private String mPackageName;

    public ObjBattery() {
    }

    public ObjBattery(String mPackageName, String nameApp, boolean isCheckClick) {
        this.mPackageName = mPackageName;
        this.nameApp = nameApp;
        this.isCheckClick = isCheckClick;
    }

    public String getNameApp() {
        return nameApp;
    }

    /**
     * Returns the package name that is used to look up the row's icon.
     */
    public String getmPackageName() {
        return mPackageName;
    }

    public boolean isCheckClick() {
        return isCheckClick;
    }

    public void setCheckClick(boolean checkClick) {
        isCheckClick = checkClick;
    }

    public void setNameApp(String nameApp) {
        this.nameApp = nameApp;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
}
