// Stand-in for FlowLayoutAdapter of com.cy.cyflowlayoutlibrary (not served): makes one item view
// per list entry from the layout the subclass names, lets the subclass fill it through a
// ViewHolder, and passes taps on an item to onItemClick. Only the members the callers use.
package com.cy.cyflowlayoutlibrary;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private final List<T> mList;

    public FlowLayoutAdapter(List<T> list) {
        mList = list;
    }

    /** The layout of the item at position. */
    public abstract int getItemLayoutID(int position, T bean);

    /** Fills the item view at position. */
    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    /** Called when the item at position is tapped. */
    public abstract void onItemClick(int position, T bean);

    /** Inflates, fills and wires the item views into parent, replacing what it held. */
    void addViews(ViewGroup parent) {
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            final T bean = mList.get(i);
            View view = inflater.inflate(getItemLayoutID(i, bean), parent, false);
            bindDataToView(new ViewHolder(view), i, bean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, bean);
                }
            });
            parent.addView(view);
        }
    }

    /** Finds the item's child views by id. */
    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        private <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }
    }
}
