/*
 * Click handler for the floating menu that opens PhoneBoostActivity through
 * SystemUtils.launchActivityNewTask, using the service's application context because a service has
 * no activity of its own.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.ui.activities.PhoneBoostActivity;

class OpenPhoneBoostListener implements View.OnClickListener {
	final NotifyAndFloatingService service;

	OpenPhoneBoostListener(NotifyAndFloatingService service) {
		this.service = service;
	}

	// Open boost phone screen
	public void onClick(View v) {
		SystemUtils.launchActivityNewTask(service.appContext, PhoneBoostActivity.class);
	}
}
