/*
 * Shows the record history of one piece of equipment within a space. initView() attaches an
 * adapter backed by an empty list. initData() reads the equipment and a bound flag from the
 * intent, posts them as JSON, and feeds the result into that adapter. The response callback uses
 * mAdapter, so it relies on initView() having run before initData(). A non-empty result replaces
 * the list, an empty or null result shows an empty placeholder, and a non-success status or
 * request failure shows an error instead.
 */
package com.valdario.space.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.SpaceEquipHistoryBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.adapter.SpaceEquipHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 空间设备历史记录
 */
@Route(path = RoutePath.SpaceEquipHistoryActivity)
public class SpaceEquipHistoryActivity extends ToolbarBaseActivity {

    /**
     * Filled by the matching binding class from the rl_recyclerview id before initView() uses it.
     */
    @BindView(R2.id.rl_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Selects which request parameters initData() sends. It is false when the intent lacks
     * "isSelectedBinded".
     */
    private boolean mIsSelectedBinded;

    /**
     * Read from the "equipInfo" extra and dereferenced with no null check, so callers must always
     * supply it.
     */
    private EquipListBean equipListBean;
    /**
     * Replaced by reference with the server's list on success rather than appended to.
     */
    private List<SpaceEquipHistoryBean> mList;

    private SpaceEquipHistoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_equip_history;
    }

    @Override
    protected void initView() {

        // Starts empty so the list shows no rows until a response arrives.
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpaceEquipHistoryAdapter(R.layout.item_space_equip_history, mList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        setToolBarTitle("历史记录");

        equipListBean = (EquipListBean) getIntent().getSerializableExtra("equipInfo");
        mIsSelectedBinded = getIntent().getBooleanExtra("isSelectedBinded", false);

        Map<String, Object> map = new HashMap<>();
        // Example: when bound, the request sends the real bandId with equipRecordStatus "1". When
        // not bound, it sends bandId "0" with status "2". equipId and spaceId are sent the same
        // way in both cases.
        if (mIsSelectedBinded) {
            map.put("bandId", equipListBean.getBandId());
            map.put("equipId", equipListBean.getEquipId());
            map.put("spaceId", equipListBean.getSpaceId());
            map.put("equipRecordStatus", "1");
        } else {
            map.put("bandId", "0");
            map.put("equipId", equipListBean.getEquipId());
            map.put("spaceId", equipListBean.getSpaceId());
            map.put("equipRecordStatus", "2");
        }


        // The map is serialized to JSON and posted as a UTF-8 JSON body.
        String json = JsonUtil.beanToJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The call runs through the shared scheduler transform and is tied to the activity
        // lifecycle through bindLifecycle().
        ReqUtils.getService().queryEquipRecordList(body)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<EntityObject<List<SpaceEquipHistoryBean>>>>() {
                    // The response is wrapped twice: the outer object holds status and message,
                    // and its data holds another wrapper whose data is the record list.
                    @Override
                    public void onSuccess(EntityObject<EntityObject<List<SpaceEquipHistoryBean>>> response) {
                        // A non-success status only shows the server message. The current list and
                        // placeholder state are left as they were.
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // A null list and an empty list both lead to the same empty
                            // placeholder. Only a list with at least one record hides the centre
                            // view.
                            if (response.getData().getData() != null) {
                                if (response.getData().getData().size() > 0) {
                                    setCentreViewDismiss();
                                    mList = response.getData().getData();
                                    // setNewData swaps the adapter's contents for the response
                                    // list, dropping any rows shown before.
                                    mAdapter.setNewData(mList);
                                } else {
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            } else {
                                setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                            }
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Transport or parsing failures show a service-error placeholder rather
                        // than the server message.
                        setCentreViewShow(R.drawable.ic_common_empty, "服务异常");
                    }
                });

    }

    /**
     * No listeners are registered, so the list is display-only.
     */
    @Override
    protected void initEvent() {

    }
}
