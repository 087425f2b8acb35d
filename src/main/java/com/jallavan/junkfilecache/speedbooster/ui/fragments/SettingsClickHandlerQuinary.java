package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same as the primary handler: it forwards debounced clicks on another view to the activity's
 * onClick.
 */
class SettingsClickHandlerQuinary extends DebouncingOnClickListener {
    final SettingsActivity target;
    final SettingsActivity_ViewBinding binding;

    SettingsClickHandlerQuinary(SettingsActivity_ViewBinding settingsActivity_ViewBinding, SettingsActivity settingsActivity) {
        this.binding = settingsActivity_ViewBinding;
        this.target = settingsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
