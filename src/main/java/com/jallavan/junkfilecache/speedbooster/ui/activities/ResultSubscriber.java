/*
 * Receives the boost stream's output and shows each emitted string in the result details view,
 * which it also makes visible.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import rx.Subscriber;

class ResultSubscriber extends Subscriber<Object> {

    private final PhoneBoostDoneActivity activity;
    ResultSubscriber(PhoneBoostDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable throwable) {
        // On error, the activity's subscription is released if it is still active; the error
        // itself is never shown on screen.
        if (activity.subscription != null && !activity.subscription.isUnsubscribed()) {
            activity.subscription.unsubscribe();
        }
        throwable.getMessage();
    }

    @Override
    public void onNext(Object result) {
        // Every item must be a String; anything else throws ClassCastException here.
        showResult((String) result);
    }

    public void showResult(String result) {
        activity.tvResultDetailsBoostDoneActivity.setVisibility(View.VISIBLE);
        activity.tvResultDetailsBoostDoneActivity.setText(result);
    }
}
