package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.jallavan.junkfilecache.speedbooster.common.model.Group;

import java.util.ArrayList;

class AppGroupsOnSubscribe implements rx.p<ArrayList<Group>> {
    final AppManagerActivity activity;

    AppGroupsOnSubscribe(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(rx.y<? super ArrayList<Group>> singleSubscriber) {
        activity.loadAppLists();
        singleSubscriber.a_(activity.groups);
        singleSubscriber.a();
    }
}
