package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

/**
 * Toggles the floating menu. The expanded flag is flipped last, so each click alternates between
 * expanding and collapsing.
 */
class ServiceToggleListener implements View.OnClickListener {
	final NotifyAndFloatingService service;

	ServiceToggleListener(NotifyAndFloatingService service) {
		this.service = service;
	}

	// Switch state on each click
	public void onClick(View v) {

		if (!service.menuExpanded) {
			service.expandMenu();
			service.showSubButtons();
			service.menuExpanded = true;
		} else {
			service.collapseMenu();
			service.hideSubButtons();
			service.menuExpanded = false;
		}
	}
}
