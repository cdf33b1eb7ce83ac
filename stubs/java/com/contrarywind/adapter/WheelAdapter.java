// Stand-in for WheelAdapter of the wheel view (com.contrarywind, not served): the items a
// WheelView shows. Only the members the callers use.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
