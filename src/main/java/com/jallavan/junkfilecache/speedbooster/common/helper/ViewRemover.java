/*
 * Runnable that removes the given layout from the container reached through holder.outer; any
 * exception is logged instead of thrown.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.widget.RelativeLayout;

class ViewRemover implements Runnable {
    final RelativeLayout layout;
    final NativeLayoutListener holder;

    ViewRemover(NativeLayoutListener holder, RelativeLayout layout) {
        this.holder = holder;
        this.layout = layout;
    }

    @Override
    public void run() {
        try {
            holder.outer.container.removeView(layout);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
