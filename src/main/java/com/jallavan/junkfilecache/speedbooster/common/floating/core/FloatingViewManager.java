/*
 * Lets one view float over other apps: addFloatingView wraps it in a BubbleLayout window and adds
 * a hidden trash window, and from then on every touch on the bubble passes through
 * BubbleLayout.dispatchTouchEvent into onTouch. onTouch turns a move past the touch slop into a
 * drag that rewrites the shared params and shows the trash; on release the view is either removed
 * through removeAllViews and the listener, or handed to settle, which snaps or animates it to a
 * side and reports the final params through rested. The bubble, params and config fields are
 * shared by all these steps, so addFloatingView must run before any touch, settle or
 * removeAllViews does real work.
 */
package com.jallavan.junkfilecache.speedbooster.common.floating.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallavan.junkfilecache.speedbooster.common.floating.callback.FloatingEventListener;
import com.jallavan.junkfilecache.speedbooster.common.floating.callback.OverlayCallback;

/**
 * Shows one view above other apps as a WindowManager overlay. The view can be dragged; while it
 * is dragged a trash target shows at the bottom of the screen, and dropping the view on it closes
 * the view. A tap is left to the view's own click listener.
 */
public class FloatingViewManager {

    // display modes: 1 = always shown, 2 = always hidden, 3 = hidden while an app is full screen
    private static final int DISPLAY_MODE_HIDE_ALWAYS = 2;
    private static final int DISPLAY_MODE_HIDE_FULLSCREEN = 3;

    private final WindowManager windowManager;
    private final FloatingViewListener listener;
    private FloatingEventListener eventListener;
    private final int touchSlop;
    private final float density;

    private final FrameLayout trashView;
    private final ImageView fixedTrash;
    private final ImageView actionTrash;
    private final WindowManager.LayoutParams trashParams;
    private boolean trashAdded;

    private BubbleLayout bubble;
    private WindowManager.LayoutParams params;
    private FloatingViewConfig config;
    private OverlayCallback overlayCallback;
    /**
     * Starts at 1; applyVisibility shows the view for any value other than 2, or 3 while full
     * screen.
     */
    private int displayMode = 1;
    /**
     * Changed only by the system UI listener; it starts false, so mode 3 shows the view until the
     * first full screen report.
     */
    private boolean fullScreen;

    /**
     * Raw screen position of the press and window position at the press; each move applies the
     * whole offset from these, so rounding never piles up.
     */
    private float downRawX, downRawY;
    private int downX, downY;
    /**
     * Set on the move that crosses the slop; BubbleLayout reads it before onTouch to tell that a
     * drag has just begun.
     */
    private boolean dragging;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts dp to pixels: at density 2 the trash's 32 dp offset becomes 64 px.
        density = context.getResources().getDisplayMetrics().density;

