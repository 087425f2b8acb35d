package com.jallavan.junkfilecache.speedbooster.common.floating.core;

/**
 * Placement and motion of one floating view.
 */
public class FloatingViewConfig {

    /** Touch shape: 1 for a circle, 1.4142 for a square (its corners reach further). */
    public float shapeRatio = 1.f;

    /** Pixels kept between the view and the screen edge it rests on. */
    public int margin = 0;

    /** Where a released view goes: 0 = nearest side, 1 = left, 2 = right, 3 = stays where dropped. */
    public int moveDirection = 0;

    /** First position in pixels from the left and from the bottom; unset puts it at the right side, mid height. */
    public int initX = Integer.MIN_VALUE;
    public int initY = Integer.MIN_VALUE;

    /** Whether a released view glides to its side instead of jumping. */
    public boolean animationEnabled = true;
}
