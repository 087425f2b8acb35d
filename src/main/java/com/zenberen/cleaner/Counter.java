/*
 * Counts up from zero until reset; PackageSizeObserver uses next() to number finished packages for
 * progress.
 */
package com.zenberen.cleaner;

class Counter
{
	private int count;

	public int next()
	{
		return ++count;
	}
	public void reset()
	{
		count = 0;
	}
}
