/*
 * Drives the cache-cleaning screen. onCreate binds the views, lets the window extend under the
 * system bars and builds the collapsible list header, then starts a CacheScanTask on the
 * thread-pool executor and hands it this activity. Background work reports progress through
 * postStatusUpdate, which runs each label update on the main thread. Pressing clean with items
 * found hides the content, plays the slide animation, passes the items to
 * CacheScanFragment.startClearing and then empties the list; with no items it only shows an ad.
 * openBoostResult sends the formatted cacheSize to AlreadyBoostActivity and closes this screen.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberen.cleaner.AppCacheInfo;
import com.zenberen.cleaner.SafeList;
import com.zenberen.cleanup.CacheScanFragment;
import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.TitleObjectExpandable;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.JunkContentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so the back arrow and the clean button both go through
 * onClick and are told apart by view id.
 */
public class ClearCacheActivity extends AppCompatActivity implements View.OnClickListener {

    
    private static final String LOG_TAG = "ClearCacheActivity";
    @BindView(R.id.iv_icon_down_up_clean_activity)
    ImageView ivIconClean;
    @BindView(R.id.iv_selected_junk_default_holder)
    ImageView ivSelectAllAppCleanActivity;
    @BindView(R.id.iv_item_cache_clean_activity)
    ImageView ivItemCleanActivity;
    @BindView(R.id.iv_hut_cache_activity)
    ImageView ivHutCacheActivity;
    @BindView(R.id.wait_bg1)
    ImageView mWaitBg1CleanActivity;
    @BindView(R.id.iv_back_clean_activity)
    ImageView mIvBackCleanActivity;
    @BindView(R.id.tv_size_default_holder)
    TextView tvSizeCleanActivity;
    @BindView(R.id.tv_blank_cache_clean_activity)
    TextView tvBlankCacheCleanActivity;
    @BindView(R.id.tv_type_clean_activity)
    TextView tvStartTypeCleanActivity;
    @BindView(R.id.tv_clean_up_total_size)
    TextView tvTotalSizeCleanActivity;
    @BindView(R.id.tv_total_found_clean_activity)
    TextView tvTotalFoundCleanActivity;
    @BindView(R.id.layout_content_default_holder)
    LinearLayout lnExpandableListViewHolder;
    @BindView(R.id.ln_anim_clear_cache)
    LinearLayout lnClearCacheActivity;
    @BindView(R.id.ln_main_clean_activity)
    LinearLayout lnMainCleanActivity;
    @BindView(R.id.ln_item_junk_clean_activity)
    LinearLayout lnItemJunkCleanActivity;
    @BindView(R.id.ln_loading_data_clear_activity)
    LinearLayout lnLoadingDataCleanActivity;
    @BindView(R.id.ln_find_app_clear_activity)
    LinearLayout lnFindAppCleanActivity;
    @BindView(R.id.lv_expandable_default_holder)
    RecyclerView mRvHolder;
    @BindView(R.id.pb_load_data_adapter)
    ProgressBar pbLoadDataCacheCleanActivity;
    @BindView(R.id.btn_junk_clean_activity)
    Button btnJunkCleanActivity;
    @BindView(R.id.rl_junk_clean_activity)
    RelativeLayout lnJunkCleanActivity;

    /**
     * The four slots match the four fixed-id lookups in initViews, so the array length must change
     * with them.
     */
    private FrameLayout[] loadCacheFrames = new FrameLayout[4];
    /**
     * Starts at 0, and openBoostResult formats whatever value it holds at call time.
     */
    long cacheSize = 0;
    /**
     * The clean button acts on this list. initViews replaces it with an empty list, and the clean
     * path clears it after startClearing returns, so a second press finds it empty.
     */
    List<AppCacheInfo> junkItems;
    /**
     * initViews adds exactly one title before initExpandableHolder reads index 0, so that order
     * has to be kept.
     */
    private List<TitleObjectExpandable> titleObjects;
    boolean listCollapsed = false;
    ImageView ivPlaceholder;
    /**
     * This may still be null when clean is pressed, which is why onClick checks it before
     * notifying.
     */
    JunkContentAdapter junkAdapter;

    /**
     * Finds the title and the toggle row inside the given layout, shows the expand-more icon and
     * titles the header from titleObjects[0]. It then gives the RecyclerView a vertical
     * LinearLayoutManager and sends toggle taps to ExpandToggleClickListener. It needs bound views
     * and a non-empty titleObjects, otherwise get(0) throws IndexOutOfBoundsException.
     */
    private void initExpandableHolder(LinearLayout lnDefaultHolder) {
        TextView tvTitleHolder = (TextView) lnDefaultHolder.findViewById(R.id.tv_title_default_holder);
        LinearLayout linearUpDown = (LinearLayout) lnDefaultHolder.findViewById(R.id.ln_item_left_holder);
        ivIconClean.setImageResource(R.drawable.ic_expand_more_white_24dp);
        tvTitleHolder.setText(titleObjects.get(0).getTitleExpandable());
        mRvHolder.setLayoutManager(new LinearLayoutManager(this));
        mRvHolder.setItemAnimator(new DefaultItemAnimator());
        linearUpDown.setOnClickListener(new ExpandToggleClickListener(this));
    }

    /**
     * Can be called off the main thread, because it only queues a SizeTextUpdater with the name
     * and size onto the UI thread.
     */
    final void postStatusUpdate(String name, long sizeMbs) {
        runOnUiThread(new SizeTextUpdater(this, name, sizeMbs));
    }

