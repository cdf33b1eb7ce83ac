// Stand-in for Gloading (com.billy.android.loading, not served): wraps an activity's content and
// lays the view the Adapter gives for a status (loading, success, failed, empty) over it. Only
// the members the compiled callers use.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    /** Gives the view that shows a status; convertView is the one it gave last time for that status, or null. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private final Adapter mAdapter;

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static Gloading from(Adapter adapter) {
        return new Gloading(adapter);
    }

    /** Wraps the activity's content frame (android.R.id.content); status views go on top of the content. */
    public Holder wrap(Activity activity) {
        FrameLayout wrapper = activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, wrapper);
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private final SparseArray<View> mStatusViews = new SparseArray<>();
        private Runnable mRetryTask;
        private Object mData;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        /** Shows the adapter's view for status on top of the content and hides the other status views. */
        private void showLoadingStatus(int status) {
            View old = mStatusViews.get(status);
            View view = mAdapter.getView(this, old, status);
            if (view != old && old != null) {
                mWrapper.removeView(old);
            }
            if (view != null) {
                if (view.getParent() != mWrapper) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    mWrapper.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                view.setVisibility(View.VISIBLE);
                view.bringToFront();
                mStatusViews.put(status, view);
            } else {
                mStatusViews.remove(status);
            }
            for (int i = 0; i < mStatusViews.size(); i++) {
                View other = mStatusViews.valueAt(i);
                if (other != view) {
                    other.setVisibility(View.GONE);
                }
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        /** The data for the status views; nothing in the callers sets it, so it is null. */
        public Object getData() {
            return mData;
        }
    }
}
