/*
 * Loading dialog that shows a message and ignores titles; showing and dismissing can be animated
 * on the window's content frame. With animation on, dismiss starts the hide animation, and its
 * listener posts DismissRunnable, which calls dismissImmediately to close the window. Without
 * animation, dismiss closes the window at once. Both animations are built in the constructor, so
 * they exist before the first show.
 */
package com.jallavan.junkfilecache.speedbooster.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;

public class LoadingDialog extends Dialog {
    private TextView contentText;
    /**
     * animateEnabled chooses animated or immediate show and hide; backCancelable gates the back
     * key. Both start as false.
     */
    private boolean animateEnabled, backCancelable;
    private CharSequence message;
    private AnimationSet showAnimation, hideAnimation;
    /**
     * The window's android.R.id.content frame, set in onCreate; package-private so the animation
     * listener can post to it.
     */
    View contentView;

    public LoadingDialog(final Context context, int styleId) {
        super(context, styleId);
        initAnimations();
    }

    @Override
    public void setTitle(CharSequence title) {
        //disable title
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource text and routes it to the no-op override, so titles set by id are
        // ignored too.
        setTitle(getContext().getText(titleId));
    }

    /**
     * Calls Dialog.dismiss directly, skipping the hide animation; the animation-end path finishes
     * here.
     */
    final void dismissImmediately() {
        super.dismiss();
    }

    private void initAnimations() {
        showAnimation = AnimationFactory.createShowAnimation(getContext());
        hideAnimation = AnimationFactory.createHideAnimation(getContext());
        bindAnimationListener();
    }

    private void startShowAnimation(boolean animateEnabled) {
        if (animateEnabled) {
            contentView.startAnimation(showAnimation);
        }
    }

    private void bindAnimationListener() {
        // Only the hide animation gets a listener, since nothing has to happen when the show
        // animation ends.
        hideAnimation.setAnimationListener(new LoadingAnimationListener(this));
    }

    private void startHideAnimation(boolean animateEnabled) {
        if (animateEnabled) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
    }

    /**
     * An IllegalArgumentException thrown while closing is logged instead of propagating to the
     * caller.
     */
    @Override
    public void dismiss() {
        try {
            startHideAnimation(animateEnabled);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until setBackCancelable(true) is called. It cancels even when the dialog
        // is not cancelable otherwise, which Dialog.onBackPressed would refuse.
        if (backCancelable) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(getContext(), R.layout.dialog_loading, null);
        setContentView(root);

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentText = (TextView) root.findViewById(R.id.dialog_loading_content);
        // The message is applied only here, so setMessage has to be called before the first show
        // for the text to appear.
        contentText.setText(message);

        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startShowAnimation(animateEnabled);
    }
}
