// Stand-in for TimePickerView of Android-PickerView (com.bigkoo.pickerview, not served): a title
// bar (cancel, title, confirm) over one wheel (NumberPicker) for each part of the time that the
// options' type turns on. Confirm (or returnData) hands the wheels' time, kept inside the range,
// to the OnTimeSelectListener; setDate sets the wheels from code. Shown in a Dialog, or over
// the activity's content when not built as a dialog. Only the members the callers use.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Builds the whole picker at construction: the title bar, six NumberPicker wheels that the type
 * option shows or hides, and their start time; confirm reads the wheels back through wheelTime and
 * clamp.
 */
public class TimePickerView {

    /** Calendar fields of the six wheels, in the order of the options' type and labels. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder.Options mOptions;
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private final TextView mSubmit;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private Dialog mDialog;

    public TimePickerView(TimePickerBuilder.Options options) {
        mOptions = options;
        // Without a range, this stub allows a hundred years either side of now, unlike the
        // library, whose wheels default to 1900 through 2100.
        mStart = options.startDate != null ? (Calendar) options.startDate.clone() : yearsFromNow(-100);
        mEnd = options.endDate != null ? (Calendar) options.endDate.clone() : yearsFromNow(100);

        mRootView = new FrameLayout(options.context);
        mContentContainer = new LinearLayout(options.context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(options.cancelText, options.cancelColor);
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        title.setGravity(Gravity.CENTER);
        mSubmit = button(options.submitText, options.submitColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(mSubmit);
        mContentContainer.addView(titleBar);

        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges();
                }
            });
            mWheels[i] = wheel;
            TextView label = new TextView(options.context);
            label.setText(options.labels[i]);
            int visibility = options.type[i] ? View.VISIBLE : View.GONE;
            wheel.setVisibility(visibility);
            label.setVisibility(visibility);
            wheels.addView(wheel);
            wheels.addView(label);
        }
        mContentContainer.addView(wheels);
        setDate(options.date != null ? options.date : Calendar.getInstance());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        if (options.dialog) {
            mDialog = new Dialog(options.context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        } else if (options.outSideCancelable) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(mOptions.context);
        int padding = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        return button;
    }

    private static Calendar yearsFromNow(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar;
    }

    /**
     * Adds or removes the panel at once, with no slide animation, unlike the library, which
     * animates the panel in and out when it is not a dialog.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mRootView.getParent() == null) {
            ViewGroup content = ((Activity) mOptions.context).findViewById(android.R.id.content);
            content.addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /** The dialog the picker shows in, or null when it was not built as a dialog. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The panel that holds the title bar and the wheels (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    /** Sets the wheels to date (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar value = clamp(date);
        mWheels[0].setMinValue(mStart.get(Calendar.YEAR));
        mWheels[0].setMaxValue(mEnd.get(Calendar.YEAR));
        mWheels[1].setMinValue(1);
        mWheels[1].setMaxValue(12);
        mWheels[2].setMinValue(1);
        mWheels[2].setMaxValue(31);
        mWheels[3].setMaxValue(23);
        mWheels[4].setMaxValue(59);
        mWheels[5].setMaxValue(59);
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i].setValue(value.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            mWheels[i].setWrapSelectorWheel(mOptions.cyclic);
        }
        updateRanges();
    }

    /** Hands the time on the wheels, kept inside the range, to the listener, as confirm does. */
    public void returnData() {
        mOptions.listener.onTimeSelect(clamp(wheelTime()).getTime(), mSubmit);
    }

    private Calendar wheelTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1,
                mWheels[3].getValue(), mWheels[4].getValue(), mWheels[5].getValue());
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void updateRanges() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1);
        // Only the day count follows the month here; unlike the library, the month and day wheels
        // are not cut at the start and end of the range, so a time outside it is only pulled back
        // by clamp on confirm.
        mWheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar clamp(Calendar date) {
        if (date.before(mStart)) {
            return (Calendar) mStart.clone();
        }
        if (date.after(mEnd)) {
            return (Calendar) mEnd.clone();
        }
        return date;
    }
}
