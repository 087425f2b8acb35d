/*
 * Checks that CircleProgressBar turns a percent into a value out of its cpbMax and animates the
 * drawn sweep to match.
 */
package ui.circleprogress;

import android.util.AttributeSet;

import com.jallavan.junkfilecache.speedbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressBarTest {

    @Test
    public void percentIsTakenOfMaxAndAnimatedOntoTheSweep() {
        // Max 200, a full sweep of 270 degrees and a 300 ms animation.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpbMax, "200")
                .addAttribute(R.attr.cpbSweepAngle, "270")
                .addAttribute(R.attr.cpbProgressDuration, "300")
                .build();
        CircleProgressBar bar = new CircleProgressBar(RuntimeEnvironment.getApplication(), attrs);

        bar.setProgressPercent(50);
        // One second is longer than the 300 ms animation, so the final values are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // 50% of 200 is 100, and 100/200 of 270 degrees is 135.
        assertEquals(100, bar.animatedProgress);
        assertEquals(135f, bar.animatedAngle, 0.01f);
    }
}
