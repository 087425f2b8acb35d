/*
 * Fills CPUCoolerActivity's eleven @BindView fields from a root view and clears them again. The
 * constructor looks up each id with Butter Knife's Utils.findRequiredViewAsType, which fails with
 * an error naming the field if a view is missing or has the wrong type. unbind nulls every field
 * and can run only once.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;
import com.skyfishjy.library.RippleBackground;

public class CPUCoolerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CPUCoolerActivity target;

  @UiThread
  public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.btDoneCPUActivity = Utils.findRequiredViewAsType(source, R.id.clean_up_tv_done, "field 'btDoneCPUActivity'", TextView.class);
    target.flDoneIconContainerCPUActivity = Utils.findRequiredViewAsType(source, R.id.clean_up_done_icon_container, "field 'flDoneIconContainerCPUActivity'", FrameLayout.class);
    target.ivDoneCPUActivity = Utils.findRequiredViewAsType(source, R.id.clean_done_iv_done, "field 'ivDoneCPUActivity'", ImageView.class);
    target.ivSnowCPUActivity = Utils.findRequiredViewAsType(source, R.id.iv_bg_snow_cpu_activity, "field 'ivSnowCPUActivity'", ImageView.class);
    target.ivRocketCPUActivity = Utils.findRequiredViewAsType(source, R.id.clean_up_rocket, "field 'ivRocketCPUActivity'", ImageView.class);
    target.ivRocketOutCPUActivity = Utils.findRequiredViewAsType(source, R.id.hp_phone_done_activity, "field 'ivRocketOutCPUActivity'", ImageView.class);
    target.tvFindAppRunBgCPUActivity = Utils.findRequiredViewAsType(source, R.id.clean_up_done_tv_notice, "field 'tvFindAppRunBgCPUActivity'", TextView.class);
    target.tvResultCPUActivity = Utils.findRequiredViewAsType(source, R.id.tv_detail_boost_done_activity, "field 'tvResultCPUActivity'", TextView.class);
    target.ivDoneContainerCPUActivity = Utils.findRequiredViewAsType(source, R.id.phone_boost_done_iv_done_container, "field 'ivDoneContainerCPUActivity'", ViewGroup.class);
    target.rippleChargeCPUActivity = Utils.findRequiredViewAsType(source, R.id.ripple_charge_cpu_activity, "field 'rippleChargeCPUActivity'", RippleBackground.class);
    target.lnNativeBannerAdCPUActivity = Utils.findRequiredViewAsType(source, R.id.ln_native_banner_cpu_activity, "field 'lnNativeBannerAdCPUActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CPUCoolerActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so every later unbind call hits the check above even though
    // the fields are cleared below.
    this.target = null;

    // Each field bound in the constructor is nulled here; any new @BindView field needs a line in
    // both places.
    target.btDoneCPUActivity = null;
    target.flDoneIconContainerCPUActivity = null;
    target.ivDoneCPUActivity = null;
    target.ivSnowCPUActivity = null;
    target.ivRocketCPUActivity = null;
    target.ivRocketOutCPUActivity = null;
    target.tvFindAppRunBgCPUActivity = null;
    target.tvResultCPUActivity = null;
    target.ivDoneContainerCPUActivity = null;
    target.rippleChargeCPUActivity = null;
    target.lnNativeBannerAdCPUActivity = null;
  }
}
