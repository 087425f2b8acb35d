/*
 * Base row holder keeping the row view and its owning PhoneBoostAdapter, so subclasses and
 * callbacks can reach the adapter.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {

    View view;
    final PhoneBoostAdapter adapter;

    ItemViewHolder(PhoneBoostAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.view = itemView;
    }
}
