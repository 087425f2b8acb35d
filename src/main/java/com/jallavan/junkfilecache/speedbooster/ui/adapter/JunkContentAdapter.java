/*
 * RecyclerView adapter that lists AppCacheInfo entries, one row each showing package name,
 * formatted external cache size and icon. onCreateViewHolder and onBindViewHolder delegate to
 * createJunkViewHolder and bindJunkViewHolder, which inflate item_junk_content into a
 * JunkContentViewHolder and fill it. A null list is replaced by an empty one, so the count is 0
 * instead of throwing. Tapping a row only logs an analytics event.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenberen.cleaner.AppCacheInfo;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class JunkContentAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so JunkItemClickListener can reach it for analytics.
     */
    Context context;
    private List<AppCacheInfo> items;
    private boolean checked = false;
    private LayoutInflater inflater;

    public JunkContentAdapter(Context context, List<AppCacheInfo> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public JunkContentViewHolder createJunkViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JunkContentViewHolder(this, this.inflater.inflate(R.layout.item_junk_content, parent, false));
    }

    public void bindJunkViewHolder(@NonNull JunkContentViewHolder holder, int position) {
        holder.title.setText(this.items.get(position).packageName);
        // Shows only the external cache size, formatted by SystemUtils.
        holder.size.setText(SystemUtils.formatBytes(this.items.get(position).externalCacheSize));
        holder.icon.setImageDrawable(this.items.get(position).icon);
        // A new listener on each bind; it logs the same event whatever the row.
        holder.itemView.setOnClickListener(new JunkItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindJunkViewHolder((JunkContentViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createJunkViewHolder(viewGroup, i);
    }
}
