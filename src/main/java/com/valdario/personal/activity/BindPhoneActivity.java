/*
 * Shows the phone number saved under the "userPhone" preference key behind a fixed "bound phone
 * number" label, and opens the first change-phone screen when the change text is tapped.
 */
package com.valdario.personal.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.utils.ShareUtils;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.BindPhoneActivity)
public class BindPhoneActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.tv_change)
    TextView tvChange;

    public BindPhoneActivity() {
    }

    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    protected void initView() {
        String phone = ShareUtils.getString("userPhone");
        this.tvPhone.setText("已绑定手机号：" + phone);
    }

    protected void initEvent() {
        this.tvChange.setOnClickListener((view) -> {
            // The literal path must equal the path the target screen registers with the router, or
            // the tap opens nothing.
            this.skipActivity("/personal/ChangePhoneNumOneActivity");
        });


    }

    protected void initData() {
    }
}
