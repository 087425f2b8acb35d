/*
 * Holds the views of one item_more_app row, found once at construction, along with its adapter.
 * MoreAppAdapter loads the image into icon, sets title and subtitle, and tints ratingIcon. It also
 * attaches click listeners to container, the row's LinearLayout, and to actionButton. The casts
 * assume the layout's view types match these fields.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

class MoreAppViewHolder extends RecyclerView.ViewHolder {
    final MoreAppAdapter adapter;
    Button actionButton;
    LinearLayout container;
    ImageView icon;
    ImageView ratingIcon;
    TextView subtitle;
    TextView title;

    MoreAppViewHolder(MoreAppAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = (ImageView) view.findViewById(R.id.iv_img_app);
        this.title = (TextView) view.findViewById(R.id.tv_name_app);
        this.subtitle = (TextView) view.findViewById(R.id.tv_account_app);
        this.container = (LinearLayout) view.findViewById(R.id.ln_item_more_app);
        this.actionButton = (Button) view.findViewById(R.id.btn_try_now_app);
        this.ratingIcon = (ImageView) view.findViewById(R.id.iv_total_rate_more_app);
    }
}
