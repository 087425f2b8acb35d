/*
 * Shows a RecyclerView list of Child apps, each row with a name, size, icon and an uninstall label
 * that appears only for non-system apps. Binding attaches two click listeners to each row.
 * RemoveClickListener reports the row's position through the OnItemActionListener set with
 * setItemActionListener, and AppDetailsClickListener opens the app's settings page. Both listeners
 * read children and context straight from this adapter, so the list has to stay in step with the
 * rows shown.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.model.Child;

import java.util.ArrayList;

public class AppManagerAdapter extends RecyclerView.Adapter<AppViewHolder> {
    /**
     * Package-private so the click listeners can read the row at their stored position.
     */
    ArrayList<Child> children;
    Context context;
    private View currentView;
    private LayoutInflater inflater;
    OnItemActionListener listener;

    public AppManagerAdapter(Context context, ArrayList<Child> children) {
        this.context = context;
        this.children = children;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public AppViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // currentView keeps only the most recently inflated row; each holder gets its own view.
        currentView = inflater.inflate(R.layout.item_app_manager, parent, false);
        return new AppViewHolder(this, currentView);
    }

    public void bindHolder(@NonNull AppViewHolder holder, int position) {
        holder.nameText.setSelected(true);
        holder.nameText.setText(children.get(position).getName());
        holder.sizeText.setText(children.get(position).getSize());

        // Both branches set the visibility, so a recycled row never keeps the previous app's
        // uninstall-label state.
        if (!children.get(position).isSystem()) {
            holder.uninstallText.setVisibility(View.VISIBLE);
        } else {
            holder.uninstallText.setVisibility(View.GONE);
        }

        // A package that cannot be found is caught and logged, and the row shows the default
        // icon instead of a recycled row's.
        try {
            holder.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(children.get(position).getImage()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.iconView.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
        }

        // The listeners are rebuilt on every bind with the current position, so a click acts on
        // the index the row had when it was last bound.
        holder.uninstallText.setOnClickListener(new RemoveClickListener(this, position));
        holder.itemView.setOnClickListener(new AppDetailsClickListener(this, position));
    }

    public void setItemActionListener(OnItemActionListener onItemActionListener) {
        this.listener = onItemActionListener;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        bindHolder(holder, position);
    }
}
