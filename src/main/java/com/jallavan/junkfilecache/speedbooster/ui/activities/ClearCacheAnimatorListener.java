/*
 * Links two animation stages in ClearCacheActivity. When the animator starts it shows the clearing
 * layout and wait background, and when it ends it passes the stored items to playItemAnimation.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.animation.Animator;
import android.view.View;

import java.util.List;

class ClearCacheAnimatorListener
    implements Animator.AnimatorListener {

  final ClearCacheActivity activity;

  final List items;

  ClearCacheAnimatorListener(ClearCacheActivity activity, List items) {
    this.activity = activity;
    this.items = items;
  }

  public final void onAnimationStart(Animator animator) {
    activity.lnClearCacheActivity.setVisibility(View.VISIBLE);
    activity.mWaitBg1CleanActivity.setVisibility(View.VISIBLE);
  }

  public final void onAnimationEnd(Animator animator) {
    // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animator still
    // reaches playItemAnimation.
    activity.playItemAnimation(items);
  }

  public final void onAnimationRepeat(Animator animator) {}

  public final void onAnimationCancel(Animator animator) {}
}
