/*
 * Runs a service that keeps a foreground notification with shortcut buttons and a draggable
 * floating button whose tap fans out four menu-item windows, each of which starts one activity.
 * onStartCommand dispatches on the intent action to createFloatingViews, removeViews,
 * startForegroundNotice or stopForegroundOnly, and registers a broadcast receiver for four action
 * strings. FloatingViewManager owns the button, while each menu item is its own overlay window
 * with its own LayoutParams copy. syncItemParams snaps those copies to the button's x/y, and
 * showMenu and resetMenuPosition animate them outward and back. menuShown is the flag shared by
 * the click handler, showViews and the hide callbacks, and createFloatingViews must run before any
 * menu or layout method, since it creates the item views, their params and the manager.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.floating.core.FloatingViewConfig;
import com.jallavan.junkfilecache.speedbooster.common.floating.core.FloatingViewListener;
import com.jallavan.junkfilecache.speedbooster.common.floating.core.FloatingViewManager;
import com.jallavan.junkfilecache.speedbooster.common.floating.callback.FloatingEventListener;
import com.jallavan.junkfilecache.speedbooster.common.floating.callback.OverlayCallback;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.BatterySaverActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.ClearCacheActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;
import com.jallavan.junkfilecache.speedbooster.ui.views.SubButtonView;

/**
 * Acts as its own OverlayCallback, FloatingEventListener and FloatingViewListener and hands itself
 * to the manager in three places; closeFloatingWindow, updateLayoutParams, hideFloatingViews and
 * onFloatingViewRested at the end are those callbacks.
 */
public class NotifyAndFloatingService extends Service implements OverlayCallback, FloatingEventListener, FloatingViewListener {
    private static final String logTag = NotifyAndFloatingService.class.getName();

    /**
     * Set in onCreate and again on each onStartCommand, cleared in onDestroy; getInstance returns
     * null whenever no instance is alive.
     */
    private static NotifyAndFloatingService instance;

    WindowManager windowManager;
    Context appContext;
    /**
     * layoutParams is the floating button's window params; the other four are separate copies, one
     * per menu-item window, so animating an item never moves the button.
     */
    private WindowManager.LayoutParams layoutParams, cleanParams, boostParams, batteryParams, homeParams;


    private NotificationManager notificationManager;
    private NotificationActionReceiver receiver;

    /**
     * Created in createFloatingViews and set back to null by removeViews, so null means no
     * floating button is managed.
     */
    private FloatingViewManager floatingManager;

    /**
     * Assigned only in createFloatingViews, so onBind returns null until an
     * ACTION_ADD_FLOATING_VIEW start has been handled.
     */
    private IBinder binder;
    private LinearLayout floatingContainer;
    private SubButtonView cleanItem, boostItem, batteryItem, homeItem;

    /**
     * Used as the channel id and name both for the low-importance channel in
     * createNotificationChannel and for the high-importance one in buildNotification.
     */
    private String channelId = "Clean Master", channelName = "Channel Name";

    /**
     * Lazily fetches and caches the system NotificationManager; the context argument is only used
     * on the first call.
     */
    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private RemoteViews createRemoteViews(Context context, int layoutId) {

        return new RemoteViews(context.getPackageName(), layoutId);
    }

    /**
     * Copies only x and y into all four item params, leaving their other fields as copied in
     * createFloatingViews; it changes the params objects only, so an item window moves at its next
     * updateViewLayout.
     */
    private void syncItemParams(WindowManager.LayoutParams params) {
        cleanParams.x = params.x;
        cleanParams.y = params.y;
        boostParams.x = params.x;
        boostParams.y = params.y;
        batteryParams.x = params.x;
        batteryParams.y = params.y;
        homeParams.x = params.x;
        homeParams.y = params.y;
    }

