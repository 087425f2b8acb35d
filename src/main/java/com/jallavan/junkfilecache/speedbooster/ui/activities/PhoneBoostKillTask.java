package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;

/**
 * Kills the background processes of the chosen boost items, then opens the done screen.
 */
class PhoneBoostKillTask
    extends AsyncTask<Void, Integer, Integer> {
  final PhoneBoostActivity activity;

  PhoneBoostKillTask(PhoneBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Integer doInBackground(Void... params) {

    // Count running processes before boosting
    int runningAppBefore = activity.activityManager.getRunningAppProcesses().size();
    int runningAppAfter = 0;
    // Every installed app is compared with every boost item, matching process name to package name
    // without regard to case.
    for (int i = 0; i < activity.installedApps.size(); i++) {
      for (int y = 0; y < activity.boostItems.size(); y++) {
        if (activity.boostItems.size() != 0
            && ((ApplicationInfo) activity.installedApps.get(i)).processName.equalsIgnoreCase(
            ((PhoneBoostItem) activity.boostItems.get(y)).getPackageName())) {
          // The count is sampled before each kill; with no match it stays 0, so the result equals
          // the starting count.
          runningAppAfter = activity.activityManager.getRunningAppProcesses().size();
          activity.activityManager.killBackgroundProcesses(
              ((PhoneBoostItem) activity.boostItems.get(y)).getPackageName());
        }
      }
    }

    return runningAppBefore - runningAppAfter;
  }

  @Override
  protected void onPostExecute(Integer boostedApps) {
    // The done screen opens whatever count doInBackground returned.
    activity.openDoneScreen();
  }
}
