package com.jallavan.junkfilecache.speedbooster.common.floating.callback;

import android.view.WindowManager;

/**
 * Receives the floating view's window parameters each time the view is placed: when it is added
 * and when it rests after a drag. x and y count from the left and from the bottom of the screen.
 */
public interface OverlayCallback {

    void updateLayoutParams(WindowManager.LayoutParams params);
}
