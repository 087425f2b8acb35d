package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * Shows the loading dialog that AdsManager.showLoadingDialog has just built; run on the UI thread.
 */
class LoadingDialogShowTask implements Runnable {

    @Override
    public void run() {
        if (AdsManager.loadingDialog != null) {
            AdsManager.loadingDialog.show();
        }
    }
}
