package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as SettingsRateClickListener: it forwards debounced clicks on another view to the activity's
 * onClick.
 */
class SettingsFloatingClickListener extends DebouncingOnClickListener {
    final SettingsActivity target;
    final SettingsActivity_ViewBinding binding;

    SettingsFloatingClickListener(SettingsActivity_ViewBinding settingsActivity_ViewBinding, SettingsActivity settingsActivity) {
        this.binding = settingsActivity_ViewBinding;
        this.target = settingsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
