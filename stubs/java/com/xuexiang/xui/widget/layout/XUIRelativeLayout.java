// Stand-in for XUI's XUIRelativeLayout (com.xuexiang.xui, not served): a RelativeLayout with
// rounded corners and a shadow. Only the members the callers use.
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class XUIRelativeLayout extends RelativeLayout {

    public XUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rounds the corners by radius (px), lifts the view by shadowElevation (px) with the given shadow alpha. */
    public void setRadiusAndShadow(final int radius, int shadowElevation, final float shadowAlpha) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                outline.setAlpha(shadowAlpha);
            }
        });
        setClipToOutline(radius > 0);
        setElevation(shadowElevation);
    }
}
