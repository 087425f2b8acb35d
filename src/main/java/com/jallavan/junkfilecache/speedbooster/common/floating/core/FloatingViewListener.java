package com.jallavan.junkfilecache.speedbooster.common.floating.core;

/**
 * Told by {@link FloatingViewManager} when the user closes the floating view by dropping it on
 * the trash. The manager has already taken its own windows down.
 */
public interface FloatingViewListener {

    void closeFloatingWindow();
}
