package com.jallavan.junkfilecache.speedbooster.ui.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the dashboard; layouts inflate it as a plain LinearLayout.
 */
public class CustomLinerLayout extends LinearLayout {

    public CustomLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
