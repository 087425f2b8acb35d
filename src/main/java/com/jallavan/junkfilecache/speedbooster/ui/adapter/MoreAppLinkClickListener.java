/*
 * Handler for the row's action button: opens the captured entry's URL through
 * MoreAppAdapter.openUrl, as a tap on the row does.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;

class MoreAppLinkClickListener implements View.OnClickListener {
    final MoreAppAdapter adapter;
    final int index;

    MoreAppLinkClickListener(MoreAppAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openUrl(this.adapter.items.get(this.index).getURL());
    }
}
