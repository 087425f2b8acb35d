/*
 * Hides a spawned icon when its animation ends; IconSpawnTask attaches one of these to each icon
 * it adds.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class IconFadeOutListener implements Animation.AnimationListener {
    final ImageView icon;
    final IconSpawnTask spawnTask;

    IconFadeOutListener(IconSpawnTask iconSpawnTask, ImageView icon) {
        this.spawnTask = iconSpawnTask;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE hides the view and frees its layout space, but it stays a child of its container.
        this.icon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
