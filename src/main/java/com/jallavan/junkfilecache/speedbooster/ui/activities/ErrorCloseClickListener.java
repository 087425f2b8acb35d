/*
 * Click handler for CustomErrorActivity. It passes the activity and the crash library's CaocConfig
 * to CustomActivityOnCrash.closeApplication, which closes the app instead of restarting it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

class ErrorCloseClickListener
    implements View.OnClickListener {

  final CustomErrorActivity activity;

  final CaocConfig config;

  ErrorCloseClickListener(CustomErrorActivity activity, CaocConfig config) {
    this.activity = activity;
    this.config = config;
  }

  @Override
  public void onClick(View v) {
    CustomActivityOnCrash.closeApplication(activity, config);
  }
}
