/*
 * Screen that walks the user through a chain of permission checks before scanning and stopping
 * running apps. onCreate binds views and sets the layout, then requestPermissions starts the
 * chain: overlay permission, then usage-stats access, then initViews, which starts the background
 * scan. Whenever a check fails, the activity opens the matching system settings screen with a
 * request code, and onActivityResult picks up the chain at the next step or finishes. The stop
 * button needs the accessibility service to be enabled before PhoneBoostKillTask runs, and
 * openDoneScreen passes the boosted-app count on to PhoneBoostDoneActivity.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.PhoneBoostAdapter;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;
import com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService;
import com.jallavan.junkfilecache.speedbooster.ui.service.PermissionAccessibilityService;

import java.util.ArrayList;
import java.util.List;

public class PhoneBoostActivity extends AppCompatActivity implements View.OnClickListener {

  static final String logTag = PhoneBoostActivity.class.getCanonicalName();
  @BindView(R.id.iv_back_phone_boost_activity) ImageView ivBackPhoneBoostActivity;
  @BindView(R.id.iv_animation_boost_activity) ImageView ivAnimationPhoneBoostActivity;
  @BindView(R.id.activity_main_button_done) Button btDoneBoostActivity;
  @BindView(R.id.btn_stop_boost_activity) Button btStopBoostActivity;
  @BindView(R.id.ll_device_in_good) LinearLayout lnDeviceBoostActivity;
  @BindView(R.id.ln_scan_app_running_boost_act) LinearLayout lnScanDeviceBoostActivity;
  @BindView(R.id.rl_phone_booster) RelativeLayout rlPhoneBoostActivity;
  @BindView(R.id.rl_full_boost_activity) RelativeLayout rlFullPhoneBoosterActivity;
  @BindView(R.id.rv_phone_boost_activity) RecyclerView rvBoostPhoneActivity;
  @BindView(R.id.phone_boost_total_size) TextView tvTotalSizeBoostActivity;
  @BindView(R.id.tv_type_phone_boost_activity) TextView tvTypePhoneBoostActivity;
  @BindView(R.id.phone_boost_used_ram) TextView tvPackageNameAppRunningBoostActivity;
  PhoneBoostAdapter boostAdapter;
  ArrayList<PhoneBoostItem> boostItems;
  private ArrayList<String> recentPackages;
  ActivityManager activityManager;
  List<ApplicationInfo> installedApps;
  PackageManager packageManager;
  ApplicationInfo appInfo;
  /**
   * Held only for the getUsedRam/setUsedRam accessors below; nothing else in this class reads it.
   */
  private long usedRam = 0;
  long totalSize = 0;

  /**
   * Lets background tasks update the screen: the PhoneBoostUpdateRunnable built from the package
   * name and size is posted to the UI thread instead of touching views from a worker thread.
   */
  final void postStatus(String packageName, String size) {
    runOnUiThread(new PhoneBoostUpdateRunnable(this, packageName, size));
  }

  /**
   * Always returns false, so the negation in initViews is true on every call and the running-apps
   * scan always starts; the log line prints the current time beside a fixed 0.
   */
  public static boolean isRecentlyUsed() {
    Log.d("TEST", "Cur: " + System.currentTimeMillis() + " Last: " + 0);

    return false;
  }

  /**
   * Bit test on ApplicationInfo.flags: true when FLAG_STOPPED is set, whatever the other flag bits
   * are.
   */
  boolean isStopped(ApplicationInfo applicationInfo) {
    return (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
  }

  boolean isSystemApp(ApplicationInfo pkgInfo) {
    return (pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
  }

  /**
   * Entry to the permission chain. Without overlay permission, a non-cancelable dialog appears and
   * its PhoneBoostPermissionListener callback decides what follows; otherwise the chain moves
   * straight on to the overlay and usage checks.
   */
  private void requestPermissions() {
    if (!SystemUtils.canDrawOverlays(this)) {
      final GrantBatteryDialog grantBatteryDialog = new GrantBatteryDialog(this);
      grantBatteryDialog.setCallback(new PhoneBoostPermissionListener(this, grantBatteryDialog));
      grantBatteryDialog.setCancelable(false);
      grantBatteryDialog.show();
    } else {
      checkOverlayPermission();
    }
    Config.cc();
  }

  private void applyFullscreenLayout() {
    Window window = getWindow();
    // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars, so the bottom margin
    // below is needed to keep the root layout clear of the navigation bar.
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    // The cast requires rl_phone_booster's parent to be a FrameLayout; with any other parent this
    // line throws ClassCastException.
    final FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) rlPhoneBoostActivity.getLayoutParams();
    layoutParams.bottomMargin = SystemUtils.getNavigationBarHeight(this);
    rlPhoneBoostActivity.setLayoutParams(layoutParams);
  }

  final void checkOverlayPermission() {
    // Overlay permission exists as a runtime setting only from API 23; older devices skip straight
    // to the usage-access step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + getPackageName()));
      // 541: overlay permission request
      startActivityForResult(intent, 541);
      return;
    }
    checkUsageAccess();
  }

  private void checkUsageAccess() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      final UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
      long time = System.currentTimeMillis();
      // Queries only the last 10 seconds (1000 * 10 ms). Any non-empty result counts as proof that
      // usage access is granted; a null or empty list sends the user to the usage-access settings
      // screen.
      List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
          time - 1000 * 10, time);
      // If list is empty, we don't have permission
      if (appList == null || appList.isEmpty()) {
        Intent intent = new Intent();
        intent.setAction("android.settings.USAGE_ACCESS_SETTINGS");
        // 999: usage access request
        startActivityForResult(intent, 999);

        // The helper service is started only when no instance is currently registered, which
        // avoids a second start request.
        final PermissionAccessibilityService service =
            PermissionAccessibilityService.getInstance();
        if (service == null) {
          startService(new Intent(this, PermissionAccessibilityService.class));
        }
        return;
      }
    }

    initViews();
  }

  /**
   * Last step of the permission chain. Click handlers are wired here and not by the binder, so
   * back, stop and done do nothing until every check has passed.
   */
  private void initViews() {
    ivBackPhoneBoostActivity.setOnClickListener(this);
    btStopBoostActivity.setOnClickListener(this);
    btDoneBoostActivity.setOnClickListener(this);
    tvPackageNameAppRunningBoostActivity.setText(
        SystemUtils.getMemoryUsageText(PhoneBoostActivity.this));

    recentPackages = new ArrayList<>();

    if (!isRecentlyUsed()) {
      // The task runs on the shared thread pool and not the default serial executor, so it cannot
      // queue behind other AsyncTasks.
      final LoadAppRunningTask runningTask = new LoadAppRunningTask(this);
      runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  /**
   * activityManager must be assigned before this runs, or the call below throws.
   */
  final void openDoneScreen(int boostedApps) {
    // The total-size view is reset to "0" and its text is then read back into the "size" extra, so
    // the done screen always receives "0" as the size.
    tvTotalSizeBoostActivity.setText("0");

    final List<ActivityManager.RunningAppProcessInfo> processInfos =
        activityManager.getRunningAppProcesses();

    for (ActivityManager.RunningAppProcessInfo item : processInfos) {
      Log.e(logTag, "listAppRunningBackground_populateTextViewWithRunningProcesses: "
          + item.processName);
    }

    final Intent intent = new Intent(PhoneBoostActivity.this, PhoneBoostDoneActivity.class);
    intent.putExtra("size", tvTotalSizeBoostActivity.getText());
    intent.putExtra("floating", false);
    // The done screen reads this key with a default of -1.
    intent.putExtra("Size_App_Running", boostedApps);
    startActivity(intent);
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Request codes resume the permission chain. 541: on API 23+, a granted overlay permission
    // continues to checkUsageAccess and a denied one breaks out to finish; below 23 nothing
    // happens. 4545: starts the kill task only when accessibility is now enabled, and the screen
    // stays open either way. 999: recent usage data continues to initViews; otherwise the activity
    // finishes.
    switch (requestCode) {
      case 541:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (Settings.canDrawOverlays(this)) {
            checkUsageAccess();
            return;
          }
          break;
        }
        return;

      case 4545:
        Log.e(logTag, "onActivityResult: " + MyAccessibilityService.getInstance());
        if (MyAccessibilityService.isAccessibilityServiceEnabled(PhoneBoostActivity.this)) {
          new PhoneBoostKillTask(PhoneBoostActivity.this).executeOnExecutor(
              AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return;
      case 999:
        if (SystemUtils.hasRecentUsageData(this)) {
          initViews();
          return;
        }
        break;
      default:
        // Codes this screen does not own go to the superclass, so fragment results keep being
        // routed.
        super.onActivityResult(requestCode, resultCode, data);
        return;
    }

    // Reached only when a requested permission is still missing after returning from settings.
    finish();
  }

  /**
   * super is never called, so Back does not finish this activity here; it only logs the event and
   * shows the ad requested in onStart under the same "param_finish_boost" key.
   */
  @Override public void onBackPressed() {
    AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_PHONE_BOOST_SCREEN");
    AdsManager.showAd(PhoneBoostActivity.this, "param_finish_boost");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back_phone_boost_activity:
      case R.id.activity_main_button_done:
        AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_TOP_PHONE_BOOST_SCREEN");
        finish();
        break;
      case R.id.btn_stop_boost_activity:
        AnalyticsTracker.getInstance(this).logEvent("CLICK_STOP_PHONE_BOOST_SCREEN");
        requestAccessibilityService();
        break;
      default:
        break;
    }
  }

  private void requestAccessibilityService() {
    // When the service is already enabled the kill task starts at once; otherwise the user is sent
    // to the accessibility settings, and the kill task starts only through the 4545 branch of
    // onActivityResult.
    if (MyAccessibilityService.isAccessibilityServiceEnabled(this)) {
      new PhoneBoostKillTask(PhoneBoostActivity.this).executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // 4545: accessibility service request
      startActivityForResult(intent, 4545);
      final PermissionAccessibilityService service = PermissionAccessibilityService
          .getInstance();
      if (service == null) {
        startService(new Intent(this, PermissionAccessibilityService.class));
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phone_boost);
    ButterKnife.bind(this);
    applyFullscreenLayout();
    requestPermissions();
  }

  /**
   * Resolves a display label through the packageManager field; an unknown package prints the stack
   * trace and yields "(UNKNOWN)" instead of throwing.
   */
  protected String getAppLabel(String packageName) {
    String name;
    ApplicationInfo appInfo = null;
    try {
      appInfo = packageManager.getApplicationInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException ex) {
      ex.printStackTrace();
    }
    if (appInfo != null) {
      name = packageManager.getApplicationLabel(appInfo).toString();
    } else {
      name = "(UNKNOWN)";
    }
    return name;
  }

  /**
   * SystemUtils.formatBytes turns the raw byte count into display text for the type label.
   */
  public void showSize(long bytes) {
    final String result = SystemUtils.formatBytes(bytes);
    tvTypePhoneBoostActivity.setText(result);
  }

  public long getUsedRam() {
    return usedRam;
  }

  public void setUsedRam(long usedRam) {
    this.usedRam = usedRam;
  }

  @Override protected void onPause() {
    super.onPause();
    AdsManager.pauseAds();
  }

  @Override protected void onResume() {
    super.onResume();
    AdsManager.resumeAds();
  }

  @Override protected void onStart() {
    super.onStart();
    // The ad is requested on each onStart, so it can be ready when onBackPressed asks to show it.
    AdsManager.requestAd(this, "param_finish_boost");
  }
}
