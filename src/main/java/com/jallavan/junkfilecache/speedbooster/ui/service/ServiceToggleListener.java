/*
 * Click handler that toggles the floating menu: menuShown chooses between showing the menu and its
 * views or resetting the position and hiding them.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

class ServiceToggleListener implements View.OnClickListener {
	final NotifyAndFloatingService service;

	ServiceToggleListener(NotifyAndFloatingService service) {
		this.service = service;
	}

	// Switch state on each click
	public void onClick(View v) {

		if (!service.menuShown) {
			service.showMenu();
			service.showViews();
			// The flag flips only after the calls, so showMenu and hideViews still see the
			// previous state.
			service.menuShown = true;
		} else {
			service.resetMenuPosition();
			service.hideViews();
			service.menuShown = false;
		}
	}
}
