/*
 * Forwards a click on a row's uninstall label to the adapter's OnItemActionListener with the
 * position captured at bind time, so setItemActionListener must have been called before any click.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;
    final int position;

    RemoveClickListener(AppManagerAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    public void onClick(View v) {
        this.adapter.listener.onItemSelected(this.position);
    }
}
