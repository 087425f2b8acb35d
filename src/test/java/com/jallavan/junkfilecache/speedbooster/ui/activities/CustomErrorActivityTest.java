/*
 * Checks that an error thrown on a background thread reaches the crash library's handler, which
 * starts CustomErrorActivity showing the stack trace, and that the restart button finishes that
 * screen and starts SplashActivity. The library exits the process both after handling the crash
 * and after a restart, so NoExit turns each exit into a SecurityException. withoutExit installs
 * NoExit around one action and always puts the previous security manager back. The default
 * uncaught handler is saved before the provider is created and restored afterwards, so later tests
 * keep the normal handler.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import cat.ereza.customactivityoncrash.provider.CaocInitProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    /** The library ends the process after a crash and after restart/close; here that exit is refused. */
    private static class NoExit extends SecurityManager {
        /**
         * Both permission checks accept everything, so installing this manager blocks nothing
         * except the exit check below.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here unwinds the thread that called exit, so the process keeps running and
            // the test can go on.
            throw new SecurityException("exit " + status);
        }
    }

    /**
     * Catches only an exit refused on the calling thread; the finally block restores the earlier
     * manager even when some other error escapes.
     */
    private static void withoutExit(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            action.run();
        } catch (SecurityException expected) {
            // the library's process exit
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void uncaughtErrorShowsCrashScreenWithTraceAndRestartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system creates the init provider declared in the manifest when the app starts
        String authority = app.getPackageName() + ".customactivityoncrashinitprovider";
        // Resolving the authority proves the manifest declares the provider, because the test
        // creates it by hand instead of relying on app start-up.
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(authority, 0);
        assertEquals(CaocInitProvider.class.getName(), provider.name);
        // Saved before the provider is created, because creating it replaces the default uncaught
        // handler with the library's.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Robolectric.setupContentProvider(CaocInitProvider.class, authority);
        try {
            // Nothing catches this throw, so the worker's uncaught handler runs, and that handler
            // is the library's.
            final Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("worker failed");
                }
            });
            withoutExit(new Runnable() {
                @Override
                public void run() {
                    worker.start();
                    try {
                        // Joining waits until the handler has finished, so the started crash
                        // activity is already recorded before the asserts read it.
                        worker.join();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        // The handler starts the screen through the application, so the intent is read from the
        // application's shadow and not from any activity.
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), crash.getComponent().getClassName());
        final CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();
        String details = ((TextView) activity.findViewById(R.id.error_details)).getText().toString();
        assertTrue(details.contains("IllegalStateException: worker failed"));

        // the launcher activity is the restart target
        final Button button = (Button) activity.findViewById(R.id.restart_button);
        assertEquals(activity.getString(R.string.restart_app), button.getText().toString());
        // Restart also ends the process, so the click runs with exit refused.
        withoutExit(new Runnable() {
            @Override
            public void run() {
                button.performClick();
            }
        });
        assertTrue(activity.isFinishing());
        // The restart intent is the second start recorded on the application, after the crash
        // screen's intent.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
