/*
 * Guava predicate that matches an AppCacheInfo to a running process by package name.
 * calculateCleanPercent uses it with Iterators.find to locate the app behind each process.
 */
package com.zenberen.cleaner;

import com.google.common.base.Predicate;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

final class ProcessPredicate implements Predicate
{
	final AndroidAppProcess process;

	ProcessPredicate(AndroidAppProcess process)
	{
		this.process = process;
	}

	public boolean matchesPackage(AppCacheInfo appCacheInfo)
	{
		return appCacheInfo.packageName.equals(process.getPackageName());
	}

	@Override
	public boolean apply(Object appCacheInfo)
	{
		return matchesPackage((AppCacheInfo) appCacheInfo);
	}
}
