/*
 * Robolectric test that attaches the fragment to a bare FragmentActivity with commitNow, so its
 * views exist at once, then sets the X seek bar to 20 and expects its label to read 21, one above
 * the progress, while the Y label keeps 50.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdvancedFragmentTest {

    @Test
    public void startsAndShowsTheBarsValues() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdvancedFragment fragment = new AdvancedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.mSeekBarX.setProgress(20);
        assertEquals("21", fragment.tvX.getText().toString());
        assertEquals("50", fragment.tvY.getText().toString());
    }
}
