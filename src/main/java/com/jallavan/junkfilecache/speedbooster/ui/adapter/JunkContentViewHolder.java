/*
 * Holds the views of one item_junk_content row, looked up once when the holder is created, along
 * with its adapter. JunkContentAdapter fills icon, title and size on each bind.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

class JunkContentViewHolder extends RecyclerView.ViewHolder {
    final JunkContentAdapter adapter;
    ImageView checkBox;
    ImageView icon;
    TextView size;
    TextView title;

    JunkContentViewHolder(JunkContentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.iv_icon_content);
        this.title = (TextView) view.findViewById(R.id.tv_title_content);
        this.size = (TextView) view.findViewById(R.id.tv_size_content);
        this.checkBox = (ImageView) view.findViewById(R.id.ch_click_content);
    }
}
