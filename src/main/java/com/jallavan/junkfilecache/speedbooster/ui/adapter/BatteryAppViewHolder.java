/*
 * Looks up the icon, name and check box of one battery app row once by id, so that binding only
 * has to fill them. The check box is found here, but BatteryAppAdapter sets only the icon and the
 * name.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

class BatteryAppViewHolder extends RecyclerView.ViewHolder {
    final BatteryAppAdapter adapter;
    ImageView iconView;
    TextView nameText;
    CheckBox checkBox;

    BatteryAppViewHolder(BatteryAppAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;

        iconView = (ImageView) itemView.findViewById(R.id.iv_icon_battery_saver);
        nameText = (TextView) itemView.findViewById(R.id.tv_name_app_battery_saver);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_battery_saver);
    }
}
