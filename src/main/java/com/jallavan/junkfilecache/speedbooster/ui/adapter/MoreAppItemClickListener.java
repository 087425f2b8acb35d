/*
 * Row click handler: opens the URL of the entry at the index captured at bind time, through
 * MoreAppAdapter.openUrl.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;

class MoreAppItemClickListener implements View.OnClickListener {
    final MoreAppAdapter adapter;
    final int index;

    MoreAppItemClickListener(MoreAppAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openUrl(this.adapter.items.get(this.index).getURL());
    }
}
