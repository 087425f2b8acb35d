/*
 * Broadcast receiver that turns notification action strings into calls on the floating service:
 * exit, drop the foreground notification, remove the floating views or add them again. Its only
 * constructor takes the service, so it has to be registered in code against that instance.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;

public class NotificationActionReceiver extends BroadcastReceiver {

	final NotifyAndFloatingService service;

	public NotificationActionReceiver(NotifyAndFloatingService service) {
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {

		// A String switch calls equals on the action, so an intent with a null action throws
		// NullPointerException; any other action matches no case and does nothing.
		switch (intent.getAction()) {

			// Exit
			case "ACTION_EXIT_NOTIFY":
				AnalyticsTracker.getInstance(context).logEvent("CLICK_EXIT_NOTIFY");
				service.stopFloatingService();
				SystemUtils.closeSystemDialogs(context);
				break;

			// Remove notify
			case "ACTION_REMOVE_NOTIFY":
				service.stopForegroundOnly();
				break;

			// Remove floating window
			case "ACTION_REMOVE_FLOATING_VIEW":
				service.removeViews();
				break;

			case "ACTION_ADD_FLOATING_VIEW":
				service.createFloatingViews();
				break;
		}
	}
}
