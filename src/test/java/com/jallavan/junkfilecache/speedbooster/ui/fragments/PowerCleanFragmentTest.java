/*
 * Robolectric tests of the storage dashboard fragment. The first registers fake external-storage
 * stats and commits the fragment synchronously into a bare FragmentActivity. It checks the text
 * against SystemUtils and the progress bar against the 20-of-30 ratio. It then follows a row click
 * to the screen that row starts. A separate test checks the static formatSize on its own for each
 * unit step.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;
import com.jallavan.junkfilecache.speedbooster.ui.views.JunkProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerCleanFragmentTest {

    @Test
    public void dashboardShowsStorageAndARowOpensItsScreen() {
        // 4 KiB blocks: 30 GiB in all, 10 GiB free, so 20 of 30 used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 30 * 262144, 10 * 262144, 10 * 262144);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PowerCleanFragment fragment = new PowerCleanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // The label is compared with SystemUtils' own output rather than a literal, so only the
        // wiring into the view is checked here.
        assertEquals(SystemUtils.getStorageUsageText(),
                ((TextView) root.findViewById(R.id.tv_size_storage_main_fragment)).getText().toString());
        // 20/30 is 66.7%, rounded to a whole percent.
        assertEquals(67, ((JunkProgressBar) root.findViewById(R.id.pb_storage)).getProgress());

        // Tapping the phone-boost row must start PhoneBoostActivity once the looper has run.
        root.findViewById(R.id.ln_phone_boost_fragment).performClick();
        // ButterKnife's debounce turns every bound click off until the main looper runs again.
        shadowOf(host.getMainLooper()).idle();
        assertEquals(PhoneBoostActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formatSizeSteps1024WithGigabytesAlwaysTwoDecimals() {
        // Each step divides by 1024: 1023 stays in bytes, 1536 gives 1.5 KB with one decimal, 2
        // MiB with zero decimals reads 2 MB, and 3221225472 (3 × 1024³) reads 3.00 GB with two
        // decimals even though 0 was passed.
        assertEquals("1023 B", PowerCleanFragment.formatSize(1023, 1));
        assertEquals("1.5 KB", PowerCleanFragment.formatSize(1536, 1));
        assertEquals("2 MB", PowerCleanFragment.formatSize(2 * 1024 * 1024, 0));
        assertEquals("3.00 GB", PowerCleanFragment.formatSize(3221225472L, 0));
    }
}
