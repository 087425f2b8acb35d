/*
 * Update prompt that shows the supplied text. The OK button opens marketUrl with an ACTION_VIEW
 * intent and then dismisses the dialog. The cancel button closes it only after
 * setCancelAllowed(true), and touches outside never close it. onCreate sizes the window to the
 * width of the default display, read through the passed MainActivity.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private TextView contentText;
    private Button okButton, cancelButton;
    private String marketUrl;
    private MainActivity mainActivity;
    /**
     * False by default, so the cancel button does nothing until setCancelAllowed(true) is called.
     */
    private boolean cancelAllowed = false;

    public UpdateVersionDialog(@NonNull Context context, String content,String marketUrl, MainActivity mainActivity) {
        super(context);
        this.context = context;
        this.content = content;
        this.marketUrl=marketUrl;
        this.mainActivity = mainActivity;
    }

    /**
     * If no app handles the intent, a second ACTION_VIEW attempt is made. If that throws too, a
     * short toast says no market app was found, so this method never lets the failure escape.
     */
    private void openMarket(Context context,String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (Exception e1) {
                Toast.makeText(context, "Unable to find market app",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isCancelAllowed() {
        return cancelAllowed;
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setCancelAllowed(boolean cancelAllowed) {
        this.cancelAllowed = cancelAllowed;
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_oke_update_version_dialog: {
                openMarket(context,marketUrl);
                // Dismisses even when the market could not be opened, since openMarket has already
                // reported any failure.
                dismiss();
                break;
            }

            case R.id.btn_cancel_update_version_dialog: {
                if (isCancelAllowed()){
                    dismiss();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anim_dialog);
        setContentView(R.layout.dialog_update_version);
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width in pixels of the default display, so the dialog spans the screen; the height stays
        // whatever the window attributes already held.
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        // Outside taps are ignored, so only the buttons or the back key can end the dialog.
        setCanceledOnTouchOutside(false);

        contentText = (TextView) findViewById(R.id.tv_content_update_version_dialog);
        cancelButton = (Button) findViewById(R.id.btn_cancel_update_version_dialog);
        okButton = (Button) findViewById(R.id.btn_oke_update_version_dialog);
        // A null content shows as empty text.
        contentText.setText(content);

        // Bound last because the button fields are only set by the lookups above.
        bindListeners();
    }
}
