package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

/**
 * Puts the string result into the details view. On error it acts only on the activity's held
 * subscription.
 */
class ResultSubscriber extends rx.y<Object> {

    private final PhoneBoostDoneActivity activity;
    ResultSubscriber(PhoneBoostDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {}

    @Override
    public void a(Throwable throwable) {
        // The null check comes first, so an error before the subscription is stored does not throw
        // here.
        if (activity.subscription != null && !activity.subscription.b()) {
            activity.subscription.a_();
        }
        throwable.getMessage();
    }

    @Override
    public void a_(Object result) {
        // A value that is not a String throws ClassCastException here.
        showResult((String) result);
    }

    public void showResult(String result) {
        activity.tvResultDetailsBoostDoneActivity.setVisibility(View.VISIBLE);
        activity.tvResultDetailsBoostDoneActivity.setText(result);
    }
}
