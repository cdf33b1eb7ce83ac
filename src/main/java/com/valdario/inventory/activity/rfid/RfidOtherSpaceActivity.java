/*
 * Shows a list of label binding records handed over by the screen that starts it, under a fixed
 * toolbar title. initView reads the list from the intent extra "otherSpaceData", finds the
 * RecyclerView, and passes the list to an adapter in a vertical layout with 8dp spacing between
 * items. It loads no data itself and wires no events.
 */
package com.valdario.inventory.activity.rfid;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.view.ItemDecoration;
import com.valdario.inventory.R;
import com.valdario.inventory.adapter.RfidOtherSpaceAdapter;

import java.util.List;

/**
 * 描述：RFID其它空间装备列表
 */
@Route(path = RoutePath.RfiOtherSpaceActivity)
public class RfidOtherSpaceActivity extends ToolbarBaseActivity {


    /**
     * Not bound by annotation; it is set by findViewById in initView before initRv uses it.
     */
    RecyclerView mRv;

    private RfidOtherSpaceAdapter mAdapter;
    private List<LabelBindInfoBean> otherSpaceData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_other_space;
    }

    @Override
    protected void initView() {
        setToolBarTitle("其它空间装备");
        // An unchecked cast: the caller must put a Serializable List<LabelBindInfoBean> under this
        // key. If the extra is absent the value is null and is passed on to the adapter unchanged.
        otherSpaceData = (List<LabelBindInfoBean>) getIntent().getSerializableExtra("otherSpaceData");
        mRv = (RecyclerView) findViewById(R.id.rv);
        initRv();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // dip2px turns 8dp into pixels for the device's screen density, so the spacing looks the
        // same on different screens.
        mRv.addItemDecoration(new ItemDecoration(this, DisplayUtil.dip2px(this, 8)));
        // The adapter gets the row layout and the list read from the intent.
        mAdapter = new RfidOtherSpaceAdapter(R.layout.item_rfid_other_space, otherSpaceData);
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

}
