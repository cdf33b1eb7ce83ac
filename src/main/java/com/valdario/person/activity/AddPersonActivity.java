/*
 * Shows two ways to add a member and forwards the extras this screen was started with, unchanged,
 * to the chosen route: the manual-entry form or the invite-link share screen.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.person.R;
import com.valdario.person.R2;

@Route(path = RoutePath.AddPersonActivity)
public class AddPersonActivity extends ToolbarBaseActivity {

    /**
     * The annotations use R2 ids because R ids in a library module are not compile-time constants;
     * the runtime comparison in onClick uses R.
     */
    @BindView(R2.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R2.id.rl_share)
    RelativeLayout mRlShare;
    private Bundle mBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_person;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // May be null when the starting intent carried no extras, and it is passed on as is.
        mBundle = intent.getExtras();
        setToolBarTitle("添加成员");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R2.id.rl_add, R2.id.rl_share})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add) {
            skipActivity("/person/AddPersonEditActivity", mBundle);
        } else if (id == R.id.rl_share) {
            skipActivity("/person/ShareInviteLinkActivity", mBundle);
        }
    }

}
