// Stand-in for OnItemSelectedListener of the wheel view (com.contrarywind, not served): told the
// index a user scrolls a WheelView to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
