/*
 * A ButterKnife-style view binding for PhoneBoostDoneActivity. The constructor must run on the UI
 * thread; it looks up ten views in the source hierarchy by id and stores them in the activity's
 * fields. unbind later nulls those same fields and drops the binding's reference to the activity.
 * Each binding can be unbound only once.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class PhoneBoostDoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its marker that the bindings are
   * already cleared.
   */
  private PhoneBoostDoneActivity activity;

  @UiThread
  public PhoneBoostDoneActivity_ViewBinding(PhoneBoostDoneActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field description goes into that error message. One failed lookup therefore
    // aborts the whole binding.
    activity.lnNativeBannerAdsBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.ln_native_banner_ads_phone_done_activity, "field 'lnNativeBannerAdsBoostDoneActivity'", LinearLayout.class);
    activity.lnMoreAppBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.ln_item_more_app_boost_act, "field 'lnMoreAppBoostDoneActivity'", LinearLayout.class);
    activity.rvMoreAppFinishActivity = Utils.findRequiredViewAsType(source, R.id.rv_more_app_boost_act, "field 'rvMoreAppFinishActivity'", RecyclerView.class);
    activity.ivCoverMoreAppFragment = Utils.findRequiredViewAsType(source, R.id.iv_cover_more_app_boost_act, "field 'ivCoverMoreAppFragment'", ImageView.class);
    activity.ivRocketBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.iv_clean_done_rocket_phone_activity, "field 'ivRocketBoostDoneActivity'", ImageView.class);
    activity.tvSizeBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.iv_clean_done_tick_phone_activity, "field 'tvSizeBoostDoneActivity'", TextView.class);
    activity.tvDetailBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.tv_detail_boost_done_activity, "field 'tvDetailBoostDoneActivity'", TextView.class);
    activity.tvResultBlankBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.tv_result_title_activity_boost_activity, "field 'tvResultBlankBoostDoneActivity'", TextView.class);
    activity.tvResultDetailsBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.tv_clean_up_done_app_name, "field 'tvResultDetailsBoostDoneActivity'", TextView.class);
    activity.tvTitleMbBoostDoneActivity = Utils.findRequiredViewAsType(source, R.id.tv_clean_up_done_result_mb, "field 'tvTitleMbBoostDoneActivity'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneBoostDoneActivity activity = this.activity;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity even
    // though the local copy is still used below.
    this.activity = null;
    
    // Every field set in the constructor is nulled here. A new field added to the constructor
    // needs a matching line here, or it keeps holding its view after unbind.
    activity.lnNativeBannerAdsBoostDoneActivity = null;
    activity.lnMoreAppBoostDoneActivity = null;
    activity.rvMoreAppFinishActivity = null;
    activity.ivCoverMoreAppFragment = null;
    activity.ivRocketBoostDoneActivity = null;
    activity.tvSizeBoostDoneActivity = null;
    activity.tvDetailBoostDoneActivity = null;
    activity.tvResultBlankBoostDoneActivity = null;
    activity.tvResultDetailsBoostDoneActivity = null;
    activity.tvTitleMbBoostDoneActivity = null;
  }
}
