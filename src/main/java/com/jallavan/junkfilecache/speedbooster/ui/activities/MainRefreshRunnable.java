/*
 * Reloads MainActivity's storage info, then posts activity.delayedStart on the activity's handler
 * to run 5000 ms later. If that field holds this runnable, the refresh repeats every five seconds.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

class MainRefreshRunnable
    implements Runnable {

  final MainActivity activity;

  MainRefreshRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.loadStorageInfo();
    activity.handler.postDelayed(activity.delayedStart, 5000);
  }
}
