/*
 * One update listener serves both animators of a CircleProgressBar, telling them apart by
 * reference; it copies each frame's value into the view's fields, derives the arc angle, then
 * requests a redraw.
 */
package ui.circleprogress;

import android.animation.ValueAnimator;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleProgressBar view;

    ProgressAnimationListener(CircleProgressBar view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == view.progressAnimator) {
            view.animatedProgress = (Integer) animation.getAnimatedValue();
            // The float cast avoids integer division: progress 50 of max 100 with sweepAngle 270
            // gives 135.
            view.animatedAngle = view.sweepAngle * (((float) view.animatedProgress) / view.max);
        } else if (animation == view.loadingAnimator) {
            view.loadingAngle = (Float) animation.getAnimatedValue();
        } else {
            return;
        }
        view.invalidate();
    }
}
