/*
 * Butter Knife-style binder that fills MainActivity's view fields and attaches click listeners in
 * one constructor call, then undoes both in unbind. The constructor looks up each required view
 * under the supplied source view and writes it into a package-visible field on the activity. For
 * the six clickable views it also keeps its own reference, so the listeners can be detached later
 * even after the activity's fields are cleared. Construction has to happen after the layout is
 * inflated, and unbind may run only once per instance.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;
import com.skyfishjy.library.RippleBackground;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these six fields keeps the same View that was written into the matching activity
   * field, so unbind can still reach it after the activity's reference is set to null.
   */
  private View viewJunkClean;

  private View viewSettings;

  private View viewPhoneBoost;

  private View viewBatterySaver;

  private View viewCpuCooler;

  private View viewScan;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Kept only as the "still bound" marker that unbind checks and clears.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // LinearLayout; the quoted text names the field in that error message.
    target.lnMainActivity = Utils.findRequiredViewAsType(source, R.id.ln_main_activity, "field 'lnMainActivity'", LinearLayout.class);
    // Clickable views are fetched and cast in two steps because the uncast View is needed as well,
    // both to store in viewJunkClean and to receive the listener; the description names both the
    // field and the onClick handler for error reporting.
    view = Utils.findRequiredView(source, R.id.ln_junk_clean_main_activity, "field 'lnJunkCleanMainActivity' and method 'onClick'");
    target.lnJunkCleanMainActivity = Utils.castView(view, R.id.ln_junk_clean_main_activity, "field 'lnJunkCleanMainActivity'", LinearLayout.class);
    viewJunkClean = view;
    view.setOnClickListener(new MainJunkCleanClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ln_battery_saver_main_activity, "field 'lnBatterySaverMainActivity' and method 'onClick'");
    target.lnBatterySaverMainActivity = Utils.castView(view, R.id.ln_battery_saver_main_activity, "field 'lnBatterySaverMainActivity'", LinearLayout.class);
    viewBatterySaver = view;
    view.setOnClickListener(new MainBatterySaverClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ln_phone_boost_main_activity, "field 'lnPhoneBoostMainActivity' and method 'onClick'");
    target.lnPhoneBoostMainActivity = Utils.castView(view, R.id.ln_phone_boost_main_activity, "field 'lnPhoneBoostMainActivity'", LinearLayout.class);
    viewPhoneBoost = view;
    view.setOnClickListener(new MainPhoneBoostClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ln_cpu_cooler_main_activity, "field 'lnCPUCoolerMainActivity' and method 'onClick'");
    target.lnCPUCoolerMainActivity = Utils.castView(view, R.id.ln_cpu_cooler_main_activity, "field 'lnCPUCoolerMainActivity'", LinearLayout.class);
    viewCpuCooler = view;
    view.setOnClickListener(new MainCpuCoolerClickListener(this, target));
    target.rbStartAnimMainActivity = Utils.findRequiredViewAsType(source, R.id.rb_enable_main_activity, "field 'rbStartAnimMainActivity'", RippleBackground.class);
    view = Utils.findRequiredView(source, R.id.iv_settings_main_activity, "field 'ivSettingsMainActivity' and method 'onClick'");
    target.ivSettingsMainActivity = Utils.castView(view, R.id.iv_settings_main_activity, "field 'ivSettingsMainActivity'", ImageView.class);
    viewSettings = view;
    view.setOnClickListener(new MainSettingsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_scan_main_activity, "field 'ivScansMainActivity' and method 'onClick'");
    target.ivScansMainActivity = Utils.castView(view, R.id.iv_scan_main_activity, "field 'ivScansMainActivity'", ImageView.class);
    viewScan = view;
    view.setOnClickListener(new MainScanClickListener(this, target));
    target.tvStorageMainActivity = Utils.findRequiredViewAsType(source, R.id.tv_storage_main_activity, "field 'tvStorageMainActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same instance lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, so the activity no longer holds views after
    // unbinding.
    target.lnMainActivity = null;
    target.lnJunkCleanMainActivity = null;
    target.lnBatterySaverMainActivity = null;
    target.lnPhoneBoostMainActivity = null;
    target.lnCPUCoolerMainActivity = null;
    target.rbStartAnimMainActivity = null;
    target.ivSettingsMainActivity = null;
    target.ivScansMainActivity = null;
    target.tvStorageMainActivity = null;

    // Listeners are detached through the binder's own view references, not the activity fields
    // nulled just above; the views then stop holding listener objects that were built with this
    // binder and the activity.
    viewJunkClean.setOnClickListener(null);
    viewJunkClean = null;
    viewBatterySaver.setOnClickListener(null);
    viewBatterySaver = null;
    viewPhoneBoost.setOnClickListener(null);
    viewPhoneBoost = null;
    viewCpuCooler.setOnClickListener(null);
    viewCpuCooler = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
