/*
 * Finds the views of PowerCleanFragment's layout inside a given root view and stores them in the
 * fragment's fields. Clicks on five rows and one button all go to the fragment's single onClick.
 * The constructor does all lookups and attaches all listeners in one pass. unbind reverses this by
 * clearing the fragment fields and detaching each listener. The target field is the state the two
 * share: the constructor sets it and unbind clears it first, so a second unbind fails instead of
 * touching the views again.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.views.JunkProgressBar;
import ui.circleprogress.CircleProgressBar;
import com.jallavan.junkfilecache.speedbooster.ui.widget.customview.CustomLinerLayout;

public class PowerCleanFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment being bound. It becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private PowerCleanFragment target;
    /**
     * Views that carry a click listener. They are kept only so unbind can detach each one. The
     * order matches the order the listeners are set below.
     */
    private View junkCleanRow;
    private View batterySaverRow;
    private View cpuCoolerRow;
    private View phoneBoostRow;
    private View appManagerRow;
    private View junkCleanButton;

    @UiThread
    public PowerCleanFragment_ViewBinding(final PowerCleanFragment target, View source) {
        this.target = target;

        // This variable is reused for each clickable lookup. It holds the untyped view that
        // receives the listener and is kept for unbind, and it is then cast for the fragment's
        // typed field.
        View view;
        // A required lookup throws if the id is absent or the view is of another type. The
        // description string is used to name the field in that error.
        target.apMemoryPowerFragment = Utils.findRequiredViewAsType(source, R.id.progress_ram, "field 'apMemoryPowerFragment'", CircleProgressBar.class);
        target.tvSizeStoragePowerFragment = Utils.findRequiredViewAsType(source, R.id.tv_size_storage_main_fragment, "field 'tvSizeStoragePowerFragment'", TextView.class);
        target.mJunkPbStoragePowerFragment = Utils.findRequiredViewAsType(source, R.id.pb_storage, "field 'mJunkPbStoragePowerFragment'", JunkProgressBar.class);
        // Lookup and cast are separate steps. The plain View is stored here and given the
        // listener, while the fragment receives the CustomLinerLayout-typed field.
        view = Utils.findRequiredView(source, R.id.ln_junk_clean_fragment, "field 'lnJunkCleanFragment' and method 'onClick'");
        target.lnJunkCleanFragment = Utils.castView(view, R.id.ln_junk_clean_fragment, "field 'lnJunkCleanFragment'", CustomLinerLayout.class);
        this.junkCleanRow = view;
        // Every listener in this constructor calls the same fragment onClick, so the fragment must
        // tell rows apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_battery_saver_fragment, "field 'lnBatterySaverFragment' and method 'onClick'");
        target.lnBatterySaverFragment = Utils.castView(view, R.id.ln_battery_saver_fragment, "field 'lnBatterySaverFragment'", CustomLinerLayout.class);
        this.batterySaverRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_cooler_cpu_fragment, "field 'lnCPUCoolerFragment' and method 'onClick'");
        target.lnCPUCoolerFragment = Utils.castView(view, R.id.ln_cooler_cpu_fragment, "field 'lnCPUCoolerFragment'", CustomLinerLayout.class);
        this.cpuCoolerRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_phone_boost_fragment, "field 'lnPhoneBoostFragment' and method 'onClick'");
        target.lnPhoneBoostFragment = Utils.castView(view, R.id.ln_phone_boost_fragment, "field 'lnPhoneBoostFragment'", CustomLinerLayout.class);
        this.phoneBoostRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_app_manager_fragment, "field 'lnAppMgrFragment' and method 'onClick'");
        target.lnAppMgrFragment = Utils.castView(view, R.id.ln_app_manager_fragment, "field 'lnAppMgrFragment'", CustomLinerLayout.class);
        this.appManagerRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The button has no field in the fragment, only a click handler. It is therefore looked up
        // as a plain View and kept here only so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_junk_clean_fragment, "method 'onClick'");
        this.junkCleanButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PowerCleanFragment target = this.target;
        // A second unbind, or one after a failed construction, reaches this throw because target
        // is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before releasing anything means a repeated call hits the guard above,
        // not the null view fields below.
        this.target = null;

        // Dropping these references stops the fragment from holding views of a layout that is no
        // longer bound.
        target.apMemoryPowerFragment = null;
        target.tvSizeStoragePowerFragment = null;
        target.mJunkPbStoragePowerFragment = null;
        target.lnJunkCleanFragment = null;
        target.lnBatterySaverFragment = null;
        target.lnCPUCoolerFragment = null;
        target.lnPhoneBoostFragment = null;
        target.lnAppMgrFragment = null;

        // Each listener holds the fragment, so removing it cuts the link from view to fragment.
        // Nulling the field then releases the view held by this binding.
        junkCleanRow.setOnClickListener(null);
        junkCleanRow = null;
        batterySaverRow.setOnClickListener(null);
        batterySaverRow = null;
        cpuCoolerRow.setOnClickListener(null);
        cpuCoolerRow = null;
        phoneBoostRow.setOnClickListener(null);
        phoneBoostRow = null;
        appManagerRow.setOnClickListener(null);
        appManagerRow = null;
        junkCleanButton.setOnClickListener(null);
        junkCleanButton = null;
    }

}
