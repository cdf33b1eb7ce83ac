/*
 * Displays one question and answer passed in as intent extras. initView reads the "title" and
 * "content" strings, and initData writes them into the two TextViews, so initData relies on
 * initView having run first.
 */
package com.valdario.personal.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.personal.R;
import com.valdario.personal.R2;

@Route(path = RoutePath.IssueDetailsActivity)
public class IssueDetailsActivity extends ToolbarBaseActivity {
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    private String content;
    private String title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_details;
    }

    @Override
    protected void initView() {
        setToolBarTitle("问题详情");
        // A missing extra yields null, which TextView.setText shows as empty text.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initData() {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    protected void initEvent() {

    }
}
