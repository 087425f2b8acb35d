/*
 * RecyclerView adapter for the phone boost list. Position 0 holds a native banner ad and each
 * later position shows one PhoneBoostItem, so row p shows items.get(p - 1). View type 1 inflates
 * the ad layout into a NativeAdViewHolder; type 2 inflates item_phone_boost into an
 * AppItemViewHolder. The ad is requested on the first bind of position 0, with a
 * NativeAdLoadListener that holds the adapter and that holder. bindAd fills an ad holder from a
 * loaded banner. Each app row's checkbox gets listeners that keep the item's flag and the
 * activity's RAM total in step.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AesDecryptor;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;

import java.util.ArrayList;
import java.util.List;

public class PhoneBoostAdapter extends RecyclerView.Adapter {
    private static final String logTag = "com.jallavan.junkfilecache.speedbooster.ui.a.r";
    /**
     * The item of the most recent app-row bind; each bind overwrites it.
     */
    PhoneBoostItem currentItem;
    /**
     * Set by loadAd and package-private, so other classes in this package can reach the banner.
     */
    NativeBannerAd nativeBannerAd;
    Context context;
    /**
     * Set on the first bind of the ad row, so binding position 0 again does not request another
     * ad.
     */
    private boolean adLoaded = false;
    private ArrayList<PhoneBoostItem> items;

    public PhoneBoostAdapter(Context context, ArrayList<PhoneBoostItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Fills an ad holder from a loaded banner. It unregisters earlier views, adds an AdChoices
     * view at index 0 of rlAdChoices, and sets the texts. It then registers the title and
     * call-to-action button as clickable, with adIconView as the icon. The banner layout is made
     * visible last, so any exception leaves its visibility as it was.
     */
    void bindAd(NativeBannerAd nativeBannerFacebook, NativeAdViewHolder nativeAdViewHolder) {
        try {
            nativeBannerFacebook.unregisterView();
            AdChoicesView adChoicesView = new AdChoicesView(this.context, nativeBannerFacebook, true);
            nativeAdViewHolder.rlAdChoices.addView(adChoicesView, 0);
            nativeAdViewHolder.btnCallToAction.setText(nativeBannerFacebook.getAdCallToAction());
            // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
            // action.
            nativeAdViewHolder.btnCallToAction.setVisibility(nativeBannerFacebook.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdViewHolder.tvAdTitle.setText(nativeBannerFacebook.getAdvertiserName());
            nativeAdViewHolder.tvAdSocialContext.setText(nativeBannerFacebook.getAdSocialContext());
            nativeAdViewHolder.tvSponsoredLabel.setText(nativeBannerFacebook.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdViewHolder.tvAdTitle);
            clickableViews.add(nativeAdViewHolder.btnCallToAction);
            nativeBannerFacebook.registerViewForInteraction(nativeAdViewHolder.lnNativeBanner, nativeAdViewHolder.adIconView, clickableViews);
            nativeAdViewHolder.lnNativeBanner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd(NativeAdViewHolder nativeAdViewHolder) {
        try {
            // The placement id is decrypted at run time with a key from Config.kk(); if this
            // throws, the error is printed and no ad is requested.
            this.nativeBannerAd = new NativeBannerAd(this.context, AesDecryptor.decrypt("ZNC/EztP2JyDxOBbDPUxBndnz+LWT+WBIlF+ckrv1qg=", Config.kk()));
            // The listener receives the holder so the loaded ad can be shown in it.
            this.nativeBannerAd.setAdListener(new NativeAdLoadListener(this, nativeAdViewHolder));
            this.nativeBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 for the ad row and 2 for an app row.
        switch (viewType) {
            case 1:
                View viewFacebook = LayoutInflater.from(this.context).inflate(R.layout.layout_native_banner_fb, parent, false);
                return new NativeAdViewHolder(this, viewFacebook);
            case 2:
                return new AppItemViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_phone_boost, parent, false));
            default:
                return null;
        }
    }

    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                // First bind of position 0: request the ad and set the flag. Every later bind of
                // that row returns without touching it.
                if (!this.adLoaded) {
                    loadAd((NativeAdViewHolder) holder);
                    this.adLoaded = true;
                    return;
                }
                return;
            case 2:
                AppItemViewHolder holderItem = (AppItemViewHolder) holder;
                // Position 1 maps to items.get(0), because position 0 is the ad.
                this.currentItem = this.items.get(position - 1);
                Log.e(logTag, "addDataPhoneBoost_PhoneBoostAdapter: " + this.currentItem.getName());
                holderItem.tvAppName.setText(this.currentItem.getName());
                holderItem.ivAppIcon.setImageDrawable(this.currentItem.getImage());
                holderItem.tvAppSize.setText(SystemUtils.formatBytesWithUnit(this.currentItem.getSize()));
                // A recycled holder still carries the listener of its former row: drop it before
                // setting the box, then attach one for this row's own item.
                holderItem.cbSelect.setOnCheckedChangeListener(null);
                holderItem.cbSelect.setChecked(this.currentItem.isCheck());
                // The click listener sets the box to its current state, which does not change it.
                holderItem.cbSelect.setOnClickListener(new PhoneBoostCheckClickListener(this, holderItem));
                holderItem.cbSelect.setOnCheckedChangeListener(new PhoneBoostCheckChangeListener(this, holderItem, this.currentItem));
                return;
            default:
                return;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the ad: 3 items give a count of 4, and an empty list still shows the
        // ad row.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindItemViewHolder((ItemViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }
}
