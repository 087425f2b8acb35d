/*
 * Guava predicate that keeps only cache entries worth clearing: checked, not whitelisted, and with
 * a positive size.
 */
package com.zenberen.cleanup;

import com.google.common.base.Predicate;
import com.zenberen.cleaner.AppCacheInfo;

class CacheItemFilter implements Predicate {

    final CacheScanFragment fragment;

    final boolean useEntrySize;

    CacheItemFilter(CacheScanFragment fragment, boolean useEntrySize) {
        this.fragment = fragment;
        this.useEntrySize = useEntrySize;
    }

    public boolean accept(AppCacheInfo input) {
        // With useEntrySize the whole cache size counts; otherwise only the external cache size
        // counts, so an entry with 0 external bytes is dropped.
        final long size = this.useEntrySize ? input.getTotalSize() : input.externalCacheSize;

        return size > 0 && !input.whitelisted && input.checked;
    }

    @Override
    public boolean apply(Object object) {
        return accept((AppCacheInfo) object);
    }
}
