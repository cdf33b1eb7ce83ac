/*
 * Collects a name and optional duty persons for a new subarea in the space given by the "spaceId"
 * extra. Duty persons come from a picker screen opened for result with request code 100005, and
 * each result replaces the whole selection and the shown names. Confirm checks the name and sends
 * partName and spaceId, plus userIDs when people were chosen. On success it posts a refresh event
 * and closes.
 */
package com.valdario.space.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.space.R;
import com.valdario.space.R2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 分区添加
 */
@Route(path = RoutePath.SubareaAddActivity)
@SuppressLint("NonConstantResourceId")
public class SubareaAddActivity extends ToolbarBaseActivity {
    @BindView(R2.id.et_subarea_name)
    EditText mEtSubareaName; //分区名
    @BindView(R2.id.iv_subarea_name_clear)
    ImageView mIvSubareaNameClear; //清除 按钮
    @BindView(R2.id.tv_duty_person)
    TextView mTvDutyPerson;     //负责人
    @BindView(R2.id.ll_select_duty_person)
    LinearLayout mLlSelectDutyPerson; //选择负责人按钮

    private String mSpaceId; //空间Id

    private List<DutyPersonBean> mDutyPersonBeans = new ArrayList<>(); //所选中的负责人列表


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subarea_add;
    }

    @Override
    protected void initView() {
        mSpaceId = getIntent().getExtras().getString("spaceId");
        setToolBarTitle("建立分区");
        setTBRightFirstText("确认");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        //监听分区名称输入框
        mEtSubareaName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty and hides the clear icon.
                // INVISIBLE keeps the icon's space in the layout.
                if (!mEtSubareaName.getText().toString().trim().isEmpty()) {
                    mIvSubareaNameClear.setVisibility(View.VISIBLE);
                } else {
                    mIvSubareaNameClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 点击 确认 按钮
     */
    @Override
    protected void onTBRightFirstBtnClick() {
        handleCreate();
    }

    /**
     * @Description: 创建分区
     */
    private void handleCreate() {
        // The trimmed value is what gets sent, e.g. "  A1 " becomes "A1", and a blank name stops
        // here with a prompt.
        String mName = mEtSubareaName.getText().toString().trim();
        if (mName.isEmpty()) {
            showInfo("请输入分区名称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("partName", mName);
        params.put("spaceId", mSpaceId);
        //负责人
        if (mDutyPersonBeans.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                // Ids are joined with commas and no trailing comma, e.g. ids 3, 7 and 9 give
                // "3,7,9".
                if (i == mDutyPersonBeans.size() - 1) {
                    stringBuilder.append(mDutyPersonBeans.get(i).getId());
                } else {
                    stringBuilder.append(mDutyPersonBeans.get(i).getId() + ",");
                }
            }
            params.put("userIDs", stringBuilder.toString());
        }

        showLoading();
        ReqUtils.getService().createSubarea(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Posted on the default bus before closing. The two strings name the
                            // target screen and the action for subscribers to match.
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getSubareaList"));
                            closeActivity();
                        } else {
                            // When the server rejects the request, its message is shown and the
                            // form stays open.
                            showInfo(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showLoadSuccess();
                        // On a failed network request the screen stays open so the user can press
                        // confirm again.
                        showError("新建分区失败");
                    }
                });
    }

    /**
     * @Description: 界面控件点击事件
     */
    @OnClick({R2.id.iv_subarea_name_clear, R2.id.ll_select_duty_person})
    public void onClick(View view) {
        int id = view.getId();
        //清除按钮
        if (id == R.id.iv_subarea_name_clear) {
            // Clearing the text fires the watcher above, which hides this icon again.
            mEtSubareaName.setText("");
        //选择负责人按钮
        } else if (id == R.id.ll_select_duty_person) {
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", mSpaceId);  //空间id
            bundle.putString("type", "2");
            // The current selection is sent along to the picker.
            bundle.putSerializable("person", (Serializable) mDutyPersonBeans); //负责人列表
            // Request code 100005 must match the case in onActivityResult, or the picked people
            // are ignored.
            skipActivityForResult("/space/SelectDutyPersonActivity", bundle, 100005);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results keep the previous selection and names.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择负责人界面的处理结果
            case 100005:
                if (data != null) {
                    // The returned list replaces the selection entirely. handleCreate later reads
                    // the ids from it.
                    mDutyPersonBeans = (List<DutyPersonBean>) data.getSerializableExtra("data");
                    StringBuffer nameStr = new StringBuffer();
                    // Names are joined the same way as ids, e.g. names A and B show as "A,B".
                    for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                        if (i < mDutyPersonBeans.size() - 1) {
                            nameStr.append(mDutyPersonBeans.get(i).getUserName());
                            nameStr.append(",");
                        } else {
                            nameStr.append(mDutyPersonBeans.get(i).getUserName());
                        }
                    }
                    mTvDutyPerson.setText(nameStr.toString());
                    // Once people are picked, the text is switched to black.
                    mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
                }
                break;
        }
    }
}
