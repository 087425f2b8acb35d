package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.jallavan.junkfilecache.speedbooster.ui.activities.UsageTrackingOnSubscribe;

import rx.Observable;

/**
 * Logs the first-use milestones off the UI thread; they are the ones UsageTrackingOnSubscribe logs.
 */
class UsageTimeTask extends AsyncTask<Context, Void, Void> {

    @Override
    protected Void doInBackground(Context... contexts) {
        Observable.create(new UsageTrackingOnSubscribe(contexts[0])).subscribe();
        return null;
    }
}
