/*
 * Reads its look from styled attributes once in the constructor and then paints only from fields,
 * so every later change must go through a setter that repaints or through an animator.
 * setProgressPercent runs a ValueAnimator from the shown value to the new target, and in LOADING
 * mode onAttachedToWindow starts an endless 0 to 360 animator. Both report to one
 * ProgressAnimationListener built with this view, and the package-private fields are the ones
 * onDraw reads. onDetachedFromWindow stops both animators.
 */
package ui.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from startAngle over sweepAngle as progress nears max, with a value
 * in the centre, a top and a bottom text and optional dial ticks. In LOADING mode an arc of
 * loadingSweepAngle spins round the ring instead of the progress arc.
 */
public class CircleProgressBar extends View {

    /**
     * dialGravity value that puts ticks outside the ring and makes outerExtent reserve room for
     * them; any other value, including the default 0, draws them inside.
     */
    private static final int DIAL_OUTSIDE = 1;
    /**
     * Progress colour used when no quarter has a gradient of two or more colours.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF00796B;

    // Read and written by ProgressAnimationListener.
    ValueAnimator progressAnimator;
    ValueAnimator loadingAnimator;
    /**
     * Value in progress units currently shown; each new animation starts from it, so a call made
     * mid-animation carries on from where the bar is.
     */
    int animatedProgress;
    /**
     * Arc length in degrees that is drawn; at progress 50 of max 100 with a 270 sweep it is 135.
     */
    float animatedAngle;
    /**
     * Offset added to loadingStartAngle in LOADING mode; the loading animator runs it from 0 to
     * 360.
     */
    float loadingAngle;
    float sweepAngle;
    int max;

    /**
     * Target value in units of max; setProgressPercent derives it from a percentage.
     */
    private int progress;
    private float startAngle;
    private ProgressMode progressMode;
    private int progressDuration;
    private int gravity;
    /**
     * 0 together with a positive radius keeps that radius; any other combination makes the ring
     * fill the padded box.
     */
    private int scaleType;
    private float radius;
    private float progressSize;
    private float backgroundSize;
    private boolean showProgressValue;
    private String topText;
    private String bottomText;
    private float topTextGap;
    private float bottomTextGap;
    private String loadingText;
    private boolean loadingDrawOther;
    private int loadingDuration;
    private int loadingRepeatMode;
    private float loadingStartAngle;
    private float loadingSweepAngle;
    private boolean dialVisibility;
    private float dialAngle;
    private int dialColor;
    private float dialGap;
    private int dialGravity;
    private float dialHeight;
    private float dialWidth;
    private int dialSpecialUnit;
    private int dialSpecialColor;
    private float dialSpecialHeight;
    private float dialSpecialWidth;
    private boolean showSpecialDialValue;
    private float specialDialValueGap;
    /** Progress colours by quarter of the sweep: index 0 up to a quarter, 3 beyond three quarters. */
    private final int[][] gradientColors = new int[4][];
    /**
     * A null entry means the colours of that quarter are spread evenly.
     */
    private final float[][] gradientPositions = new float[4][];

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint specialValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect box = new Rect();
    private final Rect circle = new Rect();
    private final RectF oval = new RectF();
    /**
     * Reused on every draw to rotate the gradient shader.
     */
    private final Matrix matrix = new Matrix();

    /**
     * formatText shows a whole percentage, for example value 37 of max 200 gives (int) 18.5, so
     * "18%"; in LOADING it returns loadingText, which may be null and is then not drawn.
     * formatProgress labels a dial tick with its value.
     */
    private final ValueFormatter formatter = new ValueFormatter() {
        @Override
        public String formatText(CircleProgressBar view, int value, ProgressMode mode, String text,
                                 int max) {
            return mode == ProgressMode.LOADING ? text : (int) (100f * value / max) + "%";
        }

        @Override
        public String formatProgress(CircleProgressBar view, int value, int progress, int index) {
            return String.valueOf(value);
        }
    };

