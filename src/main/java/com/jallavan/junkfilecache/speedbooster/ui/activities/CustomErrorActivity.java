/*
 * Shows the screen that CustomActivityOnCrash opens after a crash. It displays the stack trace
 * carried in the launch intent and reports the trace and the activity log to Flurry. It then sets
 * up the one button to restart the configured activity, or to close when no restart is possible.
 * If the intent carries no config, the screen finishes straight away.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.flurry.android.FlurryAgent;
import com.jallavan.junkfilecache.speedbooster.R;

public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);

        TextView details = (TextView) findViewById(R.id.error_details);

        details.setText(CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));
        String error = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());
        FlurryAgent.setCaptureUncaughtExceptions(true);
        // The report is sent before the config check, so it goes out even when the screen then
        // finishes at once.
        FlurryAgent.onError("3oxPl6SONzX9Ux6xkJM2V5F6lKDBCTNVzNNV5zL3VYQ=", error, CustomActivityOnCrash.getActivityLogFromIntent(getIntent()));

        Button restartButton = (Button) findViewById(R.id.restart_button);

        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // Without a config there is no restart target and no close behaviour to attach, so the
        // screen just closes.
        if (config == null) {
            finish();
            return;
        }

        View.OnClickListener listener;
        // A restart needs both the flag and a target class. Only then is the button relabelled, so
        // the close branch keeps the label from the layout.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.restart_app);
            listener = new ErrorRestartClickListener(this, config);
        } else {
            listener = new ErrorCloseClickListener(this, config);
        }
        restartButton.setOnClickListener(listener);
    }

}
