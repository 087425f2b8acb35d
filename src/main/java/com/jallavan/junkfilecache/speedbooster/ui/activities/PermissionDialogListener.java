/*
 * Handles the two buttons of the battery permission dialog, each logging its own analytics event.
 * OK asks the activity to request write-settings access and continue, then dismisses the dialog;
 * cancel dismisses it and closes the battery screen.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryCallback;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;

class PermissionDialogListener implements GrantBatteryCallback {

    private final GrantBatteryDialog dialog;
    private final BatterySaverActivity activity;

    PermissionDialogListener(BatterySaverActivity activity, GrantBatteryDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        AnalyticsTracker.getInstance(activity).logEvent("CLICK_OKE_DIALOG_PERMISSION_BATTERY_SCREEN");
        activity.requestWriteSettingsThenStart();
        // The dialog stays up until the request call has returned.
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        AnalyticsTracker.getInstance(activity).logEvent("CLICK_CANCEL_DIALOG_PERMISSION_BATTERY_SCREEN");
        dialog.dismiss();
        activity.finish();
    }
}
