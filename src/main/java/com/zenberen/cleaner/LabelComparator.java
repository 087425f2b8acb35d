/*
 * Orders AppCacheInfo items by label, ignoring case; CacheCollector uses it to sort the final app
 * list.
 */
package com.zenberen.cleaner;

import java.util.Comparator;

final class LabelComparator implements Comparator
{
	public int compareLabels(AppCacheInfo item1, AppCacheInfo item2)
	{
		return item1.label.compareToIgnoreCase(item2.label);
	}

	@Override
	public int compare(Object item1, Object item2)
	{
		return compareLabels((AppCacheInfo)item1, (AppCacheInfo)item2);
	}
}
