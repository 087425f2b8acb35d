/*
 * Toggle button that colors its background with one color resource when checked and another when
 * unchecked. Every constructor calls initState, so each new button starts unchecked.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.jallavan.junkfilecache.speedbooster.R;

public class ExtendToggleButton extends ToggleButton {
	public ExtendToggleButton(Context context) {
		super(context);
		initState();
	}

	public ExtendToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public ExtendToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initState();
	}

	private void initState() {
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		int color = checked ? getResources().getColor(R.color.check_box_color_checked) : getResources().getColor(R.color.check_box_color);
		// getBackground() must not be null here, or this throws NullPointerException; the color
		// filter is set again on every state change.
		getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		super.setChecked(checked);
	}
}
