/*
 * Passes each click that DebouncingOnClickListener lets through to PowerCleanFragment.onClick with
 * the clicked view, which the fragment tells apart by id. Rapid repeated clicks are dropped by the
 * base class.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class JunkCleanClickListener extends DebouncingOnClickListener {
    final PowerCleanFragment fragment;
    final PowerCleanFragment_ViewBinding binding;

    JunkCleanClickListener(PowerCleanFragment_ViewBinding binding, PowerCleanFragment powerCleanFragment) {
        this.binding = binding;
        this.fragment = powerCleanFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
