/*
 * Click handler on the cache-clean screen that shows or hides the expandable list holder, swaps
 * the arrow icon and logs a matching analytics event for each direction.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;

/**
 * Toggles the expandable list. The listCollapsed flag is true while the list is collapsed and flips on
 * every click.
 */
class ExpandToggleClickListener implements View.OnClickListener {
    final ClearCacheActivity activity;

    ExpandToggleClickListener(ClearCacheActivity clearCacheActivity) {
        this.activity = clearCacheActivity;
    }

    @Override
    public void onClick(View v) {
        // The list is currently expanded, so the holder is hidden with GONE and stops taking
        // layout space. The early return keeps the expand branch below from running in the same
        // click.
        if (!activity.listCollapsed) {
            activity.lnExpandableListViewHolder.setVisibility(View.GONE);
            activity.ivIconClean.setImageResource(R.drawable.ic_expand_less_white_24dp);
            activity.listCollapsed = true;
            AnalyticsTracker.getInstance(activity).logEvent("CLICK_UP_ITEM_CACHE_JUNK_SCREEN");
            return;
        }
        activity.lnExpandableListViewHolder.setVisibility(View.VISIBLE);
        activity.ivIconClean.setImageResource(R.drawable.ic_expand_more_white_24dp);
        activity.listCollapsed = false;
        AnalyticsTracker.getInstance(activity).logEvent("CLICK_DOWN_ITEM_CACHE_JUNK_SCREEN");
    }
}
