/*
 * Draws a filled dot and a one-line label side by side, sized to fit both plus padding. The
 * constructor reads colours, sizes and the label from attributes, falling back to defaults. The
 * setters change the paints or the label and request a redraw. onMeasure and onDraw share one
 * geometry: the dot starts at the left padding, the text follows after the dot and the gap, and
 * both are centred vertically.
 */
package com.valdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valdario.common.R;

/**
 * A small coloured dot followed by a text, e.g. a state: "● 正常".
 * Attributes: circleColor, circleSize (dot diameter), distance (dot to text), textColor,
 * textContent, textSize.
 */
public class LittleCircleTextView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCircleSize;
    private float mDistance;
    private String mTextContent;

    public LittleCircleTextView(Context context) {
        this(context, null);
    }

    public LittleCircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LittleCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LittleCircleTextView, defStyleAttr, 0);
        mCirclePaint.setColor(a.getColor(R.styleable.LittleCircleTextView_circleColor, Color.parseColor("#2DA641")));
        // Default sizes are converted to pixels with the screen density. For example, at density 2
        // the 6dp dot is 12px across and the 4dp gap is 8px.
        mCircleSize = a.getDimension(R.styleable.LittleCircleTextView_circleSize, dp(6));
        mDistance = a.getDimension(R.styleable.LittleCircleTextView_distance, dp(4));
        mTextPaint.setColor(a.getColor(R.styleable.LittleCircleTextView_textColor, Color.parseColor("#333333")));
        mTextPaint.setTextSize(a.getDimension(R.styleable.LittleCircleTextView_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        mTextContent = a.getString(R.styleable.LittleCircleTextView_textContent);
        a.recycle();
        // The label is kept non-null so measureText and drawText always have a string to work on.
        // A missing attribute gives an empty label.
        if (mTextContent == null) {
            mTextContent = "";
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#RRGGBB".
     */
    public void setCircleColor(String color) {
        mCirclePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setTextContent(String text) {
        mTextContent = text == null ? "" : text;
        // The measured width depends on the text, so a new label needs a new measure and not just
        // a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Shows a gateway's state: 1 online (green "在线"), anything else offline (grey "离线").
     */
    public void setGatewayStatus(int status) {
        // The setTextContent call in each branch also redraws, which picks up the colour change.
        if (status == 1) {
            mCirclePaint.setColor(Color.parseColor("#2DA641"));
            setTextContent("在线");
        } else {
            mCirclePaint.setColor(Color.parseColor("#999999"));
            setTextContent("离线");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The wanted width is padding + dot + gap + text width, and the wanted height is padding +
        // the larger of the dot and the text line. For example, a 12px dot, 8px gap and 60px of
        // text with no padding give a width of 80. resolveSize then applies an exact or at-most
        // size from the parent.
        int w = (int) Math.ceil(getPaddingLeft() + mCircleSize + mDistance + mTextPaint.measureText(mTextContent) + getPaddingRight());
        int h = (int) Math.ceil(getPaddingTop() + Math.max(mCircleSize, textHeight) + getPaddingBottom());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // centerY is the middle of the area inside the vertical padding. The dot's centre sits one
        // radius to the right of the left padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = mCircleSize / 2f;
        canvas.drawCircle(getPaddingLeft() + radius, centerY, radius, mCirclePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of (ascent + descent) puts the middle of the text box on
        // centerY. Ascent is negative, so ascent -28 and descent 8 put the baseline 10px below
        // centerY.
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(mTextContent, getPaddingLeft() + mCircleSize + mDistance, baseline, mTextPaint);
    }
}
