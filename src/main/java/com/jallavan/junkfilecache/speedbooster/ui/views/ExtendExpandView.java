/*
 * Check box used as an expand/collapse arrow: checked shows the expand-less icon, unchecked shows
 * the expand-more icon. Both arrows get the same tint in initDrawables, which every constructor
 * calls. The setChecked override then switches arrows on each change of state.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.jallavan.junkfilecache.speedbooster.R;

public class ExtendExpandView extends AppCompatCheckBox {

	private Drawable expandedDrawable;
	private Drawable collapsedDrawable;

	public ExtendExpandView(Context context) {
		super(context);
		initDrawables(context);
	}

	public ExtendExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables(context);
	}

	public ExtendExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDrawables(context);
	}

	private void initDrawables(Context context) {
		expandedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_expand_less_white_24dp);
		collapsedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_expand_more_white_24dp);
		expandedDrawable.setColorFilter(getResources().getColor(R.color.check_box_color), PorterDuff.Mode.SRC_ATOP);
		collapsedDrawable.setColorFilter(getResources().getColor(R.color.check_box_color), PorterDuff.Mode.SRC_ATOP);
		setButtonDrawable(expandedDrawable);
		// This calls the override below, so the view starts collapsed with the expand-more arrow,
		// replacing the drawable set on the line above.
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		// Checked means expanded here, which is why it maps to the expand-less arrow.
		Drawable drawable = checked ? expandedDrawable : collapsedDrawable;
		setButtonDrawable(drawable);
		super.setChecked(checked);
	}
}
