/*
 * Background task that clears the caches of the given apps and publishes progress percentages. It
 * first kills each app's background processes. Then, when the cache-delete permission is held, it
 * asks PackageManager through reflection to clear each cache and waits on a latch that
 * PackageDeleteObserver callbacks count down. If that path is unavailable or any call fails, it
 * deletes files under each package's external cache folder instead. It checks for cancellation
 * between phases and returns null when cancelled, true otherwise.
 */
package com.zenberen.cleanup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zenberen.cleaner.AppCacheInfo;
import com.zenberen.cleaner.FileScanner;
import com.zenberen.cleaner.PermissionChecker;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class ClearCacheTask extends AsyncTask<AppCacheInfo, Integer, Boolean> {

    final CacheScanFragment fragment;

    ClearCacheTask(CacheScanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sum of bytes targeted: entry sizes on the system path, plus the lengths of existing files on
     * the fallback path.
     */
    private long totalBytes;
    /**
     * progressCount and clearedBytes are also written by PackageDeleteObserver callbacks, which
     * lock the shared entries array.
     */
    int progressCount = 0;
    long clearedBytes = 0;

    protected Boolean doInBackground(AppCacheInfo... entries) {
        if (isCancelled()) {
            return null;
        }

        final Context context = fragment.getContext();

        final PackageManager packageManager = context.getPackageManager();
        Method deleteAppCachesMethod = null;
        boolean exceptionOccurred = false;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final String state = Environment.getExternalStorageState();

        // get deleteApplicationCacheFiles method from PackageManager
        try {
            if (PermissionChecker.hasCacheDeletePermission(fragment.getContext())) {
                // getMethod throws NoSuchMethodException when the method is absent. That leaves
                // deleteAppCachesMethod null and forces the file fallback.
                deleteAppCachesMethod = packageManager.getClass().getMethod("deleteApplicationCacheFiles", String.class,
                        IPackageDataObserver.class);
            }
        } catch (NoSuchMethodException e) {
            Log.e("OrangeCleaner", "Can't find method deleteApplicationCacheFiles in PackageManager", e);
        }

        // kill apps in background before clearing their caches
        for (AppCacheInfo pkg : entries) {
            // This runs for every entry before any clearing; cancellation is checked only after
            // the loop.
            activityManager.killBackgroundProcesses(pkg.packageName);
        }


        if (isCancelled()) {
            return null;
        }

        totalBytes = 0;
        clearedBytes = 0;

        // start clearing caches
        if (deleteAppCachesMethod != null) {
            try {
                progressCount = 0;
                // One count per entry. The observer counts down when deletion completes, and the
                // catch blocks count down when invocation fails, so await returns once every entry
                // is settled.
                final CountDownLatch deleteCacheLatch = new CountDownLatch(entries.length);
                for (AppCacheInfo entry : entries) {
                    try {
                        totalBytes += entry.getTotalSize();

                        deleteAppCachesMethod.invoke(packageManager, entry.packageName, new PackageDeleteObserver(this,entries, entry,
                                deleteCacheLatch));
                    } catch (InvocationTargetException e) {
                        Log.e("OrangeCleaner", String.format("Can't clear cache of %s package", entry.packageName), e);
                        exceptionOccurred = true;
                        // the observer is never called for this package
                        deleteCacheLatch.countDown();
                    } catch (IllegalAccessException e) {
                        Log.e("OrangeCleaner", String.format("Can't clear cache of %s package", entry.packageName), e);
                        exceptionOccurred = true;
                        deleteCacheLatch.countDown();
                    }
                }
                // Blocks this background thread. cancel(true) interrupts it, which lands in the
                // InterruptedException branch and sets exceptionOccurred, though the next
                // isCancelled check then returns null.
                deleteCacheLatch.await();
            } catch (InterruptedException e) {
                Log.e("OrangeCleaner", "Can't clear cache", e);
                exceptionOccurred = true;
            }
        }

        if (isCancelled()) {
            return null;
        }

        // fall back to deleting the external cache files directly
        if ((deleteAppCachesMethod == null || exceptionOccurred) && Environment.MEDIA_MOUNTED.equals(state)) {
            final File externalFiles = context.getExternalFilesDir(null);
            if (externalFiles != null) {
                File root;
                try {
                    // getExternalFilesDir points at this app's own files folder, so two levels up
                    // is the folder holding the per-package folders, and root/packageName/cache
                    // reaches each entry's external cache. A null parent throws here and ends the
                    // task with null.
                    root = externalFiles.getParentFile().getParentFile();
                } catch (Exception e) {
                    Log.e("OrangeCleaner", "There's an exception while getting whole cache path", e);
                    return null;
                }

                if (root != null) {
                    final FileScanner scanner = new FileScanner(true);

                    for (int i = 0; i < entries.length; i++) {
                        AppCacheInfo entry = entries[i];
                        try {
                            String filteredPath = String.format("%s%s%s%s%s", root.getPath(), File.separator, entry.packageName, File.separator, "cache");
                            File cacheRoot = new File(filteredPath);

                            if (cacheRoot.isDirectory() && cacheRoot.exists()) {
                                List<File> files = scanner.findCacheFiles(cacheRoot.getPath());

                                for (int j = files.size() - 1; j >= 0; j--) {
                                    File file = files.get(j);
                                    if (!file.exists()) {
                                        continue;
                                    }

                                    // Non-file entries are deleted without counting bytes;
                                    // File.delete succeeds on a directory only when it is empty.
                                    if (!file.isFile()) {
                                        file.delete();
                                        continue;
                                    }

                                    final long length = file.length();
                                    // Every existing file counts toward totalBytes, but only files
                                    // actually deleted count toward clearedBytes.
                                    totalBytes += length;

                                    if (file.delete()) {
                                        clearedBytes += length;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("OrangeCleaner", String.format("There's an exception while getting cache of %s package and deleting files", entry.packageName), e);
                        }

                        // Progress by entry index, capped at 99: with 4 entries the steps are 25,
                        // 50, 75, 99, which leaves 100 for the final byte ratio.
                        int percent = Math.round((i + 1) * 100f / entries.length);
                        publishProgress(Math.min(percent, 99));
                    }
                }
            }
        }

        if (isCancelled()) {
            return null;
        }

        if (totalBytes > 0) {
            // Final report is the share of bytes cleared: 300 of 400 bytes gives 75. It is skipped
            // when nothing was targeted, which avoids dividing by zero.
            publishProgress(Math.round((clearedBytes * 100) / totalBytes));
        }

        return true;
    }

    protected void handleResult(Boolean result) {
        if (isCancelled()) {
            return;
        }
    }

    protected void handleProgress(Integer... values) {
        if (isCancelled()) {
            return;
        }

        int runningPercent = values[0];
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        handleProgress(values);
    }

    // lets the package observer publish progress from its callback
    void reportProgress(Integer... values) {
        publishProgress(values);
    }
}
