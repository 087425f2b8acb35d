/*
 * Tests CacheScanFragment hosted by an activity that is also its PageController, and the progress
 * ClearCacheTask publishes while clearing. Host records the subtitle it is given and supplies the
 * list of AppCacheInfo entries. entry writes a real file in a package's external cache folder and
 * returns a checked entry of the same size. The first test attaches the page and waits for the
 * file to vanish. The second calls doInBackground directly and collects the progress delivered on
 * the main looper.
 */
package com.zenberen.cleanup;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.jallavan.junkfilecache.speedbooster.R;
import com.zenberen.cleaner.AppCacheInfo;
import com.zenberen.page.BannerType;
import com.zenberen.page.PageController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheScanFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A screen that hosts the clearing page, as its controller. */
    public static class Host extends FragmentActivity implements PageController {
        String subtitle;
        List<AppCacheInfo> infos = new ArrayList<>();

        public void setBannerVisible(boolean visible) {}
        public void setBannerType(BannerType type) {}
        public void setHeaderHeight(float height) {}
        public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
        public void setTitle(String title) {}
        public List<AppCacheInfo> getAppCacheInfos() { return infos; }
    }

    /** A checked entry whose external cache folder holds one file of the given size. */
    private AppCacheInfo entry(String pkg, int size) throws IOException {
        // Same layout the collector reads: <ext>/Android/data/<pkg>/cache/f.
        File f = new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), pkg + "/cache/f");
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        AppCacheInfo info = new AppCacheInfo();
        info.packageName = pkg;
        info.externalCacheSize = size;
        info.checked = true;
        return info;
    }

    @Test
    public void hostedPageTakesItsHostAsControllerAndClearsTheCheckedCaches() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The entry is in the host's list before the page is attached, so it is there when the
        // page starts.
        host.infos.add(entry("com.example.alpha", 100));
        CacheScanFragment page = new CacheScanFragment();
        page.setContext(host);
        page.setArguments(new Bundle());
        // commitNow runs the fragment through its start synchronously, so the subtitle and
        // progressHolder can be checked on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals(app.getString(R.string.junk_title_cache), host.subtitle);
        // Reflection reads progressHolder's non-public view and progressBar fields to confirm both
        // were bound.
        assertNotNull(ReflectionHelpers.getField(page.progressHolder, "view"));
        assertNotNull(ReflectionHelpers.getField(page.progressHolder, "progressBar"));
        File cache = new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), "com.example.alpha/cache/f");
        // Clearing finishes off the test thread, so this polls every 10 ms for up to 3000 tries
        // (about 30 s) until the file is gone.
        for (int i = 0; i < 3000 && cache.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(cache.exists());
    }

    @Test
    public void fallbackClearingPublishesItsProgress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CacheScanFragment page = new CacheScanFragment();
        page.setContext(app);
        final List<Integer> progress = new ArrayList<>();
        // The anonymous subclass records each value passed to handleProgress instead of updating a
        // view.
        ClearCacheTask task = new ClearCacheTask(page) {
            @Override
            protected void handleProgress(Integer... values) {
                progress.add(values[0]);
            }
        };
        // doInBackground runs on the test thread with two entries of 10 and 30 bytes and must
        // report success.
        assertTrue(task.doInBackground(entry("com.example.a", 10), entry("com.example.b", 30)));
        // Progress is handed to the main looper, so it arrives only once the looper is idled.
        shadowOf(getMainLooper()).idle();
        // 50 is one of two entries done; counted by bytes, the first would be only 10 of 40, or
        // 25. 99 and 100 follow.
        assertEquals(Arrays.asList(50, 99, 100), progress);
    }
}
