/*
 * Mutable record for one installed app: its label and icon, its two cache sizes, and whether it is
 * safelisted or selected.
 */
package com.zenberen.cleaner;

import android.graphics.drawable.Drawable;

public class AppCacheInfo
{
	public String label;
	public String packageName;
	public Drawable icon;
	public long internalCacheSize;
	public long externalCacheSize;
	public boolean whitelisted;
	public boolean checked;

	public long getTotalSize()
	{
		return internalCacheSize + externalCacheSize;
	}
}
