/*
 * Receives one package's size stats from the PackageManager callback and stores its cache sizes
 * into that package's AppCacheInfo. It then reports progress and counts down the latch that
 * collectAppCaches waits on.
 */
package com.zenberen.cleaner;

import android.annotation.TargetApi;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class PackageSizeObserver extends IPackageStatsObserver.Stub
{
	final List apps;
	final AppCacheInfo info;
	final ProgressListener listener;
	final Counter counter;
	final CountDownLatch doneLatch;

	PackageSizeObserver(List apps, AppCacheInfo info, ProgressListener listener, Counter counter, CountDownLatch doneLatch)
	{
		this.apps = apps;
		this.info = info;
		this.listener = listener;
		this.counter = counter;
		this.doneLatch = doneLatch;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onGetStatsCompleted(PackageStats stats, boolean succeed)
	{
		if (succeed)
		{
			// Locks on the shared apps list, so that counter.next() and the field writes don't
			// interleave across callbacks.
			synchronized (apps)
			{
				info.internalCacheSize = stats.cacheSize;
				info.externalCacheSize = (ApiVersion.isHoneycombOrLater() ? stats.externalCacheSize : 0);

				// These exact sizes are treated as empty and stored as zero.
				if (info.internalCacheSize == 12288)
					info.internalCacheSize = 0;

				if (info.externalCacheSize == 8192)
					info.externalCacheSize = 0;

				if (listener != null)
				{
					// Part 2 covers 20-60 percent: with 40 apps, the 10th callback gives round(20
					// + 10*40/40) = 30.
					int percent = Math.round(20 + counter.next() * 40f / apps.size());
					listener.onProgress(Math.min(percent, 99));
				}
			}
		}

		// Counted down whether or not the call succeeded, so a failed package can't leave the
		// collector waiting.
		synchronized (doneLatch)
		{
			doneLatch.countDown();
		}
	}
}
