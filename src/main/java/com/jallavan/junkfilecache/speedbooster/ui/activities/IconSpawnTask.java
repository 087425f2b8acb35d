/*
 * Background task for the CPU cooler screen. doInBackground passes this task to the activity's
 * scanRunningApps, and each icon posted through publishIcon arrives in onProgressUpdate on the UI
 * thread. There a new ImageView is sized from icon_size, given a random gravity from the current
 * container's gravitySets row, animated and added to that container. containerIndex then moves
 * round-robin through containers.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallavan.junkfilecache.speedbooster.R;

import java.util.Random;

class IconSpawnTask extends AsyncTask<Void, Drawable, Void> {
    final CPUCoolerActivity activity;

    IconSpawnTask(CPUCoolerActivity activity) {
        this.activity = activity;
    }

    @Override protected Void doInBackground(Void ... params) {
        activity.scanRunningApps(activity, this);
        return null;
    }

    /**
     * publishProgress is protected, so this wrapper lets code holding the task, such as
     * scanRunningApps, post icons.
     */
    void publishIcon(Drawable icon) {
        publishProgress(icon);
    }

    @Override protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override protected void onProgressUpdate(final Drawable... values) {
        Random rand = new Random();
        // Picks an index from 0 to gravitySetA.length - 1; a length of 4 gives 0 to 3. Each
        // gravitySets row must have at least that many entries.
        int randomNum = rand.nextInt((activity.gravitySetA.length - 1 - 0) + 1) + 0;
        int size = (int) activity.getResources().getDimension(R.dimen.icon_size);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = size;
        lp.width = size;
        lp.gravity = activity.gravitySets[activity.containerIndex][randomNum];
        Animation anim = AnimationUtils.loadAnimation(activity, activity.containerIndex == 0 ? R.anim.anim_item_boost_0
                : activity.containerIndex == 1 ? R.anim.anim_item_boost_1
                : activity.containerIndex == 2 ? R.anim.anim_item_boost_2
                : activity.containerIndex == 3 ? R.anim.anim_item_boost_3
                : R.anim.anim_item_boost_4);
        final ImageView imageView = new ImageView(activity);
        // containerIndex has already chosen the gravity row and animation. It is incremented here
        // and reset to 0 when it reaches containers.length, so three containers would be used in
        // the order 0, 1, 2, 0.
        activity.containers[activity.containerIndex++].addView(imageView, lp);
        if (activity.containerIndex >= activity.containers.length) {
            activity.containerIndex = 0;
        }
        imageView.setImageDrawable(values[0]);
        imageView.startAnimation(anim);
        anim.setAnimationListener(new IconFadeOutListener(this, imageView));
        super.onProgressUpdate(values);
    }
}
