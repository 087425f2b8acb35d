/*
 * Shows a full-screen overlay window with a permission tip and animates its pointing-hand image by
 * flipping the image's left and top margins between 0 and fixed dimensions on the main looper.
 * onCreate builds and attaches the overlay at once. A tap on the tip cancels the scheduled loop
 * callback, removes the window and stops the service, and onDestroy does the same clean-up if the
 * window is still attached. The service is started, not bound, and exposes itself through
 * getInstance while alive.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallavan.junkfilecache.speedbooster.R;

public class PermissionAccessibilityService extends Service {

    public static PermissionAccessibilityService getInstance() {
        return instance;
    }

    private static PermissionAccessibilityService instance;
    /**
     * Overlay
     */
    View tipView;
    ImageView pointerView;
    Handler handler;
    private WindowManager.LayoutParams overlayParams;
    WindowManager windowManager;
    private LayoutInflater inflater;
    /**
     * Guards addView and removeView, so the overlay is attached at most once and removed only
     * while attached.
     */
    boolean overlayAdded = false;
    int frameIndex = 0;
    final int[] frames = new int[]{};
    /**
     * Names the currently scheduled loop callback, the one the click handler and onDestroy cancel.
     */
    private Runnable checkRunnable;

    /**
     * Posts a runnable that, 60 ms later, flips the hand's margins once and calls scheduleCheck
     * again, so the hand toggles every 60 ms until the callback is removed. Example: a leftMargin
     * of 0 becomes the _16dp size and returns to 0 at the next tick.
     */
    final void scheduleCheck() {
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                // keeps the hand moving, one step each tick
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointerView.getLayoutParams();
                params.leftMargin = (params.leftMargin == 0 ? (int) (getResources().getDimension(R.dimen._16dp)) : 0);
                params.topMargin = (params.topMargin == 0 ? (int) (getResources().getDimension(R.dimen._15dp)) : 0);
                pointerView.setLayoutParams(params);
                // Clearing and reassigning the field before the next post keeps it pointing at the
                // newly scheduled runnable.
                checkRunnable = null;
                scheduleCheck();
            }
        };
        handler.postDelayed(checkRunnable, 60);
    }

    /**
     * Builds match-parent overlay params, inflates the tip layout, attaches it, and starts the
     * hand animation on a main-looper handler.
     */
    private void setupOverlay() {
        overlayParams = new WindowManager.LayoutParams();
        overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        overlayParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        overlayParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        overlayParams.format = PixelFormat.TRANSLUCENT;
        overlayParams.gravity = Gravity.CENTER;

        tipView = inflater.inflate(R.layout.layout_tools_tip_permission, null);

        pointerView = (ImageView) tipView.findViewById(R.id.iv_tips_enable_pointing_hand);

        if (!overlayAdded) {
            windowManager.addView(tipView, overlayParams);
            overlayAdded = true;
        }

        // The handler must exist before the first post below, and onDestroy uses it too.
        handler = new Handler(Looper.getMainLooper());
        checkRunnable = new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pointerView.getLayoutParams();
                final double tick = 10.0;
                long time = 160;
                // The first run posts ten margin flips at i*160/10 ms (0, 16, ... 144 ms), then
                // calls scheduleCheck right away, so its 60 ms ticks run alongside this burst.
                for (int i = 0; i < tick; i++) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            params.leftMargin = (params.leftMargin == 0 ? (int) (getResources().getDimension(R.dimen._16dp)) : 0);
                            params.topMargin = (params.topMargin == 0 ? (int) (getResources().getDimension(R.dimen._15dp)) : 0);
                            pointerView.setLayoutParams(params);
                            pointerView.invalidate();
                        }
                    }, (long) (i * time / tick));
                }
                checkRunnable = null;
                scheduleCheck();
            }
        };
        handler.postDelayed(checkRunnable, 60);

        // A tap anywhere on the tip cancels the loop, detaches the window and stops the service;
        // clearing overlayAdded keeps onDestroy from removing it twice.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(checkRunnable);
                windowManager.removeView(tipView);
                overlayAdded = false;
                stopSelf();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setupOverlay();
    }

    @Override
    public void onDestroy() {
        // Failures during shutdown are printed, and super.onDestroy runs either way.
        try {
            handler.removeCallbacks(checkRunnable);
            instance = null;
            if (overlayAdded) {
                windowManager.removeView(tipView);
                overlayAdded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


}
