/*
 * Receives the user's answer from GrantBatteryDialog's confirm or cancel view.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

public interface GrantBatteryCallback {
   void onOk();
   void onCancel();
}
