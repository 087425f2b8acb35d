/*
 * Holds the fragment, the percent view and progress bar from its layout, and the starting percent
 * read from the fragment arguments.
 */
package com.zenberen.cleanup;

import android.widget.ProgressBar;

import com.ui.widget.PercentView;

class ProgressHolder {

    final CacheScanFragment fragment;

    private PercentView view;
    private ProgressBar progressBar;

    private int startPercent;

    public ProgressHolder(CacheScanFragment fragment, PercentView view, ProgressBar progressBar, int startPercent) {
        this.fragment = fragment;
        this.view = view;
        this.progressBar = progressBar;
        this.startPercent = startPercent;
    }
}
