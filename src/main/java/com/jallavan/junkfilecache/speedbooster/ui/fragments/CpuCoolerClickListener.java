/*
 * Passes debounced clicks on a bound view of PowerCleanFragment to the fragment's onClick, which
 * receives the clicked view itself and so can tell the bound views apart.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CpuCoolerClickListener extends DebouncingOnClickListener {
    final PowerCleanFragment target;
    final PowerCleanFragment_ViewBinding binding;

    CpuCoolerClickListener(PowerCleanFragment_ViewBinding powerCleanFragment_ViewBinding, PowerCleanFragment powerCleanFragment) {
        this.binding = powerCleanFragment_ViewBinding;
        this.target = powerCleanFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
