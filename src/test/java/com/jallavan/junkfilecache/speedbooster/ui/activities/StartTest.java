/*
 * Robolectric tests of app start. The first resolves the launcher intent from the package manager
 * and hands it to the splash screen. It then builds the activity the splash screen started next
 * and checks its storage summary. The second runs Application.onCreate with SDK_INT set to KitKat
 * and restores the real level in a finally block, so later tests keep it even if onCreate throws.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithStorageSummary() {
        // 4 KiB blocks: 16 GiB in all, 6 GiB of it free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 1024 * 1024, 1536 * 1024, 1536 * 1024);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 16 GiB total less 6 GiB free gives 10 used, shown as used over total, with the total to
        // one decimal.
        assertEquals("10/16.0 GB", ((TextView) main.findViewById(R.id.tv_storage_main_activity)).getText().toString());
    }

    @Test
    public void applicationStartsBeforeLollipop() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            // The test passes as long as onCreate does not throw at the older level.
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
