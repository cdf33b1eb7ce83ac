/*
 * Supplies Gloading with a view for each of four states: loading, load failed, empty data and
 * loaded. getView reuses the view it is given when that view is already the matching inner class,
 * and builds a new one otherwise. The failed view's refresh text runs the holder's retry task. The
 * empty view takes its image and text from an EmptyViewBean stored as the holder's data, so that
 * data must be set before the empty state is shown.
 */
package com.valdario.common.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.valdario.common.R;

public class MyGlobalAdapter implements Gloading.Adapter {

    @Override
    public View getView(final Gloading.Holder holder, View convertView, int status) {
        if (status == Gloading.STATUS_LOADING) {
            // Reuse only when the given view already is this class; any other view, or null, is
            // replaced by a fresh one so the layout always matches the status.
            if (convertView == null || !(convertView instanceof LoadingView)) {
                convertView = new LoadingView(holder.getContext());
            }
        } else if (status == Gloading.STATUS_LOAD_FAILED) {
            if (convertView == null || !(convertView instanceof FailedView)) {
                convertView = new FailedView(holder.getContext());
            }

            // The click listener is set again on every call, so a reused failed view keeps a
            // single listener that runs the current holder's retry task.
            TextView mFailedRefresh = convertView.findViewById(R.id.failed_refresh);
            mFailedRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getRetryTask().run();
                }
            });
        } else if (status == Gloading.STATUS_EMPTY_DATA) {
            if (convertView == null || !(convertView instanceof EmptyView)) {
                convertView = new EmptyView(holder.getContext());
            }
            TextView mEmptyText = convertView.findViewById(R.id.empty_text);
            ImageView mEmptyIv = convertView.findViewById(R.id.empty_iv);
            // The cast is unchecked: the holder's data must be a non-null EmptyViewBean, or this
            // line or the next one throws.
            EmptyViewBean emptyViewBean = (EmptyViewBean) holder.getData();
            mEmptyIv.setImageResource(emptyViewBean.getEmptyIv());
            mEmptyText.setText(emptyViewBean.getEmptyText());
        } else if (status == Gloading.STATUS_LOAD_SUCCESS) {
            if (convertView == null || !(convertView instanceof SuccessView)) {
                convertView = new SuccessView(holder.getContext());
            }
        }
        // A status other than the four handled ones returns the given view unchanged, which may be
        // null.
        return convertView;
    }

    public void setEmptyContent(int drawable, String tip) {

    }

    class LoadingView extends RelativeLayout {

        public LoadingView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // The eight-digit form is alpha first, so an alpha of zero makes this background fully
            // transparent.
            setBackgroundColor(Color.parseColor("#00000000"));
            LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        }
    }

    class SuccessView extends RelativeLayout {

        public SuccessView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.parseColor("#00000000"));
            LayoutInflater.from(context).inflate(R.layout.view_success, this, true);
        }
    }

    class EmptyView extends RelativeLayout {

        public EmptyView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.parseColor("#00000000"));
            LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        }
    }

    class FailedView extends RelativeLayout {

        public FailedView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // This background is opaque white, unlike the other three states, so the failure page
            // hides whatever lies beneath it.
            setBackgroundColor(Color.parseColor("#ffffff"));
            LayoutInflater.from(context).inflate(R.layout.view_failed, this, true);
        }
    }

}
