/*
 * Logs the current date and time, as Date.toString renders them in the default time zone, at error
 * level under the class's full name whenever a broadcast arrives.
 */
package com.jallavan.junkfilecache.speedbooster.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class DateLogReceiver extends BroadcastReceiver {
    public static String KEY_AUTO_BOOST_ON = "auto_boost_on";
    public static String KEY_AUTO_BOOST_TIME = "auto_boost_time";
    private String tag = getClass().getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(tag, new Date().toString());
    }
}
