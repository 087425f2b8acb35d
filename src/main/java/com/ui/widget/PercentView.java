package com.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that shows the clearing progress of CacheScanFragment.
 */
public class PercentView extends View {

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
