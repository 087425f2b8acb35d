/*
 * Stand-in for AdMob's banner view (com.google.android.gms.ads.AdView), which no registry reachable
 * here serves. It never loads an ad; pause, resume and destroy have nothing to release.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
