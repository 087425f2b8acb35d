/*
 * Sets up the shared safelist store when the application process starts. Then, only on devices
 * older than Lollipop, it loads two navigation drawables and tints them with the primary and gray
 * colors.
 */
package com.zenberen;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.zenberen.cleaner.ApiVersion;
import com.zenberen.cleaner.SafeList;
import com.jallavan.junkfilecache.speedbooster.R;

public class OrangeCleanerApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Must run before any call to SafeList.getInstance, such as the one in
		// CacheCollector.collectAppCaches, which would otherwise get null.
		SafeList.init(this);

		if(!ApiVersion.isLollipopOrLater())
		{
			int navBarTabTextSelectedColor = ContextCompat.getColor(this, R.color.primary);
			Drawable navBarReviewTabSelected = ResourcesCompat.getDrawable(getResources(), 2130837602, getTheme());
			navBarReviewTabSelected = DrawableCompat.wrap(navBarReviewTabSelected);
			DrawableCompat.setTint(navBarReviewTabSelected, navBarTabTextSelectedColor);

			int navBarTabTextNormalColor = ContextCompat.getColor(this, R.color.gray);
			Drawable navBarReviewTabNormal = ResourcesCompat.getDrawable(getResources(), 2130837604, getTheme());
			navBarReviewTabNormal = DrawableCompat.wrap(navBarReviewTabNormal);
			DrawableCompat.setTint(navBarReviewTabNormal, navBarTabTextNormalColor);
		}

	}
}
