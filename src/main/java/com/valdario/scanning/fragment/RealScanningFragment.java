/*
 * Shows a list of scan result beans with expandable rows in a RecyclerView inside a
 * SmartRefreshLayout. initView finds the views and calls initRv, which fills the list with four
 * default-constructed beans and attaches RealScanningAdapter. A tap on a row's arrow runs an
 * accordion rule, so at most the tapped row stays open.
 */
package com.valdario.scanning.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.RealScanningBean;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ItemDecoration;
import com.valdario.scanning.R;
import com.valdario.scanning.adapter.RealScanningAdapter;

import java.util.ArrayList;
import java.util.List;

public class RealScanningFragment extends BaseFragment {


    SmartRefreshLayout mSm;
    RecyclerView mRv;


    /**
     * Shared with the adapter as its data, so changing check flags here changes what convert reads
     * on the next rebind.
     */
    private List<RealScanningBean> mList;
    private RealScanningAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_scanning;
    }

    @Override
    protected void initView(View v) {
        mSm = (SmartRefreshLayout) v.findViewById(R.id.sm);
        mRv = (RecyclerView) v.findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mList = new ArrayList<>();
        mList.add(new RealScanningBean());
        mList.add(new RealScanningBean());
        mList.add(new RealScanningBean());
        mList.add(new RealScanningBean());
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a fixed 8 dp gap between rows.
        mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(mContext, 8)));
        mAdapter = new RealScanningAdapter(R.layout.item_real_scanning, mList);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Toggles the tapped item and collapses all others: with item 2 open, tapping item 0
            // opens 0 and closes 2, and tapping item 0 again closes it.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).equals(mList.get(position))) {
                    mList.get(i).setCheck(!mList.get(position).isCheck());
                } else {
                    mList.get(i).setCheck(false);
                }
            }
            // Rebinding the whole list makes convert run for every row, so the closed rows
            // collapse visibly too.
            mAdapter.setNewData(mList);
        });

    }


    @Override
    protected void initEvent() {
    }


}
