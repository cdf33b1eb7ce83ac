/*
 * Lets the user edit their nickname. The field starts with the stored userName. When the toolbar's
 * right button is tapped, the screen sends userId and the new name to the server as a JSON body.
 * On a success status it saves the name locally, posts refresh events for PersonalInfoActivity and
 * MineFragment, and closes. Otherwise it shows the server's message or the network error. initData
 * writes into the EditText, so it relies on initView having already found mEditText.
 */
package com.valdario.personal.activity;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.personal.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.PersonalInfoEditActivity)
public class PersonalInfoEditActivity extends ToolbarBaseActivity {

    private EditText mEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void initView() {
        setToolBarTitle("设置姓名");
        setTBRightFirstText("确认");
        mEditText = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initData() {
        String userName = ShareUtils.getString("userName");
        mEditText.setText(userName);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onTBRightFirstBtnClick() {
        super.onTBRightFirstBtnClick();
        // Both onSuccess and onFailure dismiss this dialog, so every outcome of the request closes
        // it.
        loading.show();
        String userId = ShareUtils.getString("userId");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The text is sent untrimmed; an empty field sends an empty nickName.
        params.put("nickName", mEditText.getText().toString());
        String json = JsonUtil.beanToJson(params);
        // The map is serialised to JSON and sent with a UTF-8 JSON content type; key order follows
        // the HashMap and is not fixed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().upDateUserName(body)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(final EntityObject<Object> response) {
                        loading.dismiss();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // The name is read from the field again when the response arrives, so
                            // whatever the field holds at that moment is what gets stored.
                            ShareUtils.putString("userName", mEditText.getText().toString());
                            // Each event carries a target screen name and an action string, here
                            // "setData" for both.
                            EventBus.getDefault().post(new RefreshDataEvent("PersonalInfoActivity", "setData"));
                            EventBus.getDefault().post(new RefreshDataEvent("MineFragment", "setData"));
                            showSuccess("修改成功！");
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loading.dismiss();
                        showError(throwable.getMessage());
                    }
                });
    }
}
