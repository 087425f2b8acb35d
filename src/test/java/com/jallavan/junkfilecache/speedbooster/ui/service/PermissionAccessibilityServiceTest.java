/*
 * Checks under Robolectric that creating PermissionAccessibilityService adds its tip view as a
 * window, that the pointing hand inside it keeps moving while shown, and that a click or a destroy
 * takes it away. The windows() helper reads the views the window manager holds, and each test
 * compares that list against the service's tipView before and after a step. The main-looper clock
 * is advanced by hand so the hand's movement can be sampled at set times.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jallavan.junkfilecache.speedbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionAccessibilityServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The views added through the application's window manager, as Robolectric's shadow records
     * them, so contains(tip) tells whether the overlay is showing.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void tipOverlayMovesItsHandUntilATapRemovesIt() {
        ServiceController<PermissionAccessibilityService> controller =
                Robolectric.buildService(PermissionAccessibilityService.class).create();
        PermissionAccessibilityService service = controller.get();
        View tip = service.tipView;
        assertTrue(windows().contains(tip));

        View hand = tip.findViewById(R.id.iv_tips_enable_pointing_hand);
        Set<Integer> margins = new HashSet<>();
        // past the first wiggle the hand keeps moving
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Four samples 60 ms apart, from 460 to 640 ms after creation; the set keeps only distinct
        // left margins.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
            margins.add(((FrameLayout.LayoutParams) hand.getLayoutParams()).leftMargin);
        }
        // More than one distinct margin is enough; not every sample has to differ.
        assertTrue(margins.size() > 1);

        tip.performClick();
        assertFalse(windows().contains(tip));
        // The click must also make the service stop itself, not only remove the window.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // the hand stops with the tip
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // After 200 more ms, four samples that collapse to one value mean the margin no longer
        // changes.
        margins.clear();
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
            margins.add(((FrameLayout.LayoutParams) hand.getLayoutParams()).leftMargin);
        }
        assertEquals(1, margins.size());
        controller.destroy();
        // Destroying the service must clear the static instance.
        assertNull(PermissionAccessibilityService.getInstance());
    }

    @Test
    public void destroyWhileShownRemovesTheTip() {
        ServiceController<PermissionAccessibilityService> controller =
                Robolectric.buildService(PermissionAccessibilityService.class).create();
        View tip = controller.get().tipView;
        // Destroy is called with no click first, so the tip is still showing when the service
        // goes.
        controller.destroy();
        assertFalse(windows().contains(tip));
    }
}
