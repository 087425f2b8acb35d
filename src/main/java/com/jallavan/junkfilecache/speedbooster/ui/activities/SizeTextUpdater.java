/*
 * Runnable that writes a label text and a byte count, formatted by SystemUtils.formatBytes, into
 * the cache-clean screen's two size views. It holds both values until it runs.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;

class SizeTextUpdater implements Runnable {
    final ClearCacheActivity activity;
    final String text;
    final long size;

    SizeTextUpdater(ClearCacheActivity clearCacheActivity, String text, long size) {
        this.activity = clearCacheActivity;
        this.text = text;
        this.size = size;
    }

    @Override
    public void run() {
        this.activity.tvTotalSizeCleanActivity.setText(this.text);
        this.activity.tvSizeCleanActivity.setText(SystemUtils.formatBytes(this.size));
    }
}
