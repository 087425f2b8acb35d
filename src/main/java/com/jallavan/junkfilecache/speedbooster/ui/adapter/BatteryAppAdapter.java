/*
 * Lists apps as rows with an icon and a name taken from ObjBattery items. On every bind the icon
 * is looked up from the item's package name through SystemUtils.getAppIcon, and the name comes
 * straight from the item. The row count is the size of the list passed to the constructor.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.ObjBattery;

import java.util.List;

public class BatteryAppAdapter extends RecyclerView.Adapter<BatteryAppViewHolder> {
    private Context context;
    private List<ObjBattery> items;

    public BatteryAppAdapter(Context context, List<ObjBattery> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public BatteryAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public BatteryAppViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent but with attachToRoot false, so the row gets the
        // RecyclerView's layout params while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_battery_mode, parent, false);
        return new BatteryAppViewHolder(this, view);
    }

    public void bindHolder(@NonNull BatteryAppViewHolder holder, int position) {
        // Only the icon and name are set here; the item's check state is not written to the
        // holder's check box.
        holder.iconView.setImageDrawable(SystemUtils.getAppIcon(context, items.get(position).getmPackageName()));
        holder.nameText.setText(items.get(position).getNameApp());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BatteryAppViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
