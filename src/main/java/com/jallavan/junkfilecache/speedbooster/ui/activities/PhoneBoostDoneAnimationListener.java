/*
 * After the done animation finishes, waits half a second and then swaps the done view for the
 * final result view through SwitchToResultRunnable.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.os.Handler;
import android.view.animation.Animation;

class PhoneBoostDoneAnimationListener implements Animation.AnimationListener {

    final PhoneBoostDoneActivity activity;
    PhoneBoostDoneAnimationListener(PhoneBoostDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() binds to the looper of the thread delivering the animation callback.
        new Handler().postDelayed(new SwitchToResultRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
