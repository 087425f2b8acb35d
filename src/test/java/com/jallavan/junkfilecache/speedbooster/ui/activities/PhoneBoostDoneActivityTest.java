/*
 * Robolectric tests drive the boost-finished screen. Each test builds the screen through open,
 * with a running-app count in the Size_App_Running extra. It then advances the main looper so the
 * screen's delayed steps run. The tests check the rocket turn count and the swap from the done
 * icon to the result panel. They also check the follow-up sweep that reports on the main thread,
 * the links to other screens, and the background-process killer.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import rx.observers.TestSubscriber;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostDoneActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // lastBoostTime is static, so without this reset a boost marked by markBoostDone in one
        // test would still be set when the next test opens the screen.
        ReflectionHelpers.setStaticField(AnimationFactory.class, "lastBoostTime", 0L);
    }

    /**
     * Runs the activity through its full create, start and resume setup with the given app count;
     * the tests expect 4 apps to give 5 rocket turns and 1 app to give 1.
     */
    private PhoneBoostDoneActivity open(int apps) {
        Intent intent = new Intent(app, PhoneBoostDoneActivity.class).putExtra("Size_App_Running", apps);
        return Robolectric.buildActivity(PhoneBoostDoneActivity.class, intent).setup().get();
    }

    /**
     * Advances fake time in 100 ms slices, so any ms that is not a multiple of 100 rounds up: 600
     * runs six slices, 650 would run seven.
     */
    private static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void rocketCountsTheAppsThenTheResultShows() throws InterruptedException {
        // Marking a boost as done is what separates this test from the one-app test below, which
        // gets no sweep and the turn-off-apps text.
        AnimationFactory.markBoostDone(app);
        // View animations end on their first frame here, so the turns are done once the screen is up.
        PhoneBoostDoneActivity activity = open(4);
        TextView sweep = activity.findViewById(R.id.tv_clean_up_done_app_name);
        // The size text stays hidden until the result panel takes over.
        assertEquals(5, activity.rotationCount);
        assertEquals(View.GONE, activity.tvSizeBoostDoneActivity.getVisibility());

        // The done icon's animation swaps in the result half a second after it ends.
        idleFor(600);
        assertEquals(View.GONE, activity.findViewById(R.id.phone_boost_done_iv_done_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_finish_boost_done_activity).getVisibility());
        assertEquals(activity.getString(R.string.clean_done), activity.tvTitleMbBoostDoneActivity.getText().toString());

        // The second sweep runs on an io thread and reports back on the main thread.
        for (int i = 0; i < 1500 && sweep.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, sweep.getVisibility());
    }

    @Test
    public void fewAppsEndTheRocketAfterOneTurn() {
        // A single app gives a single rocket turn.
        PhoneBoostDoneActivity activity = open(1);
        assertEquals(1, activity.rotationCount);
        assertEquals(View.GONE, activity.tvSizeBoostDoneActivity.getVisibility());
        // Waits 1600 ms of fake time before expecting the result panel on this path.
        idleFor(1600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_finish_boost_done_activity).getVisibility());
        // No boost has run: no sweep, and the screen says what it does instead of claiming it is done.
        assertEquals(null, activity.subscription);
        assertEquals(activity.getString(R.string.turn_off_app), activity.tvDetailBoostDoneActivity.getText().toString());
    }

    @Test
    public void linksOpenTheirScreens() {
        // Parallel arrays pair each link with the screen it must start; a fresh activity is opened
        // per link because each click finishes the one it was made on.
        int[] links = {R.id.more_cpu_container, R.id.more_jc_container};
        Class<?>[] screens = {CPUCoolerActivity.class, ClearCacheActivity.class};
        for (int i = 0; i < links.length; i++) {
            PhoneBoostDoneActivity activity = open(1);
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        PhoneBoostDoneActivity activity = open(1);
        activity.findViewById(R.id.more_share_container).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the package name is required in the share text, not its full wording.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        // The back row only has to finish the screen.
        activity.findViewById(R.id.ln_back_cpu_activity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppingTheAppsLeavesTheThreadUninterrupted() {
        // Installs two fake packages in the shadow package manager so the killer has packages to
        // go through.
        for (String pkg : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        TestSubscriber<String> done = new TestSubscriber<>();
        // call runs on the test thread, so anything it emits and any interrupt it sets are visible
        // as soon as it returns; it must emit exactly one empty string.
        new KillBackgroundProcessesSubscribe(open(1)).call(done);
        // Thread.interrupted() also clears the flag, so a failure leaves no interrupt behind.
        assertFalse(Thread.interrupted());
        done.assertValue("");
    }
}
