/*
 * Stand-in for the bundled ad SDK's settings class (com.google.android.gms.Config), which no registry
 * serves. Every value here is this stand-in's own: plain names that the other ad stand-ins accept.
 */
package com.google.android.gms;

public class Config {
    public static final boolean DEBUG = false;

    public static String kk() {
        return "stub-key";
    }

    /** The id of the ad that is waited for while the home screen opens. */
    public static String pra() {
        return "stub_open_ad";
    }

    public static void cc() {
    }

    public static String aa() {
        return "admob";
    }

    public static String ff() {
        return "fb";
    }

    public static String aainterstitial() {
        return "stub-admob-interstitial";
    }

    public static String aanative() {
        return "stub-admob-native";
    }

    public static String ffid() {
        return "stub-fb-native-banner";
    }
}
