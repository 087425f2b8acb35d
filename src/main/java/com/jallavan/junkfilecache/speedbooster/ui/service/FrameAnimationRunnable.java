package com.jallavan.junkfilecache.speedbooster.ui.service;

class FrameAnimationRunnable implements Runnable {

	final PermissionAccessibilityService service;

	FrameAnimationRunnable(PermissionAccessibilityService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Rescheduling stops once retryCount reaches the frame count, so each frame is shown only
		// once per run.
		if (service.retryCount < service.emptyPoints.length) {
			service.pointerView.setImageResource(service.emptyPoints[service.retryCount]);
			service.retryCount++;
			service.scheduleCheck();
			// Show the next frame after 60 ms
			service.handler.postDelayed(this, 60);
		}
	}

}
