/*
 * Robolectric tests of MyAccessibilityService's static enabled check and of its manifest entry.
 * The first writes Settings.Secure values directly. It shows the check needs accessibility_enabled
 * at 1 and this service's package/class name in the colon-separated enabled_accessibility_services
 * list. The second reads the service's manifest declaration and checks its bind permission and its
 * configuration resource.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enabledOnlyWhenAccessibilityIsOnAndThisServiceIsListed() {
        String self = app.getPackageName() + "/" + MyAccessibilityService.class.getName();
        // With nothing written, the check reads false.
        assertFalse(MyAccessibilityService.isAccessibilityServiceEnabled(app));

        // This service is listed after another entry, so the list has to be split on colons rather
        // than matched whole; with the flag at 0 the check still reads false.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "other.app/other.app.Reader:" + self);
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 0);
        assertFalse(MyAccessibilityService.isAccessibilityServiceEnabled(app));

        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        assertTrue(MyAccessibilityService.isAccessibilityServiceEnabled(app));

        // Leaving only the other entry in the list turns the result false again, even with the
        // flag at 1.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "other.app/other.app.Reader");
        assertFalse(MyAccessibilityService.isAccessibilityServiceEnabled(app));
    }

    @Test
    public void serviceIsDeclaredWithItsBindPermissionAndConfig() throws Exception {
        ServiceInfo info = app.getPackageManager().getServiceInfo(
                new ComponentName(app, MyAccessibilityService.class), PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission);
        // A nonzero resource id under android.accessibilityservice means a configuration XML is
        // attached.
        assertNotEquals(0, info.metaData.getInt("android.accessibilityservice"));
    }
}
