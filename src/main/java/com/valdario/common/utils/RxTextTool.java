/*
 * Assembles a SpannableStringBuilder piece by piece. The text given to getBuilder or append is
 * held as pending, set* calls record styles for it, and the next append or into commits it through
 * applyLast. into must come last, because a piece is only written when something commits it. For
 * example, getBuilder("a").setForegroundColor(c).append("b").setUnderline().into(tv) shows "ab"
 * with "a" coloured and "b" underlined.
 */
package com.valdario.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each set* call styles the piece last given to getBuilder or
 * append.
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private ClickableSpan mClickSpan;
        private boolean mIsUnderline;
        private int mForegroundColor;
        /**
         * This separate flag is needed because 0 is a valid colour (fully transparent), so
         * mForegroundColor alone cannot tell set from unset.
         */
        private boolean mHasForegroundColor;

        private Builder(CharSequence text) {
            mText = text;
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            mClickSpan = clickSpan;
            return this;
        }

        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        public Builder setUnderline() {
            mIsUnderline = true;
            return this;
        }

        public Builder append(CharSequence text) {
            applyLast();
            mText = text;
            return this;
        }

        public void into(TextView textView) {
            applyLast();
            // A ClickableSpan added here receives taps only if the TextView has a movement method
            // such as LinkMovementMethod, which this method does not set.
            textView.setText(mBuilder);
        }

        /**
         * Adds the pending piece with its styles, then clears them for the next piece.
         */
        private void applyLast() {
            // Skips when nothing is pending, such as on a second into call or after append(null).
            if (mText == null) return;
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mClickSpan != null) {
                // EXCLUSIVE_EXCLUSIVE stops pieces appended later at this span's end from
                // extending it.
                mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mIsUnderline) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resetting every style keeps one piece's styles from carrying over to the next.
            mText = null;
            mClickSpan = null;
            mIsUnderline = false;
            mHasForegroundColor = false;
        }
    }
}
