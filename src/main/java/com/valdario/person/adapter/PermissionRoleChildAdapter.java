/*
 * Renders one child permission of a RoleBean permission group as its name in tv_name.
 * PermissionRoleAdapter creates one instance for each group row's grid.
 */
package com.valdario.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.RoleBean;
import com.valdario.person.R;

import java.util.List;

public class PermissionRoleChildAdapter extends BaseQuickAdapter<RoleBean.PermissionBean.ChildrenBean, BaseViewHolder> {

    public PermissionRoleChildAdapter(int layoutResId, List<RoleBean.PermissionBean.ChildrenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean.PermissionBean.ChildrenBean item) {
        helper.setText(R.id.tv_name, item.getPermissionName());
    }
}
