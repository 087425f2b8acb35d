/*
 * When the CPU cooler animation it listens to ends, swaps in the final rocket image and hides the
 * rocket's parent container. It then shows the done icon, the result text and the background-apps
 * text, each animated with the activity's doneAnimation.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.jallavan.junkfilecache.speedbooster.R;

class CpuResultAnimationListener implements Animation.AnimationListener {
    final CPUCoolerActivity activity;
    CpuResultAnimationListener(CPUCoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.ivRocketOutCPUActivity.setImageResource(R.drawable.rocket_12);
        ((View) activity.ivRocketCPUActivity.getParent()).setVisibility(View.GONE);
        activity.ivDoneCPUActivity.setVisibility(View.VISIBLE);
        // The same doneAnimation object is started on all three views, so they animate together.
        activity.ivDoneCPUActivity.startAnimation(activity.doneAnimation);
        activity.tvResultCPUActivity.setVisibility(View.VISIBLE);
        activity.tvResultCPUActivity.setText(activity.getResources().getString(R.string.cpu_result));
        activity.tvResultCPUActivity.startAnimation(activity.doneAnimation);
        activity.tvFindAppRunBgCPUActivity.setVisibility(View.VISIBLE);
        activity.tvFindAppRunBgCPUActivity.startAnimation(activity.doneAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