        trashView = new FrameLayout(context);
        fixedTrash = new ImageView(context);
        actionTrash = new ImageView(context);
        // Later FrameLayout children draw on top, so the action icon covers the fixed one while it
        // shows.
        actionTrash.setVisibility(View.GONE);
        trashView.addView(fixedTrash);
        trashView.addView(actionTrash);
        trashView.setVisibility(View.GONE);
        trashParams = overlayParams();
        // The trash window never takes touches; they go to the windows beneath it.
        trashParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        trashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y is the gap to the bottom edge; isOverTrash reads it in the same
        // bottom-based frame as the bubble's y.
        trashParams.y = (int) (32 * density);
    }

    public void setEventListener(FloatingEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** The trash icon shown while the view is dragged. */
    public void setFixedTrashIcon(int resId) {
        fixedTrash.setImageResource(resId);
    }

    /** The icon laid over the trash while the dragged view is on it. */
    public void setActionTrashIcon(int resId) {
        actionTrash.setImageResource(resId);
    }

    /**
     * Safe before addFloatingView: applyVisibility does nothing without a bubble and runs again
     * once the bubble is added.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        applyVisibility();
    }

    /**
     * Adds the view in its own overlay window at the config's first position and reports that
     * position to the callback.
     */
    public void addFloatingView(View view, FloatingViewConfig config, OverlayCallback overlayCallback) {
        this.config = config;
        this.overlayCallback = overlayCallback;
        bubble = new BubbleLayout(view.getContext());
        bubble.addView(view);
        bubble.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Full screen is known only through these reports to the bubble's window, and each
                // one re-applies the display mode.
                fullScreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                applyVisibility();
            }
        });

        DisplayMetrics metrics = screen();
        params = overlayParams();
        // Touches outside the bubble reach the windows below instead of being held by this
        // overlay.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Start and bottom gravity make x count from the left and y from the bottom, as
        // OverlayCallback and the config expect.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        // Default x: screen 1080, bubble 150, margin 10 gives 920.
        params.x = config.initX != Integer.MIN_VALUE ? config.initX
                : metrics.widthPixels - width(bubble) - config.margin;
        // Default y is half the screen height from the bottom, e.g. 960 on a 1920 screen, so the
        // bubble's bottom edge sits at mid height.
        params.y = config.initY != Integer.MIN_VALUE ? config.initY : metrics.heightPixels / 2;
        // Keeps the whole bubble on screen, config values included: initX 2000 with a 1080 screen
        // and a 150 bubble becomes 930. The margin is not applied here.
        params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - width(bubble)));
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - height(bubble)));

        windowManager.addView(trashView, trashParams);
        // Recorded so removeAllViews takes the trash window down exactly once.
        trashAdded = true;
        windowManager.addView(bubble, params);
        applyVisibility();
        // The callback gets the same params object that later drags keep changing.
        overlayCallback.updateLayoutParams(params);
    }

    /** Takes the floating view and the trash off the screen; calling it again does nothing. */
    public void removeAllViews() {
        if (bubble != null) {
            // Setting bubble to null below also makes a running settle animation stop touching the
            // removed window, since it checks moving == bubble.
            windowManager.removeView(bubble);
            // Detaches the caller's view, so it has no parent and can be added to another layout.
            bubble.removeAllViews();
            bubble = null;
        }
        if (trashAdded) {
            windowManager.removeView(trashView);
            trashAdded = false;
        }
        dragging = false;
    }

    private void applyVisibility() {
        if (bubble != null) {
            boolean hidden = displayMode == DISPLAY_MODE_HIDE_ALWAYS
                    || (displayMode == DISPLAY_MODE_HIDE_FULLSCREEN && fullScreen);
            bubble.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shared window setup: wrap content, overlay type chosen by SDK level, not focusable so keys
     * stay with the app below, no layout limits so a dragged window may pass the screen edges.
     */
    private WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            p.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        p.format = PixelFormat.TRANSLUCENT;
        return p;
    }

    private DisplayMetrics screen() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Read on each call, so a rotation is picked up at the next placement or release.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    private static int width(View view) {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        // Both specs 0 mean UNSPECIFIED, giving the content's natural size before the view has
        // been laid out.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    private static int height(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    /** True when the dragged view's touch circle reaches the trash's circle. */
    private boolean isOverTrash() {
        DisplayMetrics metrics = screen();
        float trashX = metrics.widthPixels / 2f;
        float trashY = trashParams.y + height(trashView) / 2f;
        float bubbleX = params.x + width(bubble) / 2f;
        float bubbleY = params.y + height(bubble) / 2f;
        // Example: a 100 px circle bubble gives 50, a 120 px trash gives 60, so reach is 110; with
        // shapeRatio 1.4142 it becomes about 70.7 + 60 = 130.7.
        float reach = width(bubble) / 2f * config.shapeRatio + width(trashView) / 2f;
        return Math.hypot(bubbleX - trashX, bubbleY - trashY) < reach;
    }

    /**
     * Follows one touch event of the view's window. Returns true while the gesture is a drag, so
     * that the view underneath gets no click from it.
     */
    private boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based; window-relative ones would shift as the window
                // moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                // The press still goes to the view, so it can show pressed state and click if no
                // drag follows.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging) {
                    // Example: slop 24 and a move of 10, 10 gives about 14.1, so the gesture is
                    // still a tap.
                    if (Math.hypot(dx, dy) < touchSlop) {
                        return false;
                    }
                    dragging = true;
                    trashView.setVisibility(View.VISIBLE);
                    if (eventListener != null) {
                        eventListener.hideFloatingViews();
                    }
                }
                // Example: pressed at x 900, finger moved 300 px left, so x becomes 600.
                params.x = downX + (int) dx;
                // y counts from the bottom, raw y from the top
                params.y = downY - (int) dy;
                windowManager.updateViewLayout(bubble, params);
                actionTrash.setVisibility(isOverTrash() ? View.VISIBLE : View.GONE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a drag is left to the view as a click.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                trashView.setVisibility(View.GONE);
                actionTrash.setVisibility(View.GONE);
                // A cancel never closes the view, even over the trash; it settles instead.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && isOverTrash()) {
                    removeAllViews();
                    listener.closeFloatingWindow();
                } else {
                    settle();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are swallowed only during a drag.
                return dragging;
        }
    }

    /** Moves a released view to its side as the config says, then reports where it rests. */
    private void settle() {
        DisplayMetrics metrics = screen();
        // Right resting x: 1080 screen, 150 bubble, margin 10 gives 920.
        int right = metrics.widthPixels - width(bubble) - config.margin;
        int targetX;
        switch (config.moveDirection) {
            case 1:
                targetX = config.margin;
                break;
            case 2:
                targetX = right;
                break;
            case 3:
                targetX = params.x;
                break;
            default:
                // Nearest side by centre: x 400 with a 150 bubble has centre 475, under 540 on a
                // 1080 screen, so it goes to the left margin.
                targetX = params.x + width(bubble) / 2 < metrics.widthPixels / 2 ? config.margin : right;
                break;
        }
        // y is clamped only on release; during the drag the window may leave the screen.
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - height(bubble)));
        if (!config.animationEnabled || targetX == params.x) {
            params.x = targetX;
            windowManager.updateViewLayout(bubble, params);
            rested();
            return;
        }
        // If removeAllViews or a new addFloatingView replaces the bubble, this animation's updates
        // and end are ignored.
        final View moving = bubble;
        ValueAnimator animator = ValueAnimator.ofInt(params.x, targetX);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (moving == bubble) {
                    params.x = (Integer) animation.getAnimatedValue();
                    windowManager.updateViewLayout(bubble, params);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (moving == bubble) {
                    // Reports only after the glide ends, so the callback receives the resting x.
                    rested();
                }
            }
        });
        animator.start();
    }

    private void rested() {
        // The callback gets the params first, then the event listener hears the view has rested.
        overlayCallback.updateLayoutParams(params);
        if (eventListener != null) {
            eventListener.onFloatingViewRested();
        }
    }

    /** The window's root: it watches the touches and keeps drags from reaching the view. */
    private class BubbleLayout extends FrameLayout {

        BubbleLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Read before onTouch, which sets dragging on the move that crosses the slop.
            boolean wasDragging = dragging;
            if (onTouch(event)) {
                if (!wasDragging) {
                    // the view had the press: cancel it so it does not click
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                // Once a drag runs, its events are kept from the view.
                return true;
            }
            super.dispatchTouchEvent(event);
            // Always true, so this window keeps getting the whole gesture even when the view
            // ignores the press.
            return true;
        }
    }
}
