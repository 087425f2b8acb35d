/*
 * Template for activities: onCreate inflates the subclass's layout, calls initViews, setListeners
 * and initData in that fixed order, then plays a slide-in enter transition.
 */
package com.jallavan.junkfilecache.speedbooster.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jallavan.junkfilecache.speedbooster.R;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void setListeners();
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Runs after setContentView, so subclasses can look up views here and use them in the two
        // later hooks.
        initViews();
        setListeners();
        initData();
        overridePendingTransition(R.anim.slide_in, R.anim.notrans_activity);
    }
}
