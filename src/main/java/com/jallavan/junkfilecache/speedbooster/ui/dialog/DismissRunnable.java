/*
 * Posted by LoadingAnimationListener when the hide animation ends; closes the loading dialog
 * without starting another hide animation.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

class DismissRunnable implements Runnable {
   final  LoadingAnimationListener animationListener;

    DismissRunnable(LoadingAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        animationListener.dialog.dismissImmediately();
    }
}
