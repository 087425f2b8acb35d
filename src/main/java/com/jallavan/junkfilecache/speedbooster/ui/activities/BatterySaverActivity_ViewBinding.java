/*
 * ButterKnife view binding for BatterySaverActivity. The constructor finds each of the activity's
 * 18 annotated views by id inside the source view and writes it straight into the matching
 * package-visible field. It throws if a view is missing or of another type. unbind then sets all
 * 18 fields back to null and marks the binding as cleared.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class BatterySaverActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind. A null here is how a second unbind call is
     * detected.
     */
    private BatterySaverActivity target;

    @UiThread
    public BatterySaverActivity_ViewBinding(BatterySaverActivity target, View source)
    {
        this.target = target;
        target.btAddModeBatteryActivity = Utils.findRequiredViewAsType(source, R.id.btn_stop_battery_activity, "field 'btAddModeBatteryActivity'", Button.class);
        target.ivBatteryChargingBatteryActivity = Utils.findRequiredViewAsType(source, R.id.iv_battery_change_battery_saver_activity, "field 'ivBatteryChargingBatteryActivity'", ImageView.class);
        target.lnPercentContainerBatteryActivity = Utils.findRequiredViewAsType(source, R.id.activity_battery_tv_percent_container, "field 'lnPercentContainerBatteryActivity'", LinearLayout.class);
        target.rlBatterySaverActivity = Utils.findRequiredViewAsType(source, R.id.rl_battery_saver_activity, "field 'rlBatterySaverActivity'", RelativeLayout.class);
        target.rvBatteryModeBatteryActivity = Utils.findRequiredViewAsType(source, R.id.recy_activity_battery, "field 'rvBatteryModeBatteryActivity'", RecyclerView.class);
        target.pgPercentBatteryActivity = Utils.findRequiredViewAsType(source, R.id.pb_pin_battery_activity, "field 'pgPercentBatteryActivity'", ProgressBar.class);
        target.pbLoadDataAppBatteryActivity = Utils.findRequiredViewAsType(source, R.id.pb_load_data_app, "field 'pbLoadDataAppBatteryActivity'", ProgressBar.class);
        target.tvPercentBatteryActivity = Utils.findRequiredViewAsType(source, R.id.tv_percent_battery_activity, "field 'tvPercentBatteryActivity'", TextView.class);
        target.tvAppRunningBatteryActivity = Utils.findRequiredViewAsType(source, R.id.tv_app_running_background, "field 'tvAppRunningBatteryActivity'", TextView.class);
        target.tvStatusBatteryActivity = Utils.findRequiredViewAsType(source, R.id.tv_status_battery_activity, "field 'tvStatusBatteryActivity'", TextView.class);
        target.tvFeaturesBatteryActivity = Utils.findRequiredViewAsType(source, R.id.tv_features, "field 'tvFeaturesBatteryActivity'", TextView.class);
        target.ivWaitBGBatteryActivity = Utils.findRequiredViewAsType(source, R.id.iv_finish_battery_activity, "field 'ivWaitBGBatteryActivity'", ImageView.class);
        target.mWaitBg1BatteryActivity = Utils.findRequiredViewAsType(source, R.id.iv_finish_one_battery_activity, "field 'mWaitBg1BatteryActivity'", ImageView.class);
        target.lnTopBatterySaverActivity = Utils.findRequiredViewAsType(source, R.id.activity_battery_top_container, "field 'lnTopBatterySaverActivity'", LinearLayout.class);
        target.rlClearBatterySaverActivity = Utils.findRequiredViewAsType(source, R.id.activity_battery_button_add_container, "field 'rlClearBatterySaverActivity'", RelativeLayout.class);
        target.lnDetailPinBatterySaverActivity = Utils.findRequiredViewAsType(source, R.id.ln_detail_pin_battery_activity, "field 'lnDetailPinBatterySaverActivity'", LinearLayout.class);
        target.flRecycleBatteryActivity = Utils.findRequiredViewAsType(source, R.id.fl_recycle_activity, "field 'flRecycleBatteryActivity'", FrameLayout.class);
        target.lnFinishBatterySaverActivity = Utils.findRequiredViewAsType(source, R.id.ln_anim_finish_battery_activity, "field 'lnFinishBatterySaverActivity'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        BatterySaverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btAddModeBatteryActivity = null;
        target.ivBatteryChargingBatteryActivity = null;
        target.lnPercentContainerBatteryActivity = null;
        target.rlBatterySaverActivity = null;
        target.rvBatteryModeBatteryActivity = null;
        target.pgPercentBatteryActivity = null;
        target.pbLoadDataAppBatteryActivity = null;
        target.tvPercentBatteryActivity = null;
        target.tvAppRunningBatteryActivity = null;
        target.tvStatusBatteryActivity = null;
        target.tvFeaturesBatteryActivity = null;
        target.ivWaitBGBatteryActivity = null;
        target.mWaitBg1BatteryActivity = null;
        target.lnTopBatterySaverActivity = null;
        target.rlClearBatterySaverActivity = null;
        target.lnDetailPinBatterySaverActivity = null;
        target.flRecycleBatteryActivity = null;
        target.lnFinishBatterySaverActivity = null;
    }
}
