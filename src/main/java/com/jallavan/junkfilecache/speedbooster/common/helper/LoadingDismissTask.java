/*
 * Dismisses AdsManager's shared loading dialog from onPostExecute on the UI thread, after empty
 * background work. It acts only if the current activity is alive and the dialog is showing. The
 * raw-typed AsyncTask overrides forward to the typed helpers.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.os.AsyncTask;

class LoadingDismissTask extends AsyncTask {

    protected Void runInBackground(Void[] params) {
        return null;
    }

    protected void hideLoadingDialog(Void result) {
        super.onPostExecute(result);
        try {
            if (AdsManager.currentActivity != null && !AdsManager.currentActivity.isFinishing() && AdsManager.loadingDialog != null && AdsManager.loadingDialog.isShowing()) {
                AdsManager.loadingDialog.dismiss();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        hideLoadingDialog((Void) result);
    }
}
