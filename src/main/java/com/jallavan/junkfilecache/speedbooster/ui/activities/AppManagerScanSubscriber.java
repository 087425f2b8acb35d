/*
 * Receives the grouped app list from an Rx scan and switches AppManagerActivity from its scanning
 * layout to its finished layout, then builds the tabs. On error it unsubscribes the activity's
 * subscription if that subscription is still active.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.common.model.Group;

import java.util.ArrayList;

import rx.Subscriber;

class AppManagerScanSubscriber
    extends Subscriber<ArrayList<Group>> {

  final AppManagerActivity activity;

  AppManagerScanSubscriber(AppManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(ArrayList<Group> entries) {
    showScanResult(entries);
  }

  @Override
  public void onError(Throwable throwable) {
    // Checking both null and isUnsubscribed means an error after the subscription was cleared or
    // already released does nothing here.
    if (activity.subscription != null && !activity.subscription.isUnsubscribed()) {
      activity.subscription.unsubscribe();
    }

    throwable.getMessage();
  }

  @Override
  public void onCompleted() {}

  /**
   * Runs on every onNext and never reads entries, so the tabs are built from whatever state the
   * activity already holds.
   */
  void showScanResult(ArrayList<Group> entries) {
    activity.lnAppInScanAppMgrActivity.setVisibility(View.GONE);
    activity.lnFinishScanAppMgrActivity.setVisibility(View.VISIBLE);
    activity.setupTabs();
  }
}
