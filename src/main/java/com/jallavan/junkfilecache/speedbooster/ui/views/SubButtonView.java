/*
 * Compound view that inflates the sub-button layout into itself and keeps its icon and label for
 * later updates. Its only constructor passes null attributes, so the code that reads text and src
 * from XML runs only when initView gets a real attribute set.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

public class SubButtonView extends RelativeLayout {
	private ImageView icon = null;
	private TextView label = null;

	public SubButtonView(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// If the inflater lookup returns null, nothing is inflated and icon stays null, which
		// setThumb checks for.
		if (inflater != null) {
			inflater.inflate(R.layout.view_sub_button, this);
			icon = (ImageView) findViewById(R.id.iv_icon_view);
			label = (TextView) findViewById(R.id.tv_name_icon);

			// Check if attrs were passed
			if (attrs != null) {
				// Load the label and icon from the android attributes
				try {
					// Reads android:text as a resource id. A literal string or a missing attribute
					// yields 0, getString(0) throws NotFoundException, and the catch uses the raw
					// attribute text instead.
					int textResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
					label.setText(getResources().getString(textResource));
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					label.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
				}

				// Gives 0 when android:src is not a resource reference.
				int drawableResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
				icon.setImageResource(drawableResource);
			}
		}
	}

	/**
	 * Replaces the icon image. The call is ignored when inflation did not run and icon is still
	 * null.
	 */
	public void setThumb(int drawableResource) {

		if (icon != null) {
			icon.setImageResource(drawableResource);
		}

	}
}
