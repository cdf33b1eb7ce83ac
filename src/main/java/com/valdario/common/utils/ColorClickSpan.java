package com.valdario.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the given colour, without the default link underline.
 */
public abstract class ColorClickSpan extends ClickableSpan {

    private final int color;

    public ColorClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
