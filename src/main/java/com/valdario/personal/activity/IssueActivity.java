/*
 * Shows a fixed list of three common questions. Tapping a row packs that question's title and
 * answer text into a Bundle and opens the details screen by route path. Nothing is loaded, so
 * initData is empty and all content lives in the click handlers.
 */
package com.valdario.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.IssueActivity)
public class IssueActivity extends ToolbarBaseActivity {
    @BindView(R2.id.ll_one)
    LinearLayout llOne;
    @BindView(R2.id.ll_two)
    LinearLayout llTwo;
    @BindView(R2.id.ll_three)
    LinearLayout llThree;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue;
    }

    @Override
    protected void initView() {
        setToolBarTitle("常见问题");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The "title" and "content" keys must match the extras IssueDetailsActivity reads, and the
        // literal path must match the route that screen registers.
        llOne.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "忘记密码怎么办？");
            // The embedded blank line separates the numbered steps when the text is shown on the
            // details screen.
            bundle.putString("content", "1.可使用手机验证码登录后，在我的-设置-账号与安全-修改密码进行密码修改操作；\n\n" +
                    "2.也可联系系统管理员后台操作重置初始密码后登录系统重新设置密码。");
            skipActivity("/personal/IssueDetailsActivity", bundle);
        });

        llTwo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "如何修改个人信息？");
            bundle.putString("content", "在我的页面点击个人信息栏即可跳转至个人信息修改页面，可修改个人姓名、联系方式、用户名等信息。");
            skipActivity("/personal/IssueDetailsActivity", bundle);
        });

        llThree.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "如何修改账号密码？");
            bundle.putString("content", "1.在我的-设置-账号与安全-修改密码进行密码修改操作；\n\n" +
                    "2.也可联系系统管理员后台操作重置初始密码后登录系统重新设置密码。");
            skipActivity("/personal/IssueDetailsActivity", bundle);
        });
    }
}
