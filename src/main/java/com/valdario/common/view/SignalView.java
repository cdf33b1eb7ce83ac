/*
 * Draws four bars side by side in the padded area, with bar i reaching (i+1)/4 of the height, and
 * fills the first mLevel of them. setSignal parses and clamps the level; onMeasure supplies the
 * default size.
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
 * The signal strength of a gateway as four bars of rising height; the level (0 to 4) says how
 * many are filled.
 */
public class SignalView extends View {

    private static final int BARS = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mLevel;

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * signal is the level as a number, "0" to "4"; a value that is not a number shows no bar.
     */
    public void setSignal(String signal) {
        int level;
        try {
            // Surrounding spaces are trimmed first. Out-of-range numbers are clamped below, so "7"
            // shows four bars and "-1" shows none.
            level = Integer.parseInt(signal.trim());
        } catch (NumberFormatException e) {
            level = 0;
        }
        mLevel = Math.max(0, Math.min(BARS, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 18 by 14 dp, which is 36 by 28 pixels at density 2, unless the
        // parent fixes or caps it.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (18 * density), widthMeasureSpec),
                resolveSize((int) (14 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into 11 units: four bars of two units each and three gaps of one. For
        // example, 36px gives gaps of about 3.3px and bars of about 6.5px.
        float gap = width / (BARS * 3 - 1);
        float barWidth = gap * 2;
        float bottom = getPaddingTop() + height;
        float radius = barWidth / 4;
        for (int i = 0; i < BARS; i++) {
            float left = getPaddingLeft() + i * (barWidth + gap);
            // Bar heights rise in quarters. At a height of 28px, bar 0 is 7px tall and bar 3 fills
            // the whole height.
            float top = bottom - height * (i + 1) / BARS;
            mPaint.setColor(i < mLevel ? Color.parseColor("#2B55A2") : Color.parseColor("#CCCCCC"));
            mRect.set(left, top, left + barWidth, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
