/*
 * Runs a cooling screen that finds other apps, kills their background processes and plays
 * animations, then reveals a result area with ads and links to other tools. initViews resets the
 * shared lists and reads the whitelist, then starts IconSpawnTask on the thread pool and sets up
 * views and animations. scanRunningApps takes that task and hands every icon it finds to
 * publishIcon. It has three passes: running processes up to Lollipop, installed apps from O on,
 * and running services on every level. killPackage makes sure a package is killed only once per
 * initViews. It posts its count text through runOnUiThread, so it is written to run off the UI
 * thread. onClick sends the user back, to sharing, to junk cleaning or to phone boost, and request
 * code 1990 restarts the whole run when usage access is granted.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;
import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CPUCoolerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; initViews replaces it with a new empty list, and
     * killPackage checks it so no package is killed twice in one run.
     */
    private static ArrayList<String> killedPackages;
    /**
     * Process names counted in the service pass; its size is the number shown in
     * tvFindAppRunBgCPUActivity.
     */
    private static ArrayList<String> processNames;
    @BindView(R.id.clean_up_tv_done)
    TextView btDoneCPUActivity;
    @BindView(R.id.clean_up_done_icon_container)
    FrameLayout flDoneIconContainerCPUActivity;
    @BindView(R.id.clean_done_iv_done)
    ImageView ivDoneCPUActivity;
    @BindView(R.id.iv_bg_snow_cpu_activity)
    ImageView ivSnowCPUActivity;
    @BindView(R.id.clean_up_rocket)
    ImageView ivRocketCPUActivity;
    @BindView(R.id.hp_phone_done_activity)
    ImageView ivRocketOutCPUActivity;
    @BindView(R.id.clean_up_done_tv_notice)
    TextView tvFindAppRunBgCPUActivity;
    @BindView(R.id.tv_detail_boost_done_activity)
    TextView tvResultCPUActivity;
    @BindView(R.id.phone_boost_done_iv_done_container)
    ViewGroup ivDoneContainerCPUActivity;
    @BindView(R.id.ripple_charge_cpu_activity)
    RippleBackground rippleChargeCPUActivity;
    @BindView(R.id.ln_native_banner_cpu_activity)
    LinearLayout lnNativeBannerAdCPUActivity;
    private ArrayList<Drawable> appIcons;
    /**
     * The whole whitelist is one string, and the checks use String.contains, so a package is
     * skipped if its name appears anywhere in that string.
     */
    private String whitelist = "";
    Animation doneAnimation;

    /**
     * Filled in initViews from four layout frames; gravitySets below holds four sets in the same
     * order.
     */
    FrameLayout[] containers = new FrameLayout[4];
    int containerIndex = 0;

    int[] gravitySetA = new int[]{49, 19, 83};
    private int[] gravitySetB = new int[]{51, 49, 21};
    private int[] gravitySetC = new int[]{53, 21, 81};
    private int[] gravitySetD = new int[]{85, 81, 19};

    int[][] gravitySets = new int[][]{gravitySetA, gravitySetB, gravitySetC, gravitySetD};
    private ViewGroup adContainer;

    /**
     * task gets each icon through publishIcon as soon as it is found, and appIcons keeps the icons
     * from the process and service passes. The process pass runs only up to Lollipop and the
     * installed-app pass only from O on, so between those levels only the service pass below runs.
     */
    final void scanRunningApps(Context context, IconSpawnTask task) {
        // for Lollipop or lower
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

            ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            Map<Integer, String> pidMap = new TreeMap<>();

            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : manager.getRunningAppProcesses()) {

                // Processes with no packages are skipped; only the first package in pkgList is
                // looked up.
                if (runningAppProcessInfo.pkgList.length == 0) {
                    continue;
                }
                PackageInfo packageInfo;

                // A package that can't be resolved skips this process and moves on.
                try {
                    packageInfo = packageManager.getPackageInfo(
                            runningAppProcessInfo.pkgList[0], PackageManager.GET_ACTIVITIES);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // should not get current packageName
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }

                // check if system package
                if (SystemUtils.isSystemPackage(packageInfo)) {
                    continue;
                }

                // The result is not used; a missing package is only logged and the scan goes on.
                try {
                    packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    // The pid is stored and read straight back at the check below, so for a
                    // non-null process name the name test always passes.
                    pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
                    // Get Memory info here
                    final int[] pids = new int[1];
                    pids[0] = runningAppProcessInfo.pid;
                    // A one-element pid array gives memory info for just this process; this pass
                    // does not read the returned values, and the loop body runs once for each
                    // returned entry.
                    final Debug.MemoryInfo[] memInfo = manager.getProcessMemoryInfo(pids);

                    for (final Debug.MemoryInfo pidMemoryInfo : memInfo) {
                        if (runningAppProcessInfo.processName.equals(pidMap.get(pids[0]))) {
                            Drawable icon = packageManager.getApplicationIcon(packageInfo.packageName);
                            if (whitelist != null) {
                                // check if white list contains the package name already
                                if (!whitelist.contains(packageInfo.packageName)) {
                                    appIcons.add(icon);
                                    task.publishIcon(icon);
                                    // A package with several processes is published once per
                                    // matching process but killed only once, because killPackage
                                    // checks killedPackages.
                                    killPackage(packageInfo.packageName);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Android O or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = context.getPackageManager();

            // This pass walks every installed app, running or not, and publishes and kills each
            // one that passes the filter.
            for (ApplicationInfo appInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES)) {
                String packageName = appInfo.packageName;
                // check (not a system package) AND (not this app) AND (not in the white list)
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1
                        && (!packageName.equals(getPackageName())) && !whitelist.contains(packageName)) {
                    task.publishIcon(appInfo.loadIcon(packageManager));
                    killPackage(packageName);
                }
                try {
                    // The 100 ms pause comes after every installed app, matched or not, so 200
                    // installed apps take about 20 s here.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is set again so callers can see it; the loop goes on, and
                    // each later sleep throws at once, so the remaining pauses are skipped.
                    Thread.currentThread().interrupt();
                }
            }
        }

        // Resets the process list before the service pass. killedPackages is kept, so a package
        // killed in an earlier pass is not killed again here.
        processNames.clear();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        Map<Integer, String> pidMap = new TreeMap<>();

        // Integer.MAX_VALUE asks for every running service the system will report.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            PackageInfo packageInfo;
            try {
                // A service whose package can't be resolved is skipped without updating the count
                // text.
                packageInfo = packageManager.getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                // skip the current package and system packages, the count is still refreshed
                if (!packageInfo.packageName.equals(context.getPackageName())
                        && !SystemUtils.isSystemPackage(packageInfo)) {

                    try {
                        packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    pidMap.put(runningServiceInfo.pid, runningServiceInfo.process);
                    // Get Memory info here
                    final int[] pids = new int[1];
                    pids[0] = runningServiceInfo.pid;
                    final Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(pids);

                    for (final Debug.MemoryInfo pidMemoryInfo : memInfo) {
                        if (runningServiceInfo.process.equals(pidMap.get(pids[0]))) {
                            // Only service processes that report a non-zero total PSS are counted
                            // and killed.
                            if ((pidMemoryInfo.getTotalPss() > 0)) {
                                Drawable icon = packageManager.getApplicationIcon(packageInfo.packageName);
                                if (whitelist != null) {
                                    // check if white list contains the package name already
                                    if (!whitelist.contains(packageInfo.packageName)) {
                                        // Services that share one process are counted once,
                                        // because the count is by process name rather than by
                                        // service or package.
                                        if (!processNames.contains(runningServiceInfo.process)) {
                                            // add to local process name list
                                            processNames.add(runningServiceInfo.process);
                                            appIcons.add(icon);
                                            task.publishIcon(icon);
                                            killPackage(packageInfo.packageName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after every service, so the text always shows the count reached so far. The
                // scan runs off the UI thread, so the text is set there.
                final String foundText = "2131558567 " + processNames.size() + " 2131558588";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvFindAppRunBgCPUActivity.setText(foundText);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The package is recorded before the kill, so repeated calls with the same name within one run
     * do nothing until initViews replaces the list.
     */
    private void killPackage(String packageName) {
        if (!killedPackages.contains(packageName)) {
            killedPackages.add(packageName);
            ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
        }
    }

    /**
     * Everything the scan reads (the three lists and whitelist) is set before the task starts, and
     * the views it updates are already bound by ButterKnife in onCreate.
     */
    private void initViews() {
        killedPackages = new ArrayList<>();
        processNames = new ArrayList<>();
        appIcons = new ArrayList<>();

        // Read before the scan starts, as the scan skips the packages it names.
        AppPreferences preferences = AppPreferences.getInstance(this);
        whitelist = preferences.getString(SharedPrefs.whitelistItemsKey, "");

        // THREAD_POOL_EXECUTOR lets the scan run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new IconSpawnTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        AdsManager.showNativeBanner(this, lnNativeBannerAdCPUActivity);

        adContainer = (ViewGroup) findViewById(R.id.native_ads_container_wrap);

        // The four frames are looked up in this fixed order, which is the order gravitySets uses.
        containers[0] = (FrameLayout) findViewById(R.id.charge_boost_container_1);
        containers[1] = (FrameLayout) findViewById(R.id.charge_boost_container_2);
        containers[2] = (FrameLayout) findViewById(R.id.charge_boost_container_3);
        containers[3] = (FrameLayout) findViewById(R.id.charge_boost_container_4);

        int side = (int) getResources().getDimension(R.dimen.icon_size);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = side;
        layoutParams.width = side;
        layoutParams.gravity = Gravity.CENTER;

        // The inner and outer rotations start together; CpuResultAnimationListener is attached to
        // the inner one afterwards, at setAnimationListener below.
        Animation rotationAnimation = AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim);
        ivRocketCPUActivity.startAnimation(rotationAnimation);
        rotationAnimation.start();
        Animation rotationOut = AnimationUtils.loadAnimation(this, R.anim.rote_charge_anim_out);
        ivRocketOutCPUActivity.startAnimation(rotationOut);
        rotationOut.start();


        startRippleAnimation();

        btDoneCPUActivity.setOnClickListener(this);
        flDoneIconContainerCPUActivity.setOnClickListener(this);
        findViewById(R.id.ln_back_cpu_activity).setOnClickListener(this);
        findViewById(R.id.more_share_container).setOnClickListener(this);
        findViewById(R.id.more_jc_container).setOnClickListener(this);
        findViewById(R.id.tv_show_junk_clean_cpu_activity).setOnClickListener(this);
        findViewById(R.id.rl_phone_boost_already_activity).setOnClickListener(this);
        // The cooling message stays in the result text while the animations run.
        tvResultCPUActivity.setVisibility(View.VISIBLE);
        tvResultCPUActivity.setText(R.string.cpu_cooling);

        // doneAnimation is only loaded and given its listener here; this method does not start it.
        doneAnimation = AnimationUtils.loadAnimation(this, R.anim.ic_done_anim);
        rotationAnimation.setAnimationListener(new CpuResultAnimationListener(this));

        doneAnimation.setAnimationListener(new CpuCoolerAnimationListener(this));

        Animation snowAnimation = AnimationUtils.loadAnimation(this, R.anim.snow_fall);
        ivSnowCPUActivity.startAnimation(snowAnimation);
    }

    /**
     * The ripple starts while the outer view scales from 0 past 1.2 and settles at 1 over 400 ms
     * on both axes together.
     */
    private void startRippleAnimation() {
        float[] scaleXY = new float[]{0f, 1.2f, 1f};
        rippleChargeCPUActivity.startRippleAnimation();
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(400);
        scaleAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        List<Animator> list = new ArrayList<>();
        // ObjectAnimator finds the view's scale setters from these property names.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivRocketOutCPUActivity, "ScaleX", scaleXY);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivRocketOutCPUActivity, "ScaleY", scaleXY);
        list.add(scaleXAnimator);
        list.add(scaleYAnimator);
        scaleAnimatorSet.playTogether(list);
        scaleAnimatorSet.start();
    }

    /**
     * Each view is null-checked, so this runs even if a view is missing. The done-icon area is
     * hidden, and the ad area fades from alpha 0 to 1.
     */
    public void revealContent() {
        if (ivDoneContainerCPUActivity != null)
            ivDoneContainerCPUActivity.setVisibility(View.GONE);
        if (adContainer != null) {
            adContainer.setAlpha(0f);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.animate().alpha(1f).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            // On return with this code, usage access decides it: granted reruns initViews, which
            // resets the lists and starts a new scan; otherwise the screen closes.
            case 1990:
                if (SystemUtils.isUsageAccessGranted(this)) {
                    initViews();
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
     * super.onBackPressed is not called, so back does not finish the screen here; it logs the tap
     * and hands control to AdsManager.showAd.
     */
    @Override
    public void onBackPressed() {
        // log analytics
        AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_CPU_SCREEN");
        AdsManager.showAd(this, "param_finish_cpu");
    }

    /**
     * The done icon, the done text and the top back link all finish the screen. The two junk-clean
     * views open ClearCacheActivity and finish. The phone-boost row opens the done screen or the
     * boost screen depending on AnimationFactory.isPhoneBoostDone.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_up_done_icon_container:
            case R.id.clean_up_tv_done:
            case R.id.ln_back_cpu_activity:
                // log analytics
                AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_TOP_CPU_SCREEN");
                finish();
                break;
            case R.id.more_share_container:
                // log analytics
                AnalyticsTracker.getInstance(this).logEvent("CLICK_ITEM_SHARE_APP_CPU_SCREEN");
                SystemUtils.shareAppLink(this);
                break;
            case R.id.more_jc_container:
            case R.id.tv_show_junk_clean_cpu_activity:
                // log analytics
                AnalyticsTracker.getInstance(this).logEvent("CLICK_ITEM_JUNK_CLEAN_CPU_SCREEN");
                Intent intent = new Intent(this, ClearCacheActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_phone_boost_already_activity:
                // log analytics
                AnalyticsTracker.getInstance(this).logEvent("CLICK_ITEM_PHONE_BOOST_CPU_SCREEN");
                Intent intent_boost;
                if (AnimationFactory.isPhoneBoostDone()) {
                    intent_boost = new Intent(this, PhoneBoostDoneActivity.class);
                } else {
                    intent_boost = new Intent(this, PhoneBoostActivity.class);
                }
                startActivity(intent_boost);
                finish();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_LAYOUT_NO_LIMITS lets the layout draw past the system bar areas; it is set before
        // setContentView.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_cpu_cooler);
        // The binding has to come before initViews, which uses the @BindView fields straight away.
        ButterKnife.bind(this);
        initViews();
        Config.cc();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ads pause and resume with the screen so they don't run while it is hidden.
        AdsManager.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.resumeAds();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The ad is requested on every start under the same key that onBackPressed later shows.
        AdsManager.requestAd(this, "param_finish_cpu");
    }
}
