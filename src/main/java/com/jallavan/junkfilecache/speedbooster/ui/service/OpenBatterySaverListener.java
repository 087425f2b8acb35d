/*
 * Click handler for the floating menu that opens BatterySaverActivity through
 * SystemUtils.launchActivityNewTask, using the service's application context because a service has
 * no activity of its own.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.BatterySaverActivity;

class OpenBatterySaverListener implements View.OnClickListener {
	final NotifyAndFloatingService service;

	OpenBatterySaverListener(NotifyAndFloatingService service) {
		this.service = service;
	}

	// Open battery saver screen
	public void onClick(View v) {
		SystemUtils.launchActivityNewTask(service.appContext, BatterySaverActivity.class);
	}
}
