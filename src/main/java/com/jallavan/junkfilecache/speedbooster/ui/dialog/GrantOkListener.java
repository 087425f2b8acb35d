/*
 * Click handler for the grant dialog's confirm view; it forwards to callback.onOk without
 * dismissing the dialog itself.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.view.View;

class GrantOkListener implements View.OnClickListener {
    final GrantBatteryDialog dialog;

    GrantOkListener(GrantBatteryDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.callback.onOk();
    }
}
