/*
 * After an ad, onShowAdFallback routes by the param string. The clean key opens the boost result,
 * and the boost, battery saver and cpu keys each finish their matching activity. The app manager
 * key starts SettingsActivity, and any other key does nothing. onUpdateInfoReceived may show an
 * update dialog, and onMoreAppsLoaded passes the list to MainActivity.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jallavan.junkfilecache.speedbooster.common.helper.UpdateInfo;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManagerListener;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.UpdateVersionDialog;
import com.jallavan.junkfilecache.speedbooster.ui.fragments.SettingsActivity;

import java.util.ArrayList;

/**
 * Handles ad-library callbacks for MainActivity: screen changes after ads, update prompts and the
 * more-apps list. AdsManager also uses one without a MainActivity (null) for the screen changes alone.
 */
public class MainScreenListener
    implements AdsManagerListener {

  /**
   * onAdDismissed, onUpdateInfoReceived and onMoreAppsLoaded all dereference this field, so only
   * onShowAdFallback can be used on an instance built with null.
   */
  final MainActivity activity;

  public MainScreenListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdDismissed() {
    Log.e(MainActivity.CLASS_NAME, "loadMainScreenParam: ");
    activity.openAppManager();
  }

  @Override
  public void onShowAdFallback(Activity activity, String param, boolean isBack) {
    Log.e(MainActivity.CLASS_NAME, "changeScreen: ");

    if (activity == null) return;

    // A null param throws NullPointerException from the string switch, because only a null
    // activity is checked above.
    switch (param) {
      case "param_finish_clean":
        // The clean case returns instead of breaking, so the clean screen is never finished here.
        // The isFinishing check keeps a closing screen from opening the result.
        if (activity instanceof ClearCacheActivity && !activity.isFinishing()) {
          ((ClearCacheActivity) activity).openBoostResult();
        }

        return;
      case "param_finish_boost":
        // A case that passes its type and isFinishing checks breaks out to the finish call below.
        // A mismatch returns and leaves the screen open.
        if (!(activity instanceof PhoneBoostActivity) || activity.isFinishing()) {
          return;
        }

        break;
      case "param_finish_battery_saver":
        if (!(activity instanceof BatterySaverActivity) || activity.isFinishing()) {
          return;
        }

        break;
      case "param_finish_cpu":
        if (!(activity instanceof CPUCoolerActivity) || activity.isFinishing()) {
          return;
        }

        break;
      case "param_show_fragment_to_app_mgr":
        // Opens SettingsActivity from whatever screen raised the callback.
        Intent intent = new Intent();
        intent.setClass(activity, SettingsActivity.class);
        // With NEW_TASK and CLEAR_TOP, a SettingsActivity already in the task is brought forward
        // and the activities above it are closed. The calling screen itself is not finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return;
      default:
        return;
    }

    // Reached only from the boost, battery saver and cpu cases.
    activity.finish();
  }

  @Override
  public void onUpdateInfoReceived(UpdateInfo updateData) {
    Log.e(MainActivity.CLASS_NAME, "showUpdateScreen: ");

    // show dialog update version
    if (updateData.getVersionCode() > 6
        && updateData.getStatus() == 1) {
      UpdateVersionDialog dialog = new UpdateVersionDialog(this.activity,
          updateData.getDescription(), updateData.getUrl(), this.activity);
      // A forced update makes the dialog impossible to cancel, and otherwise it can be cancelled.
      if (updateData.isForceUpdate()) {
        dialog.setCancelAllowed(false);
      } else {
        dialog.setCancelAllowed(true);
      }

      dialog.show();
    }
  }

  @Override
  public void onMoreAppsLoaded(ArrayList<MoreAppModel> moreApps) {
    // moreApps.size() throws here if the list is null, before setMoreApps is reached.
    Log.e(MainActivity.CLASS_NAME, "onMoreAppLoaded: " + moreApps.size());
    activity.setMoreApps(moreApps);
  }

  @Override
  public void onDataLoaded() {
    Log.e(MainActivity.CLASS_NAME, "onDataLoaded: ");
  }
}
