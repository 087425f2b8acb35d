/*
 * Runs half a second after the done animation ends and swaps the activity's done container for its
 * finish container, reaching the activity through the listener.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

class SwitchToResultRunnable implements Runnable {
    final PhoneBoostDoneAnimationListener parent;

    SwitchToResultRunnable(PhoneBoostDoneAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.doneContainer.setVisibility(View.GONE);
        parent.activity.finishContainer.setVisibility(View.VISIBLE);
    }
}
