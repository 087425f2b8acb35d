/*
 * Drives the rocket loop. When a rocket animation starts, the detail text switches to the
 * turning-off message. When it ends, rotationCount goes up and the next step from
 * createDelayedTask is posted after 1 ms.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.animation.Animation;

import com.jallavan.junkfilecache.speedbooster.R;

class RocketAnimationListener implements Animation.AnimationListener {

    private final PhoneBoostDoneActivity activity;
    private final int total;

    RocketAnimationListener(PhoneBoostDoneActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.tvDetailBoostDoneActivity.setText(activity.getResources().getString(R.string.turn_off_app));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The count rises before the step is posted, so the step sees the finished pass; e.g. the
        // first end makes it 1.
        activity.rotationCount++;
        activity.handler.postDelayed(activity.createDelayedTask(total), 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
