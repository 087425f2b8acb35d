/*
 * Caches the four views of one app manager row, the icon, name, size and uninstall label, looked
 * up once by id so that each bind only sets their contents. It also keeps the adapter that created
 * it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    final AppManagerAdapter adapter;
    ImageView iconView;
    TextView nameText;
    TextView sizeText;
    TextView uninstallText;

    AppViewHolder(AppManagerAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameText = (TextView) itemView.findViewById(R.id.app_manager_name_app);
        iconView = (ImageView) itemView.findViewById(R.id.app_manager_icon_app);
        sizeText = (TextView) itemView.findViewById(R.id.app_manager_size_app);
        uninstallText = (TextView) itemView.findViewById(R.id.uninstall);
    }
}
