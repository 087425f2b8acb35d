/*
 * Click handler for CustomErrorActivity. It passes the activity and the crash library's CaocConfig
 * to CustomActivityOnCrash.restartApplication, so the app starts again instead of simply closing.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

class ErrorRestartClickListener
    implements View.OnClickListener {

  final CustomErrorActivity activity;

  final CaocConfig config;

  ErrorRestartClickListener(CustomErrorActivity activity, CaocConfig config) {
    this.activity = activity;
    this.config = config;
  }

  @Override
  public void onClick(View v) {
    CustomActivityOnCrash.restartApplication(activity, config);
  }
}
