/*
 * Edits one subarea of a space: the screen opens with the space id, subarea id, name and
 * duty-person list passed in the launch extras, and lets the user rename the subarea, pick duty
 * persons in another screen, save it or delete it. initView reads the extras, initData fills the
 * name field and builds mDutyPersonBeans from the passed user list, and onActivityResult replaces
 * that list with the picker's reply. handleEdit and handleDelete each send a map to the service;
 * on a success status they post a RefreshDataEvent for the subarea list and close the screen,
 * while a failed status shows the server message and keeps the screen open.
 */
package com.valdario.space.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.DutyPersonBean;
import com.valdario.common.bean.SubareaListBean;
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
 * 编辑分区
 */
@Route(path = RoutePath.SubareaEditActivity)
public class SubareaEditActivity extends ToolbarBaseActivity {

    @BindView(R2.id.et_subarea_name)
    EditText mEtSubareaName;
    @BindView(R2.id.iv_subarea_name_clear)
    ImageView mIvSubareaNameClear;
    @BindView(R2.id.tv_duty_person)
    TextView mTvDutyPerson;
    @BindView(R2.id.ll_select_duty_person)
    LinearLayout mLlSelectDutyPerson;
    @BindView(R2.id.tv_delete)
    TextView mTvDelete;

    /**
     * Ids and initial name come from the launch extras; mSpaceId and mSubareaId are sent unchanged
     * with both the edit and the delete request.
     */
    private String mSpaceId, mSubareaId, mSubareaName;
    private List<String> mSelectedDutyUserIDs;
    /**
     * Current duty persons, seeded from userList in initData and replaced wholesale by the
     * picker's reply; it is handed to the picker and its ids become the userIDs parameter of the
     * edit request.
     */
    private List<DutyPersonBean> mDutyPersonBeans = new ArrayList<>();
    /**
     * Read only in initData, to seed mDutyPersonBeans and the names label.
     */
    private List<SubareaListBean.UserList>userList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subarea_edit;
    }

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        mSpaceId = extras.getString("spaceId");
        mSubareaId = extras.getString("subareaId");
        mSubareaName = extras.getString(("subareaName"));
        // Unchecked cast of the serialized extra, so the sender must put a List of
        // SubareaListBean.UserList under this key.
        userList = (List<SubareaListBean.UserList>) extras.getSerializable("userList");


        setToolBarTitle("编辑分区");
        setTBRightFirstText("确认");
    }

    @Override
    protected void initData() {
        mSelectedDutyUserIDs = new ArrayList<>();
        //分区名称
        mEtSubareaName.setText(mSubareaName);
        // With an empty list the label keeps its layout text and colour, and no duty persons are
        // preselected.
        if (userList.size() > 0) {
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < userList.size(); i++) {
                DutyPersonBean dutyPersonBean = new DutyPersonBean();
                dutyPersonBean.setId(userList.get(i).getUserId());
                dutyPersonBean.setUserName(userList.get(i).getName());
                mDutyPersonBeans.add(dutyPersonBean);

                // Joins names with commas and none after the last, e.g. names Ann and Bo give
                // "Ann,Bo".
                if (i < userList.size() - 1) {
                    names.append(userList.get(i).getName()).append(",");
                } else {
                    names.append(userList.get(i).getName());
                }
            }
            mTvDutyPerson.setText(names.toString());
            // Switches the label to black once it holds names.
            mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    protected void initEvent() {
        mEtSubareaName.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only when the trimmed text is non-empty; INVISIBLE keeps
                // its space in the layout, so the field does not shift when it toggles.
                if (!mEtSubareaName.getText().toString().trim().isEmpty()) {
                    mIvSubareaNameClear.setVisibility(View.VISIBLE);
                } else {
                    mIvSubareaNameClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        handleEdit();
    }

    /**
     * 确定
     */
    private void handleEdit() {
        // The trimmed name is what gets sent, so surrounding spaces are dropped, and a name of
        // only spaces counts as empty and blocks the request.
        String subareaName = mEtSubareaName.getText().toString().trim();
        if (subareaName.isEmpty()) {
            showInfo("请输入分区名称");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("partName", subareaName);
        map.put("spaceId", mSpaceId);
        map.put("id", mSubareaId);
        // With no duty person chosen, userIDs is left out of the map rather than sent as an empty
        // string.
        if (mDutyPersonBeans.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                // Same join as the label but over ids: ids 7 and 9 give "7,9".
                if (i == mDutyPersonBeans.size()-1){
                    stringBuilder.append(mDutyPersonBeans.get(i).getId());
                }else {
                    stringBuilder.append(mDutyPersonBeans.get(i).getId() + ",");
                }

            }

           map.put("userIDs", stringBuilder.toString());
        }

        showLoading();
        ReqUtils.getService().editSubarea(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        // Ends the loading state started above in both branches, before any
                        // message is shown.
                        showLoadSuccess();
                        // A response that arrives with a non-success status shows the server
                        // message and leaves the screen open for another try.
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            showSuccess("编辑分区成功");
                            //刷新分区列表
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getSubareaList"));
                            closeActivity();
                        } else {
                            showInfo(objectEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        showLoadSuccess();
                        // Transport failures get a fixed message instead of server text.
                        showError("编辑分区失败");
                    }
                });
    }

    @OnClick({R2.id.iv_subarea_name_clear, R2.id.ll_select_duty_person, R2.id.tv_delete})
    public void onClick(View view) {
        int viewId = view.getId();
        // One handler serves all three views bound in the annotation and branches on the clicked
        // view's id.
        if (viewId == R.id.iv_subarea_name_clear) {
            //清空分区名称
            mEtSubareaName.setText("");
        } else if (viewId == R.id.ll_select_duty_person) {
            //选择负责人
            Bundle bundle = new Bundle();
            bundle.putString("spaceId", mSpaceId);
            // The picker receives the space id, type "2" and the current duty-person list; its
            // reply comes back to onActivityResult under request code 100005.
            bundle.putString("type", "2");
            // The cast relies on the list's runtime class being serializable.
            bundle.putSerializable("person", (Serializable) mDutyPersonBeans);
            skipActivityForResult("/space/SelectDutyPersonActivity", bundle, 100005);
        } else if (viewId == R.id.tv_delete) {
            handleDelete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current duty persons and label untouched.
        if (resultCode != RESULT_OK){
            return;
        }
        if (requestCode == 100005){
            if (data != null){
                // The reply replaces the old list entirely, so the next save sends exactly these
                // ids; an empty reply gives an empty label and no userIDs in the edit request.
                mDutyPersonBeans = (List<DutyPersonBean>) data.getSerializableExtra("data");
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < mDutyPersonBeans.size(); i++) {
                    if (i < mDutyPersonBeans.size()-1){
                        names.append(mDutyPersonBeans.get(i).getUserName()).append(",");
                    }else {
                        names.append(mDutyPersonBeans.get(i).getUserName());
                    }
                }
                mTvDutyPerson.setText(names.toString());
                mTvDutyPerson.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * 删除分区
     */
    private void handleDelete() {
        Map<String, String> map = new HashMap<>();
        // Deletion needs only the subarea and space ids; the name field and duty persons play no
        // part, and the request is sent at once without a confirmation step.
        map.put("id", mSubareaId);
        map.put("spaceId", mSpaceId);
        showLoading();
        ReqUtils.getService().deleteSubarea(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        showLoadSuccess();
                        if (CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            showSuccess("删除分区成功");
                            //刷新分区列表
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceDetailsActivity", "getSubareaList"));
                            closeActivity();
                        } else {
                            showInfo(objectEntityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                        showLoadSuccess();
                        showError("删除分区失败");
                    }
                });
    }

}
