/*
 * Scans installed apps off the main thread to build the phone boost list, then connects that list
 * to the screen's RecyclerView. doInBackground skips stopped and system apps. For each remaining
 * app it builds a checked PhoneBoostItem, adds the APK size to the activity's totalSize and posts
 * progress text. onPostExecute enables the stop button and hides the scanning view. If nothing was
 * found it hands off to AlreadyBoostActivity; otherwise it shows the app count and the list. All
 * results live in the activity's fields, which this task writes from the background thread.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.PhoneBoostAdapter;

import java.util.ArrayList;

class LoadAppRunningTask extends AsyncTask<Void, Void, ApplicationInfo> {

    @Override
    protected ApplicationInfo doInBackground(Void... voids) {
        activity.activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activity.packageManager = activity.getPackageManager();
        // installedApps and boostItems are replaced on every run, but totalSize is only added to
        // here, so it grows from whatever value the activity already holds.
        activity.installedApps = activity.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        activity.boostItems = new ArrayList<>();

        for (ApplicationInfo packageInfo : activity.installedApps) {
            // appInfo is overwritten for each listed app before the skip test, so the returned
            // value is the last app in the list, even if it was skipped.
            activity.appInfo = packageInfo;
            if (activity.isStopped(packageInfo) || activity.isSystemApp(packageInfo))
                continue;
            Log.e(PhoneBoostActivity.logTag, "listAppRunningBackground:  " + packageInfo.processName);

            try {
                // If the package is gone, the icon lookup throws NameNotFoundException first. That
                // drops only this app and leaves the totals untouched.
                Drawable appIcon = activity.packageManager.getApplicationIcon(packageInfo.packageName);

                // getApkSize runs twice per app, once for the running total and once for the row's
                // own size.
                activity.totalSize += SystemUtils.getApkSize(activity, packageInfo.packageName);

                PhoneBoostItem boostItem = new PhoneBoostItem();
                // Package name, label, icon and size all come from packageName.
                boostItem.setPackageName(packageInfo.packageName);
                boostItem.setName(activity.getAppLabel(packageInfo.packageName));
                boostItem.setImage(appIcon);
                boostItem.setSize(SystemUtils.getApkSize(activity, packageInfo.packageName));
                boostItem.setCheck(true);
                activity.boostItems.add(boostItem);

                // Progress shows the current package and the total so far; e.g. after the third
                // kept app it shows the sum of three sizes.
                activity.postStatus(boostItem.getPackageName(), SystemUtils.formatBytesPlain(activity.totalSize));

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        return activity.appInfo;
    }

    @Override
    protected void onPostExecute(ApplicationInfo result) {
        super.onPostExecute(result);

        // Scanning is over, so the stop button turns active with the install-now background and
        // white text.
        activity.btStopBoostActivity.setEnabled(true);
        activity.btStopBoostActivity.setBackgroundResource(R.drawable.bg_install_now);
        activity.btStopBoostActivity.setTextColor(activity.getResources().getColor(R.color.white));

        activity.lnScanDeviceBoostActivity.setVisibility(View.GONE);
        // Every row starts checked, so the total to free starts as the sum of all sizes.
        activity.setUsedRam(activity.totalSize);
        activity.showSize(activity.totalSize);
        // An empty list opens AlreadyBoostActivity, which keeps its own texts for this caller's
        // name, and finishes. The return keeps the adapter from being set up on a finishing
        // activity.
        if (activity.boostItems.size() < 1) {
            activity.startActivity(new Intent(activity, AlreadyBoostActivity.class)
                    .putExtra("NAME_ACTIVITY", PhoneBoostActivity.class.getSimpleName()));
            activity.finish();
            return;
        }
        // Two or more apps get an s appended to the application string; e.g. 3 apps read as the
        // find string, 3, then the application string plus s.
        if (activity.boostItems.size() >= 2) {

            activity.tvPackageNameAppRunningBoostActivity.setText(activity.getResources().getString(R.string.find) + " " + activity.boostItems.size() + " " + activity.getResources().getString(R.string.application) + "s");
        } else {
            activity.tvPackageNameAppRunningBoostActivity.setText(activity.getResources().getString(R.string.find) + " " + activity.boostItems.size() + " " + activity.getResources().getString(R.string.application));
        }
        // The adapter is built only once the list is complete, and here on the main thread.
        activity.boostAdapter = new PhoneBoostAdapter(activity, activity.boostItems);
        activity.rvBoostPhoneActivity.setLayoutManager(new LinearLayoutManager(activity));
        activity.rvBoostPhoneActivity.setItemAnimator(new DefaultItemAnimator());
        activity.rvBoostPhoneActivity.setAdapter(activity.boostAdapter);
        Log.e(PhoneBoostActivity.logTag, "LoadAppRunningTask: "+activity.boostItems.size() );

    }

    private final PhoneBoostActivity activity;

    LoadAppRunningTask(PhoneBoostActivity activity) {
        this.activity = activity;
    }
}
