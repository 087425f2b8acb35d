/*
 * Template for fragments: onCreateView inflates the subclass layout and passes the new view to
 * bindViews. initViews and initListeners run after that, and the view is returned to the fragment
 * manager.
 */
package com.jallavan.junkfilecache.speedbooster.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutId();
    public abstract void bindViews(View view);
    public abstract void initViews();
    public abstract void initListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);

        bindViews(view);
        initViews();
        initListeners();

        return view;
    }
}
