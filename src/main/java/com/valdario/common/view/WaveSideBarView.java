/*
 * Draws a column of letters from a string-array resource at the right edge of the view and turns
 * touches on that column into letter choices. dispatchTouchEvent maps each touch's y to a row
 * index through itemHeight and passes it to choose. choose stores the index in mChoose, reports a
 * newly entered letter to the listener and invalidates. onDraw then paints the letters with row
 * mChoose highlighted and, while mChoose is set, has drawWave paint the bulge and the enlarged
 * letter at the last touch y. Lifting or cancelling the touch resets mChoose to -1, which removes
 * the wave on the next draw.
 */
package com.valdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valdario.common.R;

import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside a list (A to Z and #, R.array.waveSideBarLetters). Touching a letter
 * reports it to the listener; while the finger is down the bar bulges out at the letter as a
 * wave, and a ball beside it shows the letter large.
 */
public class WaveSideBarView extends View {

    /**
     * Index i in this list is row i from the top, both in the touch mapping and in drawing;
     * Arrays.asList gives a fixed-size list, so the letter set cannot change after construction.
     */
    private final List<String> mLetters;
    /**
     * Size, colour and bold flag are set again for each row in onDraw, so whatever a previous row
     * left on the paint does not carry over.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the bulge and the ball, so both take the background colour.
     */
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across frames; drawWave resets it before each rebuild.
     */
    private final Path mWavePath = new Path();

    private final int mTextColor;
    private final int mChooseTextColor;
    private final float mTextSize;
    /**
     * Sets the bulge geometry: it spans mTouchY ± 2·mRadius vertically and reaches 1.5·mRadius
     * left of the letter column.
     */
    private final float mRadius;
    private final float mBallRadius;

    /**
     * Highlighted row, or -1 when no touch is in progress; onDraw draws the wave only while this
     * is 0 or more.
     */
    private int mChoose = -1;
    /**
     * Raw y of the latest event, not snapped to a row centre, so the wave follows the finger
     * smoothly, even past the first or last row.
     */
    private float mTouchY;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLetters = Arrays.asList(context.getResources().getStringArray(R.array.waveSideBarLetters));
        // Attributes absent from the XML fall back to the defaults below, which are converted from
        // dp or sp for the current display.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBarView, defStyleAttr, 0);
        int backgroundColor = a.getColor(R.styleable.WaveSideBarView_sidebarBackgroundColor, Color.parseColor("#2B55A2"));
        mTextColor = a.getColor(R.styleable.WaveSideBarView_sidebarTextColor, Color.parseColor("#666666"));
        mChooseTextColor = a.getColor(R.styleable.WaveSideBarView_sidebarChooseTextColor, Color.WHITE);
        mTextSize = a.getDimension(R.styleable.WaveSideBarView_sidebarTextSize, sp(11));
        float largeTextSize = a.getDimension(R.styleable.WaveSideBarView_sidebarLargeTextSize, sp(32));
        mRadius = a.getDimension(R.styleable.WaveSideBarView_sidebarRadius, dp(20));
        mBallRadius = a.getDimension(R.styleable.WaveSideBarView_sidebarBallRadius, dp(24));
        a.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mWavePaint.setColor(backgroundColor);
        mBallTextPaint.setColor(Color.WHITE);
        mBallTextPaint.setTextSize(largeTextSize);
        mBallTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    /** The letter column: the right-most part of the view, one item high per letter. */
    private float itemHeight() {
        // Rows share the padded height equally; e.g. height 540 with 10 px padding top and bottom
        // and 26 letters gives 520 / 26 = 20 px per row.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.size();
    }

    private float letterX() {
        // Centre x of the letters, because the text paint is centre-aligned; e.g. width 100, no
        // right padding and a 30 px text size give x = 70.
        return getWidth() - getPaddingRight() - mTextSize;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        mTouchY = event.getY();
        // Computed for every action. The cast truncates toward zero, so e.g. paddingTop 10, row
        // height 20 and y 55 give 45 / 20 = 2.25 → row 2, and a y up to one row above the padding
        // still gives 0.
        int index = (int) ((mTouchY - getPaddingTop()) / itemHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only a touch on the letter column starts a choice
                if (x < letterX() - mTextSize * 1.5f) {
                    return false;
                }
                choose(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are not checked against x, so once a gesture starts on the column, sliding
                // sideways keeps choosing by y alone.
                choose(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only clears the highlight; the listener is not called.
                mChoose = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every other event keeps the whole gesture with this view.
        return true;
    }

    private void choose(int index) {
        // An out-of-range row keeps the previous mChoose but still redraws, so the wave keeps
        // tracking mTouchY above or below the letters.
        if (index < 0 || index >= mLetters.size()) {
            invalidate();
            return;
        }
        // The listener fires only on a change of row, so holding still or sliding within one row
        // reports once.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(mLetters.get(index));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float x = letterX();
        if (mChoose >= 0) {
            // Drawn before the letters so the letters stay on top of the bulge.
            drawWave(canvas, x);
        }
        mTextPaint.setTextSize(mTextSize);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = getPaddingTop() + item * i + item / 2f;
            mTextPaint.setColor(i == mChoose ? mChooseTextColor : mTextColor);
            mTextPaint.setFakeBoldText(i == mChoose);
            // Moving the baseline by -(ascent + descent) / 2 centres the glyphs on centerY; e.g.
            // ascent -24 and descent 6 put the baseline 9 px below the row centre.
            canvas.drawText(mLetters.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    /** The bulge round the chosen letter and the ball with the letter beside it. */
    private void drawWave(Canvas canvas, float x) {
        float right = getWidth();
        float top = mTouchY - mRadius * 2;
        float bottom = mTouchY + mRadius * 2;
        float peakX = x - mRadius * 1.5f;
        mWavePath.reset();
        mWavePath.moveTo(right, top);
        // Two cubic curves run from the right edge at top out to the peak at the touch y and back
        // to the right edge at bottom; control points at mTouchY ± mRadius round the tip, and
        // close() joins bottom to top along the right edge.
        mWavePath.cubicTo(right, mTouchY - mRadius, peakX, mTouchY - mRadius, peakX, mTouchY);
        mWavePath.cubicTo(peakX, mTouchY + mRadius, right, mTouchY + mRadius, right, bottom);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);

        // The ball's centre is two ball radii left of the peak, leaving a gap of one radius
        // between the ball's right edge and the bulge.
        float ballX = peakX - mBallRadius * 2;
        canvas.drawCircle(ballX, mTouchY, mBallRadius, mWavePaint);
        Paint.FontMetrics fm = mBallTextPaint.getFontMetrics();
        // Same vertical centring as the column letters; mChoose is at least 0 here because onDraw
        // calls this only in that case.
        canvas.drawText(mLetters.get(mChoose), ballX, mTouchY - (fm.ascent + fm.descent) / 2f, mBallTextPaint);
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
