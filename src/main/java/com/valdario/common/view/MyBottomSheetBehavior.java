/*
 * Subclass of the material bottom sheet behaviour that adds a from() lookup returning it typed as
 * this subclass. The no-argument constructor serves creation in code; the attribute constructor
 * serves inflation from a layout.
 */
package com.valdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behaviour of the app's sheets; a layout names it in app:layout_behavior.
 */
public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public MyBottomSheetBehavior() {
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The MyBottomSheetBehavior of view, a child of a CoordinatorLayout.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> MyBottomSheetBehavior<V> from(V view) {
        // Both checks throw IllegalArgumentException rather than returning null. The first fails
        // for a view outside a CoordinatorLayout. The second fails for a view whose behaviour is a
        // plain BottomSheetBehavior or none at all.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MyBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MyBottomSheetBehavior");
        }
        // The cast is unchecked because the type argument V is not kept at runtime.
        return (MyBottomSheetBehavior<V>) behavior;
    }
}
