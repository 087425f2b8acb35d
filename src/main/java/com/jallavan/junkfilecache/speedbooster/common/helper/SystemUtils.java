/*
 * Static helpers for an Android UI: dp-to-pixel conversion, app icon, label and APK size lookups,
 * external storage and RAM usage text, byte formatting, permission and capability checks, screen
 * and navigation bar sizes, and intents for sharing, opening the store and starting activities.
 * Storage figures come from StatFs on the external storage root and are divided by 1024³ before
 * formatting. The byte formatters pick a unit by taking the whole part of log base 1024 of the
 * size.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.jallavan.junkfilecache.speedbooster.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class SystemUtils {

    /**
     * The 0.5 is added even though no rounding follows, so 10dp at density 2 gives 20.5, not 20.
     */
    public static float dpToPixelsFloat(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale * dp + 0.5f;
    }

    /**
     * Adding 0.5 and truncating rounds positive values to the nearest pixel: 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Any lookup failure, such as an unknown package, falls back to the launcher background
     * drawable.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return  context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception ex) {
            return context.getResources().getDrawable(R.drawable.ic_launcher_background);
        }
    }

    /**
     * Returns the size of the file at publicSourceDir, or 0 when the package is not installed.
     */
    public static long getApkSize(Context context, String packageName) {
        try {
            return new File(context.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir).length();
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            nameNotFound.printStackTrace();
        }
        return 0;
    }
    public static void launchActivityNewTask(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // NEW_TASK lets a non-activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only builds the intent; the caller must start it. The action is a custom string that the
     * target activity can check.
     */
    public static Intent createBoostIntent(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setAction("ACTION_PHONE_BOOST");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, cls);

        return intent;
    }

    /**
     * Used space is rounded to whole GiB by %.0f, so 25.6 GiB gives "26". String.format uses the
     * default locale.
     */
    static String getUsedStorageText()
    {
        StatFs fss = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        @SuppressWarnings("deprecation")
        float totalBytes = (long) fss.getBlockCount() * fss.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBytes = (long) fss.getAvailableBlocks() * fss.getBlockSize();
        long usedBytes = (long) (totalBytes - availableBytes);

        return String.format("%.0f",usedBytes/(1024f*1024f*1024f));
    }

    /**
     * "%.01f" keeps one decimal, for example "59.7"; the decimal separator follows the default
     * locale.
     */
    static String getTotalStorageGb()
    {
        StatFs fss = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        @SuppressWarnings("deprecation")
        long totalBytes = (long) fss.getBlockCount() * fss.getBlockSize();
        return String.format("%.01f",totalBytes/(1024f*1024f*1024f));
    }

    /**
     * Same arithmetic as getUsedStorageText, computed directly in float.
     */
    public static String getUsedStorageGb()
    {
        StatFs fss = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        @SuppressWarnings("deprecation")
        float totalBytes = (long) fss.getBlockCount() * fss.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBytes = (long) fss.getAvailableBlocks() * fss.getBlockSize();
        return String.format("%.0f",(totalBytes-availableBytes)/(1024f*1024f*1024f));
    }
    /**
     * Whole-GiB total, so 59.7 GiB gives "60".
     */
    public static String getTotalStorageGbRounded()
    {
        StatFs fss = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        @SuppressWarnings("deprecation")
        long totalBytes = (long) fss.getBlockCount() * fss.getBlockSize();
        return String.format("%.0f",totalBytes/(1024f*1024f*1024f));
    }

    /**
     * Same flag test as isSystemApp, but it reads the ApplicationInfo out of a PackageInfo.
     */
    public static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * FLAG_STOPPED is set for a package that is in the stopped state.
     */
    public static boolean isStoppedApp(ApplicationInfo appInfo) {
        return ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0);
    }


    public static boolean isSystemApp(ApplicationInfo info) {
        return ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked.
     */
    public static boolean hasStoragePermission(Context activity) {
        if (ContextCompat.checkSelfPermission(activity,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * On API 22 and above the app-op mode is checked; on lower levels mode stays MODE_ALLOWED and
     * true is returned. An unknown package name returns false.
     */
    public static boolean isUsageAccessGranted(Context context) {
        int mode = AppOpsManager.MODE_ALLOWED;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                Log.e("TAG", "isAccessGranted: "+mode);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The window is 1,000,000 ms, about 16.7 minutes. Any yearly bucket that overlaps it gives
     * true. Without usage access the query comes back empty, and below Lollipop nothing is
     * queried, so both cases give false.
     */
    public static boolean hasRecentUsageData(Context context) {
        final long windowMs = 1L * 1000 * 1000;
        final long now = System.currentTimeMillis();

        List<UsageStats> queryUsageStats = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager bgUsageManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            queryUsageStats = bgUsageManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                        now - windowMs, now);
        }
        if (queryUsageStats == null || queryUsageStats.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Used by formatBytes; the other formatters use their own lowercase "kB" arrays.
     */
    private static final String[] STORAGE_UNITS = {
            "B", "KB", "MB", "GB", "TB"
    };

    /**
     * Unit index is floor(log1024 size): 1536 gives 1.058, so index 1 and 1.5 is formatted, giving
     * "1.5 kB". The size must be below 1024⁵ for the index to fit the array. Zero or negative
     * input gives "0".
     */
    public static String formatBytesWithUnit(long size) {
        String[] suffixes = new String[]{"B", "kB", "MB", "GB", "TB"};
        if(size <= 0) return "0";
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " +suffixes[digitGroups];
    }

    /**
     * Produces the same output as formatBytesWithUnit for every input.
     */
    public static String formatBytesInline(long size) {
        String[] suffixes = new String[]{"B", "kB", "MB", "GB", "TB"};
        if(size <= 0) return "0";
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " +suffixes[digitGroups];
    }

    /**
     * Like formatBytesWithUnit, but with up to two decimals and "KB" in uppercase; zero or
     * negative input gives "0 B".
     */
    public static String formatBytes(long size) {
        if(size <= 0) return "0 B";
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size/Math.pow(1024, digitGroups)) + " " +STORAGE_UNITS[digitGroups];
    }

    /**
     * Returns only the scaled number with no unit, for example "1.5" for 1536, so the caller must
     * supply the unit.
     */
    public static String formatBytesPlain(long size) {
        if(size <= 0) return "0";
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return "" + new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups));
    }

    /**
     * A count with digit grouping, e.g. 1234 gives "1,234".
     */
    public static String formatNumber(long number) {
        return new DecimalFormat("#,##0").format(number);
    }

    /**
     * Returns the number with up to two decimals and no unit, but zero or negative input returns
     * "0 B" with a unit.
     */
    public static String formatBytesValue(long size) {
        if(size <= 0) return "0 B";
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));

        return ""+new DecimalFormat("#,##0.##").format(size/Math.pow(1024, digitGroups));
    }

    /**
     * Combines a whole-GiB used figure with a one-decimal total, for example "26/59.7 GB".
     */
    public static String getStorageUsageText() {
        final String usedStorageGb = getUsedStorageText();
        final String totalStorageGb = getTotalStorageGb();
        return usedStorageGb + "/" + totalStorageGb+" GB";
    }

    /**
     * Used RAM is total minus available, and both values go through formatBytesWithUnit, for
     * example "2.1 GB / 3.7 GB".
     */
    public static String getMemoryUsageText(Context context) {
        ActivityManager  am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo areaInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(areaInfo);
        long totalRam = areaInfo.totalMem ;

        long ramLeft = areaInfo.availMem;
        long used = totalRam - ramLeft;
        StringBuilder sb = new StringBuilder();
        sb.append(formatBytesWithUnit(used));
        sb.append(" / ");
        sb.append(formatBytesWithUnit(totalRam));

        return sb.toString();
    }

    /**
     * Scans every installed application; returns null when none matches the package name.
     */
    public static String getAppLabel(Context context,String packageName){
        PackageManager pm;
        String applicationName=null;
        pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo appInfo = packages.get(i);
            if(appInfo.packageName.equals(packageName))
                applicationName = pm.getApplicationLabel(appInfo).toString();
        }
        return applicationName;
    }

    /**
     * Below Android M the overlay permission needs no runtime grant, so true is returned.
     */
    public static boolean canDrawOverlays(Context context) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }



    public static int getNavigationBarHeight(Context context) {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        int result = 0;
        // only devices without hardware navigation keys show a navigation bar
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();

            int orientation = resources.getConfiguration().orientation;
            int resourceId = 0;
            // Large screens read the landscape height resource, while smaller ones read the bar
            // width in landscape.
            if (isLargeScreen(context)) {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            } else {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }

            // A resource that is not found gives id 0, and the height stays 0.
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    static boolean isLargeScreen(Context context) {
        // True for the large and xlarge size classes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Sends the app's store page link as plain text through a chooser-free ACTION_SEND. NEW_TASK
     * lets a non-activity context start it.
     */
    public static void shareAppLink(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.jallavan.junkfilecache.speedbooster");
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Tries the market: scheme first, then the store web page, and shows a toast if neither can be
     * opened.
     */
    public static void openAppStorePage(Context context) {
        Uri uri = Uri.parse("market://details?id=com.jallavan.junkfilecache.speedbooster");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.jallavan.junkfilecache.speedbooster")));
            } catch (Exception e2) {
                Toast.makeText(context, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Below Android M writing system settings needs no runtime grant, so true is returned.
     */
    public static boolean canWriteSettings(Context context) {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context));
    }

    public static int getScreenHeight() {
        // Uses system resources, so the size is for the whole display in the current orientation,
        // not for an app window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void closeSystemDialogs(Context context) {
        // Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to dismiss open system dialogs.
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(intent);
    }
}
