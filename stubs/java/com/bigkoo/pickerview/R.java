// Stand-in for the resources of Android-PickerView (com.bigkoo.pickerview, not served) that the
// callers name: the picker dialog's slide-in animation is the framework's window animation that
// slides in from the bottom and out again.
package com.bigkoo.pickerview;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int picker_view_slide_anim = android.R.style.Animation_InputMethod;

        private style() {
        }
    }
}
