/*
 * Fragment with two seek bars whose values are echoed in two text views: the X label shows
 * progress plus one and the Y label shows progress. ButterKnife binds the views in bindViews.
 * initViews then sets the starting positions and registers this fragment as the listener of both
 * bars.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseFragment;

import java.util.ArrayList;

public class AdvancedFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Twelve labels that fillLabels cycles through by index.
     */
    protected String[] labels = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Package-private so the ButterKnife binding class can assign these fields directly.
     */
    @BindView(R.id.seekBar1)
    SeekBar mSeekBarX;
    @BindView(R.id.seekBar2)
    SeekBar mSeekBarY;
    @BindView(R.id.tvXMax)
    TextView tvX;
    @BindView(R.id.tvYMax)
    TextView tvY;

    /**
     * Builds a list of labelCount entries cycling through labels; for example, 14 gives Jan
     * through Dec, then Jan and Feb.
     */
    private void fillLabels(int labelCount, float range) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < labelCount; i++) {
            xVals.add(labels[i % 12]);
        }
    }

    private void initSeekBars() {
        fillLabels(12, 50);
        mSeekBarY.setProgress(50);
        mSeekBarX.setProgress(12);
        // Listeners are attached after setProgress, so the starting values do not trigger
        // onProgressChanged, and the text views keep their layout text until the first change.
        mSeekBarY.setOnSeekBarChangeListener(this);
        mSeekBarX.setOnSeekBarChangeListener(this);
    }

    /**
     * Ignores which bar moved and reads both, so any change refreshes both labels; an X progress
     * of 0 shows "1".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvX.setText("" + (mSeekBarX.getProgress() + 1));
        tvY.setText("" + (mSeekBarY.getProgress()));
        fillLabels(mSeekBarX.getProgress() + 1, mSeekBarY.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advanced;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews() {
        initSeekBars();
    }

    @Override
    public void initListeners() {

    }
}
