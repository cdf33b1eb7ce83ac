/*
 * Lists projects as rows and highlights each one whose name equals the current project name. That
 * name is first read from the shared value stored under projectName when the adapter is created,
 * and setProjectName can replace it later. Highlighted rows get blue text, a visible check and a
 * blue outline background; other rows get grey text, a hidden check and a white background.
 */
package com.valdario.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.room.entity.Project;
import com.valdario.common.utils.ShareUtils;
import com.valdario.home.R;

import java.util.List;

public class SwitchGroupAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
    private int size;
    private String name = ShareUtils.getString("projectName");

    public SwitchGroupAdapter(int layoutResId, List<Project> data) {
        super(layoutResId, data);
        size = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, Project item) {
        helper.setText(R.id.tv_name, item.getProjectName());
        if (name.equals(item.getProjectName())) {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#2B55A2"));
            helper.setGone(R.id.iv_check, true);
            helper.setBackgroundRes(R.id.rl_content, R.drawable.blue_line_4);
        } else {
            helper.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
            helper.setGone(R.id.iv_check, false);
            helper.setBackgroundRes(R.id.rl_content, R.drawable.btn_white_bg);
        }
    }

    /**
     * Affects only rows bound afterwards; rows already on screen keep their old highlight until
     * the list is refreshed.
     */
    public void setProjectName(String name) {
        this.name = name;
    }
}
