/*
 * Passes debounced clicks on a bound view of SettingsActivity to the activity's onClick, which
 * gets the clicked view and picks the action from it; the base class drops a second click that
 * arrives before the first has been handled.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsRateClickListener extends DebouncingOnClickListener {
    final SettingsActivity target;
    final SettingsActivity_ViewBinding binding;

    SettingsRateClickListener(SettingsActivity_ViewBinding settingsActivity_ViewBinding, SettingsActivity settingsActivity) {
        this.binding = settingsActivity_ViewBinding;
        this.target = settingsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
