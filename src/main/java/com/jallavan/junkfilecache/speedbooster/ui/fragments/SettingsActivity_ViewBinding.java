/*
 * Finds SettingsActivity's views inside a root view and stores them in the activity's fields. Taps
 * on five rows are routed to the activity's onClick, which chooses an action from the view id. The
 * constructor does every lookup and attaches every listener in one pass. A required lookup throws,
 * naming the field, if an id is missing or has the wrong type. The target field is shared with
 * unbind and guards against clearing twice; the stored row views exist only so unbind can detach
 * their listeners.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;
import com.suke.widget.SwitchButton;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity being bound. It becomes null after unbind, which makes a second unbind
     * throw.
     */
    private SettingsActivity target;
    /**
     * In order, these are the rate, share, floating, notify and app manager rows.
     * unbind detaches each one's listener.
     */
    private View rateAppRow;
    private View shareAppRow;
    private View floatingRow;
    private View notifyRow;
    private View appManagerRow;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // This variable holds the untyped result of each clickable lookup. The plain View is given
        // the listener and kept for unbind, then cast for the activity's typed field.
        View view;
        // The description string only names the field in the error thrown when the id is absent or
        // the view is of another type.
        target.tvNameDeviceSettingsFragment = Utils.findRequiredViewAsType(source, R.id.tv_name_device, "field 'tvNameDeviceSettingsFragment'", TextView.class);
        target.tvVersionPhoneSettingsFragment = Utils.findRequiredViewAsType(source, R.id.tv_version_phone, "field 'tvVersionPhoneSettingsFragment'", TextView.class);
        target.tvCPUSettingsFragment = Utils.findRequiredViewAsType(source, R.id.tv_cpu_settings_fragment, "field 'tvCPUSettingsFragment'", TextView.class);
        target.ivOnOffNotifySettingsFragment = Utils.findRequiredViewAsType(source, R.id.switch_on_off_notify, "field 'ivOnOffNotifySettingsFragment'", SwitchButton.class);
        target.ivOnOffFloatingSettingsFragment = Utils.findRequiredViewAsType(source, R.id.switch_on_off_floating, "field 'ivOnOffFloatingSettingsFragment'", SwitchButton.class);
        // Rows are found as plain Views first, so the same object can be stored for unbind and
        // given the listener before the RelativeLayout cast fills the activity field.
        view = Utils.findRequiredView(source, R.id.rl_rate_app_fragment_settings, "field 'rlRateAppFragmentSettings' and method 'onClick'");
        target.rlRateAppFragmentSettings = Utils.castView(view, R.id.rl_rate_app_fragment_settings, "field 'rlRateAppFragmentSettings'", RelativeLayout.class);
        this.rateAppRow = view;
        // Every listener calls the same activity onClick with the clicked view, so that method
        // must switch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_share_app_settings_fragment, "field 'rlShareAppFragmentSettings' and method 'onClick'");
        target.rlShareAppFragmentSettings = Utils.castView(view, R.id.ln_share_app_settings_fragment, "field 'rlShareAppFragmentSettings'", RelativeLayout.class);
        this.shareAppRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_on_off_floating, "field 'rlOnOffFloatingSettingsFragment' and method 'onClick'");
        target.rlOnOffFloatingSettingsFragment = Utils.castView(view, R.id.rl_on_off_floating, "field 'rlOnOffFloatingSettingsFragment'", RelativeLayout.class);
        this.floatingRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_on_off_notify, "field 'rlOnOffNotifySettingsFragment' and method 'onClick'");
        target.rlOnOffNotifySettingsFragment = Utils.castView(view, R.id.rl_on_off_notify, "field 'rlOnOffNotifySettingsFragment'", RelativeLayout.class);
        this.notifyRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are only looked up and typed. They get no click handler and need no
        // entry in the detach list.
        target.rvMoreApp = Utils.findRequiredViewAsType(source, R.id.rv_more_app_settings_activity, "field 'rvMoreApp'", RecyclerView.class);
        target.ivCoverMoreAppFragment = Utils.findRequiredViewAsType(source, R.id.iv_cover_more_app_settings, "field 'ivCoverMoreAppFragment'", ImageView.class);
        target.lnItemMoreAppSettingsActivity = Utils.findRequiredViewAsType(source, R.id.ln_item_more_app, "field 'lnItemMoreAppSettingsActivity'", LinearLayout.class);
        target.cvSettingsActivity = Utils.findRequiredViewAsType(source, R.id.cv_settings_activity, "field 'cvSettingsActivity'", ScrollView.class);
        // The app manager row has no field in the activity, only a click handler. It is therefore
        // kept as a plain View solely so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.rl_app_mgr_settings_act, "method 'onClick'");
        this.appManagerRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A repeated unbind reaches this throw because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the views are released makes any second call stop at the guard
        // above.
        this.target = null;

        // Clearing these fields stops the activity from holding views of a layout that is no
        // longer bound.
        target.tvNameDeviceSettingsFragment = null;
        target.tvVersionPhoneSettingsFragment = null;
        target.tvCPUSettingsFragment = null;
        target.ivOnOffNotifySettingsFragment = null;
        target.ivOnOffFloatingSettingsFragment = null;
        target.rlRateAppFragmentSettings = null;
        target.rlShareAppFragmentSettings = null;
        target.rlOnOffFloatingSettingsFragment = null;
        target.rlOnOffNotifySettingsFragment = null;
        target.rvMoreApp = null;
        target.ivCoverMoreAppFragment = null;
        target.lnItemMoreAppSettingsActivity = null;
        target.cvSettingsActivity = null;

        // Each listener holds the activity, so removing it breaks the link from view to activity.
        // Nulling the field then releases the view held by this binding.
        rateAppRow.setOnClickListener(null);
        rateAppRow = null;
        shareAppRow.setOnClickListener(null);
        shareAppRow = null;
        floatingRow.setOnClickListener(null);
        floatingRow = null;
        notifyRow.setOnClickListener(null);
        notifyRow = null;
        appManagerRow.setOnClickListener(null);
        appManagerRow = null;
    }

}
