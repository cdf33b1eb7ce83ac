/*
 * Lists every equipment classify from the server, fetching again on each onResume so classifies
 * added on the create screen appear after returning. The toolbar's right button opens
 * CreateEquipClassifyActivity. When the isBack extra is false, its default, tapping a row returns
 * that classify's id and name with RESULT_OK and closes the screen. When it is true, tapping a row
 * does nothing.
 */
package com.valdario.equipment.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.adapter.EquipClassifyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RoutePath.EquipClassifyActivity)
public class EquipClassifyActivity extends ToolbarBaseActivity {

    @BindView(R2.id.rv_equip_classify)
    RecyclerView mRvEquipClassify;

    private List<EquipTypeListBean> mEquipClassifyList;
    private EquipClassifyAdapter mEquipClassifyAdapter;

    /**
     * The initial true is always replaced in initView by the intent extra, which defaults to
     * false.
     */
    private boolean isBack = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equip_classify;
    }

    @Override
    protected void initView() {
        setToolBarTitle("分类管理");
        setTBRightFirstText("创建");
        // A caller that wants browsing without picking must pass isBack as true; otherwise every
        // row tap ends the screen with a result.
        isBack = getIntent().getBooleanExtra("isBack",false);
        initEquipClassify();
    }

    private void initEquipClassify() {
        mRvEquipClassify.setLayoutManager(new LinearLayoutManager(this));
        mEquipClassifyAdapter = new EquipClassifyAdapter(this);
        // The listener reads mEquipClassifyList by position. The extras classifyId and
        // classifyName are the keys CreateEquipInfoActivity reads back.
        mEquipClassifyAdapter.setOnItemClickListener((position) -> {
            if(!isBack) {
                EquipTypeListBean equipTypeListBean = mEquipClassifyList.get(position);
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putString("classifyId", equipTypeListBean.getId());
                extras.putString("classifyName", equipTypeListBean.getName());
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        });
        // The list starts empty. The adapter is wired now and filled when the first fetch returns.
        mEquipClassifyList = new ArrayList<>();
        mEquipClassifyAdapter.setData(mEquipClassifyList);
        mRvEquipClassify.setAdapter(mEquipClassifyAdapter);
    }

    @Override
    protected void onResume() {
        // The fetch runs on every resume, including the first, so the list reloads after returning
        // from the create screen.
        super.onResume();
        getEquipTypeList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // The create screen is opened without expecting a result, so new classifies show up
        // through the onResume fetch.
        skipActivity("/equipment/CreateEquipClassifyActivity");
    }

    private void getEquipTypeList() {
        // An empty map is sent, so the whole classify list is requested.
        Map<String, Object> params = new HashMap<>();
        ReqUtils.getService()
                .getAllEquipClassifyList(params)
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<EquipTypeListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<EquipTypeListBean>> response) {
                        // The loading state ends as soon as any response arrives, before its
                        // status is checked.
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            List<EquipTypeListBean> equipClassifyList = response.getData();
                            // Clearing first replaces the contents, so a fetch on each resume does
                            // not duplicate rows.
                            mEquipClassifyList.clear();
                            mEquipClassifyList.addAll(equipClassifyList);
                            mEquipClassifyAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failure is ignored, and the list keeps whatever the last successful fetch
                    // loaded.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }
}
