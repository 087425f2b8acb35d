package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Watches a filled native banner. When it leaves the window (its screen closes, or the banner is
 * hidden), the Facebook ad lets go of its views and is destroyed, and the layout is taken out of the
 * container. The removal is posted, since a view must not be removed while the detach pass runs.
 */
class NativeLayoutListener implements View.OnAttachStateChangeListener {
    final NativeBannerAdListener outer;
    final RelativeLayout layout;

    NativeLayoutListener(NativeBannerAdListener outer, RelativeLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        layout.removeOnAttachStateChangeListener(this);
        outer.nativeBannerAd.unregisterView();
        outer.nativeBannerAd.destroy();
        new Handler().post(new ViewRemover(this, layout));
    }
}
