/*
 * Animation listener for the CPU cooler screen that does nothing on start or repeat and calls the
 * activity's revealContent once the animation ends, so the content appears only after it finishes.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.animation.Animation;

class CpuCoolerAnimationListener implements Animation.AnimationListener {
    final CPUCoolerActivity activity;

    CpuCoolerAnimationListener(CPUCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.revealContent();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
