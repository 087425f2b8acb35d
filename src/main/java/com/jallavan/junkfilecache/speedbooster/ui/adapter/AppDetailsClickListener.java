/*
 * Opens the system app-details settings screen for the list row at a fixed position, using that
 * row's getImage value as the package name in a package: URI.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppDetailsClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;
    final int position;

    AppDetailsClickListener(AppManagerAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    public void onClick(View v) {
        // Clicks on a row whose value is null do nothing.
        if (this.adapter.children.get(this.position).getImage() != null) {
            Intent i = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the adapter's context start the screen even when that
            // context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.setData(Uri.parse("package:" + this.adapter.children.get(this.position).getImage()));
            this.adapter.context.startActivity(i);
        }
    }
}
