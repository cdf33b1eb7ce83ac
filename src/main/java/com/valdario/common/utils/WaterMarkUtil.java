/*
 * Draws a faint text watermark, rotated by -45 degrees, into a square bitmap large enough to cover
 * the target area after rotation. getMarkTextBitmapDrawable wraps that bitmap in a drawable that
 * repeats in both directions, or returns null when drawing failed.
 */
package com.valdario.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class WaterMarkUtil {
    public static Drawable getMarkTextBitmapDrawable(Context gContext, String gText, int jtwidth, int jtHeight) {
        Bitmap bt = getMarkTextBitmap(gContext, gText, jtwidth, jtHeight);
        if (bt != null) {
            BitmapDrawable bd = new BitmapDrawable(gContext.getResources(), bt);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            return (bd);
        } else {
            return null;
        }
    }

    /**
     * Text is 14sp and the spacing is 100dp, both converted to pixels with the context's display
     * metrics.
     */
    public static Bitmap getMarkTextBitmap(Context gContext, String gText, int jtwidth, int jtheight) {
        Float gTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                gContext.getResources().getDisplayMetrics());
        Float bSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                gContext.getResources().getDisplayMetrics());

        int w = 0;
        int width = 0, height = 0;

        // The square side is the larger dimension times the square root of 2, for example 300x200
        // gives sqrt(180000) = 424. The int product overflows for sides above 32767.
        if (jtwidth > jtheight) {
            w = (int) Math.sqrt(jtwidth * jtwidth * 2);    //获得图片的实际边长
        } else {
            w = (int) Math.sqrt(jtheight * jtheight * 2);    //获得图片的实际边长
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect();
        p.setTextSize(gTextSize);
        p.getTextBounds(gText, 0, gText.length(), rect);
        width = rect.width();
        height = rect.height();
        Bitmap bitmap = null;
        try {
            // If both sizes are zero or negative, the side is 0, createBitmap throws, and the
            // catch returns null.
            bitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            p.setColor(Color.BLACK);
            // Black at alpha 10 out of 255 keeps the text faint.
            p.setAlpha(10);
            p.setDither(true);
            p.setFilterBitmap(true);
            if (jtwidth > jtheight) {
                canvas.translate(jtwidth - w - bSpace, w - jtwidth + bSpace);
            } else {
                canvas.translate(jtheight - w - bSpace, w - jtheight + bSpace);
            }
            canvas.rotate(-45);
            int x = 0;
            // Columns step by text width plus spacing and rows by text height plus spacing, and
            // every odd row shifts right by half a text width.
            while (x <= w) {
                int y = 0;
                // 隔行错开半个文字宽度
                int index = 0;
                while (y <= w) {
                    if (index % 2 == 0) {
                        canvas.drawText(gText, x, y, p);
                    } else {
                        canvas.drawText(gText, x + width / 2, y, p);
                    }
                    y = (int) (y + bSpace + height);
                    index++;
                }
                x = (int) (x + width + bSpace);
            }
            canvas.save();
        } catch (Exception e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        return bitmap;
    }
}
