/*
 * Runs one step of the rocket sequence on the boost-done screen. It shows progress as
 * rotationCount/total and restarts the rocket animation after the first pass. It then ends the
 * sequence with the done icon and animation. With fewer than 3 items it ends on the first step;
 * otherwise it ends when rotationCount is exactly 5, and the result view appears 1.5 seconds
 * later.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.os.Handler;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;

class RocketStepRunnable implements Runnable {
    final int total;
    final PhoneBoostDoneActivity activity;

    RocketStepRunnable(PhoneBoostDoneActivity activity, int total) {
        this.activity = activity;
        this.total = total;
    }

    @Override
    public void run() {
        activity.tvSizeBoostDoneActivity.setText(activity.rotationCount + "/" + total);

        if (activity.rotationCount > 0) {
            activity.ivRocketBoostDoneActivity.clearAnimation();
            activity.ivRocketBoostDoneActivity.startAnimation(activity.rocketAnimation);
        }

        // The total check comes before the count check, so a total of 2 stops at the first step
        // whatever the count.
        if (total < 3) {
            activity.tvSizeBoostDoneActivity.setVisibility(View.GONE);
            activity.ivRocketBoostDoneActivity.clearAnimation();
            activity.ivRocketBoostDoneActivity.setBackgroundResource(R.drawable.ic_boost_done);
            activity.ivRocketBoostDoneActivity.startAnimation(activity.doneAnimation);

            new Handler().postDelayed(new SwitchToResultViewRunnable(this), 1500);
            return;
        }
        // Only a count of exactly 5 ends the loop; e.g. a total of 10 shows 5/10 as its last
        // count.
        if (activity.rotationCount == 5) {
            activity.tvSizeBoostDoneActivity.setVisibility(View.GONE);
            activity.ivRocketBoostDoneActivity.clearAnimation();
            activity.ivRocketBoostDoneActivity.setBackgroundResource(R.drawable.ic_boost_done);
            activity.ivRocketBoostDoneActivity.startAnimation(activity.doneAnimation);
            new Handler().postDelayed(new SwitchToFinalResultRunnable(this), 1500);

        }
    }
}
