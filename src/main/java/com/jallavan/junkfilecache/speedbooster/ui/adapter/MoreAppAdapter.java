/*
 * RecyclerView adapter for MoreAppModel entries. Each entry is shown in an item_more_app row with
 * a Glide-loaded icon, its name, a fixed subtitle and a tinted rating icon. Both the whole row and
 * its action button get listeners that pass the entry's URL to openUrl, so either tap opens the
 * same link. openUrl starts a VIEW activity for that URL and falls back to a plain intent when the
 * flagged one finds no handler.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-private so the click listeners can look up an entry's URL by index.
     */
    ArrayList<MoreAppModel> items;

    public MoreAppAdapter(Context context, ArrayList<MoreAppModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * First tries the VIEW intent with extra flags. If no activity accepts it, it retries once
     * with a plain VIEW intent. A second ActivityNotFoundException is only printed.
     */
    final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the opened activity off the back stack; NEW_DOCUMENT together with
        // MULTIPLE_TASK starts it in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            try {
                this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (ActivityNotFoundException ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int index) {
        MoreAppViewHolder itemHolder = (MoreAppViewHolder) viewholder;
        itemHolder.ratingIcon.setColorFilter(this.context.getResources().getColor(R.color.more_clean));
        // centerCrop fits the image to the view, and the launcher icon shows until loading
        // finishes.
        Glide.with(this.context).load(this.items.get(index).getIcon()).centerCrop().placeholder(R.mipmap.ic_launcher).into(itemHolder.icon);
        itemHolder.title.setText(this.items.get(index).getName());
        itemHolder.subtitle.setText(this.context.getResources().getString(R.string.short_des));
        // Each listener captures the index given at this bind; rebinding the holder attaches new
        // listeners.
        itemHolder.container.setOnClickListener(new MoreAppItemClickListener(this, index));
        itemHolder.actionButton.setOnClickListener(new MoreAppLinkClickListener(this, index));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        return new MoreAppViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_more_app, parent, false));
    }
}
