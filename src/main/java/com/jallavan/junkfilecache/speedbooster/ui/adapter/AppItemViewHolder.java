/*
 * Row holder for one app entry, holding the name, size, icon and select checkbox. They are looked
 * up once when the row view is created, so binding a row needs no further view searches.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

public class AppItemViewHolder extends ItemViewHolder {

    TextView tvAppName;
    TextView tvAppSize;
    ImageView ivAppIcon;
    CheckBox cbSelect;

    AppItemViewHolder(PhoneBoostAdapter adapter, View view) {
        super(adapter, view);
        this.tvAppName = view.findViewById(R.id.item_phone_boost_name_app);
        this.tvAppSize = view.findViewById(R.id.item_phone_boost_size_app);
        this.ivAppIcon = view.findViewById(R.id.item_phone_booost_icon_app);
        this.cbSelect = view.findViewById(R.id.item_phone_booost_checkbox);
    }
}
