package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as CpuCoolerClickListener: it forwards debounced clicks on another view to the fragment's
 * onClick.
 */
class JunkCleanButtonClickListener extends DebouncingOnClickListener {
    final PowerCleanFragment target;
    final PowerCleanFragment_ViewBinding binding;

    JunkCleanButtonClickListener(PowerCleanFragment_ViewBinding powerCleanFragment_ViewBinding, PowerCleanFragment powerCleanFragment) {
        this.binding = powerCleanFragment_ViewBinding;
        this.target = powerCleanFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
