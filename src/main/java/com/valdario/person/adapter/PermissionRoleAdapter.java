/*
 * Lists permission groups. Each row shows the group name above a three-column grid of the group's
 * child permissions, which PermissionRoleChildAdapter renders.
 */
package com.valdario.person.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.RoleBean;
import com.valdario.person.R;

import java.util.List;

public class PermissionRoleAdapter extends BaseQuickAdapter<RoleBean.PermissionBean, BaseViewHolder> {


    public PermissionRoleAdapter(int layoutResId, List<RoleBean.PermissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean.PermissionBean item) {
        helper.setText(R.id.tv_title, item.getPermissionName());
        RecyclerView rv = helper.getView(R.id.rv);
        // A new grid layout manager and child adapter are created on every bind, so a reused row
        // shows the children of the item it is currently bound to.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        PermissionRoleChildAdapter adapter = new PermissionRoleChildAdapter(R.layout.item_role_permiss_child, item.getChildren());
        rv.setAdapter(adapter);

    }
}
