// Stand-in for TimePickerBuilder of Android-PickerView (com.bigkoo.pickerview, not served): takes
// the options of a date/time picker and builds the TimePickerView. Only the members the callers
// use.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    /** The options, read by TimePickerView. */
    public static final class Options {
        public final Context context;
        public final OnTimeSelectListener listener;
        /** Which of year, month, day, hour, minute, second get a wheel. */
        public boolean[] type = {true, true, true, false, false, false};
        public String cancelText = "Cancel";
        public String submitText = "OK";
        public String titleText = "";
        public int titleSize = 18;
        public int titleColor = Color.BLACK;
        public int submitColor = Color.BLUE;
        public int cancelColor = Color.BLUE;
        public boolean outSideCancelable = true;
        public boolean cyclic;
        public Calendar date;
        public Calendar startDate;
        public Calendar endDate;
        public String[] labels = {"", "", "", "", "", ""};
        public boolean dialog;

        Options(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    private final Options mOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions = new Options(context, listener);
    }

    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        mOptions.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        mOptions.submitText = text;
        return this;
    }

    /** Title text size, sp. */
    public TimePickerBuilder setTitleSize(int size) {
        mOptions.titleSize = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        mOptions.titleText = text;
        return this;
    }

    /** Whether a tap outside the picker closes it. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.outSideCancelable = cancelable;
        return this;
    }

    /** Whether the wheels come round from their last value to their first. */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        mOptions.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        mOptions.titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        mOptions.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        mOptions.cancelColor = color;
        return this;
    }

    /** The time the wheels start at. */
    public TimePickerBuilder setDate(Calendar date) {
        mOptions.date = date;
        return this;
    }

    /** The earliest and latest time that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mOptions.startDate = startDate;
        mOptions.endDate = endDate;
        return this;
    }

    /** The unit shown beside each wheel: year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Shows each unit once, beside the middle line of its wheel (the only way this stand-in shows them). */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** Whether the picker opens in a dialog (otherwise over the activity's content). */
    public TimePickerBuilder isDialog(boolean dialog) {
        mOptions.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
