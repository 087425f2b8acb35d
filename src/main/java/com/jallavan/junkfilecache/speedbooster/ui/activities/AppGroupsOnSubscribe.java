/*
 * Feeds the app manager's groups into an RxJava stream: each subscription makes the activity load
 * its app lists, then emits activity.groups once and completes.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.jallavan.junkfilecache.speedbooster.common.model.Group;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class AppGroupsOnSubscribe implements Observable.OnSubscribe<ArrayList<Group>> {
    final AppManagerActivity activity;

    AppGroupsOnSubscribe(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super ArrayList<Group>> subscriber) {
        // This runs on whichever thread subscribes, and activity.groups is read only after it
        // returns.
        activity.loadAppLists();
        subscriber.onNext(activity.groups);
        subscriber.onCompleted();
    }
}
