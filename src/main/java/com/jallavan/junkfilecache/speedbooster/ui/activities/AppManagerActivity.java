/*
 * Lists installed apps in two tabs, third-party and system, after a scan that shows a loading
 * panel. startScan shows the loading state and subscribes an RxJava pipeline that runs on the io
 * scheduler and delivers on the main thread. The Subscription is kept so onDestroy can cancel it.
 * loadAppLists builds the shared systemApps, thirdPartyApps and groups lists, which setupTabs then
 * hands to two AppManagerFragment pages. A result with request code 997 rebuilds both on the
 * calling thread, and code 9638 restarts the scan only if usage access is granted.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.Child;
import com.jallavan.junkfilecache.speedbooster.common.model.Group;
import com.jallavan.junkfilecache.speedbooster.ui.fragments.AppManagerFragment;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppManagerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Two groups in fixed order, third-party first and system second, each named and counted.
     */
    ArrayList<Group> groups;
    Subscription subscription;
    private ArrayList<Child> systemApps;
    private ArrayList<Child> thirdPartyApps;

    @BindView(R.id.ln_load_data_app_mgr_activity)
    LinearLayout lnAppInScanAppMgrActivity;
    @BindView(R.id.ln_finish_data_app_mgr_activity)
    LinearLayout lnFinishScanAppMgrActivity;
    @BindView(R.id.iv_back_app_mgr_activity)
    ImageView ivBackAppMgrActivity;
    @BindView(R.id.tabs_app_manager_activity)
    TabLayout tbAppMgrActivity;
    @BindView(R.id.vp_app_mgr_activity)
    ViewPager vpAppMgrActivity;

    private void startScan() {
        showScanningState();
        loadAppsAsync();
    }

    private void showScanningState() {
        lnAppInScanAppMgrActivity.setVisibility(View.VISIBLE);
        lnFinishScanAppMgrActivity.setVisibility(View.GONE);
    }

    private void loadAppsAsync() {
        subscription =
                Observable.create(new AppGroupsOnSubscribe(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new AppManagerScanSubscriber(this));
    }

    /**
     * Package-visible and final so other classes in this package can call it. It replaces all
     * three lists on each call, so earlier contents are dropped.
     */
    final void loadAppLists() {
        groups = new ArrayList<>();

        systemApps = new ArrayList<>();
        thirdPartyApps = new ArrayList<>();
        // Index 0 names the third-party group and index 1 the system group, matching the order
        // groups are added below.
        int[] strings = new int[]{R.string.third_party, R.string.system_apps};

        Group appList = new Group();
        Group systemAppsList = new Group();

        PackageManager pm = getPackageManager();

        Child app;

        for (ApplicationInfo info : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {

            // Apps flagged as system go to this branch even when they live elsewhere, so the path
            // tests below apply only to unflagged apps.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                //system app
                if (pm.getLaunchIntentForPackage(info.packageName) == null)
                    continue;

                String appLabel = pm.getApplicationLabel(info).toString();
                app = new Child();
                app.setName(appLabel);
                app.setImage(info.packageName);
                app.setSystem(true);
                try {
                    // Size is the APK file length at sourceDir, formatted. If the package has
                    // vanished since listing, the size is left unset and the app is still added.
                    app.setSize(SystemUtils.formatBytesInline(new File(pm.getApplicationInfo(info.packageName, 0).sourceDir).length()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                this.systemApps.add(app);
            } else if (!info.sourceDir.contains("system") && info.sourceDir.contains("data") && info.sourceDir.contains("app") && !info.packageName.equals(getPackageName())) {
                //third party app
                String appLabel = pm.getApplicationLabel(info).toString();
                app = new Child();
                app.setName(appLabel);
                app.setImage(info.packageName);
                app.setSystem(false);
                try {
                    app.setSize(SystemUtils.formatBytesInline(new File(pm.getApplicationInfo(info.packageName, 0).sourceDir).length()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                thirdPartyApps.add(app);
            }
        }

        systemAppsList.setName(getString(strings[1]));
        systemAppsList.setItems(systemApps);
        // Group size holds the item count as text, e.g. "12".
        systemAppsList.setSize(Integer.toString(systemApps.size()));

        appList.setName(getString(strings[0]));
        appList.setItems(thirdPartyApps);
        appList.setSize(Integer.toString(thirdPartyApps.size()));

        groups.add(appList);
        groups.add(systemAppsList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_app_mgr_activity) {
            AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_TOP_MANAGER_SCREEN");
            finish();
        }
    }

    /**
     * Builds a new pager adapter on each call, so a reload swaps in fresh fragments. Each fragment
     * gets its list as a Serializable under "arraylist". The back icon only starts responding once
     * this has run.
     */
    final void setupTabs() {
        AppManagerPagerAdapter adapter = new AppManagerPagerAdapter(this, getSupportFragmentManager());
        AppManagerFragment appListFragment = new AppManagerFragment();

        Bundle args = new Bundle();
        args.putSerializable("arraylist", thirdPartyApps);
        appListFragment.setArguments(args);
        adapter.addFragment(appListFragment, getString(R.string.third_party));
        AppManagerFragment systemAppsListFragment = new AppManagerFragment();
        Bundle sysAppsArgs = new Bundle();
        sysAppsArgs.putSerializable("arraylist", systemApps);
        systemAppsListFragment.setArguments(sysAppsArgs);
        adapter.addFragment(systemAppsListFragment, getString(R.string.system_apps));
        vpAppMgrActivity.setAdapter(adapter);
        tbAppMgrActivity.setupWithViewPager(vpAppMgrActivity);
        ivBackAppMgrActivity.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 997:
                reloadAll();
                AnalyticsTracker.getInstance(this).logEvent("CLICK_OKE_UNINSTALL_MANAGER_SCREEN");
                break;
            case 9638:
                // Usage access decides the outcome; a denial closes the screen instead of
                // scanning.
                boolean isEnabled = SystemUtils.isUsageAccessGranted(this);
                if (isEnabled) {
                    startScan();
                } else {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Both calls run on the calling thread, so the package scan runs on the main thread here.
     */
    public void reloadAll() {
        loadAppLists();
        setupTabs();
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_MANAGER_SCREEN");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Binding must precede startScan, which toggles the bound loading panels.
        ButterKnife.bind(this);
        startScan();
        Config.cc();

    }

    @Override
    protected void onDestroy() {
        // Cancels a scan still in flight, so it does not deliver to a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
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
}