    /**
     * Slides the hut image from a downward offset back to its resting place over 1500 ms, and
     * ClearCacheAnimatorListener receives the items. Example: at a density of 3.0, 24dp is 72px,
     * so the start offset is (1920 - 72) / 4 = 462px.
     */
    private void startCleanAnimation(List<AppCacheInfo> junks) {
        lnMainCleanActivity.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivHutCacheActivity, "translationY",
                (1920 - SystemUtils.dpToPixelsFloat(ClearCacheActivity.this, 24f)) / 4.0F, 0);
        animator.addListener(new ClearCacheAnimatorListener(this, junks));
        animator.setDuration(1500);
        animator.start();
    }

    /**
     * The window may draw behind the system bars, so the bottom layout gets a margin equal to the
     * navigation bar height to keep its button above that bar.
     */
    private void setupFullScreenLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The cast assumes the parent is a FrameLayout. Any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lnJunkCleanActivity.getLayoutParams();
        layoutParams.bottomMargin = SystemUtils.getNavigationBarHeight(this);
        lnJunkCleanActivity.setLayoutParams(layoutParams);
    }

    final void playItemAnimation(List<AppCacheInfo> junks) {
        // ClearCacheAnimationListener receives the callbacks for this slide-in animation on the
        // item icon.
        Animation animationDownUp = AnimationUtils.loadAnimation(this, R.anim.swipe_actionsheet_dialog_in);
        animationDownUp.setAnimationListener(new ClearCacheAnimationListener(this));
        ivItemCleanActivity.startAnimation(animationDownUp);
    }

    /**
     * Resets the screen state and starts a new scan. It creates new empty item and title lists,
     * builds the header and calls loadJunkData. onActivityResult runs it again for request 8899,
     * which replaces both lists.
     */
    private void initViews() {
        loadCacheFrames[0] = (FrameLayout) findViewById(R.id.iv_load_cache_one_clean_act);
        loadCacheFrames[1] = (FrameLayout) findViewById(R.id.iv_load_cache_two_clean_act);
        loadCacheFrames[2] = (FrameLayout) findViewById(R.id.iv_load_cache_three_clean_act);
        loadCacheFrames[3] = (FrameLayout) findViewById(R.id.iv_load_cache_four_clean_act);
        ivPlaceholder = new ImageView(this);
        RelativeLayout llPlaceholderContainer = (RelativeLayout) findViewById(R.id.clean_up_animation);
        final int i = llPlaceholderContainer.getHeight();
        mIvBackCleanActivity.setOnClickListener(this);
        btnJunkCleanActivity.setOnClickListener(this);
        junkItems = new ArrayList<>();
        titleObjects = new ArrayList<>();
        titleObjects.add(new TitleObjectExpandable(getResources().getString(R.string.junk_title_cache)));
        initExpandableHolder(lnItemJunkCleanActivity);
        loadJunkData();
    }


    /**
     * SafeList.init runs on the calling thread before the task starts. THREAD_POOL_EXECUTOR lets
     * the scan run alongside other AsyncTasks instead of queuing behind them on the default serial
     * executor.
     */
    private void loadJunkData() {
        SafeList.init(this);
        CacheScanTask scanTask = new CacheScanTask(this, this);
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Passes the caller name, the formatted cacheSize and the clean label as extras, then calls
     * finish so that Back does not return to this screen.
     */
    public void openBoostResult() {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(this, AlreadyBoostActivity.class);
        mIntent.putExtra("NAME_ACTIVITY", "ClearCacheActivity");
        mIntent.putExtra("DATA_SIZE_CACHE", SystemUtils.formatBytes(cacheSize));
        mIntent.putExtra("ACTION_TITLE_ACTIVITY", getResources().getString(R.string.junk_clean_btn));
        startActivity(mIntent);
        // This takes effect for the startActivity just above because it comes directly after it.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_right_in);
        finish();
    }

    /**
     * The parameter shadows the cacheSize field. It is only formatted into the label and is not
     * stored.
     */
    public void showCacheSize(long cacheSize) {
        tvStartTypeCleanActivity.setText(SystemUtils.formatBytes(cacheSize));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 8899 rebuilds the state and rescans. Every other code goes to the superclass.
        switch (requestCode) {
            case 8899:
                initViews();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_JUNK_CLEAN_SCREEN");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_clean_activity:
                AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_TOP_JUNK_CLEAN_SCREEN");
                finish();
                break;
            case R.id.btn_junk_clean_activity:

                AnalyticsTracker.getInstance(this).logEvent("CLICK_BUTTON_JUNK_CLEAN_SCREEN");
                // With nothing found, the button only shows the ad under the same key that onStart
                // requests.
                if (junkItems.size() == 0) {
                    AdsManager.showAd(this, "param_finish_clean");
                } else {
                    Log.e(LOG_TAG, "JaneDoe_22222222: " + junkItems.size());
                    // The animation starts and both size labels are set to "0" before
                    // startClearing is called, so the UI does not wait for clearing to finish.
                    startCleanAnimation(junkItems);
                    tvTotalSizeCleanActivity.setText("0");
                    tvSizeCleanActivity.setText("0");
                    CacheScanFragment fragment = new CacheScanFragment();
                    fragment.setContext(this);
                    fragment.startClearing(junkItems);
                    // After this the list is empty, and the adapter refresh below shows an empty
                    // list.
                    junkItems.clear();
                    if(junkAdapter != null)
                        junkAdapter.notifyDataSetChanged();
                    Log.e(LOG_TAG, "JaneDoe_end: " + junkItems.size());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be inflated before ButterKnife.bind, and the bound
        // fields must exist before setupFullScreenLayout and initViews use them.
        setContentView(R.layout.activity_clear_cache);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_right_in);
        ButterKnife.bind(this);
        setupFullScreenLayout();
        initViews();
        Config.cc();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.resumeAds();
    }

    /**
     * Each start requests the ad keyed "param_finish_clean", the same key that onClick shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AdsManager.requestAd(this, "param_finish_clean");
    }

}
