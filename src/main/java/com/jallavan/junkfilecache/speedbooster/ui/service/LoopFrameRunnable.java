/*
 * Runnable that draws pointer frames from the service's shared frame array and index, restarting
 * at frame 0 once the index equals the array length.
 */
package com.jallavan.junkfilecache.speedbooster.ui.service;

class LoopFrameRunnable implements Runnable {
	final PermissionAccessibilityService service;

	LoopFrameRunnable(PermissionAccessibilityService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Inside the range it only shows the current frame; it neither advances the index nor
		// posts itself again.
		if (service.frameIndex < service.frames.length) {
			service.pointerView.setImageResource(service.frames[service.frameIndex]);
		} else if (service.frameIndex == service.frames.length) {
			// Restart the frames from the beginning
			service.frameIndex = 0;
			service.pointerView.setImageResource(service.frames[service.frameIndex]);
			service.frameIndex++;

			service.scheduleCheck();

			// Run again after 60 ms
			service.handler.postDelayed(this, 60);
		}
	}
}
