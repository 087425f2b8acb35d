/*
 * Callback for one package's cache deletion. On success it adds that entry's size and one step of
 * count-based progress to the shared ClearCacheTask. In every case it counts down the latch the
 * task waits on.
 */
package com.zenberen.cleanup;

import android.content.pm.IPackageDataObserver;

import com.zenberen.cleaner.AppCacheInfo;

import java.util.concurrent.CountDownLatch;

class PackageDeleteObserver extends IPackageDataObserver.Stub {

    final ClearCacheTask task;
    final AppCacheInfo[] entries;
    final AppCacheInfo entry;
    final CountDownLatch latch;

    PackageDeleteObserver(ClearCacheTask task, AppCacheInfo[] entries, AppCacheInfo entry, CountDownLatch latch) {
        this.task = task;
        this.entries = entries;
        this.entry = entry;
        this.latch = latch;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        if (succeeded) {
            // cache cleared successfully
            synchronized (entries) {
                task.clearedBytes += entry.getTotalSize();
                task.progressCount++;

                int percent = Math.round(task.progressCount * 100f / entries.length);

                task.reportProgress(Math.min(percent, 99));
            }
        }

        synchronized (latch) {
            latch.countDown();
        }
    }
}
