/*
 * Click handler for the floating menu that opens MainActivity through
 * SystemUtils.launchActivityNewTask, using the service's application context because a service has
 * no activity of its own.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;

class OpenMainListener implements View.OnClickListener {
	final NotifyAndFloatingService service;

	OpenMainListener(NotifyAndFloatingService service) {
		this.service = service;
	}

	// Open MainActivity
	public void onClick(View v) {
		SystemUtils.launchActivityNewTask(service.appContext, MainActivity.class);
	}
}
