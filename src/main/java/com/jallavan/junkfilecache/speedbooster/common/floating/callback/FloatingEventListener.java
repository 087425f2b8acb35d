package com.jallavan.junkfilecache.speedbooster.common.floating.callback;

/**
 * Drag events of the floating view: a drag starts (anything shown around the view should hide)
 * and the dragged view has come to rest.
 */
public interface FloatingEventListener {

    void hideFloatingViews();

    void onFloatingViewRested();
}
