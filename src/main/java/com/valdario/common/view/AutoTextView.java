/*
 * Keeps single-line text within the view's width by shrinking its size, refitting whenever the
 * text or the width changes. Each refit starts again from the size the view had when constructed,
 * so a shorter text can grow back.
 */
package com.valdario.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that shrinks its text size (down to 8sp) until the text fits the width.
 */
public class AutoTextView extends AppCompatTextView {

    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final Paint mTestPaint = new Paint();

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        // This is the upper bound for every refit; changing the text size after construction does
        // not move it.
        mMaxTextSize = getTextSize();
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics());
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, including while the TextView constructor sets the initial
        // text. So nothing is measured until onSizeChanged supplies a real width.
        if (available <= 0) {
            return;
        }
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Steps down 1 px at a time. A text measuring 600 px at full size in 500 px of room
        // shrinks until it measures at most 500. At the 8sp floor the loop stops even if the text
        // still overflows.
        while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
            size -= 1;
            mTestPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width matters for a single line, so changes to height alone skip the refit.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
