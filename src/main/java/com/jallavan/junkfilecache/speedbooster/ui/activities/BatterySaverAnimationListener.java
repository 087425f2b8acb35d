/*
 * Finishes the battery saving step when an animation ends by calling applySavingAndFinish; the
 * start and repeat callbacks do nothing.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.animation.Animation;

class BatterySaverAnimationListener implements Animation.AnimationListener {
    final BatterySaverActivity activity;

    BatterySaverAnimationListener(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.applySavingAndFinish();
    }
}
