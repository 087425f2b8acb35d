/*
 * Click handler that removes the permission tip bubble from the window, clears the overlay flag
 * and stops the accessibility service.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

class CloseViewListener implements View.OnClickListener {

	final PermissionAccessibilityService service;

	CloseViewListener(PermissionAccessibilityService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		// The flag keeps a second click from calling removeView on a view that is no longer
		// attached, which WindowManager rejects with an exception.
		if (service.overlayAdded) {
			// Remove bubble view
			service.windowManager.removeView(service.tipView);
			service.overlayAdded = false;
			service.stopSelf();
		}
	}
}
