/*
 * When the clean animation ends, hides ClearCacheActivity's placeholder image and clearing layout,
 * then asks AdsManager to show an ad under the param_finish_clean key.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;

class ClearCacheAnimationListener
    implements Animation.AnimationListener {

  final ClearCacheActivity activity;

  ClearCacheAnimationListener(ClearCacheActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.ivPlaceholder.setVisibility(View.GONE);
    activity.lnClearCacheActivity.setVisibility(View.GONE);

    // MainScreenListener.onShowAdFallback handles this key by calling openBoostResult on a
    // ClearCacheActivity that is not finishing.
    AdsManager.showAd(activity, "param_finish_clean");
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
