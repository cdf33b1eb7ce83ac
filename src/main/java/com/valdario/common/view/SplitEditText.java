/*
 * Turns an EditText into a row of mMaxLength boxes and draws each typed character centred in its
 * own box. onDraw does not call super, so the usual text and cursor drawing is replaced. The
 * constructor reads colours, stroke, spacing and corner radius from attributes, removes the
 * background and caps the text with a length filter. onTextChanged forwards each change to the
 * listener, and onDraw recomputes the boxes from the current size and text on every draw.
 */
package com.valdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valdario.common.R;

/**
 * A code input drawn as one box per character (setMaxLength boxes, 6 by default). Each change
 * is reported to the OnTextInputListener, and the full code once every box is filled.
 * Box colours: setBorderColor (empty), setInputBorderColor (filled), setFocusBorderColor (the
 * box the next character goes to).
 */
public class SplitEditText extends AppCompatEditText {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final int mMaxLength;
    private final int mBorderColor;
    private final int mInputBorderColor;
    private final int mFocusBorderColor;
    private final float mStrokeWidth;
    private final float mBorderSpacing;
    private final float mCornerRadius;

    private OnTextInputListener mOnTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplitEditText, defStyleAttr, 0);
        // The defaults are 6 boxes, a 1dp stroke, 8dp between boxes, 4dp corners and a transparent
        // box fill.
        mMaxLength = a.getInt(R.styleable.SplitEditText_setMaxLength, 6);
        mBorderColor = a.getColor(R.styleable.SplitEditText_setBorderColor, Color.parseColor("#CCCCCC"));
        mInputBorderColor = a.getColor(R.styleable.SplitEditText_setInputBorderColor, Color.parseColor("#666666"));
        mFocusBorderColor = a.getColor(R.styleable.SplitEditText_setFocusBorderColor, Color.parseColor("#2B55A2"));
        mBoxPaint.setColor(a.getColor(R.styleable.SplitEditText_setBoxBackgroundColor, Color.TRANSPARENT));
        mStrokeWidth = a.getDimension(R.styleable.SplitEditText_setStrokeWidth, density);
        mBorderSpacing = a.getDimension(R.styleable.SplitEditText_setBorderSpacing, 8 * density);
        mCornerRadius = a.getDimension(R.styleable.SplitEditText_setBorderCornerRadius, 4 * density);
        a.recycle();

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBackground(null);
        // The cursor is hidden because the focus border marks the next box instead. Long press is
        // turned off so it does not start text selection.
        setCursorVisible(false);
        setLongClickable(false);
        // Only an input type of exactly TYPE_CLASS_TEXT is switched to numbers. Any other value,
        // including one with flags, is kept.
        if (getInputType() == InputType.TYPE_CLASS_TEXT) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // This call replaces any filters set from the layout, leaving the length cap as the only
        // filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mOnTextInputListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // If the layout sets text, onTextChanged runs during construction while the listener is
        // still null, so nothing is reported then.
        if (mOnTextInputListener != null) {
            String value = text.toString();
            mOnTextInputListener.onTextInputChanged(value, value.length());
            // Completion fires every time the length reaches mMaxLength. Deleting the last
            // character and typing it again therefore reports the code again.
            if (value.length() == mMaxLength) {
                mOnTextInputListener.onTextInputCompleted(value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each box gets an equal share of the inner width left after the gaps. For example, 6
        // boxes with 8px spacing in 300px give (300 - 40) / 6, about 43.3px each.
        float boxWidth = (width - mBorderSpacing * (mMaxLength - 1)) / mMaxLength;
        float half = mStrokeWidth / 2f;
        String text = getText() == null ? "" : getText().toString();
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mMaxLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + mBorderSpacing);
            // The rect is inset by half the stroke on each side. The border is drawn centred on
            // the rect edge, so this keeps it inside the box.
            mRect.set(left + half, getPaddingTop() + half, left + boxWidth - half, getPaddingTop() + height - half);
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBoxPaint);
            // The box at index text length is the one the next character goes to, and it gets the
            // focus colour only while the field is focused. For example, with 3 characters typed,
            // boxes 0 to 2 use the input colour and box 3 the focus colour.
            if (i < text.length()) {
                mBorderPaint.setColor(mInputBorderColor);
            } else if (i == text.length() && isFocused()) {
                mBorderPaint.setColor(mFocusBorderColor);
            } else {
                mBorderPaint.setColor(mBorderColor);
            }
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            if (i < text.length()) {
                // Centre alignment places each character horizontally. Shifting the baseline by
                // half of (ascent + descent) centres it vertically in its box.
                canvas.drawText(text.substring(i, i + 1), mRect.centerX(),
                        mRect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
    }

    public interface OnTextInputListener {
        /**
         * text: the characters entered so far; number: how many.
         */
        void onTextInputChanged(String text, int number);

        /**
         * Every box is filled: text is the whole code.
         */
        void onTextInputCompleted(String text);
    }
}
