package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.os.AsyncTask;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;

/**
 * Kills the background processes of the checked boost items, then opens the done screen with how
 * many were stopped.
 */
class PhoneBoostKillTask
    extends AsyncTask<Void, Integer, Integer> {
  final PhoneBoostActivity activity;

  PhoneBoostKillTask(PhoneBoostActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Integer doInBackground(Void... params) {

    int boostedApps = 0;
    // Every installed app is compared with every checked boost item, matching package name to
    // package name without regard to case.
    for (int i = 0; i < activity.installedApps.size(); i++) {
      for (int y = 0; y < activity.boostItems.size(); y++) {
        if (activity.boostItems.get(y).isCheck()
            && activity.installedApps.get(i).packageName.equalsIgnoreCase(
            activity.boostItems.get(y).getPackageName())) {
          boostedApps++;
          activity.activityManager.killBackgroundProcesses(
              activity.boostItems.get(y).getPackageName());
        }
      }
    }

    return boostedApps;
  }

  @Override
  protected void onPostExecute(Integer boostedApps) {
    AnimationFactory.markBoostDone(activity);
    activity.openDoneScreen(boostedApps);
  }
}
