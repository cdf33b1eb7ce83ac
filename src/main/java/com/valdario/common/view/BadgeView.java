/*
 * Draws a small rounded red counter over a target view by placing itself in a FrameLayout that
 * also holds the target, at the top-right corner by default. setTargetView attaches it,
 * setBadgeCount sets its text and visibility, and setBadgeGravity and setBadgeMargin edit the
 * FrameLayout parameters it was given at construction. The badge starts hidden and stays invisible
 * until a positive count is set.
 */
package com.valdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count badge laid over another view (setTargetView); hidden while the count is 0.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setBadgeGravity and setBadgeMargin cast and edit these FrameLayout parameters. They stay
        // in place when the badge is added to a FrameLayout with addView(this).
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth(dip2Px(16));
        setMinHeight(dip2Px(16));
        setPadding(dip2Px(4), 0, dip2Px(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#EF362B"));
        // A radius of half the 16dp minimum height makes a circle for one digit and a pill for
        // wider text.
        background.setCornerRadius(dip2Px(8));
        setBackground(background);
        setVisibility(View.GONE);
    }

    /**
     * Shows count ("99+" above 99); 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        // For example, 150 shows "99+", and 0 leaves "0" as the text while the view is hidden.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Where the badge sits over its target (Gravity.* flags).
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * The badge's margins in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip2Px(left), dip2Px(top), dip2Px(right), dip2Px(bottom));
        setLayoutParams(params);
    }

    /**
     * Lays the badge over target: in target's parent when that is a FrameLayout, otherwise in a
     * new FrameLayout that takes target's place and holds target and the badge.
     */
    public void setTargetView(View target) {
        // Detaching first means a badge sits over only one target at a time.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached from any layout.
        if (target == null) {
            return;
        }
        // Added as the last child, the badge draws above the target. A target without a parent
        // matches neither branch, so the badge is not attached.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The container takes the target's index and layout params, so the surrounding layout
            // places it where the target was, and the target then fills the container. Calling
            // this again for the same target finds the container as its FrameLayout parent, so the
            // target is not wrapped twice.
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5 px, plus 0.5 is 11.0, cast to
        // 11.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
