/*
 * Loads installed applications off the UI thread for the battery saver screen and keeps the
 * package manager, the raw app list and the filtered batteryList on the activity. Each app that is
 * neither stopped nor a system app becomes an ObjBattery with its label and package name. When
 * loading is done, the add-mode button is enabled and restyled, and the list is passed to
 * setupBatteryList.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.ObjBattery;

import java.util.ArrayList;

class InstalledAppsLoader extends AsyncTask<Void, Void, ArrayList<ObjBattery>> {
    final BatterySaverActivity activity;

    InstalledAppsLoader(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<ObjBattery> doInBackground(Void... voids) {
        activity.packageManager = activity.getPackageManager();
        activity.installedApps = activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // Logs the count of all installed apps, before stopped and system apps are filtered out.
        AnalyticsTracker.getInstance(activity).logEvent("Size App Running Background: " + SystemUtils.formatNumber(activity.installedApps.size()));
        activity.batteryList = new ArrayList<>();
        for (ApplicationInfo packageInfo : activity.installedApps) {
            // Stopped and system apps are skipped, so only the remaining apps become ObjBattery
            // entries.
            if (!SystemUtils.isStoppedApp(packageInfo) && !SystemUtils.isSystemApp(packageInfo)) {
                ObjBattery objBattery = new ObjBattery();
                objBattery.setNameApp(SystemUtils.getAppLabel(activity, packageInfo.packageName));
                objBattery.setmPackageName(packageInfo.packageName);
                activity.batteryList.add(objBattery);
            }
        }
        // The same list object is stored on the activity and returned, so onPostExecute receives
        // that object.
        return activity.batteryList;
    }

    @Override
    protected void onPostExecute(ArrayList<ObjBattery> batteryList) {
        super.onPostExecute(batteryList);
        // These view changes run on the UI thread, since onPostExecute runs there, and only after
        // the scan has finished.
        activity.btAddModeBatteryActivity.setEnabled(true);
        activity.btAddModeBatteryActivity.setBackgroundResource(R.drawable.bg_install_now);
        activity.setupBatteryList(batteryList);
    }
}
