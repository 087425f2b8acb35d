/*
 * Accessibility service that keeps a static reference to its running instance for other code
 * through getInstance. It also offers a static check of whether the user has enabled it in system
 * settings. The reference is set on creation and on each event, and it is cleared on destroy, so
 * getInstance returns null before the service starts and after it stops.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;


public class MyAccessibilityService extends AccessibilityService {
    private static final String TAG = "com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService";
    private static MyAccessibilityService instance;

    public static MyAccessibilityService getInstance() {
        return instance;
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Builds the id in the form package/fully.qualified.ClassName used by the enabled-services
        // setting; for a package p it is
        // p/com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService.
        String serviceId = context.getPackageName() + "/" + MyAccessibilityService.class.getName();
        int accessibilityEnabled = 0;
        try {
            // If the setting is missing, accessibilityEnabled stays 0 and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        // The list of services is read only when accessibility is switched on globally (value 1);
        // any other value returns false without looking at the list.
        if (accessibilityEnabled == 1) {
            String enabledServices = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
            if (enabledServices != null) {
                simpleStringSplitter.setString(enabledServices);
                // The setting is a colon-separated list; each entry is compared ignoring case, and
                // the first match returns true.
                while (simpleStringSplitter.hasNext()) {
                    if (simpleStringSplitter.next().equalsIgnoreCase(serviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        Log.e("MyAccessibilityService", "onAccessibilityEvent");
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        Log.e("MyAccessibilityService", "onDestroy");
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
        Log.e("MyAccessibilityService", "onInterrupt");
    }

    @Override
    protected boolean onKeyEvent(KeyEvent keyEvent) {
        return super.onKeyEvent(keyEvent);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.e("MyAccessibilityService", "onServiceConnected");
    }
}
