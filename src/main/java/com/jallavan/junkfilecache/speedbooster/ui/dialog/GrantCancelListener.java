/*
 * Click handler for the grant dialog's cancel view; it only forwards to the dialog's callback and
 * does not dismiss the dialog itself.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.view.View;

class GrantCancelListener implements View.OnClickListener {
    final GrantBatteryDialog dialog;

    GrantCancelListener(GrantBatteryDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onCancel();
    }
}