    /**
     * copyFrom fills a fresh LayoutParams with the source's fields, giving each item an object it
     * can mutate without touching the source.
     */
    private static WindowManager.LayoutParams copyOf(WindowManager.LayoutParams params) {
        WindowManager.LayoutParams copy = new WindowManager.LayoutParams();
        copy.copyFrom(params);
        return copy;
    }

    /**
     * Builds a FloatingViewConfig from the default shared preferences; a missing or unrecognised
     * string leaves the matching config field at its default. The margin and position strings go
     * through Integer.parseInt and Float.parseFloat, so a non-numeric value throws
     * NumberFormatException out of this method.
     */
    private FloatingViewConfig readFloatingConfig(DisplayMetrics metrics) {
        FloatingViewConfig config = new FloatingViewConfig();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String shape = preferences.getString("settings_shape", "");
        if ("Circle".equals(shape)) {
            config.shapeRatio = 1.f;
        } else if ("Rectangle".equals(shape)) {
            config.shapeRatio = 1.4142f;
        }

        config.margin = Integer.parseInt(preferences.getString("settings_margin", String.valueOf(config.margin)));

        // 0 = default, 1 = left, 2 = right, 3 = fixed
        String moveDirection = preferences.getString("settings_move_direction", "");
        if ("Default".equals(moveDirection)) {
            config.moveDirection = 0;
        } else if ("Left".equals(moveDirection)) {
            config.moveDirection = 1;
        } else if ("Right".equals(moveDirection)) {
            config.moveDirection = 2;
        } else if ("Fix".equals(moveDirection)) {
            config.moveDirection = 3;
        }

        String xInitialPositionPct = preferences.getString("settings_init_x", "");
        String yInitialPositionPct = preferences.getString("settings_init_y", "");
        // Both fractions must be present, and a fixed view width is subtracted from each product.
        // Example: density 2, a 1080 px wide screen and settings_init_x "0.5" give viewWidth =
        // 2*8+48 = 64 and initX = 540-64 = 476.
        if (!TextUtils.isEmpty(xInitialPositionPct) && !TextUtils.isEmpty(yInitialPositionPct)) {
            int viewWidth = (int) (metrics.density * 8 + 48);
            config.initX = (int) (metrics.widthPixels * Float.parseFloat(xInitialPositionPct) - viewWidth);

            config.initY = (int) (metrics.heightPixels * Float.parseFloat(yInitialPositionPct) - viewWidth);
        }

        config.animationEnabled = preferences.getBoolean("settings_animation", config.animationEnabled);

        return config;
    }

