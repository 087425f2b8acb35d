/*
 * Scans apps for cache data in the background and fills ClearCacheActivity with the result.
 * doInBackground collects cache info, with progress relayed through CacheScanProgressListener into
 * reportProgress. It then computes clean percentages, keeps matching apps through CacheAppFilter
 * and logs the count. onPostExecute runs on the UI thread: it reveals the result views, adds up
 * the total size, enables the clean button and attaches a JunkContentAdapter. The activity is held
 * twice, strongly as activity and weakly as activityRef, and the weak one supplies the Context for
 * the scan and analytics calls.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zenberen.cleaner.AppCacheInfo;
import com.zenberen.cleaner.CacheCollector;
import com.zenberen.cleaner.PermissionChecker;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.UnmodifiableIterator;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.JunkContentAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("unchecked")
class CacheScanTask extends AsyncTask<Void, Integer, List<AppCacheInfo>> {
  final ClearCacheActivity activity;

  /**
   * Wraps the second constructor argument, which is separate from activity. It is used for the
   * collector, permission, analytics and layout-manager calls.
   */
  WeakReference<ClearCacheActivity> activityRef;

  CacheScanTask(ClearCacheActivity activity, ClearCacheActivity activityRef) {
    this.activity = activity;
    this.activityRef = new WeakReference<>(activityRef);
  }

  // Lets the progress listener publish scan progress through this task
  void reportProgress(int percent) {
    publishProgress(percent);
  }

  @Override
  protected List<AppCacheInfo> doInBackground(Void... args) {
    List<AppCacheInfo> unfilteredApps =
        CacheCollector.collectAppCaches(activityRef.get(), new CacheScanProgressListener(this));

    // Progress is set to 99 after collection because the clean-percent and filter steps still run
    // before the result is returned.
    publishProgress(99);

    // Runs on the unfiltered list, so percentages are computed before empty or whitelisted apps
    // are dropped.
    CacheCollector.calculateCleanPercent(activityRef.get(), unfilteredApps);

    // Keep apps with a non-zero cache size that are not whitelisted
    boolean useTotalSize = PermissionChecker.hasCacheDeletePermission(activityRef.get());
    // Iterators.filter is lazy, and Lists.newArrayList on the next line drains it into the list
    // that is returned.
    UnmodifiableIterator<AppCacheInfo> filteredApps =
        Iterators.filter(unfilteredApps.iterator(), new CacheAppFilter(this, useTotalSize));
    List<AppCacheInfo> cachedApps = Lists.newArrayList(filteredApps);

    // Report the number of cached apps
    AnalyticsTracker.getInstance(activityRef.get())
      .logEvent("Size Cache App: " + cachedApps.size());

    return cachedApps;
  }

  @Override
  protected void onPostExecute(List<AppCacheInfo> cachedApps) {
    super.onPostExecute(cachedApps);
    // junkItems becomes the same list instance as cachedApps, so a later change through either
    // name shows in both.
    activity.junkItems = cachedApps;
    activity.pbLoadDataCacheCleanActivity.setVisibility(View.GONE);
    activity.lnLoadingDataCleanActivity.setVisibility(View.GONE);
    activity.ivSelectAllAppCleanActivity.setVisibility(View.VISIBLE);
    activity.lnExpandableListViewHolder.setVisibility(View.VISIBLE);
    activity.lnFindAppCleanActivity.setVisibility(View.VISIBLE);

    // cacheSize starts again from zero for each scan; sizes 10 MB and 5 MB post 10 MB, then 15 MB.
    activity.cacheSize = 0;
    // With an empty list neither postStatusUpdate nor showCacheSize is called, and cacheSize stays
    // 0.
    for (int i = 0; i < cachedApps.size(); i++) {
      activity.cacheSize = activity.cacheSize + cachedApps.get(i).getTotalSize();
      activity.postStatusUpdate(SystemUtils.formatBytesPlain(activity.cacheSize),
          activity.cacheSize);
      activity.showCacheSize(activity.cacheSize);
    }

    activity.btnJunkCleanActivity.setEnabled(true);
    activity.btnJunkCleanActivity.setBackgroundResource(R.drawable.bg_install_now);
    // The label is the find string, then the count, a space and the application string. With 3
    // apps it reads find + "3 " + application.
    activity.tvTotalFoundCleanActivity.setText(activity.getResources()
        .getString(R.string.find)
      + cachedApps.size()
        + " "
        + activity.getResources().getString(R.string.application));

    // update adapter
    activity.junkAdapter = new JunkContentAdapter(activity, activity.junkItems);
    // A new layout manager and adapter are set on each scan, which replaces whatever the list
    // showed before.
    activity.mRvHolder.setLayoutManager(new LinearLayoutManager(activityRef.get()));
    activity.mRvHolder.setAdapter(activity.junkAdapter);

    // The blank-cache text is shown only when no app passed the filter.
    if (activity.junkItems.size() < 1) {
      activity.tvBlankCacheCleanActivity.setVisibility(View.VISIBLE);
    } else {
      activity.tvBlankCacheCleanActivity.setVisibility(View.GONE);
    }

    // Each pass writes to the same ImageView, so it ends up showing the last item's icon. With no
    // items it is left unchanged.
    for (int j = 0; j < activity.junkItems.size(); j++) {
      activity.ivItemCleanActivity.setImageDrawable(activity.junkItems.get(j).icon);
    }
  }
}
