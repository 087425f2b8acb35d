/*
 * A debounced click handler that forwards the clicked view to MainActivity.onClick.
 * DebouncingOnClickListener drops repeat taps that arrive before the first one has been handled.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainBatterySaverClickListener
    extends DebouncingOnClickListener {

  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  MainBatterySaverClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
