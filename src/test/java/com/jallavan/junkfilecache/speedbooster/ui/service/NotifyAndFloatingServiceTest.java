/*
 * Robolectric tests of the service that shows the clean notification and the floating bubble menu.
 * start builds the service once and feeds each later action to the same instance through
 * withIntent and startCommand, so tests can add and remove features in sequence; tearDown destroys
 * it. The bubble and menu items are found among the views the shadow window manager holds. Items
 * are matched by the resource id their icon drawable came from. Touches are sent as raw
 * MotionEvents. Results are read from the notification with id 1996, the registered receivers, the
 * window list, and started activities and broadcasts.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.activities.BatterySaverActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.ClearCacheActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;
import com.jallavan.junkfilecache.speedbooster.ui.views.SubButtonView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyAndFloatingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first start; later starts reuse it.
     */
    private ServiceController<NotifyAndFloatingService> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private NotifyAndFloatingService start(String action) {
        Intent intent = new Intent(app, NotifyAndFloatingService.class).setAction(action);
        if (controller == null) {
            controller = Robolectric.buildService(NotifyAndFloatingService.class, intent).create();
        } else {
            // Reusing the controller keeps one service instance across starts, so state from an
            // earlier action carries into the next.
            controller.withIntent(intent);
        }
        // Every start uses flags 0 and startId 1.
        controller.startCommand(0, 1);
        return controller.get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<View> windows() {
        // Every view the service has added to the window manager, the bubble and the menu items
        // alike.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is idled before their effects are checked.
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The menu item window whose icon is the given drawable. */
    private SubButtonView item(int icon) {
        // Returns null when no item has that icon, including after the windows are removed.
        for (View view : windows()) {
            if (view instanceof SubButtonView) {
                ImageView image = (ImageView) view.findViewById(R.id.iv_icon_view);
                if (shadowOf(image.getDrawable()).getCreatedFromResId() == icon) {
                    return (SubButtonView) view;
                }
            }
        }
        return null;
    }

    /** The window that holds the bubble layout. */
    private ViewGroup bubble() {
        for (View view : windows()) {
            // The bubble is told apart as the FrameLayout window whose first child is a
            // LinearLayout.
            if (view instanceof FrameLayout && ((ViewGroup) view).getChildAt(0) instanceof LinearLayout) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void notificationShowsInForegroundAndItsButtonsOpenScreensOrExit() {
        NotifyAndFloatingService service = start("ACTION_ADD_NOTIFY");

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The id 1996 is checked both on the foreground call and in the notification manager.
        assertEquals(1996, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.layout_notify_clean, notification.contentView.getLayoutId());
        assertNotNull(shadowOf(notifications()).getNotification(1996));

        // Inflating the RemoteViews into a real view lets the buttons be clicked here; each must
        // start its screen with FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a non-activity context.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.ln_junk_clean_notify, R.id.ln_phone_boost_notify, R.id.ln_battery_saver_notify};
        Class<?>[] screens = {ClearCacheActivity.class, PhoneBoostActivity.class, BatterySaverActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            shown.findViewById(buttons[i]).performClick();
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        // Exit has to stop the service itself, drop foreground and remove the notification.
        shown.findViewById(R.id.ln_exit_notify).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(notifications()).getNotification(1996));
    }

    @Test
    public void removeNotifyTakesTheNotificationDownAsActionOrBroadcast() {
        NotifyAndFloatingService service = start("ACTION_ADD_NOTIFY");
        // a second start must not register a second receiver: each broadcast is handled once
        start("ACTION_ADD_NOTIFY");
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof NotificationActionReceiver) {
                receivers++;
            }
        }
        assertEquals(1, receivers);

        // Removal by broadcast drops foreground and the notification but leaves the service
        // running; the ACTION_REMOVE_NOTIFY start below does the same after a new add brings the
        // notification back.
        broadcast("ACTION_REMOVE_NOTIFY");
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(notifications()).getNotification(1996));
        assertFalse(shadowOf(service).isStoppedBySelf());

        start("ACTION_ADD_NOTIFY");
        assertNotNull(shadowOf(notifications()).getNotification(1996));
        start("ACTION_REMOVE_NOTIFY");
        assertNull(shadowOf(notifications()).getNotification(1996));
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    private Set<String> openPlaces(int[] icons) {
        // Runs 500 ms of posted work so the menu has finished opening before positions are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Set<String> places = new HashSet<>();
        for (int icon : icons) {
            SubButtonView item = item(icon);
            // Each item must be visible, and its window x,y is collected as a string, so four
            // distinct strings mean no two items share a place.
            assertEquals(View.VISIBLE, item.getVisibility());
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) item.getLayoutParams();
            places.add(params.x + "," + params.y);
        }
        return places;
    }

    @Test
    public void bubbleTapOpensFourItemsAtFourPlacesAndAnItemOpensItsScreen() {
        NotifyAndFloatingService service = start("ACTION_ADD_FLOATING_VIEW");
        ViewGroup bubble = bubble();
        assertNotNull(bubble);
        View container = bubble.getChildAt(0);
        int[] icons = {R.drawable.ic_delete, R.drawable.ic_boost, R.drawable.ic_battery, R.drawable.ic_home};
        for (int icon : icons) {
            // All four items exist as windows from the start but stay GONE until the bubble is
            // tapped.
            assertEquals(View.GONE, item(icon).getVisibility());
        }

        container.performClick();
        Set<String> places = openPlaces(icons);
        assertEquals(4, places.size());

        // a second tap closes the menu
        container.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, item(R.drawable.ic_home).getVisibility());
        // MainActivity's exit shows the bubble again but not the items of a closed menu
        service.showViews();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, item(R.drawable.ic_home).getVisibility());

        // the menu opens from the bubble again, to the same places
        container.performClick();
        // Equal sets show the items return to the same places while the bubble has not moved.
        assertEquals(places, openPlaces(icons));
        item(R.drawable.ic_home).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        item(R.drawable.ic_delete).performClick();
        assertEquals(ClearCacheActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void draggingTheBubbleOntoTheTrashClosesItAndBroadcastsFinish() {
        start("ACTION_ADD_FLOATING_VIEW");
        ViewGroup bubble = bubble();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        int screenW = app.getResources().getDisplayMetrics().widthPixels;
        int screenH = app.getResources().getDisplayMetrics().heightPixels;
        // the bubble starts at the right side; y counts from the bottom
        float x = params.x + 20, y = screenH - params.y - 20;

        // a drag that ends away from the trash glides back to the nearest side
        touch(bubble, MotionEvent.ACTION_DOWN, x, y);
        // A 40 px move up and left makes this a drag rather than a tap.
        touch(bubble, MotionEvent.ACTION_MOVE, x - 40, y - 40);
        touch(bubble, MotionEvent.ACTION_UP, x - 40, y - 40);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The bubble is 56 dp wide, so snapping to the right side puts its x at screen width minus
        // that size in pixels; at density 2 the size is 112 px.
        int size = (int) (56 * app.getResources().getDisplayMetrics().density);
        assertEquals(screenW - size, params.x);
        // the drag did not click the bubble, and the menu items follow it
        assertEquals(View.GONE, item(R.drawable.ic_home).getVisibility());
        // Menu items take the bubble's y after the move.
        assertEquals(params.y, ((WindowManager.LayoutParams) item(R.drawable.ic_home).getLayoutParams()).y);

        // Touch points are worked out again from the bubble's new position.
        x = params.x + 20;
        y = screenH - params.y - 20;
        touch(bubble, MotionEvent.ACTION_DOWN, x, y);
        // A small first move starts the drag before the jump onto the trash.
        touch(bubble, MotionEvent.ACTION_MOVE, x - 20, y + 20);
        // the trash is centred at the bottom, 32 px up, 64 px across
        touch(bubble, MotionEvent.ACTION_MOVE, screenW / 2f, screenH - 64);
        // Letting go over the trash centre must remove the bubble and every menu item window and
        // send FINISH_FLOATING_VIEW.
        touch(bubble, MotionEvent.ACTION_UP, screenW / 2f, screenH - 64);
        ShadowLooper.idleMainLooper();

        for (View window : windows()) {
            assertFalse(window == bubble || window instanceof SubButtonView);
        }
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertTrue(sent.contains("FINISH_FLOATING_VIEW"));
    }

    @Test
    public void receiverAddsAndRemovesTheBubble() {
        // Notifications only, so there is no bubble yet; the broadcasts then add and remove it
        // while the service keeps running.
        start("ACTION_ADD_NOTIFY");
        assertNull(bubble());
        broadcast("ACTION_ADD_FLOATING_VIEW");
        ViewGroup bubble = bubble();
        assertNotNull(bubble);
        broadcast("ACTION_REMOVE_FLOATING_VIEW");
        assertFalse(windows().contains(bubble));
        // the notification stays
        assertNotNull(shadowOf(notifications()).getNotification(1996));
    }
}
