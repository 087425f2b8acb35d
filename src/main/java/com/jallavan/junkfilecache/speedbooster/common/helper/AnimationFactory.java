package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Builds the loading dialog's show and hide animations, and keeps the time of the last phone boost
 * so that the boost's done screen can be offered while that boost is recent.
 */
public class AnimationFactory {
    private static final long DURATION = 200;
    /**
     * A boost counts as just run for this long, the span in which PowerCleanFragment still credits
     * it the most freed memory.
     */
    private static final long RECENT_BOOST_MS = 5 * 60 * 1000;
    private static long lastBoostTime;

    public static AnimationSet createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        return set;
    }

    public static AnimationSet createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        return set;
    }

    /**
     * Called once a boost has stopped the apps. Also writes prefs CACHE/date_last_boost, which
     * PowerCleanFragment reads.
     */
    public static void markBoostDone(Context context) {
        lastBoostTime = System.currentTimeMillis();
        context.getSharedPreferences("CACHE", Context.MODE_PRIVATE).edit()
                .putLong("date_last_boost", lastBoostTime).apply();
    }

    public static boolean isBoostComplete() {
        return lastBoostTime > 0 && System.currentTimeMillis() - lastBoostTime < RECENT_BOOST_MS;
    }

    public static boolean isPhoneBoostDone() {
        return isBoostComplete();
    }
}
