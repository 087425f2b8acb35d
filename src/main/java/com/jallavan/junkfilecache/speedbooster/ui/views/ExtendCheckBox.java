/*
 * Check box that shows a tinted checked icon or a gray unchecked icon. Both drawables are loaded
 * and tinted once in initDrawables, which every constructor calls. The setChecked override then
 * swaps the button drawable on each change of state.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.jallavan.junkfilecache.speedbooster.R;

public class ExtendCheckBox extends AppCompatCheckBox {

	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;

	public ExtendCheckBox(Context context) {
		super(context);
		initDrawables(context);
	}

	public ExtendCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables(context);
	}

	public ExtendCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDrawables(context);
	}

	private void initDrawables(Context context) {
		checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_box_on);
		uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_box_off);
		// SRC_ATOP recolors only the icon's opaque pixels, so the icon keeps its shape but takes
		// the color resource.
		checkedDrawable.setColorFilter(getResources().getColor(R.color.check_box_color_checked), PorterDuff.Mode.SRC_ATOP);
		uncheckedDrawable.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
		setButtonDrawable(checkedDrawable);
		// This calls the override below, so the unchecked drawable replaces the one set on the
		// line above and every new box starts unchecked.
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		// The drawable is swapped before super.setChecked, so the icon already matches when the
		// superclass refreshes the view and notifies listeners.
		Drawable drawable = checked ? checkedDrawable : uncheckedDrawable;
		setButtonDrawable(drawable);
		super.setChecked(checked);
	}
}
