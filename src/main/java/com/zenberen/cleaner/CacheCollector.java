/*
 * Gathers per-app cache sizes and estimates how much memory is free. collectAppCaches builds one
 * AppCacheInfo per installed package. When the cache-delete permission is held, it fills the sizes
 * through getPackageSizeInfo, reached by reflection. It then measures each package's cache folder
 * on external storage and sorts the list by label, reporting progress in bands of roughly 0-20,
 * 20-60 and 60-99. calculateCleanPercent takes that list and matches running processes to it by
 * package name to weigh their memory.
 */
package com.zenberen.cleaner;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.google.common.collect.Iterators;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheCollector
{
	/**
	 * Returns percent of clean memory ready for allocation
	 * */
	public static int calculateCleanPercent(Context context, List<AppCacheInfo> apps)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<AndroidAppProcess> processList = getRunningProcesses(context);

		// Stays 100 when the running process list can't be read.
		int percent = 100;
		if (processList != null)
		{
			long totalMem = getTotalMemory(context);
			long busyMem = 0;
			for (AndroidAppProcess process : processList)
			{
				AppCacheInfo info = (AppCacheInfo) Iterators.find(apps.iterator(), new ProcessPredicate(
						process), null);
				// Processes whose package is not in apps are ignored, so only listed apps affect
				// the estimate.
				if (info == null) continue;

				Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(new int[]
						{
								process.pid
						});
				// Skips the process when no memory info comes back for its pid.
				if (mem == null) continue;

				long procMem = mem[0].getTotalPss();
				// Apps that have cache and are not safelisted count as busy; every other matched
				// app has its memory taken off the total instead.
				if (info.getTotalSize() > 0 && !info.whitelisted)
					busyMem += procMem;
				else
					totalMem -= procMem;
			}

			// Half of the remaining total is the budget, and both values are in kB. For example,
			// totalMem 2,000,000 and busyMem 250,000 give 100 - 25,000,000/1,000,000 = 75.
			percent = Math.round(100f - (busyMem * 100f) / (totalMem / 2f));
		}

		// Clamps to 0..100, because busy memory above half the total gives a negative value.
		return Math.max(0, Math.min(100, percent));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static long getTotalMemory(Context context)
	{
		// Both branches return kilobytes: totalMem is in bytes and is divided by 1024, while the
		// first /proc/meminfo line is already in kB.
		if (ApiVersion.isJellyBeanOrLater())
		{
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			return mi.totalMem / 1024;
		}

		else
		{
			try
			{
				RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
				String load = reader.readLine();

				// Get the Number value from the string
				Pattern p = Pattern.compile("(\\d+)");
				Matcher m = p.matcher(load);
				String value = "";
				// Keeps the last run of digits found on the line.
				while (m.find())
				{
					value = m.group(1);
				}
				reader.close();

				return Math.round(Double.parseDouble(value));
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}

			return 0;
		}
	}

	/**
	 * Collects the installed applications with their cache sizes, sorted by label.
	 * Returns null if the external storage cache path can't be resolved.
	 */
	public static List<AppCacheInfo> collectAppCaches(final Context context, ProgressListener progressListener)
	{
		/*
		 * Work flow:
		 * 1. Collect installed packages
		 * 2. If getPackageSizeInfo is available then for each package get its cache size
		 * 3. Measure the cache dirs on external storage
		 * */

		final Counter counter = new Counter();

		final PackageManager pm = context.getPackageManager();

		// Stays null without the permission or when the lookup fails. That skips Part 2 and
		// switches Part 3 to its wider progress range.
		Method getPackageSizeInfo = null;

		try
		{
			if (PermissionChecker.hasCacheDeletePermission(context))
				getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
		}
		catch (NoSuchMethodException t)
		{
			Log.e("OrangeCleaner", "Can't find method getPackageSizeInfo in PackageManager", t);
		}

		List<AppCacheInfo> apps = new ArrayList<>();

		// ----- Part 1. Collect installed packages -----
		final Set<String> safelist = SafeList.getInstance().getSafeList();

		// Own package name, used to leave this app out of the list.
		final String pkgName = context.getPackageName();
		final List<ApplicationInfo> installPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

		for (int index = 0; installPackages.size() > index; index++)
		{
			ApplicationInfo app = installPackages.get(index);

			// Skip current app
			if ( app.packageName.equals(pkgName)) {continue;}

			AppCacheInfo appInfo = new AppCacheInfo();
			apps.add(appInfo);
			appInfo.packageName = app.packageName;
			appInfo.label = app.loadLabel(pm).toString();
			appInfo.icon = app.loadIcon(pm);
			appInfo.whitelisted = safelist.contains(appInfo.packageName);
			appInfo.checked = true;

			// Part 1 covers 0-20 percent: with 50 packages, the 10th reports round(10*20/50) = 4.
			if (progressListener != null)
				progressListener.onProgress(Math.round((index+1) * 20f / installPackages.size()));
		}



		// ----- Part 2. For each package get its cache size through getPackageSizeInfo -----
		if (getPackageSizeInfo != null)
		{
			try
			{
				counter.reset();

				// One count per app. Each observer callback, or each failed invoke, counts down
				// once, so await returns only when every package is accounted for.
				final CountDownLatch doneLatch = new CountDownLatch(apps.size());

				for (final AppCacheInfo appInfo : apps)
				{
					try
					{
						// The observer writes the sizes into appInfo when its callback arrives.
						getPackageSizeInfo.invoke(pm, appInfo.packageName, new PackageSizeObserver(apps, appInfo, progressListener, counter, doneLatch));
					}
					catch (InvocationTargetException | IllegalAccessException e)
					{
						Log.e("OrangeCleaner", String.format("Can't get packages cache size of %s package", appInfo.packageName), e);
						// No observer callback will come for this package
						doneLatch.countDown();
					}
				}

				// Blocks the caller until every package has been counted down.
				doneLatch.await();
			}
			catch (InterruptedException e)
			{
				// An interrupt leaves any sizes not yet received as they are and continues with
				// Part 3.
				Log.e("OrangeCleaner", "Can't get packages cache size", e);
			}
		}



		// ----- Part 3. Collect external cache dirs -----
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			File cacheDir = context.getExternalFilesDir(null);
			if (cacheDir != null)
			{
				File parentDir;
				try
				{
				     // getExternalFilesDir points at <storage>/Android/data/<own package>/files,
				     // so going up twice reaches the folder that holds each package's directory. A
				     // null parent throws here, and the method then returns null.
				     parentDir = cacheDir.getParentFile().getParentFile();
				}
				catch (Exception e)
				{
					Log.e("OrangeCleaner", "There's an exception while getting whole cache path", e);
					return null;
				}
				if (parentDir != null)
				{
					FileScanner scanner = new FileScanner(true);

					for (int i = 0; i < apps.size(); i++)
					{
						AppCacheInfo appInfo = apps.get(i);

						long size = 0;
						try
						{
							// Builds <data dir>/<package>/cache, for example
							// .../Android/data/com.example/cache.
							String appCacheDir = String.format("%s%s%s%s%s", parentDir.getPath(), File.separator, appInfo.packageName, File.separator, "cache");
							File fileCacheDir = new File(appCacheDir);

							if (fileCacheDir.isDirectory() && fileCacheDir.exists())
							{
								// findCacheFiles also returns directories, so the isFile check
								// below keeps only regular files in the sum.
								List<File> files = scanner.findCacheFiles(fileCacheDir.getPath());

								for (File f : files)
								{
									if (f.exists() && f.isFile())
										size += f.length();
								}
							}

						}
						catch (Exception e)
						{
							Log.e("OrangeCleaner", String.format("There's an exception while getting cache of %s package", appInfo.packageName), e);
						}

						// If no external files were found, the external size reported earlier is
						// added to internal before it is overwritten. For example, external 4096
						// with size 0 adds 4096 to internal and sets external to 0.
						if (size == 0)
							appInfo.internalCacheSize += appInfo.externalCacheSize;

						appInfo.externalCacheSize = size;

						if (progressListener != null)
						{
							// Part 3 covers 60-90 when Part 2 ran and 20-90 otherwise, capped at
							// 99. With 40 apps and Part 2, the 20th app gives round(60 + 20*30/40)
							// = 75.
							int work = Math.min(Math.round(getPackageSizeInfo != null ? (60 + (i + 1) * 30f / apps.size()) : (20 + (i + 1) * 70f / apps.size())), 99);
							progressListener.onProgress(work);
						}
					}
				}
			}
		}



		// Sorts by label, ignoring case.
		Collections.sort(apps, new LabelComparator());

		return apps;
	}


	private static List<AndroidAppProcess> getRunningProcesses(Context context)
	{
		// From Lollipop on, the process list comes from the AndroidProcesses library; on older
		// releases it is built from ActivityManager's running app processes.
		if (ApiVersion.isLollipopOrLater()) {
			return AndroidProcesses.getRunningAppProcesses();
		} else {
			try
			{
				ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
				if(procInfos != null) {
					List<AndroidAppProcess> processes = new ArrayList<>();
					for (ActivityManager.RunningAppProcessInfo info : procInfos) {
						try {
							// A process that can't be read is logged and left out, so one failure
							// doesn't lose the whole list.
							processes.add(new AndroidAppProcess(info.pid));
						} catch(Exception e) {
							Log.e("OrangeCleaner", String.format("Can't get information about process %d", info.pid), e);
						}
					}
					return processes;
				}
			}
			catch(Exception e)
			{
				Log.e("OrangeCleaner", "Can't get running processes", e);
			}
			// A null result makes calculateCleanPercent report 100 percent.
			return null;
		}
	}
}
