/*
 * Connects ClearCacheActivity's annotated view fields to the inflated layout and disconnects them
 * again. The constructor looks up each id under the source view, checks that it has the expected
 * class and stores it in the matching field. ButterKnife's Utils.findRequiredViewAsType throws
 * IllegalStateException, naming the field, when an id is missing or has the wrong type. unbind
 * sets all 21 bound fields and the target back to null so the old views can be garbage-collected,
 * and it refuses a second call.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

/**
 * ButterKnife.bind(this) finds this class by the activity's class name plus the _ViewBinding
 * suffix, so the two names must stay paired.
 */
public class ClearCacheActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind, and unbind uses it to detect a repeat call.
   */
  private ClearCacheActivity target;

  @UiThread
  public ClearCacheActivity_ViewBinding(ClearCacheActivity target, View source) {
    this.target = target;

    // The quoted description goes into the exception message when the lookup fails, so it should
    // keep naming the field it fills.
    target.ivIconClean = Utils.findRequiredViewAsType(source, R.id.iv_icon_down_up_clean_activity, "field 'ivIconClean'", ImageView.class);
    target.ivSelectAllAppCleanActivity = Utils.findRequiredViewAsType(source, R.id.iv_selected_junk_default_holder, "field 'ivSelectAllAppCleanActivity'", ImageView.class);
    target.ivItemCleanActivity = Utils.findRequiredViewAsType(source, R.id.iv_item_cache_clean_activity, "field 'ivItemCleanActivity'", ImageView.class);
    target.ivHutCacheActivity = Utils.findRequiredViewAsType(source, R.id.iv_hut_cache_activity, "field 'ivHutCacheActivity'", ImageView.class);
    target.mWaitBg1CleanActivity = Utils.findRequiredViewAsType(source, R.id.wait_bg1, "field 'mWaitBg1CleanActivity'", ImageView.class);
    target.mIvBackCleanActivity = Utils.findRequiredViewAsType(source, R.id.iv_back_clean_activity, "field 'mIvBackCleanActivity'", ImageView.class);
    target.tvSizeCleanActivity = Utils.findRequiredViewAsType(source, R.id.tv_size_default_holder, "field 'tvSizeCleanActivity'", TextView.class);
    target.tvBlankCacheCleanActivity = Utils.findRequiredViewAsType(source, R.id.tv_blank_cache_clean_activity, "field 'tvBlankCacheCleanActivity'", TextView.class);
    target.tvStartTypeCleanActivity = Utils.findRequiredViewAsType(source, R.id.tv_type_clean_activity, "field 'tvStartTypeCleanActivity'", TextView.class);
    target.tvTotalSizeCleanActivity = Utils.findRequiredViewAsType(source, R.id.tv_clean_up_total_size, "field 'tvTotalSizeCleanActivity'", TextView.class);
    target.tvTotalFoundCleanActivity = Utils.findRequiredViewAsType(source, R.id.tv_total_found_clean_activity, "field 'tvTotalFoundCleanActivity'", TextView.class);
    target.lnExpandableListViewHolder = Utils.findRequiredViewAsType(source, R.id.layout_content_default_holder, "field 'lnExpandableListViewHolder'", LinearLayout.class);
    target.lnClearCacheActivity = Utils.findRequiredViewAsType(source, R.id.ln_anim_clear_cache, "field 'lnClearCacheActivity'", LinearLayout.class);
    target.lnMainCleanActivity = Utils.findRequiredViewAsType(source, R.id.ln_main_clean_activity, "field 'lnMainCleanActivity'", LinearLayout.class);
    target.lnItemJunkCleanActivity = Utils.findRequiredViewAsType(source, R.id.ln_item_junk_clean_activity, "field 'lnItemJunkCleanActivity'", LinearLayout.class);
    target.lnLoadingDataCleanActivity = Utils.findRequiredViewAsType(source, R.id.ln_loading_data_clear_activity, "field 'lnLoadingDataCleanActivity'", LinearLayout.class);
    target.lnFindAppCleanActivity = Utils.findRequiredViewAsType(source, R.id.ln_find_app_clear_activity, "field 'lnFindAppCleanActivity'", LinearLayout.class);
    // Id names and field names do not always match, as here where lv_expandable_default_holder
    // fills mRvHolder, so check the R.id when renaming either one.
    target.mRvHolder = Utils.findRequiredViewAsType(source, R.id.lv_expandable_default_holder, "field 'mRvHolder'", RecyclerView.class);
    target.pbLoadDataCacheCleanActivity = Utils.findRequiredViewAsType(source, R.id.pb_load_data_adapter, "field 'pbLoadDataCacheCleanActivity'", ProgressBar.class);
    target.btnJunkCleanActivity = Utils.findRequiredViewAsType(source, R.id.btn_junk_clean_activity, "field 'btnJunkCleanActivity'", Button.class);
    target.lnJunkCleanActivity = Utils.findRequiredViewAsType(source, R.id.rl_junk_clean_activity, "field 'lnJunkCleanActivity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before this.target is cleared, so the nulling below still
    // reaches the activity while a second unbind sees null and throws.
    ClearCacheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's hold on views from the old layout, and reading a
    // field after this returns null.
    target.ivIconClean = null;
    target.ivSelectAllAppCleanActivity = null;
    target.ivItemCleanActivity = null;
    target.ivHutCacheActivity = null;
    target.mWaitBg1CleanActivity = null;
    target.mIvBackCleanActivity = null;
    target.tvSizeCleanActivity = null;
    target.tvBlankCacheCleanActivity = null;
    target.tvStartTypeCleanActivity = null;
    target.tvTotalSizeCleanActivity = null;
    target.tvTotalFoundCleanActivity = null;
    target.lnExpandableListViewHolder = null;
    target.lnClearCacheActivity = null;
    target.lnMainCleanActivity = null;
    target.lnItemJunkCleanActivity = null;
    target.lnLoadingDataCleanActivity = null;
    target.lnFindAppCleanActivity = null;
    target.mRvHolder = null;
    target.pbLoadDataCacheCleanActivity = null;
    target.btnJunkCleanActivity = null;
    target.lnJunkCleanActivity = null;
  }
}
