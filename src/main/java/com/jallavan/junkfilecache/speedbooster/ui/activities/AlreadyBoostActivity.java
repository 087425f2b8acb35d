/*
 * Shows the result screen after the battery saver or cache cleaner has run, plus a list of
 * promoted apps. onCreate inflates and binds the layout, pulls the promoted-app list from
 * MainActivity's instance when one exists, and fills the list through showMoreApps. It then calls
 * updateFinishScreen, which reads the launching intent's NAME_ACTIVITY extra to pick the image,
 * title and message. That name is kept in activityName so onBackPressed can log a matching event.
 * The clickable views, wired by the generated binding, open the CPU cooler or cache cleaner, close
 * the screen, or share the app link.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.MoreAppAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBoostActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ln_native_banner_ads_already_activity)
    LinearLayout lnNativeBannerAdsAlreadyActivity;
    @BindView(R.id.ln_junk_clean_already_activity)
    LinearLayout lnJunkCleanAlreadyActivity;
    @BindView(R.id.rl_phone_boost_already_activity)
    RelativeLayout rlPhoneBoostAlreadyActivity;
    @BindView(R.id.tv_title_already_activity)
    TextView tvResultCacheAlreadyActivity;
    @BindView(R.id.tv_total_size_clear_cache_finish_activity)
    TextView mDoneManAlreadyActivity;
    @BindView(R.id.iv_finish_clear_cache_activity)
    ImageView ivFinishClearCacheAlreadyActivity;
    @BindView(R.id.ln_item_more_app_finish_act)
    LinearLayout lnItemMoreAppAlreadyAct;
    @BindView(R.id.rv_more_app_finish_activity)
    RecyclerView rvMoreAppFinishActivity;
    private MoreAppAdapter moreAppAdapter;
    @BindView(R.id.iv_cover_more_app_finish_activity)
    ImageView ivCoverMoreAppFragment;

    /**
     * Set from the intent in updateFinishScreen and read again in onBackPressed to choose which
     * analytics event to log.
     */
    private String activityName;
    private String dataSize;
    private String actionTitle;
    /**
     * Stays null when MainActivity has no instance, and then the promoted-app list is never
     * filled.
     */
    private ArrayList<MoreAppModel> moreApps;
    /**
     * Joins the cleared label and the size text in the cache-clean message.
     */
    private String separator = " ";

    /**
     * Each known NAME_ACTIVITY value logs its own event and sets its own image, title and message.
     * Any other name leaves the layout's default texts and logs nothing, though the native banner
     * is still requested.
     */
    private void updateFinishScreen() {
        AdsManager.showNativeBanner(this, lnNativeBannerAdsAlreadyActivity);
        Intent intent = getIntent();
        this.activityName = intent.getStringExtra("NAME_ACTIVITY");
        switch (activityName) {
            // Battery results always show the fixed finish text rather than a size.
            case "BatterySaverActivity":
                AnalyticsTracker.getInstance(this).logEvent("EVENT_FINISH_BATTERY_SAVER");
                this.ivFinishClearCacheAlreadyActivity.setImageResource(R.drawable.bg_battery_finish);
                actionTitle = intent.getStringExtra("ACTION_TITLE_BATTERY_ACTIVITY");
                dataSize = intent.getStringExtra("DATA_SIZE_CACHE");
                tvResultCacheAlreadyActivity.setText(actionTitle);
                mDoneManAlreadyActivity.setText(getResources().getString(R.string.finish));
                break;
            case "ClearCacheActivity":
                AnalyticsTracker.getInstance(this).logEvent("EVENT_FINISH_CLEAN_CACHE");
                this.ivFinishClearCacheAlreadyActivity.setImageResource(R.drawable.bg_junk_clean_finish);
                // The cache result shows the phone-boost row and the result image, and hides the
                // junk-clean row.
                rlPhoneBoostAlreadyActivity.setVisibility(View.VISIBLE);
                this.ivFinishClearCacheAlreadyActivity.setVisibility(View.VISIBLE);
                lnJunkCleanAlreadyActivity.setVisibility(View.GONE);
                actionTitle = intent.getStringExtra("ACTION_TITLE_ACTIVITY");
                dataSize = intent.getStringExtra("DATA_SIZE_CACHE");
                // A size text of exactly "0 B" gets the fixed message. Otherwise it reads the
                // cleared label, a space, then the size, e.g. "<cleared> 12 MB".
                if (dataSize.equals("0 B")) {
                    this.mDoneManAlreadyActivity.setText(getResources().getString(R.string.finish_clear_cache));
                } else {
                    this.mDoneManAlreadyActivity.setText(getResources().getString(R.string.cleared) + separator + dataSize);
                }
                this.tvResultCacheAlreadyActivity.setText(actionTitle);
                break;
            default:
                break;
        }
        Config.cc();
    }

    /**
     * Attaches a fresh adapter over the given list, then decides whether the promoted-app cover
     * block is visible. Any exception in setup, image loading or the package query is printed and
     * swallowed, so the screen still opens.
     */
    public void showMoreApps(ArrayList<MoreAppModel> moreApps) {
        try {
            moreAppAdapter = new MoreAppAdapter(this, moreApps);
            rvMoreAppFinishActivity.setLayoutManager(new LinearLayoutManager(this));
            rvMoreAppFinishActivity.setItemAnimator(new DefaultItemAnimator());
            rvMoreAppFinishActivity.setAdapter(moreAppAdapter);
            moreAppAdapter.notifyDataSetChanged();

            // Every pass loads into the same ImageView, so the last entry's cover is the one left
            // showing. An empty list skips the loop and leaves the block's visibility as the
            // layout set it.
            for (int i = 0; i < moreApps.size(); i++) {
                if (moreApps.size() > 0) {
                    lnItemMoreAppAlreadyAct.setVisibility(View.VISIBLE);
                    Glide.with(this).load(moreApps.get(i).getCover()).centerCrop().placeholder(R.color.transparent).into(ivCoverMoreAppFragment);
                } else {
                    lnItemMoreAppAlreadyAct.setVisibility(View.GONE);
                }
            }

            PackageManager packageManager = getPackageManager();
            // Hides the cover block as soon as any installed package name contains any promoted
            // package name, e.g. installed "a.b.c.pro" matches promoted "a.b.c".
            List<ApplicationInfo> applicationInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo applicationInfo : applicationInfoList) {
                for (int i = 0; i < moreApps.size(); i++) {
                    if (applicationInfo.packageName.contains(moreApps.get(i).getPackageName())) {
                        lnItemMoreAppAlreadyAct.setVisibility(View.GONE);
                        // Leaves only the inner loop, so the scan goes on through the rest of the
                        // installed apps.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Guards the switch, since a String switch on null throws.
        if (activityName != null) {
            switch (activityName) {
                case "BatterySaverActivity":
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_FINISH_ACTION BATTERY SAVER");
                    break;
                case "ClearCacheActivity":
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_FINISH_ACTION CLEAR CACHE");
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    /**
     * Both the CPU and junk-clean targets finish this screen after starting the next one, so back
     * does not return here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_cpu_container:
            case R.id.tv_cpu_3:
                startActivity(new Intent(this, CPUCoolerActivity.class));
                finish();
                break;
            case R.id.ln_back_cpu_activity:
                finish();
                break;
            case R.id.more_jc_container:
            case R.id.tv_show_junk_clean_cpu_activity:
                startActivity(new Intent(this, ClearCacheActivity.class));
                finish();
                break;

            case R.id.more_share_container:
                SystemUtils.shareAppLink(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw past the screen insets, under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_already_boost);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_right_in);
        // Must run before showMoreApps and updateFinishScreen, which both use the bound fields.
        ButterKnife.bind(this);

        moreApps = MainActivity.getInstance() != null ? MainActivity.getInstance().getMoreApps() : null;
        if (moreApps != null) {
            Log.e("TAGGGGGGGG", "onCreate: " + moreApps.size());
            showMoreApps(moreApps);
        }
        // Runs after the promoted-app list is set up, so the logged event and the result texts
        // come last.
        updateFinishScreen();
    }
}
