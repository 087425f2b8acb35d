/*
 * Butter Knife-style binder for PhoneBoostActivity that only assigns views and attaches no
 * listeners. The constructor resolves twelve required views under the source view and writes them
 * into the activity's package-visible fields. unbind clears those fields and marks the binder as
 * used, so it works once per instance.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class PhoneBoostActivity_ViewBinding implements Unbinder {
  private PhoneBoostActivity target;

  @UiThread
  public PhoneBoostActivity_ViewBinding(PhoneBoostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // without any of these twelve views fails during binding and not later with a null field; the
    // quoted text names the field in that error.
    target.ivBackPhoneBoostActivity = Utils.findRequiredViewAsType(source, R.id.iv_back_phone_boost_activity, "field 'ivBackPhoneBoostActivity'", ImageView.class);
    target.ivAnimationPhoneBoostActivity = Utils.findRequiredViewAsType(source, R.id.iv_animation_boost_activity, "field 'ivAnimationPhoneBoostActivity'", ImageView.class);
    target.btDoneBoostActivity = Utils.findRequiredViewAsType(source, R.id.activity_main_button_done, "field 'btDoneBoostActivity'", Button.class);
    target.btStopBoostActivity = Utils.findRequiredViewAsType(source, R.id.btn_stop_boost_activity, "field 'btStopBoostActivity'", Button.class);
    target.lnDeviceBoostActivity = Utils.findRequiredViewAsType(source, R.id.ll_device_in_good, "field 'lnDeviceBoostActivity'", LinearLayout.class);
    target.lnScanDeviceBoostActivity = Utils.findRequiredViewAsType(source, R.id.ln_scan_app_running_boost_act, "field 'lnScanDeviceBoostActivity'", LinearLayout.class);
    target.rlPhoneBoostActivity = Utils.findRequiredViewAsType(source, R.id.rl_phone_booster, "field 'rlPhoneBoostActivity'", RelativeLayout.class);
    target.rlFullPhoneBoosterActivity = Utils.findRequiredViewAsType(source, R.id.rl_full_boost_activity, "field 'rlFullPhoneBoosterActivity'", RelativeLayout.class);
    target.rvBoostPhoneActivity = Utils.findRequiredViewAsType(source, R.id.rv_phone_boost_activity, "field 'rvBoostPhoneActivity'", RecyclerView.class);
    target.tvTotalSizeBoostActivity = Utils.findRequiredViewAsType(source, R.id.phone_boost_total_size, "field 'tvTotalSizeBoostActivity'", TextView.class);
    target.tvTypePhoneBoostActivity = Utils.findRequiredViewAsType(source, R.id.tv_type_phone_boost_activity, "field 'tvTypePhoneBoostActivity'", TextView.class);
    target.tvPackageNameAppRunningBoostActivity = Utils.findRequiredViewAsType(source, R.id.phone_boost_used_ram, "field 'tvPackageNameAppRunningBoostActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostActivity target = this.target;
    // Calling unbind twice on the same instance throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are removed here because this binder never set any; the click handlers come
    // from the activity's initViews.
    target.ivBackPhoneBoostActivity = null;
    target.ivAnimationPhoneBoostActivity = null;
    target.btDoneBoostActivity = null;
    target.btStopBoostActivity = null;
    target.lnDeviceBoostActivity = null;
    target.lnScanDeviceBoostActivity = null;
    target.rlPhoneBoostActivity = null;
    target.rlFullPhoneBoosterActivity = null;
    target.rvBoostPhoneActivity = null;
    target.tvTotalSizeBoostActivity = null;
    target.tvTypePhoneBoostActivity = null;
    target.tvPackageNameAppRunningBoostActivity = null;
  }
}
