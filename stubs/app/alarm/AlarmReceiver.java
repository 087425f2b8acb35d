/*
 * Stand-in for the bundled ad SDK's alarm receiver (app.alarm.AlarmReceiver), which no registry
 * serves. The SDK schedules its own ad alarms with it; with no real ads there is nothing to schedule.
 */
package app.alarm;

import android.content.Context;

public class AlarmReceiver {
    public static void start(Context context) {
    }

    public static void SOAP(Context context, boolean enabled) {
    }
}
