/*
 * Fills AppManagerActivity's five bound view fields from the inflated layout. ButterKnife's
 * required-view helpers throw if an ID is missing. No click listeners are attached here, since the
 * activity sets the back listener itself in setupTabs. unbind only clears the activity reference.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
    private AppManagerActivity target;

    @UiThread
    public AppManagerActivity_ViewBinding(AppManagerActivity target, View view) {
        this.target = target;
        target.lnAppInScanAppMgrActivity = Utils.findRequiredViewAsType(view, R.id.ln_load_data_app_mgr_activity, "field 'lnAppInScanAppMgrActivity'", LinearLayout.class);
        target.lnFinishScanAppMgrActivity = Utils.findRequiredViewAsType(view, R.id.ln_finish_data_app_mgr_activity, "field 'lnFinishScanAppMgrActivity'", LinearLayout.class);
        target.ivBackAppMgrActivity = Utils.findRequiredViewAsType(view, R.id.iv_back_app_mgr_activity, "field 'ivBackAppMgrActivity'", ImageView.class);
        target.tbAppMgrActivity = Utils.findRequiredViewAsType(view, R.id.tabs_app_manager_activity, "field 'tbAppMgrActivity'", TabLayout.class);
        target.vpAppMgrActivity = Utils.findRequiredViewAsType(view, R.id.vp_app_mgr_activity, "field 'vpAppMgrActivity'", ViewPager.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
