/*
 * Check box that swaps between the untinted on and off icons from resources. Every constructor
 * runs initDrawables, and the setChecked override picks the icon on each change of state.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.jallavan.junkfilecache.speedbooster.R;

public class ExtendCheckBoxPhoneBoost extends AppCompatCheckBox {

	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;

	public ExtendCheckBoxPhoneBoost(Context context) {
		super(context);
		initDrawables(context);
	}

	public ExtendCheckBoxPhoneBoost(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables(context);
	}

	public ExtendCheckBoxPhoneBoost(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDrawables(context);
	}

	private void initDrawables(Context context) {
		checkedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_box_on);
		uncheckedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_box_off);
		setButtonDrawable(checkedDrawable);
		// This calls the override below, so the off icon replaces the one just set and every new
		// box starts unchecked.
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		// The icon is swapped before super.setChecked, so it already matches the new state when
		// listeners are told.
		Drawable drawable = checked ? checkedDrawable : uncheckedDrawable;
		setButtonDrawable(drawable);
		super.setChecked(checked);
	}
}
