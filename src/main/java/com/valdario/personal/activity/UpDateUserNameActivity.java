/*
 * Full-screen editor for the user name, with its own close button instead of the toolbar. It fills
 * the field from the user_name preference and enables the confirm button only while the field has
 * text. On confirm, it sends the new userName together with the stored nickname and userId to
 * updateUserName. On a success status it stores the new name under user_name, posts refresh events
 * for PersonalInfoActivity and MineFragment, and closes. Any other status shows the server's
 * message.
 */
package com.valdario.personal.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.common.view.CommonButton;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RoutePath.UpDateUserNameActivity)
public class UpDateUserNameActivity extends ToolbarBaseActivity {


    @BindView(R2.id.ib_close)
    ImageButton ibClose;
    @BindView(R2.id.tv_sure)
    CommonButton tvSure;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.edt)
    ClearEditText editText;
    @BindView(R2.id.ll_hint)
    LinearLayout llHint;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        tvSure.setTextSize(12.0F);

    }

    @Override
    protected void initData() {

        // Uses an empty string when no user_name is stored.
        editText.setText(ShareUtils.getString("user_name",""));

    }

    @Override
    protected void initEvent() {
        ibClose.setOnClickListener(view -> closeActivity());
        ivClose.setOnClickListener(view -> {
            // Hides the hint banner; nothing in this screen shows it again.
            llHint.setVisibility(View.GONE);
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. For example, deleting the last character disables confirm
                // and typing one character enables it again.
                if (editable.length()>0){
                    tvSure.setEnable(true);
                }else {
                    tvSure.setEnable(false);
                }
            }
        });

        tvSure.setOnClickListener(view -> UpdateUserName());
    }

    private void UpdateUserName(){
        Map<String, String> params = new HashMap<>();
        params.put("userName", editText.getText().toString());
        // nickName comes from the userName preference key, which is separate from the user_name
        // key this screen reads and writes.
        params.put("nickName", ShareUtils.getString("userName"));
        params.put("userId", ShareUtils.getString("userId"));
        // No loading indicator is shown for this request.
        ReqUtils.getService().updateUserName(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {

                    @Override
                    public void onSuccess(final EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            showSuccess("修改成功！");
                            // Saved from the field's text at response time, under user_name rather
                            // than userName.
                            ShareUtils.putString("user_name",editText.getText().toString());
                            // The action string here is "refreshData", unlike the "setData" sent
                            // by PersonalInfoEditActivity.
                            EventBus.getDefault().post(new RefreshDataEvent("PersonalInfoActivity", "refreshData"));
                            EventBus.getDefault().post(new RefreshDataEvent("MineFragment", "refreshData"));
                            closeActivity();
                        } else {
                            showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }
}
