/*
 * Fills each bound view field of AlreadyBoostActivity from the inflated view tree. It also
 * registers the activity as click listener on six view IDs, which its onClick switches over. Each
 * lookup goes through ButterKnife's required-view helpers, which throw when an ID is missing from
 * the layout, naming the field or method in the message. unbind only drops the reference to the
 * activity. The fields stay set and the listeners stay attached.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class AlreadyBoostActivity_ViewBinding implements Unbinder {
    private AlreadyBoostActivity target;

    @UiThread
    public AlreadyBoostActivity_ViewBinding(AlreadyBoostActivity target, View view) {
        this.target = target;
        target.rvMoreAppFinishActivity = Utils.findRequiredViewAsType(view, R.id.rv_more_app_finish_activity, "field 'rvMoreAppFinishActivity'", RecyclerView.class);
        target.ivCoverMoreAppFragment = Utils.findRequiredViewAsType(view, R.id.iv_cover_more_app_finish_activity, "field 'ivCoverMoreAppFragment'", ImageView.class);
        target.lnItemMoreAppAlreadyAct = Utils.findRequiredViewAsType(view, R.id.ln_item_more_app_finish_act, "field 'lnItemMoreAppAlreadyAct'", LinearLayout.class);
        target.lnNativeBannerAdsAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.ln_native_banner_ads_already_activity, "field 'lnNativeBannerAdsAlreadyActivity'", LinearLayout.class);
        target.lnJunkCleanAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.ln_junk_clean_already_activity, "field 'lnJunkCleanAlreadyActivity'", LinearLayout.class);
        target.rlPhoneBoostAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.rl_phone_boost_already_activity, "field 'rlPhoneBoostAlreadyActivity'", RelativeLayout.class);
        target.tvResultCacheAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.tv_title_already_activity, "field 'tvResultCacheAlreadyActivity'", TextView.class);
        target.mDoneManAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.tv_total_size_clear_cache_finish_activity, "field 'mDoneManAlreadyActivity'", TextView.class);
        target.ivFinishClearCacheAlreadyActivity = Utils.findRequiredViewAsType(view, R.id.iv_finish_clear_cache_activity, "field 'ivFinishClearCacheAlreadyActivity'", ImageView.class);
        // Several IDs share one onClick, so the same listener is set on each view in turn.
        for (int id : new int[]{R.id.more_cpu_container, R.id.tv_cpu_3, R.id.ln_back_cpu_activity, R.id.more_jc_container, R.id.tv_show_junk_clean_cpu_activity, R.id.more_share_container}) {
            Utils.findRequiredView(view, id, "method 'onClick'").setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        target = null;
    }
}
