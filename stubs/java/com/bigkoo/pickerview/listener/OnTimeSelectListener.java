// Stand-in for OnTimeSelectListener of Android-PickerView (com.bigkoo.pickerview, not served):
// told the time a TimePickerView confirms and the view that confirmed it.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
