/*
 * Passes percent progress from CacheCollector's scan to CacheScanTask, which publishes it as task
 * progress.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.zenberen.cleaner.ProgressListener;

class CacheScanProgressListener
    implements ProgressListener {

  private final CacheScanTask task;

  CacheScanProgressListener(CacheScanTask task) {
    this.task = task;
  }

  @Override
  public void onProgress(int percent) {
    task.reportProgress(percent);
  }
}
