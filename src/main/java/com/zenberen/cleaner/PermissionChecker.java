/*
 * Reports whether the app holds the cache-delete permission; CacheCollector looks up the size
 * method only when this returns true.
 */
package com.zenberen.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker
{
	public static boolean hasCacheDeletePermission(Context context)
	{
		return isPermissionGranted(context, "android.permission.DELETE_CACHE_FILES");
	}

	private static boolean isPermissionGranted(Context context, String permissionName)
	{
		return ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
	}
}
