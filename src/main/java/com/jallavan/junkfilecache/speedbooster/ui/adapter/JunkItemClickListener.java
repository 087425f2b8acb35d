/*
 * Click handler for a junk cache row. It logs the CLICK_ITEM_CACHE_JUNK_CLEAN_SCREEN event through
 * AnalyticsTracker, using the adapter's context, and does nothing else.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;

class JunkItemClickListener implements View.OnClickListener {
    final JunkContentAdapter adapter;

    JunkItemClickListener(JunkContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance(this.adapter.context).logEvent("CLICK_ITEM_CACHE_JUNK_CLEAN_SCREEN");
    }
}
