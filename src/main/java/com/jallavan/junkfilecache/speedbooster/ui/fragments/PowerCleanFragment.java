/*
 * Home dashboard fragment: a ring shows RAM in use, a bar shows storage in use, and five rows open
 * feature screens. bindViews, called from onCreateView, binds the views, reads total RAM, draws
 * the first memory and storage values, and creates the handler. While the fragment is resumed,
 * RefreshRunnable recomputes memory every 2000 ms, and onPause and onDestroy stop it. Row clicks
 * log an analytics event, then start an activity, request a storage permission, or show an ad.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.BatterySaverActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.CPUCoolerActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.ClearCacheActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseFragment;
import com.jallavan.junkfilecache.speedbooster.ui.views.JunkProgressBar;
import ui.circleprogress.CircleProgressBar;
import com.jallavan.junkfilecache.speedbooster.ui.widget.customview.CustomLinerLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

public class PowerCleanFragment extends BaseFragment {
    private static final String TAG = "com.jallavan.junkfilecache.speedbooster.ui.fragments.PowerCleanFragment";
    /**
     * Total RAM in bytes from readTotalMemory and the denominator of the memory percent; it is 0
     * if /proc/meminfo could not be read.
     */
    private long totalMemory;
    /**
     * One per row, loaded anew in every onStart.
     */
    private Animation
            translateOneAnimation,
            translateTwoAnimation,
            translateThreeAnimation,
            translateFourAnimation,
            translateFiveAnimation;
    @BindView(R.id.ap_memory_power_fragment)
    CircleProgressBar apMemoryPowerFragment;
    @BindView(R.id.tv_size_storage_power_fragment)
    TextView tvSizeStoragePowerFragment;
    @BindView(R.id.ln_battery_saver_fragment)
    CustomLinerLayout lnBatterySaverFragment;
    @BindView(R.id.ln_cooler_cpu_fragment)
    CustomLinerLayout lnCPUCoolerFragment;
    @BindView(R.id.ln_app_manager_fragment)
    CustomLinerLayout lnAppMgrFragment;
    @BindView(R.id.ln_junk_clean_fragment)
    CustomLinerLayout lnJunkCleanFragment;
    @BindView(R.id.ln_phone_boost_fragment)
    CustomLinerLayout lnPhoneBoostFragment;
    @BindView(R.id.jpb_storage_power_fragment)
    JunkProgressBar mJunkPbStoragePowerFragment;
    /**
     * The "#" pattern formats with no decimal places, turning a percentage into an integer string.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#");
    /**
     * Created in initData during onCreateView, so it is set before onResume, onPause or onDestroy
     * use it.
     */
    Handler handler = null;
    /**
     * Scales a byte count by powers of 1024. Sizes under 1024 print as raw bytes, KB and MB use
     * afterDot decimals, and GB always uses two decimals. For example, 512 gives "512 B", 5242880
     * with afterDot 0 gives "5 MB", and 4294967296 gives "4.00 GB". Any exception yields a single
     * space.
     */
    public static String formatSize(long size, int afterDot) {
        try {
            String fileSizeString;
            int kilo = 1024;
            if (kilo <= size) {
                // mega * kilo is 2^30 = 1073741824, which still fits in an int, so the comparisons
                // with the long size are exact.
                int mega = kilo * kilo;
                if (mega > size) {
                    fileSizeString = String.format("%." + afterDot + "f", (float) size / kilo);
                    return fileSizeString + " KB";
                } else if (kilo * mega > size) {
                    fileSizeString = String.format("%."+afterDot+"f", (float) size / mega);
                    return fileSizeString + " MB";
                } else {
                    fileSizeString = String.format("%.2f", (float) size / (mega * kilo));
                    return fileSizeString + " GB";
                }
            } else fileSizeString = String.valueOf(size) + " B";
            return fileSizeString;
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }

    /**
     * totalMemory must be read before updateMemory divides by it.
     */
    private void initData() {
        totalMemory = readTotalMemory();
        updateMemory();
        handler = new Handler();
    }
    /**
     * Fills the storage bar from SystemUtils strings, which must parse as floats or Float.valueOf
     * throws NumberFormatException. For example, 20.5 used of 64 gives 0.3203, which formats as
     * "32" for progress 32. A total of 0 makes the formatted value non-numeric, and parseInt then
     * throws.
     */
    final void updateStorage()
    {
        float userValue = Float.valueOf(SystemUtils.getUsedStorageGb());
        float storageValue = Float.valueOf(SystemUtils.getTotalStorageGbRounded());
        float percent = userValue / storageValue;
        mJunkPbStoragePowerFragment.setProgress(Integer.parseInt(percentFormat.format(percent * 100)));
        String sizeMem = SystemUtils.getStorageUsageText();
        tvSizeStoragePowerFragment.setText(sizeMem);
    }
    /**
     * Estimates free RAM as the system's available memory plus a bonus that shrinks with the
     * minutes since the time stored under "date_last_boost". The bonus is 200 MB up to 5 minutes,
     * 100 MB under an hour, 50 MB under eight hours, and nothing after that. The ring then shows
     * the used percent and a "used/total" label.
     */
    final void updateMemory() {
        // Both shown callers run while the fragment is attached: onCreateView, and the refresh
        // loop between onResume and onPause.
        Context context = getActivity();
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        //get memory info
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mem);
        long mAvailableMemory;
        SharedPreferences prefs = context.getSharedPreferences("CACHE", Context.MODE_PRIVATE);
        // A missing key defaults to 0, so the gap is measured from the epoch and no bonus applies.
        Date dateBoost = new Date(prefs.getLong("date_last_boost", 0));
        Date dateNow = new Date(System.currentTimeMillis());
        long numTime_divide_min = 1000 * 60;
        long numTime = dateNow.getTime() - dateBoost.getTime();
        // Integer division truncates to whole minutes; for example, 299999 ms gives 4.
        numTime = numTime / numTime_divide_min;
        if (numTime <= 5) {
            mAvailableMemory = mem.availMem + (1024 * 200 * 1024);
        } else if (numTime < 60) {
            mAvailableMemory = mem.availMem + (1024 * 100 * 1024);
        } else {
            if (numTime < 8 * 60) {
                mAvailableMemory = mem.availMem + (1024 * 50 * 1024);
            } else mAvailableMemory = mem.availMem;
        }
        // Example: a total of 4294967296 and available 1073741824 plus the 209715200 bonus gives
        // 29.88, truncated to 29. The ring then shows 71 and the label "2.80 GB/4.00 GB".
        int mPercentMem = (int) (((float) mAvailableMemory / totalMemory) * 100);
        // Skipped when available memory truncates to under 1 percent, leaving the previous ring
        // values in place.
        if (mPercentMem != 0) {
            String totalMemoryMBString = formatSize(totalMemory, 0);
            String usedMemoryMBString = formatSize(totalMemory - mAvailableMemory, 0);
            apMemoryPowerFragment.setProgressPercent(100 - mPercentMem);
            apMemoryPowerFragment.setTopText(usedMemoryMBString + "/" + totalMemoryMBString);
        }
        long blockSize, blockCount, availableCount;
        if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
            StatFs sdCardStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            blockSize = sdCardStat.getBlockSize();
            blockCount = sdCardStat.getBlockCount();
            availableCount = sdCardStat.getAvailableBlocks();
        }
        StatFs data = new StatFs(Environment.getRootDirectory().getPath());
        blockSize = data.getBlockSize();
        blockCount = data.getBlockCount();
        availableCount = data.getAvailableBlocks();
    }

    /**
     * Reschedules itself before updating, so it repeats every 2000 ms until removeCallbacks drops
     * the pending post.
     */
    class RefreshRunnable implements Runnable
    {
        @Override
        public void run() {
            handler.postDelayed( refreshRunnable, 2000);
            updateMemory();
        }
    }
    /**
     * One shared instance, because removeCallbacks only removes the same object that was posted.
     */
    Runnable refreshRunnable =new RefreshRunnable();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_clean;
    }

    @Override
    public void bindViews(View view) {
        // Must run first, because initData and updateStorage write into the bound views.
        ButterKnife.bind(this, view);
        initData();
        updateStorage();
        Config.cc();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Reads the first two lines of /proc/meminfo, each prefixed with a space, and splits the
     * result on whitespace. The leading space leaves an empty first token, so " MemTotal: 3878000
     * kB MemFree: 200000 kB" gives index 2 = 3878000 (the total in kB) and index 5 = 200000.
     */
    public long readTotalMemory() {
        String path = "/proc/meminfo";
        String firstLine;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            firstLine = "";
            for (int i = 0; i < 2; i++) {
                firstLine += " " + br.readLine();
            }
            String[] arrayOfString = firstLine.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(firstLine, num + "\t");
            }
            // A token that is not an integer throws NumberFormatException, which the IOException
            // handler below does not catch.
            totalRam = Integer.valueOf(arrayOfString[2]);
            Log.d("MEM", "FREE " + (Integer.valueOf(arrayOfString[5]) / 1024l) + " MB");
            Log.d("MEM", "INIT " + (totalRam * 1024l) + " MB");
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Multiplying by the long 1024l avoids int overflow: 3878000 kB becomes 3971072000 bytes,
        // which is above Integer.MAX_VALUE. After an IOException totalRam is still 0, so 0 is
        // returned.
        return totalRam * 1024l;
    }

    /**
     * Bound by ButterKnife to the five rows; each branch logs its analytics event before acting.
     */
    @OnClick({R.id.ln_battery_saver_fragment,
            R.id.ln_junk_clean_fragment, R.id.ln_phone_boost_fragment,
            R.id.ln_app_manager_fragment, R.id.ln_cooler_cpu_fragment})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ln_battery_saver_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_BATTERY_ACTIVITY");
                intent = new Intent();
                intent.setClass(getActivity(), BatterySaverActivity.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are cleared instead of a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.id.ln_cooler_cpu_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_CPU_ACTIVITY");
                intent = new Intent();
                intent.setClass(getActivity(), CPUCoolerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.id.ln_phone_boost_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_BOOST_ACTIVITY");
                intent = new Intent();
                intent.setClass(getActivity(), PhoneBoostActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }

            case R.id.ln_junk_clean_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_JUNK_ACTIVITY");

                // From Android 6.0 storage access is a runtime permission. When it is missing,
                // this tap only requests it with request code 1990, the result goes to the host
                // activity, and ClearCacheActivity is not started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        FragmentActivity activity = getActivity();
                        String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        int requestCode = 1990;
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), ClearCacheActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    // Before Android 6.0 permissions are granted at install time, so the screen
                    // opens directly.
                    intent = new Intent();
                    intent.setClass(getActivity(), ClearCacheActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;

            }

            // Same flow as the junk-clean row, but checked against READ_EXTERNAL_STORAGE.
            case R.id.btn_junk_clean_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_BTN_JUNK_CLEAN_ACTIVITY");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        FragmentActivity activity = getActivity();
                        String[] permissions={Manifest.permission.READ_EXTERNAL_STORAGE};
                        int requestCode = 1990;
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    } else {
                        intent = new Intent();
                        intent.setClass(getActivity(), ClearCacheActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), ClearCacheActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
            }

            case R.id.ln_app_manager_fragment: {
                AnalyticsTracker.getInstance(this.getActivity()).logEvent("EVENT_APP_MANAGER_ACTIVITY");
                // No activity is started here; the next step is left to AdsManager.showAd with
                // this key.
                AdsManager.showAd(getActivity(), "param_show_fragment_to_app_mgr");
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing again is harmless when nothing is pending.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh loop so no memory updates run while the fragment is paused.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first refresh comes 2000 ms after resuming; until then the ring keeps the last value
        // drawn.
        handler.postDelayed(refreshRunnable, 2000);
    }

    /**
     * Runs after onCreateView, so the bound rows exist. Each row gets its own animation resource,
     * which is restarted every time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        translateOneAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_rows_one);
        translateTwoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_rows_two);
        translateThreeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_rows_three);
        translateFourAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_rows_four);
        translateFiveAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_rows_five);
        lnJunkCleanFragment.startAnimation(translateOneAnimation);
        lnBatterySaverFragment.startAnimation(translateTwoAnimation);
        lnCPUCoolerFragment.startAnimation(translateThreeAnimation);
        lnPhoneBoostFragment.startAnimation(translateFourAnimation);
        lnAppMgrFragment.startAnimation(translateFiveAnimation);
    }
}
