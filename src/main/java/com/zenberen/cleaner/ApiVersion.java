package com.zenberen.cleaner;

import android.os.Build;

/**
 * Answers whether the running platform is at least a given Android release.
 */
public class ApiVersion
{
	public static boolean isHoneycombOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isJellyBeanOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean isLollipopOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
