/*
 * Holds a package name and a total-size string, and when run writes them into two TextViews of
 * PhoneBoostActivity. Because setText must run on the UI thread, the runnable has to be run there,
 * for example through a handler or runOnUiThread.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

class PhoneBoostUpdateRunnable
    implements Runnable {

  final PhoneBoostActivity activity;

  final String packageName;

  final String totalSize;

  PhoneBoostUpdateRunnable(PhoneBoostActivity activity, String packageName, String totalSize) {
    this.activity = activity;
    this.packageName = packageName;
    this.totalSize = totalSize;
  }

  @Override
  public void run() {
    activity.tvPackageNameAppRunningBoostActivity.setText(packageName);
    activity.tvTotalSizeBoostActivity.setText(totalSize);
  }
}
