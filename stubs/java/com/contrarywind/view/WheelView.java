// Stand-in for WheelView (com.contrarywind, not served): a scrolling wheel of the adapter's items,
// built on the framework's NumberPicker. Setting the item from code does not call the listener;
// a user's scroll does. Only the members the callers use.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {

    private final Paint mDividerPaint = new Paint();
    private boolean mCyclic = true;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel draws its own dividers, in the colour setDividerColor gives.
        setSelectionDividerHeight(0);
        mDividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mDividerPaint.setColor(0xFFD5D5D5);
    }

    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] items = new String[Math.max(count, 1)];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        if (count == 0) {
            items[0] = "";
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(mCyclic);
    }

    public void setCurrentItem(int currentItem) {
        setValue(currentItem);
    }

    /** Whether scrolling past the last item comes round to the first. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setDividerColor(int dividerColor) {
        mDividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The middle third of the wheel holds the selected item; a line above and below it.
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mDividerPaint);
    }
}
