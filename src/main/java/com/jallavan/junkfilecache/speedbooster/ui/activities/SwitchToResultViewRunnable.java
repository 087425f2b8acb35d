/*
 * Posted by RocketStepRunnable when there are fewer than three items; it hides the done container
 * and shows the finish container.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

class SwitchToResultViewRunnable implements Runnable {
    final RocketStepRunnable parent;

    SwitchToResultViewRunnable(RocketStepRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.doneContainer.setVisibility(View.GONE);
        parent.activity.finishContainer.setVisibility(View.VISIBLE);
    }
}
