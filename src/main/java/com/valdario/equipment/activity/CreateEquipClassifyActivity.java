/*
 * Creates a new equipment category or renames an existing one, chosen by the type extra. A type of
 * 0, or no extras at all, means create; any other value means edit. The toolbar's 确认 button sends
 * the matching request, and each request first rejects a blank trimmed name. On success both paths
 * close the screen, and the edit path also posts a refresh event. Status 1014 shows a fixed
 * duplicate-name message, and any other failing status shows the server's message.
 */
package com.valdario.equipment.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.CreateEquipClassifyActivity)
public class CreateEquipClassifyActivity extends ToolbarBaseActivity {

    @BindView(R2.id.et_classify)
    EditText mEtClassify;
    @BindView(R2.id.rl_classify)
    RelativeLayout mRlClassify;
    @BindView(R2.id.rl_clear)
    RelativeLayout mRlClear;

    /**
     * 0 for create, anything else for edit; stays 0 when the activity is started without extras.
     */
    private int mType;
    /**
     * Set only when the type is 1; sent as the id in the edit request.
     */
    private String mClassifyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_equip_classify;
    }

    @Override
    protected void initView() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type");
            // Only type 1 pre-fills the name and id. Any other non-zero type still gets the edit
            // title, but with an empty field and no id.
            if (mType == 1) {
                mEtClassify.setText(bundle.getString("name"));
                mClassifyId = bundle.getString("classifyId");
                // The field starts filled here, so the clear button starts visible.
                mRlClear.setVisibility(View.VISIBLE);
            }
        }

        if (mType == 0) { // 创建
            setToolBarTitle("创建分类");
        } else { // 编辑
            setToolBarTitle("编辑分类");
        }

        setTBRightFirstText("确认");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mEtClassify.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible whenever the field holds any text, spaces included.
                mRlClear.setVisibility(s.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick({R2.id.rl_clear})
    public void onClick() {
        mEtClassify.setText("");
    }

    @Override
    protected void onTBRightFirstBtnClick() {
        // Same test as the title: only 0 creates, every other value edits.
        if (mType == 0) {
            this.handleCreate();
        } else {
            this.handleEdit();
        }
    }

    private void handleEdit() {
        final String classify = mEtClassify.getText().toString().trim();
        // The name is trimmed first, so one made only of spaces counts as empty.
        if (classify.isEmpty()) {
            showInfo("请输入分类名称");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("name", classify);
        map.put("id", mClassifyId);

        ReqUtils.getService()
                .editEquipClassify(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> obj) {
                        // The status decides the outcome: a success code, 1014 with the fixed
                        // duplicate-name message, or the server's own message for anything else.
                        int code = obj.getStatus();
                        if (CodeUtils.isSuccess(code)) {
                            showSuccess("编辑装备分类成功");
                            // Tells the classify list screen to reload its type list before this
                            // screen closes.
                            EventBus.getDefault().post(new RefreshDataEvent("EquipClassifyActivity", "getEquipTypeList"));
                            closeActivity();
                        } else if (code == 1014) {
                            showError("装备分类不能重复");
                        } else {
                            showError(obj.getMessage());
                        }
                    }

                    // Nothing is done here on failure, and the screen stays open.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    private void handleCreate() {
        final String classify = mEtClassify.getText().toString().trim();
        if (classify.isEmpty()) {
            showInfo("请输入分类名称");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Only the name is sent; there is no id in a create request.
        map.put("name", classify);

        ReqUtils.getService()
                .addEquipClassify(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> obj) {
                        int code = obj.getStatus();
                        // Closes without posting a refresh event, unlike the edit path.
                        if (CodeUtils.isSuccess(code)) {
                            showSuccess("创建装备分类成功");
                            closeActivity();
                        } else if (code == 1014) {
                            showError("装备分类不能重复");
                        } else {
                            showError(obj.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

}
