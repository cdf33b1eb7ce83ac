/*
 * Help menu with four rows. The issue row opens the issue screen directly. The feedback,
 * update-log and operation-manual rows each open the shared web screen with a page address and a
 * title passed in a Bundle. All listeners are attached in initData, while initEvent is left empty.
 */
package com.valdario.personal.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.HelpActivity)
public class HelpActivity extends ToolbarBaseActivity {

    @BindView(R2.id.ll_update_log)
    LinearLayout llUpdateLog;

    @BindView(R2.id.ll_operation)
    LinearLayout llOperation;

    @BindView(R2.id.ll_issue)
    LinearLayout llIssue;

    @BindView(R2.id.ll_feedback)
    LinearLayout llFeedback;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        setToolBarTitle("帮助中心");
    }

    @Override
    protected void initData() {
        llIssue.setOnClickListener(v -> skipActivity("/personal/IssueActivity"));
        llFeedback.setOnClickListener(v -> {
            // The "url" and "title" keys form the hand-off to the web screen route; each row
            // builds a fresh Bundle, so the rows never share values.
            Bundle b = new Bundle();
            b.putString("url", "https://helpdesk.example/share/base/form/feedback");
            b.putString("title", "意见反馈");
            skipActivity("/personal/YJWebActivity", b);

        });

        llUpdateLog.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("url", "https://helpdesk.example/docx/update-log");
            b.putString("title", "更新日志");
            skipActivity("/personal/YJWebActivity", b);

        });

        llOperation.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("url", "https://helpdesk.example/docx/operation-manual");
            b.putString("title", "操作手册");
            skipActivity("/personal/YJWebActivity", b);

        });

    }

    @Override
    protected void initEvent() {

    }
}
