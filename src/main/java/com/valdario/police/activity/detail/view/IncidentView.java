/*
 * Displays four incident totals and a non-scrolling list of event records. The totals always come
 * from the first element of the list. refresh replaces the list, updates the totals and reloads
 * the adapter.
 */
package com.valdario.police.activity.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.police.EventDynamicBean;
import com.valdario.police.R;
import com.valdario.police.adapter.EventDynamicAdapter;

import java.util.List;

public class IncidentView extends LinearLayout implements View.OnClickListener {

    private TextView tvTrapped, tvBurning, tvDeath, tvInjured;
    private RecyclerView mRecyclerView;
    private EventDynamicAdapter adapter;
    private Context mContext;
    /**
     * Must be non-null, because init calls size() on it without a check.
     */
    private List<EventDynamicBean> mDynamicBeans;

    public IncidentView(Context context, List<EventDynamicBean> list) {
        super(context);
        mDynamicBeans = list;
        mContext = context;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_incident, this, true);
        tvTrapped = view.findViewById(R.id.tv_trapped);
        tvBurning = view.findViewById(R.id.tv_burning);
        tvDeath = view.findViewById(R.id.tv_death);
        tvInjured = view.findViewById(R.id.tv_injured);
        mRecyclerView = view.findViewById(R.id.id_recycler);
        mRecyclerView.setFocusable(false);
        // canScrollVertically returns false, so the RecyclerView never scrolls its own content.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //设置recyclerView不滑动
                return false;
            }
        });
        adapter = new EventDynamicAdapter(R.layout.item_event_dynamic, mDynamicBeans);
        mRecyclerView.setAdapter(adapter);
        // An empty list leaves the totals at their layout text. Appending "" turns each number
        // into a String so that setText(CharSequence) is called, not setText(int), which treats
        // its argument as a resource id. Example: a trappedSum of 2 shows as "2".
        if (mDynamicBeans.size() > 0) {
            tvTrapped.setText(mDynamicBeans.get(0).getTrappedSum() + "");
            tvBurning.setText(mDynamicBeans.get(0).getBurningSum() + "");
            tvDeath.setText(mDynamicBeans.get(0).getDeathSum() + "");
            tvInjured.setText(mDynamicBeans.get(0).getInjuredSum() + "");
        }

    }

    @Override
    public void onClick(View v) {

    }


    public void refresh(List<EventDynamicBean> mDynamicBeans) {
        // With an empty list the totals keep their previous values, while the adapter is still
        // reloaded with the empty list.
        if (mDynamicBeans.size() > 0) {
            tvTrapped.setText(mDynamicBeans.get(0).getTrappedSum() + "");
            tvBurning.setText(mDynamicBeans.get(0).getBurningSum() + "");
            tvDeath.setText(mDynamicBeans.get(0).getDeathSum() + "");
            tvInjured.setText(mDynamicBeans.get(0).getInjuredSum() + "");
        }
        this.mDynamicBeans = mDynamicBeans;
        // adapter.size is set to the new list's size before setNewData hands the list over.
        adapter.size = mDynamicBeans.size();
        adapter.setNewData(mDynamicBeans);
        adapter.notifyDataSetChanged();
    }
}
