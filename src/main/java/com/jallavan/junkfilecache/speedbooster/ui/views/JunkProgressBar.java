/*
 * Custom view that draws a horizontal bar: a full-size background in a divider color, then a
 * left-aligned fill whose width is the share progress/maxProgress of the view width. Progress and
 * max are read from the JunkProgressBar styleable attributes at inflation. Calling setProgress
 * redraws the bar through invalidate.
 */
package com.jallavan.junkfilecache.speedbooster.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;

public class JunkProgressBar extends View {

	private int maxProgress = 100;
	private int progress = 0;
	private int[] progressColors = {0x3c, 0x82, 0xe6};
	private int totalProgress = 0;
	private int colorStart = 0x3C82DC;
	private int colorMid = 0xFF3C82DC;
	private int colorAlt = 0x0F9B5A;
	private int colorDark = 0xFF0F9B5A;
	private int colorLight = 0xFA913C;
	private int colorWarm = 0xFFFA913C;
	private int colorCool = 0xD23C46;
	private int colorDim = 0xFFD23C46;
	private boolean pending = false;
	private int gradientStart = 0;
	private int gradientEnd = 0;

	public JunkProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		pending = false;
		// If the attributes are missing, max falls back to 100 and progress to 0, so an empty bar
		// is drawn.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JunkProgressBar);
		maxProgress = typedArray.getInt(R.styleable.JunkProgressBar_maxProgress, 100);
		progress = typedArray.getInt(R.styleable.JunkProgressBar_progress, 0);
		// The TypedArray goes back to the pool here, so it must not be read after this line.
		typedArray.recycle();
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public int getProgress() {
		return progress;
	}

	public int[] getProgressColor() {
		return progressColors;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Size is read at draw time, so the bar follows layout changes without extra tracking.
		float width = getWidth();
		float height = getHeight();
		RectF backgroundRect = new RectF(0.0F, 0.0F, width, height);
		Paint backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(R.color.divide_model_color));
		canvas.drawRect(backgroundRect, backgroundPaint);

		// Both ends of the gradient are the same opaque white, so the fill looks like a single
		// color.
		gradientStart = Color.argb(255, 255, 255, 255);
		gradientEnd = Color.argb(255, 255, 255, 255);

		// width is a float, so the share is computed in float: width 300, progress 40, max 100
		// gives a fill 120 px wide. With maxProgress 0 the width becomes infinite, or NaN when
		// progress is also 0.
		LinearGradient gradient = new LinearGradient(0.0F, 0.0F, width * progress / maxProgress, height, gradientStart, gradientEnd, Shader.TileMode.MIRROR);
		RectF progressRect = new RectF(0.0F, 0.0F, width * progress / maxProgress, height);
		Paint progressPaint = new Paint();
		progressPaint.setShader(gradient);
		canvas.drawRect(progressRect, progressPaint);
	}

	/**
	 * No invalidate here, so a new max shows only on the next redraw, for example after
	 * setProgress.
	 */
	public void setMaxProgress(int value) {
		maxProgress = value;
	}

	public void setProgress(int value) {
		pending = false;
		// A value above maxProgress is dropped and the old progress stays. Negative values pass
		// this check.
		if (value <= maxProgress) {
			this.progress = value;
			invalidate();
		}
	}

	/**
	 * Stores the caller's array itself, then asks for a redraw.
	 */
	public void setProgressColor(int[] value) {
		progressColors = value;
		invalidate();
	}

	public void setTotalProgress(int value) {
		totalProgress = value;
	}
}
