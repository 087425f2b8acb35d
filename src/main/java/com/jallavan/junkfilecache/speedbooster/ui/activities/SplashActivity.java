/*
 * An entry screen with no layout of its own. It lets the window extend beyond the screen bounds
 * and sizes it to the screen. It then logs a first-open event, starts ad setup, opens MainActivity
 * at once and finishes itself.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;

public class SplashActivity
    extends AppCompatActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen, and setLayout then fixes it
    // to the measured screen width and height.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    int width = SystemUtils.getScreenWidth();
    int height = SystemUtils.getScreenHeight();
    getWindow().setLayout(width, height);
    AnalyticsTracker.getInstance(this)
        .logEvent("FIRST_OPEN_SPLASH_ACTIVITY");
    AdsManager.initAds(this);
    launchMainScreen();
  }

  private void launchMainScreen() {
    startActivity(new Intent(this, MainActivity.class));
    overridePendingTransition(View.NO_ID, View.NO_ID);
    // Finishing removes the splash from the back stack, so pressing Back in MainActivity does not
    // return here.
    finish();
  }
}
