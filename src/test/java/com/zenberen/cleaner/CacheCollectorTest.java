/*
 * Tests CacheCollector.collectAppCaches against fake installed packages whose external cache
 * folders are built on disk, and tests how SafeList reads its preference. install registers each
 * package with the shadow package manager, and write creates a file of a given byte count under
 * that package's cache folder. The collector's result is then checked for order, sizes, safe-list
 * flags and its last progress value. The safe-list preference is written before SafeList.init so
 * the collector sees it.
 */
package com.zenberen.cleaner;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheCollectorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountExternalStorage() {
        // External storage is reported mounted before each test, since the files are written under
        // external-storage paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private void install(String pkg, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is a CharSequence, so a styled span can be passed in and its plain text
        // checked later.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void write(String pkg, String path, int size) throws IOException {
        // getExternalFilesDir(null) is <ext>/Android/data/<own package>/files, so two parents up
        // is <ext>/Android/data, and the file lands in <ext>/Android/data/<pkg>/cache/<path>.
        File f = new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), pkg + "/cache/" + path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
    }

    @Test
    public void collectsExternalCacheSizesOfOtherApps() throws Exception {
        SpannableString styled = new SpannableString("beta styled");
        // Style 1 is bold on "beta"; the collected label must still compare equal to the plain
        // string.
        styled.setSpan(new StyleSpan(1), 0, 4, 0);
        install("com.example.b", styled);
        install("com.example.a", "Alpha");
        install("com.example.c", "charlie");
        install("com.example.d", "Delta");
        // Expected sizes: a holds 100 + 20 = 120 bytes, the nested file included. b has no cache
        // folder and c has an empty one, so both give 0. d has 7 bytes, and the app's own 50 bytes
        // must not appear.
        write("com.example.a", "top.bin", 100);
        write("com.example.a", "x/y/deep.bin", 20);
        new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), "com.example.c/cache").mkdirs();
        write("com.example.d", "d.bin", 7);
        write(app.getPackageName(), "own.bin", 50);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SAFELIST", "com.example.d").commit();
        SafeList.init(app);

        final List<Integer> progress = new ArrayList<>();
        List<AppCacheInfo> apps = CacheCollector.collectAppCaches(app, progress::add);

        // Sorted by label ignoring case; the cleaner itself is left out.
        List<String> labels = new ArrayList<>();
        for (AppCacheInfo a : apps) labels.add(a.label);
        // A case-sensitive sort would put "Alpha" and "Delta" before the lowercase labels; this
        // order only holds when case is ignored.
        assertEquals(Arrays.asList("Alpha", "beta styled", "charlie", "Delta"), labels);
        assertEquals(120, apps.get(0).externalCacheSize);
        assertEquals(0, apps.get(1).externalCacheSize);
        assertEquals(0, apps.get(2).getTotalSize());
        assertEquals(7, apps.get(3).externalCacheSize);
        assertTrue(apps.get(3).whitelisted);
        assertFalse(apps.get(0).whitelisted);
        // Only the last published progress value is pinned, at 90.
        assertEquals(90, (int) progress.get(progress.size() - 1));

        // A folder that can't be listed adds nothing and stops nothing.
        File plain = new File(app.getCacheDir(), "plain");
        // A regular file given as a folder path must give an empty result rather than an
        // exception.
        assertTrue(plain.createNewFile());
        assertTrue(new FileScanner(true).findCacheFiles(plain.getPath()).isEmpty());
    }

    @Test
    public void safeListReadsJoinedStringBeforeOldStringSet() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SafeList.init(app);
        // With neither preference set, the safe list is empty.
        assertTrue(SafeList.getInstance().getSafeList().isEmpty());

        // The old "BLACKLIST" string set is used when no "SAFELIST" string exists. The same
        // instance reflects values committed after init.
        prefs.edit().putStringSet("BLACKLIST", new HashSet<>(Arrays.asList("old.one"))).commit();
        assertEquals(new HashSet<>(Arrays.asList("old.one")), SafeList.getInstance().getSafeList());

        // The ';'-joined "SAFELIST" string wins over the old set once both are present.
        prefs.edit().putString("SAFELIST", "a.one;b.two").commit();
        assertEquals(new HashSet<>(Arrays.asList("a.one", "b.two")), SafeList.getInstance().getSafeList());
    }
}
