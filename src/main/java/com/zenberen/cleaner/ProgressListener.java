package com.zenberen.cleaner;

/**
 * Values from CacheCollector's size phases are capped at 99.
 */
public interface ProgressListener
{
	/**
	 * Called when progress changed
	 *
	 * progress is {@code int} value in range [0...100]
	 * percents of done work
	 */
	void onProgress(int progress);
}