    /**
     * Shared by the progress and the loading animator.
     */
    private final ProgressAnimationListener animationListener = new ProgressAnimationListener(this);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default sizes are given in dp and sp and scaled here, so 8 * dp is 16 pixels at density
        // 2.
        float dp = getResources().getDisplayMetrics().density;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        // Every read below must happen before the recycle call that follows them.
        TypedArray a = context.obtainStyledAttributes(attrs, CircleProgressBarStyleable.CircleProgressBar,
                defStyleAttr, 0);
        max = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbMax, 100);
        progress = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbProgress, 0);
        // Canvas angles run clockwise from three o'clock, so the defaults start at the lower left
        // (135) and end at the lower right (405, that is 45), leaving the gap at the bottom.
        startAngle = a.getFloat(CircleProgressBarStyleable.CircleProgressBar_cpbStartAngle, 135);
        sweepAngle = a.getFloat(CircleProgressBarStyleable.CircleProgressBar_cpbSweepAngle, 270);
        progressMode = ProgressMode.fromCode(a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbProgressMode, 0));
        // An unknown mode code yields null here, and the bar then falls back to plain progress.
        if (progressMode == null) {
            progressMode = ProgressMode.PROGRESS;
        }
        progressDuration = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbProgressDuration, 500);
        gravity = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbGravity, Gravity.CENTER);
        scaleType = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbScaleType, 0);
        radius = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbRadius, 0);
        progressSize = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbProgressSize, 8 * dp);
        // Defaults to the progress thickness, so progressSize has to be read first; the same order
        // matters for loadingStartAngle and the special dial values, which default to values read
        // earlier.
        backgroundSize = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbBackgroundSize, progressSize);
        backgroundPaint.setColor(a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbBackgroundColor, 0xFFE0E0E0));

        showProgressValue = a.getBoolean(CircleProgressBarStyleable.CircleProgressBar_cpbShowProgressValue, true);
        valuePaint.setColor(a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbProgressValueTextColor, 0xFF212121));
        valuePaint.setTextSize(a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbProgressValueTextSize, 24 * sp));
        topText = a.getString(CircleProgressBarStyleable.CircleProgressBar_cpbTopText);
        topTextPaint.setColor(a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbTopTextColor, 0xFF757575));
        topTextPaint.setTextSize(a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbTopTextSize, 14 * sp));
        topTextGap = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbTopTextGap, 4 * dp);
        bottomText = a.getString(CircleProgressBarStyleable.CircleProgressBar_cpbBottomText);
        bottomTextPaint.setColor(a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbBottomTextColor, 0xFF757575));
        bottomTextPaint.setTextSize(a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbBottomTextSize, 14 * sp));
        bottomTextGap = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbBottomTextGap, 4 * dp);

        loadingText = a.getString(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingText);
        loadingDrawOther = a.getBoolean(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingDrawOther, false);
        loadingDuration = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingDuration, 1000);
        loadingRepeatMode = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingRepeatMode, ValueAnimator.RESTART);
        loadingStartAngle = a.getFloat(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingStartAngle, startAngle);
        loadingSweepAngle = a.getFloat(CircleProgressBarStyleable.CircleProgressBar_cpbLoadingSweepAngle, 90);

        dialVisibility = a.getBoolean(CircleProgressBarStyleable.CircleProgressBar_cpbDialVisibility, false);
        dialAngle = a.getFloat(CircleProgressBarStyleable.CircleProgressBar_cpbDialAngle, 10);
        dialColor = a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbDialColor, 0xFF9E9E9E);
        dialGap = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbDialGap, 4 * dp);
        dialGravity = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbDialGravity, 0);
        dialHeight = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbDialHeight, 4 * dp);
        dialWidth = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbDialWidth, dp);
        dialSpecialUnit = a.getInt(CircleProgressBarStyleable.CircleProgressBar_cpbDialSpecialUnit, 0);
        dialSpecialColor = a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbDialSpecialColor, dialColor);
        dialSpecialHeight = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbDialSpecialHeight, dialHeight);
        dialSpecialWidth = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbDialSpecialWidth, dialWidth);
        showSpecialDialValue = a.getBoolean(CircleProgressBarStyleable.CircleProgressBar_cpbShowSpecialDialValue, false);
        specialDialValueGap = a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbSpecialDialValueGap, 2 * dp);
        specialValuePaint.setColor(a.getColor(CircleProgressBarStyleable.CircleProgressBar_cpbSpecialDialValueTextColor, dialSpecialColor));
        specialValuePaint.setTextSize(a.getDimension(CircleProgressBarStyleable.CircleProgressBar_cpbSpecialDialValueTextSize, 10 * sp));

        // Fills the four quarter slots while the attribute array is still open.
        readGradient(a, 0, CircleProgressBarStyleable.CircleProgressBar_cpbFirstGradientColors,
                CircleProgressBarStyleable.CircleProgressBar_cpbFirstGradientPositions);
        readGradient(a, 1, CircleProgressBarStyleable.CircleProgressBar_cpbSecondGradientColors,
                CircleProgressBarStyleable.CircleProgressBar_cpbSecondGradientPositions);
        readGradient(a, 2, CircleProgressBarStyleable.CircleProgressBar_cpbThirdGradientColors,
                CircleProgressBarStyleable.CircleProgressBar_cpbThirdGradientPositions);
        readGradient(a, 3, CircleProgressBarStyleable.CircleProgressBar_cpbFourthGradientColors,
                CircleProgressBarStyleable.CircleProgressBar_cpbFourthGradientPositions);
        a.recycle();

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundSize);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressSize);
        // Round caps give both ends of the progress arc rounded tips.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // Centre alignment lets each draw call pass the ring's centre as x.
        for (Paint paint : new Paint[]{valuePaint, topTextPaint, bottomTextPaint, specialValuePaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // The first draw shows the initial progress at once, without animation.
        animatedProgress = progress;
        animatedAngle = sweepAngle * (((float) progress) / max);
    }

    /**
     * Colours and positions are references to arrays; positions run 0 to 1 along the sweep and,
     * when absent, the colours are spread evenly.
     */
    private void readGradient(TypedArray a, int index, int colorsAttr, int positionsAttr) {
        // Returns 0 when the attribute is absent, so that slot stays null and applyProgressColor
        // passes over it.
        int colorsId = a.getResourceId(colorsAttr, 0);
        if (colorsId == 0) {
            return;
        }
        TypedArray colors = getResources().obtainTypedArray(colorsId);
        gradientColors[index] = new int[colors.length()];
        for (int i = 0; i < colors.length(); i++) {
            // An entry that is not a colour becomes 0, fully transparent.
            gradientColors[index][i] = colors.getColor(i, 0);
        }
        colors.recycle();
        int positionsId = a.getResourceId(positionsAttr, 0);
        // Positions are optional; without them the colours are spaced evenly at draw time.
        if (positionsId != 0) {
            TypedArray positions = getResources().obtainTypedArray(positionsId);
            gradientPositions[index] = new float[positions.length()];
            for (int i = 0; i < positions.length(); i++) {
                gradientPositions[index][i] = positions.getFloat(i, 0);
            }
            positions.recycle();
        }
    }

    /**
     * Moves the bar to percent of max, animated over the progress duration.
     */
    public void setProgressPercent(int percent) {
        // Multiplying before dividing keeps precision in integer maths: 37 percent of max 200 is
        // 7400 / 100 = 74.
        progress = percent * max / 100;
        // Cancelling first stops two animators from writing the same fields at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Starts from the value now on screen, so the bar moves on from there rather than jumping.
        progressAnimator = ValueAnimator.ofInt(animatedProgress, progress);
        progressAnimator.setDuration(progressDuration);
        progressAnimator.addUpdateListener(animationListener);
        progressAnimator.start();
    }

    public void setTopText(String text) {
        topText = text;
        // Text is read only in onDraw, so a redraw is needed for it to show.
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spinning arc exists only in LOADING mode; a fresh animator is made on each attach.
        if (progressMode == ProgressMode.LOADING) {
            loadingAnimator = ValueAnimator.ofFloat(0f, 360f);
            loadingAnimator.setDuration(loadingDuration);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setRepeatMode(loadingRepeatMode);
            // Linear timing keeps the spin at a constant speed, one turn per loadingDuration.
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.addUpdateListener(animationListener);
            loadingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingAnimator != null) {
            // The loading animator repeats without end, so it has to be cancelled or it would keep
            // running after the view is gone.
            loadingAnimator.cancel();
        }
        if (progressAnimator != null) {
            // end() rather than cancel() leaves the animator at its final value, so the shown
            // value matches the target.
            progressAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Room the ring needs beyond its radius: half the wider stroke, plus an outside dial and its
     * values.
     */
    private float outerExtent() {
        // For example strokes of 16 give 8; an outside dial with gap 8, ticks 8, value gap 4 and
        // text size 20 adds 40, for 48 in all.
        float extent = Math.max(progressSize, backgroundSize) / 2;
        if (dialVisibility && dialGravity == DIAL_OUTSIDE) {
            extent += dialGap + Math.max(dialHeight, dialSpecialHeight)
                    + (showSpecialDialValue ? specialDialValueGap + specialValuePaint.getTextSize() : 0);
        }
        return extent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // With radius 100 and extent 8 the side is 216; otherwise the ring asks for a 100 dp
        // diameter.
        int side = (int) (2 * (scaleType == 0 && radius > 0 ? radius + outerExtent() : 100 * dp));
        // resolveSize keeps this side unless the parent's spec is exact or smaller.
        setMeasuredDimension(
                resolveSize(side + PaddingCompat.getPaddingStart(this) + PaddingCompat.getPaddingEnd(this), widthMeasureSpec),
                resolveSize(side + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle sits in the padded box: a set radius (scale type 0) keeps its size and is
        // placed by gravity, otherwise it fills the box's shorter side.
        int direction = ViewCompat.getLayoutDirection(this);
        boolean rtl = direction == ViewCompat.LAYOUT_DIRECTION_RTL;
        int start = PaddingCompat.getPaddingStart(this);
        int end = PaddingCompat.getPaddingEnd(this);
        // The box is in absolute left and right, so under right-to-left layout the end padding
        // goes on the left.
        box.set(rtl ? end : start, getPaddingTop(), getWidth() - (rtl ? start : end), getHeight() - getPaddingBottom());
        float outer = outerExtent();
        // When filling, the extent is taken off so strokes and an outside dial stay in the box: a
        // 300 by 200 box with extent 8 gives r 92.
        float r = scaleType == 0 && radius > 0 ? radius : Math.min(box.width(), box.height()) / 2f - outer;
        int side = (int) (2 * (r + outer));
        // Places a square of that side in the box by gravity, resolving start and end through the
        // layout direction, and writes it into circle.
        GravityCompat.apply(gravity, side, side, box, circle, direction);
        float cx = circle.exactCenterX();
        float cy = circle.exactCenterY();
        // The oval runs along the middle of the strokes.
        oval.set(cx - r, cy - r, cx + r, cy + r);

        boolean loading = progressMode == ProgressMode.LOADING;
        // Drawn first, so the progress arc covers it.
        canvas.drawArc(oval, startAngle, sweepAngle, false, backgroundPaint);
        // The paint must be set up before the arc below uses it.
        applyProgressColor(cx, cy);
        if (loading) {
            canvas.drawArc(oval, loadingStartAngle + loadingAngle, loadingSweepAngle, false, progressPaint);
        } else {
            canvas.drawArc(oval, startAngle, animatedAngle, false, progressPaint);
        }
        // In LOADING mode the dial and the two texts show only when loadingDrawOther is set; the
        // centre value still follows showProgressValue.
        if (!loading || loadingDrawOther) {
            drawDial(canvas, cx, cy, r);
            float half = valuePaint.getTextSize() / 2;
            drawText(canvas, topText, cx, cy - half - topTextGap, topTextPaint);
            // y is a baseline, so the bottom text's own size is added to keep its top below the
            // gap.
            drawText(canvas, bottomText, cx, cy + half + bottomTextGap + bottomTextPaint.getTextSize(), bottomTextPaint);
        }
        if (showProgressValue) {
            String value = formatter.formatText(this, animatedProgress, progressMode, loadingText, max);
            // Ascent is negative, so subtracting half of ascent plus descent centres the text's
            // height on cy.
            drawText(canvas, value, cx, cy - (valuePaint.ascent() + valuePaint.descent()) / 2, valuePaint);
        }
    }

    private static void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        if (text != null) {
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Uses the gradient of the quarter the progress has reached, or failing that the nearest
     * earlier one; a one-colour gradient, or none, gives a plain arc.
     */
    private void applyProgressColor(float cx, float cy) {
        // For example 150 of a 270 sweep gives 600 / 270, so quarter 2; a full sweep gives 4,
        // which the loop caps at 3.
        int quarter = (int) (4 * animatedAngle / sweepAngle);
        int solid = DEFAULT_PROGRESS_COLOR;
        for (int i = Math.min(3, quarter); i >= 0; i--) {
            int[] colors = gradientColors[i];
            if (colors == null) {
                continue;
            }
            if (colors.length == 1) {
                solid = colors[0];
                break;
            }
            float[] positions = new float[colors.length];
            for (int j = 0; j < colors.length; j++) {
                float along = gradientPositions[i] != null ? gradientPositions[i][j] : (float) j / (colors.length - 1);
                // SweepGradient positions are fractions of a full turn, so they are scaled to the
                // sweep: three even colours over 270 degrees become 0, 0.375 and 0.75.
                positions[j] = along * sweepAngle / 360;
            }
            SweepGradient shader = new SweepGradient(cx, cy, colors, positions);
            // The shader's zero lies at three o'clock; rotating it by startAngle makes the
            // gradient begin where the arc begins.
            matrix.setRotate(startAngle, cx, cy);
            shader.setLocalMatrix(matrix);
            progressPaint.setShader(shader);
            return;
        }
        // Reached when no multi-colour gradient applies; the shader is cleared, as one left on the
        // paint would override the colour.
        progressPaint.setShader(null);
        progressPaint.setColor(solid);
    }

    /**
     * One tick every dialAngle degrees along the sweep, inside the ring unless the dial gravity is
     * outside; every dialSpecialUnit-th tick is special and may carry its value.
     */
    private void drawDial(Canvas canvas, float cx, float cy, float r) {
        // A zero or negative step would make the loop below run forever.
        if (!dialVisibility || dialAngle <= 0) {
            return;
        }
        int sign = dialGravity == DIAL_OUTSIDE ? 1 : -1;
        // Ticks start past half the thicker stroke plus the gap: with r 92, strokes 16 and gap 8
        // that is 108 outside or 76 inside.
        float base = r + sign * (Math.max(progressSize, backgroundSize) / 2 + dialGap);
        // The end of the sweep gets a tick when it falls on a step: 270 / 10 gives ticks 0 to 27.
        for (int i = 0; i * dialAngle <= sweepAngle; i++) {
            // Tick 0 is special whenever a unit is set.
            boolean special = dialSpecialUnit > 0 && i % dialSpecialUnit == 0;
            float height = special ? dialSpecialHeight : dialHeight;
            dialPaint.setColor(special ? dialSpecialColor : dialColor);
            dialPaint.setStrokeWidth(special ? dialSpecialWidth : dialWidth);
            double angle = Math.toRadians(startAngle + i * dialAngle);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            // The tick runs from base by its height, outward or inward according to sign.
            float tip = base + sign * height;
            canvas.drawLine(cx + base * cos, cy + base * sin, cx + tip * cos, cy + tip * sin, dialPaint);
            if (special && showSpecialDialValue) {
                float at = tip + sign * (specialDialValueGap + specialValuePaint.getTextSize() / 2);
                // The label maps the tick's angle to a value: max 100, step 10, sweep 270 and tick
                // 9 give 900 / 27 = 33.3, shown as 33.
                String label = formatter.formatProgress(this, Math.round(max * i * dialAngle / sweepAngle), animatedProgress, i);
                // Adding a third of the text size moves the baseline down so the label sits about
                // centred on its point.
                drawText(canvas, label, cx + at * cos, cy + at * sin + specialValuePaint.getTextSize() / 3, specialValuePaint);
            }
        }
    }
}
