/*
 * ButterKnife binding for AdvancedFragment: the constructor assigns the four package-private view
 * fields by id, and unbind clears them so the fragment no longer holds its views.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallavan.junkfilecache.speedbooster.R;

public class AdvancedFragment_ViewBinding implements Unbinder {
  private AdvancedFragment target;

  @UiThread
  public AdvancedFragment_ViewBinding(AdvancedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type.
    target.mSeekBarX = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBarX'", SeekBar.class);
    target.mSeekBarY = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'mSeekBarY'", SeekBar.class);
    target.tvX = Utils.findRequiredViewAsType(source, R.id.tvXMax, "field 'tvX'", TextView.class);
    target.tvY = Utils.findRequiredViewAsType(source, R.id.tvYMax, "field 'tvY'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBarX = null;
    target.mSeekBarY = null;
    target.tvX = null;
    target.tvY = null;
  }
}
