/*
 * Watches LoadingDialog's hide animation and, when it ends, schedules the real dismissal.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.view.animation.Animation;

class LoadingAnimationListener implements Animation.AnimationListener {
    final LoadingDialog dialog;

    LoadingAnimationListener(LoadingDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Posting to the content view defers the dismissal until after this animation callback
     * returns, instead of removing the window from inside it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.contentView.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
