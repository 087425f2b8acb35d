/*
 * Refreshes the fragment's memory and storage displays, then posts the fragment's refreshRunnable
 * on the fragment's handler to run 5000 ms later. Each run therefore schedules the next, and
 * refreshing continues until that callback is removed from the handler.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

class RefreshRunnable implements Runnable {

    final PowerCleanFragment fragment;

    RefreshRunnable(PowerCleanFragment powerCleanFragment) {
        this.fragment = powerCleanFragment;
    }

    @Override
    public void run() {
        this.fragment.updateMemory();
        this.fragment.updateStorage();
        // run again in five seconds
        this.fragment.handler.postDelayed(this.fragment.refreshRunnable, 5000);
    }
}
