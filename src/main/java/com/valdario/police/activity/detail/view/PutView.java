/*
 * Lists on-site team strength records and shows a "no message" panel instead when there are none.
 * init and refresh use the same visibility rule: the list is shown for one or more items and the
 * empty panel otherwise.
 */
package com.valdario.police.activity.detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.police.TermStrengthBean;
import com.valdario.police.R;
import com.valdario.police.adapter.TermStrengthAdapter;

import java.util.List;

/**
 * @Description : 现场队伍信息
 */
public class PutView extends LinearLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context mContext;
    private TermStrengthAdapter adapter;
    private List<TermStrengthBean> data;
    private LinearLayout llNoMsg;

    public PutView(Context context, List<TermStrengthBean> items) {
        super(context);
        data = items;
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_put, this, true);
        llNoMsg=view.findViewById(R.id.ll_no_msg);
        recyclerView = view.findViewById(R.id.id_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TermStrengthAdapter(R.layout.item_view_put, data);
        recyclerView.setAdapter(adapter);

        // init accepts a null list and treats it as empty, showing llNoMsg.
        if (data!=null&&data.size()>0){
            llNoMsg.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }else {
            llNoMsg.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {

    }

    public void refresh(List<TermStrengthBean> data) {

        // Unlike init, refresh calls size() directly, so the list must not be null.
        if (data.size()>0){
            llNoMsg.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }else {
            llNoMsg.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
        this.data = data;
        // The adapter receives the same list instance that is stored in the field.
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();
    }
}
