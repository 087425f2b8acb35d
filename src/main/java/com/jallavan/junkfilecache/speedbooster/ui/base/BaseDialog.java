/*
 * Template for dialogs: onCreate removes the title bar and inflates the subclass layout. It then
 * centers the window at full width and wrap-content height with a dialog animation, and calls
 * initViews, setListeners and initData in that order.
 */
package com.jallavan.junkfilecache.speedbooster.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.jallavan.junkfilecache.speedbooster.R;

public abstract class BaseDialog extends Dialog{
    private Context context;

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void setListeners();
    public abstract void initData();


    public BaseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window=getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anim_dialog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The hooks run only after the layout is set, so findViewById works inside them.
        initViews();
        setListeners();
        initData();
    }
}