    /**
     * Slides one menu-item window from its current params position to (x, y) with two 200 ms int
     * animators, one per axis, that write into params on every frame. Only the x animator has an
     * end listener; when it finishes the view is made VISIBLE and faded to alpha 1.
     */
    private void animateViewTo(View view, WindowManager.LayoutParams params, int x, int y) {

        try {
            int start = params.x;
            int end = x;

            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    view.setVisibility(View.VISIBLE);
                    view.animate()
                            .alpha(1f)
                            .setDuration(200)
                            .start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.x = (int) animation.getAnimatedValue();
                    // Skips the layout update once the view is off the window manager, after
                    // removeViews or closeFloatingWindow, since updateViewLayout throws for a view
                    // that is not attached.
                    if (view.getParent() != null) windowManager.updateViewLayout(view, params);
                }
            });

            int startY = params.y;
            int endY = y;
            ValueAnimator animatorY = ValueAnimator.ofInt(startY, endY);
            animatorY.setDuration(200);
            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.y = (int) animation.getAnimatedValue();
                    if (view.getParent() != null) windowManager.updateViewLayout(view, params);
                }
            });
            // Both axes start together with the same duration and default interpolator, so the
            // item travels on a straight line.
            animator.start();
            animatorY.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Closing counterpart of animateViewTo: the same pair of 200 ms axis animators, but when the x
     * animator ends the view goes GONE, fades toward alpha 0, and every item's params are put back
     * on the button's position.
     */
    private void animateViewHide(View view, WindowManager.LayoutParams params, int x, int y) {

        try {

            int start = params.x;
            int end = x;
            Log.e(logTag, "animationMenuItemHide: before start" + params.x + "_+__" + params.y + "__" + x + "__" + y);

            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.animate()
                            .alpha(0f)
                            .setDuration(200)
                            .start();
                    // Resets all four item params, not just this view's, so the next open starts
                    // each item from the button; it runs once per item as each hide ends.
                    syncItemParams(layoutParams);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.x = (int) animation.getAnimatedValue();
                    if (view.getParent() != null) windowManager.updateViewLayout(view, params);
                }
            });


            int startY = params.y;
            int endY = y;
            ValueAnimator animatorY = ValueAnimator.ofInt(startY, endY);
            animatorY.setDuration(200);


            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.y = (int) animation.getAnimatedValue();
                    if (view.getParent() != null) windowManager.updateViewLayout(view, params);
                }
            });

            animator.start();
            animatorY.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor for the running service; returns null before onCreate and after onDestroy.
     */
    public static NotifyAndFloatingService getInstance() {
        return instance;
    }

    /**
     * Open or closed state of the item menu: set by the button click handler, read by showViews,
     * cleared by closeFloatingWindow and hideFloatingViews.
     */
    boolean menuShown = false;

    /**
     * Fans the four items out from the button. Each item's params are first snapped to the button,
     * then the case is chosen from the button's x against half the screen width and its y against
     * 1/6 and 5/6 of the screen height; offsets are fixed pixel amounts. Example on a 1080x1920
     * screen with the button at x=900, y=1700: 900 > 540 picks the right side and 1700 > 1600 the
     * first case, so clean moves 250 px in negative x and home 300 px in negative y.
     */
    final void showMenu() {
        syncItemParams(layoutParams);
        int x = layoutParams.x;
        int y = layoutParams.y;
        // Integer division rounds down, e.g. a height of 1921 gives 1921*5/6 = 1600 and 1921/6 =
        // 320.
        int yBottomLimit = SystemUtils.getScreenHeight() * 5 / 6;
        int yTopLimit = SystemUtils.getScreenHeight() * 1 / 6;
        Log.e(logTag, "showMenu: " + x + "___ " + y);
        // Right half: every x offset is zero or negative.
        if (x > SystemUtils.getScreenWidth() / 2) {
            Log.e(logTag, "showMenu: right");
            // In the two edge cases all y offsets share one sign; in the middle band they have
            // mixed signs, so the items spread to both sides of the button.
            if (y > yBottomLimit) {


                animateViewTo(cleanItem, cleanParams, cleanParams.x - (int) 250f, cleanParams.y);
                animateViewTo(boostItem, boostParams, boostParams.x - (int) 200f, boostParams.y - (int) 100f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x - (int) 100f, batteryParams.y - (int) 200f);
                animateViewTo(homeItem, homeParams, homeParams.x, homeParams.y - (int) 300f);

            } else if (y < yTopLimit) {
                animateViewTo(cleanItem, cleanParams, cleanParams.x, cleanParams.y + (int) 250f);
                animateViewTo(boostItem, boostParams, boostParams.x - (int) 100f, boostParams.y + (int) 200f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x - (int) 200f, batteryParams.y + (int) 100f);
                animateViewTo(homeItem, homeParams, homeParams.x - (int) 250f, homeParams.y);
            } else {
                animateViewTo(cleanItem, cleanParams, cleanParams.x - (int) 50f, cleanParams.y + (int) 200f);
                animateViewTo(boostItem, boostParams, boostParams.x - (int) 180f, boostParams.y + (int) 100f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x - (int) 180f, batteryParams.y - (int) 55f);
                animateViewTo(homeItem, homeParams, homeParams.x - (int) 50f, homeParams.y - (int) 170f);
            }

        } else {
            // Left half mirrors the right with zero or positive x offsets; in the top and middle
            // cases some pixel amounts differ from the right side's.
            Log.e(logTag, "showMenu: left");
            if (y > yBottomLimit) {


                animateViewTo(cleanItem, cleanParams, cleanParams.x + (int) 250f, cleanParams.y);
                animateViewTo(boostItem, boostParams, boostParams.x + (int) 200f, boostParams.y - (int) 100f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x + (int) 100f, batteryParams.y - (int) 200f);
                animateViewTo(homeItem, homeParams, homeParams.x, homeParams.y - (int) 300f);
            } else if (y < yTopLimit) {

                animateViewTo(cleanItem, cleanParams, cleanParams.x, cleanParams.y + (int) 300f);
                animateViewTo(boostItem, boostParams, boostParams.x + (int) 100f, boostParams.y + (int) 200f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x + (int) 200f, batteryParams.y + (int) 100f);
                animateViewTo(homeItem, homeParams, homeParams.x + (int) 250f, homeParams.y);
            } else {

                animateViewTo(cleanItem, cleanParams, cleanParams.x + (int) 50f, cleanParams.y + (int) 200f);
                animateViewTo(boostItem, boostParams, boostParams.x + (int) 180f, boostParams.y + (int) 85f);
                animateViewTo(batteryItem, batteryParams, batteryParams.x + (int) 180f, batteryParams.y - (int) 65f);
                animateViewTo(homeItem, homeParams, homeParams.x + (int) 50f, homeParams.y - (int) 170f);
            }
        }


    }

    /**
     * Closes the menu: all six branches make the same four animateViewHide calls, each targeting
     * the item's current params position, so the items do not travel; what the calls provide is
     * the end step that hides each item and snaps all params back to the button. Exceptions, such
     * as a null layoutParams before createFloatingViews, are caught and printed.
     */
    final void resetMenuPosition() {
        try {
            int x = layoutParams.x;
            int y = layoutParams.y;
            int yBottomLimit = SystemUtils.getScreenHeight() * 5 / 6;
            int yTopLimit = SystemUtils.getScreenHeight() * 1 / 6;

            Log.e(logTag, "showMenu: " + x + "___ " + y);
            if (x > SystemUtils.getScreenWidth() / 2) {
                Log.e(logTag, "showMenu: right");
                if (y > yBottomLimit) {

                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);

                } else if (y < yTopLimit) {
                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);
                } else {

                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);
                }

            } else {
                Log.e(logTag, "showMenu: left");
                if (y > yBottomLimit) {

                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);
                } else if (y < yTopLimit) {

                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);
                } else {

                    animateViewHide(cleanItem, cleanParams, cleanParams.x, cleanParams.y);
                    animateViewHide(boostItem, boostParams, boostParams.x, boostParams.y);
                    animateViewHide(batteryItem, batteryParams, batteryParams.x, batteryParams.y);
                    animateViewHide(homeItem, homeParams, homeParams.x, homeParams.y);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the settings_display_mode preference onto FloatingViewManager.setDisplayMode; an empty
     * or unknown value makes no call.
     */
    private void applyDisplayMode() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String displayMode = preferences.getString("settings_display_mode", "");

        // 1 = always shown, 3 = hidden in full screen, 2 = always hidden
        if ("Always".equals(displayMode)) {
            floatingManager.setDisplayMode(1);
        } else if ("FullScreen".equals(displayMode)) {
            floatingManager.setDisplayMode(3);
        } else if ("Hide".equals(displayMode)) {
            floatingManager.setDisplayMode(2);
        }
    }

    /**
     * Builds the custom-layout notification: three clickable areas open activities through
     * PendingIntents, and the fourth sends an ACTION_EXIT_NOTIFY broadcast, one of the actions in
     * registerStatusReceiver's filter.
     */
    private Notification buildNotification() {

        RemoteViews remoteViews = createRemoteViews(appContext, R.layout.layout_notify_clean);

        Intent cleanCacheIntent = SystemUtils.createBoostIntent(appContext, ClearCacheActivity.class);
        Intent phoneBoostIntent = SystemUtils.createBoostIntent(appContext, PhoneBoostActivity.class);
        Intent batterySaverIntent = SystemUtils.createBoostIntent(appContext, BatterySaverActivity.class);

        Intent exitIntent = new Intent();
        exitIntent.setAction("ACTION_EXIT_NOTIFY");

        // Each PendingIntent has its own request code, and FLAG_UPDATE_CURRENT makes a rebuild
        // replace the extras of a matching existing PendingIntent instead of keeping the old ones.
        PendingIntent cleanCachePendingIntent = PendingIntent.getActivity(this, 1000, cleanCacheIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent phoneBoostPendingIntent = PendingIntent.getActivity(this, 2000, phoneBoostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent batterySaverPendingIntent = PendingIntent.getActivity(this, 3000, batterySaverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(this, 4000, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.ln_junk_clean_notify, cleanCachePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ln_phone_boost_notify, phoneBoostPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ln_battery_saver_notify, batterySaverPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ln_exit_notify, exitPendingIntent);


        NotificationCompat.Builder builder = null;
        // From Android O a builder needs a channel id, so the channel is created, here with
        // IMPORTANCE_HIGH, before the builder; older versions use the channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(getBaseContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(getBaseContext());
        }

        // setAutoCancel(false) keeps the notification posted after a tap on its body.
        return builder
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_512)
                .setCustomContentView(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .build();
    }

    /**
     * Creates the low-importance, badge-free channel under the same id buildNotification uses;
     * onStartCommand calls it on every start on O and later.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        getNotificationManager(context).createNotificationChannel(channel);
    }

    /**
     * Promotes the service to foreground with the shortcut notification under id 1996, the id that
     * stopFloatingService and stopForegroundOnly cancel.
     */
    private void startForegroundNotice() {

        startForeground(1996, buildNotification());

    }

    /**
     * Registers one NotificationActionReceiver on the application context for four actions; the
     * null check turns the calls from later onStartCommand runs into no-ops, and onDestroy
     * unregisters it.
     */
    private void registerStatusReceiver() {
        if (receiver != null) return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_ADD_FLOATING_VIEW");
        intentFilter.addAction("ACTION_EXIT_NOTIFY");
        intentFilter.addAction("ACTION_REMOVE_NOTIFY");
        intentFilter.addAction("ACTION_REMOVE_FLOATING_VIEW");
        receiver = new NotificationActionReceiver(this);
        appContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Builds the whole floating UI: button container, four item views, binder and
     * FloatingViewManager, then the button's window params and one copy per item. The items are
     * added to the window manager hidden, and the container is handed to the manager with the
     * preference-based config and display mode.
     */
    public void createFloatingViews() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        floatingContainer = (LinearLayout) layoutInflater.inflate(R.layout.view_widget_floating, null, false);
        cleanItem = new SubButtonView(appContext);
        boostItem = new SubButtonView(appContext);
        batteryItem = new SubButtonView(appContext);
        homeItem = new SubButtonView(appContext);

        // Items start GONE, so their windows stay invisible until the menu is opened.
        hideViews();

        binder = new LocalServiceBinder(this);

        floatingManager = new FloatingViewManager(appContext, this);
        floatingManager.setEventListener(this);


        floatingManager.setFixedTrashIcon(R.drawable.ic_trash_fixed);
        floatingManager.setActionTrashIcon(R.drawable.ic_trash_action);


        applyDisplayMode();

        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);


        FloatingViewConfig config = readFloatingConfig(metrics);


        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on, with
        // TYPE_SYSTEM_ALERT before it; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the window reach the
        // apps behind it; LAYOUT_NO_LIMITS lets the window sit partly off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;

        WindowManager.LayoutParams params = layoutParams;

        // each menu item moves in its own copy of the floating view's layout params
        homeParams = copyOf(params);
        batteryParams = copyOf(params);
        boostParams = copyOf(params);
        cleanParams = copyOf(params);
        cleanItem.setThumb(R.drawable.ic_delete);
        boostItem.setThumb(R.drawable.ic_boost);
        batteryItem.setThumb(R.drawable.ic_battery);
        homeItem.setThumb(R.drawable.ic_home);

        // Each item gets its own window bound to its own params object; animateViewTo later moves
        // one window by mutating that object.
        windowManager.addView(cleanItem, cleanParams);
        windowManager.addView(boostItem, boostParams);
        windowManager.addView(batteryItem, batteryParams);
        windowManager.addView(homeItem, homeParams);


        floatingManager.addFloatingView(floatingContainer, config, this);


        // Toggles the menu. menuShown must be true before showViews runs, because showViews
        // reveals the items only while the flag is set; closing hides the items first, then runs
        // the hide animation.
        floatingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuShown == false) {
                    showMenu();
                    menuShown = true;
                    showViews();
                } else {
                    hideViews();
                    resetMenuPosition();
                    menuShown = false;
                }

            }
        });

        // Each item click starts its activity from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because that context is not an activity, then hides the items and
        // runs the close animation.
        cleanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cleanCacheIntent = new Intent(appContext, ClearCacheActivity.class);
                cleanCacheIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(cleanCacheIntent);
                hideViews();
                resetMenuPosition();
            }
        });

        boostItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phoneBoostIntent = new Intent(appContext, PhoneBoostActivity.class);
                phoneBoostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(phoneBoostIntent);
                hideViews();
                resetMenuPosition();
            }
        });

        batteryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent batterySaverIntent = new Intent(appContext, BatterySaverActivity.class);
                batterySaverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(batterySaverIntent);
                hideViews();
                resetMenuPosition();
            }
        }); homeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(appContext, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(mainIntent);
                hideViews();
                resetMenuPosition();
            }
        });

    }

    /**
     * Hides only the four items, leaving the floating container as it is; the null checks let it
     * run before the items exist.
     */
    public void hideViews() {
        if (cleanItem != null)
            cleanItem.setVisibility(View.GONE);
        if (boostItem != null)
            boostItem.setVisibility(View.GONE);
        if (batteryItem != null)
            batteryItem.setVisibility(View.GONE);
        if (homeItem != null)
            homeItem.setVisibility(View.GONE);
    }

    /**
     * Null checks make each step a no-op for views not yet created.
     */
    public void showViews() {
        if (floatingContainer != null)
            floatingContainer.setVisibility(View.VISIBLE);
        // the menu items show only while the menu is open
        if (!menuShown)
            return;

        if (cleanItem != null)
            cleanItem.setVisibility(View.VISIBLE);
        if (boostItem != null)
            boostItem.setVisibility(View.VISIBLE);
        if (batteryItem != null)
            batteryItem.setVisibility(View.VISIBLE);
        if (homeItem != null)
            homeItem.setVisibility(View.VISIBLE);
    }


    /**
     * Tears down the floating UI: items hidden and taken off the window manager, then the
     * manager's views removed and the manager dropped. Every step is guarded, so a second call, as
     * onDestroy makes after stopFloatingService, removes nothing more.
     */
    public void removeViews() {
        if (cleanItem != null)
            cleanItem.setVisibility(View.GONE);
        if (boostItem != null)
            boostItem.setVisibility(View.GONE);
        if (batteryItem != null)
            batteryItem.setVisibility(View.GONE);
        if (homeItem != null)
            homeItem.setVisibility(View.GONE);
        // take the menu item windows off the window manager unless closeFloatingWindow already has
        for (View item : new View[]{cleanItem, boostItem, batteryItem, homeItem})
            if (item != null && item.getParent() != null)
                windowManager.removeView(item);

        if (floatingManager != null) {

            floatingManager.removeAllViews();
            floatingManager = null;
        }
    }

    /**
     * stopSelf only requests the stop, and onDestroy follows later; stopForeground(false) leaves
     * the notification posted, so it is cancelled by id afterwards.
     */
    public void stopFloatingService() {
        try {
            removeViews();
            stopSelf();
            stopForeground(false);
            getNotificationManager(appContext).cancel(1996);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drops the foreground state and the notification but keeps the service and any floating UI
     * running.
     */
    public void stopForegroundOnly() {
        try {
            stopForeground(false);
            getNotificationManager(appContext).cancel(1996);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * Caches the application context and WindowManager that the other methods use; both exist
     * before any onStartCommand dispatch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getBaseContext().getApplicationContext();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Runs the stop path, a second removeViews and the receiver unregistration inside one try, so
     * a failure in one step is printed and instance is still cleared.
     */
    @Override
    public void onDestroy() {
        try {
            stopFloatingService();
            stopSelf();
            removeViews();

            if (receiver != null)
                appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
        super.onDestroy();
    }

    /**
     * Dispatches one action per start. A null intent or action, as on a sticky restart, throws
     * inside the try and is printed, so nothing is dispatched but the receiver is still
     * registered; START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(appContext);
        }

        try {
            if (intent.getAction().equals("ACTION_ADD_FLOATING_VIEW")) {

                createFloatingViews();
            } else if (intent.getAction().equals("ACTION_REMOVE_FLOATING_VIEW")) {
                removeViews();
            } else if (intent.getAction().equals("ACTION_ADD_NOTIFY")) {
                startForegroundNotice();
            } else if (intent.getAction().equals("ACTION_REMOVE_NOTIFY")) {
                stopForegroundOnly();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        registerStatusReceiver();


        return START_STICKY;
    }

    /**
     * Close callback: detaches the item windows here, so removeViews then skips them through its
     * getParent check, resets menuShown, drops the manager and broadcasts FINISH_FLOATING_VIEW on
     * the application context.
     */
    @Override
    public void closeFloatingWindow() {
        if (cleanItem != null)
            windowManager.removeView(cleanItem);
        if (boostItem != null)
            windowManager.removeView(boostItem);
        if (batteryItem != null)
            windowManager.removeView(batteryItem);
        if (homeItem != null)
            windowManager.removeView(homeItem);

        menuShown = false;

        removeViews();

        Intent finishIntent = new Intent("FINISH_FLOATING_VIEW");
        appContext.sendBroadcast(finishIntent);

    }

    /**
     * Layout callback: adopts the given params object itself as layoutParams, snaps all four item
     * windows to its x/y and applies them at once, then hides the items. Exceptions from
     * updateViewLayout, such as for a detached item, are caught and printed.
     */
    @Override
    public void updateLayoutParams(WindowManager.LayoutParams params) {
        try {
            layoutParams = params;
            syncItemParams(params);
            if (windowManager != null) {
                windowManager.updateViewLayout(cleanItem, cleanParams);
                windowManager.updateViewLayout(boostItem, boostParams);
                windowManager.updateViewLayout(batteryItem, batteryParams);
                windowManager.updateViewLayout(homeItem, homeParams);
            }
            hideViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides any visible item and clears menuShown, so the next button tap opens the menu again;
     * unlike hideViews it expects the items to exist.
     */
    @Override
    public void hideFloatingViews() {
        if (cleanItem.getVisibility() == View.VISIBLE) {
            cleanItem.setVisibility(View.GONE);
        }
        if (boostItem.getVisibility() == View.VISIBLE) {
            boostItem.setVisibility(View.GONE);
        }
        if (batteryItem.getVisibility() == View.VISIBLE) {
            batteryItem.setVisibility(View.GONE);
        }
        if (homeItem.getVisibility() == View.VISIBLE) {
            homeItem.setVisibility(View.GONE);
        }
        menuShown = false;
    }

    /**
     * Left empty: nothing happens when the floating view comes to rest.
     */
    @Override
    public void onFloatingViewRested() {

    }

}
