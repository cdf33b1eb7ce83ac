/*
 * Watches each global layout of the activity's content view and resizes that view to the part of
 * the window the soft keyboard leaves visible. assistActivity must run after setContentView,
 * because the constructor takes the content's first child. The layout listener registered there
 * keeps the helper alive as long as that view tree lasts.
 */
package com.valdario.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps the focused input of a full-screen (immersive) activity above the soft keyboard:
 * there adjustResize does not shrink the content, so this shrinks it to the visible frame.
 */
public class SoftKeyboardHelper {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardHelper(activity);
    }

    private SoftKeyboardHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // mUsableHeightPrevious starts at 0, so the first layout always sets a height; later
        // layouts act only when the visible bottom moves.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when it hides more than a quarter of the root. With a
            // 1920 px root and a visible bottom of 1100, the difference 820 exceeds 480, so the
            // view is set to 1100 px high.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // the keyboard is showing
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // bottom is used instead of height because the frame is measured from the screen top, so a
        // status bar above the content still counts as usable.
        return r.bottom;
    }
}
