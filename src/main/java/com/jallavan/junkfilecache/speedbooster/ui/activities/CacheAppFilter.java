/*
 * A Guava predicate that CacheScanTask uses to keep only apps that have a positive cache size and
 * are not whitelisted.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.zenberen.cleaner.AppCacheInfo;
import com.google.common.base.Predicate;

class CacheAppFilter
    implements Predicate<AppCacheInfo> {

  final CacheScanTask task;

  final boolean useTotalSize;

  CacheAppFilter(CacheScanTask task, boolean useTotalSize) {
    this.task = task;
    this.useTotalSize = useTotalSize;
  }

  public boolean isEligible(AppCacheInfo input) {
    // When useTotalSize is true the total size is tested, otherwise only externalCacheSize. For
    // example, an app with a 4 MB total and 0 external passes only in the first case.
    long size = useTotalSize ? input.getTotalSize() : input.externalCacheSize;
    return (size > 0) && !input.whitelisted;
  }

  @Override
  public boolean apply(AppCacheInfo object) {
    return this.isEligible(object);
  }
}
