/*
 * Confirm-or-cancel dialog built on BaseDialog. Its two text views forward clicks through
 * GrantOkListener and GrantCancelListener to the callback set by setCallback. Neither listener
 * dismisses the dialog.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseDialog;

public class GrantBatteryDialog extends BaseDialog {
    private TextView okButton,cancelButton;
    /**
     * Package-private so the listener classes can read it at click time. A click while it is null
     * throws NullPointerException.
     */
    GrantBatteryCallback callback;
    private Context context;

    public GrantBatteryDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_grant_battery;
    }

    public void setCallback(GrantBatteryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initViews() {
        okButton = (TextView) findViewById(R.id.tv_ok_grant_battery);
        cancelButton = (TextView) findViewById(R.id.tv_cancel_grant_battery);
    }

    /**
     * Runs after initViews, so both button fields are already set.
     */
    @Override
    public void setListeners() {
        okButton.setOnClickListener(new GrantOkListener(this));
        cancelButton.setOnClickListener(new GrantCancelListener(this));
    }
    @Override
    public void initData() {

    }
}
