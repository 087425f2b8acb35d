/*
 * Animator update listener that slides a floating window sideways: each animated value becomes the
 * window's x position and is applied at once.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

class LayoutXAnimatorListener implements ValueAnimator.AnimatorUpdateListener{

	final NotifyAndFloatingService service;
	final WindowManager.LayoutParams layoutParams;
	final View view;

	LayoutXAnimatorListener(NotifyAndFloatingService service, WindowManager.LayoutParams layoutParams, View view){
		this.service = service;

		this.layoutParams = layoutParams;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator has to produce Integer values (for example one built with ofInt); a float
		// animator would make this cast throw ClassCastException.
		layoutParams.x = (Integer) animation.getAnimatedValue();
		// Changing the params object alone does not move an attached window; updateViewLayout
		// pushes the new x to the window manager.
		service.windowManager.updateViewLayout(view, layoutParams);
	}
}
