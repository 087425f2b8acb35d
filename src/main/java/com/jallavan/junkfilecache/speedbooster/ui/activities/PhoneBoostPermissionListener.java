/*
 * Handles the two buttons of GrantBatteryDialog on the phone boost screen and logs an analytics
 * event for each. OK moves on to the overlay permission check and closes the dialog. Cancel closes
 * the dialog and finishes PhoneBoostActivity.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryCallback;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;

class PhoneBoostPermissionListener
    implements GrantBatteryCallback {

  final PhoneBoostActivity activity;

  final GrantBatteryDialog dialog;

  PhoneBoostPermissionListener(PhoneBoostActivity activity, GrantBatteryDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onOk() {
    AnalyticsTracker.getInstance(activity)
        .logEvent("CLICK_OKE_DIALOG_PERMISSION_BATTERY_SCREEN");
    // checkOverlayPermission is started before dismiss, so the dialog is still showing when that
    // check begins.
    activity.checkOverlayPermission();
    dialog.dismiss();
  }

  @Override
  public void onCancel() {
    AnalyticsTracker.getInstance(activity)
        .logEvent("CLICK_CANCEL_DIALOG_PERMISSION_BATTERY_SCREEN");
    // The dialog is dismissed before finish, so it is closed while its activity still exists.
    dialog.dismiss();
    activity.finish();
  }
}
