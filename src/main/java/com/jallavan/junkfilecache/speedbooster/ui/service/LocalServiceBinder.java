/*
 * Binder for local clients of the floating service, holding the service only weakly so a kept
 * binder does not pin it.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalServiceBinder extends Binder {

	private final WeakReference<NotifyAndFloatingService> serviceRef;

	LocalServiceBinder(NotifyAndFloatingService service) {
		super();
		serviceRef = new WeakReference<NotifyAndFloatingService>(service);
	}

}
