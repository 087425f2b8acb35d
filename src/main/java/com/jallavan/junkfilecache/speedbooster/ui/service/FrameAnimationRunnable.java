/*
 * Plays the pointer frames once on the service's handler, showing one frame per tick and
 * re-posting itself every 60 ms.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

class FrameAnimationRunnable implements Runnable {

	final PermissionAccessibilityService service;

	FrameAnimationRunnable(PermissionAccessibilityService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// When frameIndex reaches frames.length nothing is posted again, so the pointer stays on
		// the last frame.
		if (service.frameIndex < service.frames.length) {
			service.pointerView.setImageResource(service.frames[service.frameIndex]);
			service.frameIndex++;
			service.scheduleCheck();
			// Show the next frame after 60 ms
			service.handler.postDelayed(this, 60);
		}
	}

}
