/*
 * An Rx subscriber for a stream of strings from MainActivity. Each emitted value goes to
 * onStringLoaded, whose body is empty, and on error only the message is read.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import rx.Subscriber;

class MainLoadSubscriber
    extends Subscriber<String> {

  final MainActivity activity;

  MainLoadSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(String s) {
    onStringLoaded(s);
  }

  @Override
  public void onError(Throwable e) {
    e.getMessage();
  }

  @Override
  public void onCompleted() {}

  void onStringLoaded(String s) {}
}
