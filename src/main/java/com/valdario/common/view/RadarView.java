/*
 * Draws three concentric rings and a sweep-gradient disc rotated by mDegrees. A runnable posted to
 * the view's queue advances the angle by 3 degrees every 20ms and redraws, from attach until
 * detach. onSizeChanged rebuilds the gradient around the new centre.
 */
package com.valdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings round the centre and a beam that sweeps round while the view is shown.
 */
public class RadarView extends View {

    private static final long FRAME_MS = 20;
    private static final int STEP_DEGREES = 3;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private int mDegrees;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The angle wraps at 360, so it stays between 0 and 357. One full turn takes 120
            // frames, about 2.4 seconds.
            mDegrees = (mDegrees + STEP_DEGREES) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(Color.parseColor("#802B55A2"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending tick first stops a repeated attach from starting a second loop,
        // which would double the speed.
        removeCallbacks(mTick);
        postDelayed(mTick, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the runnable would keep reposting itself after the view leaves the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSweepPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                Color.TRANSPARENT, Color.parseColor("#992B55A2")));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the ring stroke so the outer ring is not cut off at the
        // view's edge. The rings sit at one, two and three thirds of this radius.
        float radius = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, mCirclePaint);
        }
        // Rotating the canvas about the centre turns the gradient, which runs from transparent to
        // the beam colour around the circle. The bright edge therefore follows mDegrees.
        mMatrix.setRotate(mDegrees, cx, cy);
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawCircle(cx, cy, radius, mSweepPaint);
        canvas.restore();
    }
}
