/*
 * Forwards each click that DebouncingOnClickListener lets through to PowerCleanFragment.onClick
 * with the clicked view, so the fragment can pick the action from the view's id. The debouncing
 * base drops rapid repeated clicks.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BatterySaverClickListener extends DebouncingOnClickListener {
    final PowerCleanFragment fragment;
    final PowerCleanFragment_ViewBinding binding;

    BatterySaverClickListener(PowerCleanFragment_ViewBinding powerCleanFragmentViewBinding, PowerCleanFragment powerCleanFragment) {
        this.binding = powerCleanFragmentViewBinding;
        this.fragment = powerCleanFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
