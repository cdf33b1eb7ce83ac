/*
 * Draws a rounded track across the padded width and, over it, a rounded bar whose width is the
 * progress ratio of that width. The setters only store a value and redraw, so max and progress may
 * be set in any order.
 */
package com.valdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with round ends: progress of max filled in the progress colour
 * over a light track.
 */
public class RxRoundProgressBar extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mMax = 100;
    private float mProgress;

    public RxRoundProgressBar(Context context) {
        this(context, null);
    }

    public RxRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RxRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        mProgressPaint.setColor(Color.parseColor("#2B55A2"));
    }

    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The corner radius is half the inner height, which turns each end into a half circle.
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, left + width, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        // The ratio is clamped to 0..1, and a max of zero or below gives 0. For example, progress
        // 30 of max 120 fills a quarter, and 150 of 100 fills the whole track.
        float ratio = mMax > 0 ? Math.min(1f, Math.max(0f, mProgress / mMax)) : 0f;
        // With no progress, only the track is drawn.
        if (ratio > 0) {
            mRect.set(left, top, left + width * ratio, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
