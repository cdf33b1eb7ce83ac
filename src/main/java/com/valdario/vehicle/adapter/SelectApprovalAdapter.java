/*
 * Binds each person bean to a list row showing a display name, an avatar or a short text badge in
 * its place, and a selection mark. The name falls back to the phone number and then to a fixed
 * placeholder. When the avatar URL is null or empty, the round image is hidden and the text badge
 * shows the name's last two characters instead.
 */
package com.valdario.vehicle.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectApprovalAdapter extends BaseQuickAdapter<OrgPersonListBean, BaseViewHolder> {

    public SelectApprovalAdapter(int layoutResId, List<OrgPersonListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, OrgPersonListBean item) {
        CircleImageView ivHead = helper.getView(R.id.civ_head);
        String name = item.getName();
        String url = item.getAvatar();
        String phone = item.getPhone();
        if (name == null || name.isEmpty()) {
            name = phone;
        }
        helper.setText(R.id.tv_name, name == null ? "未知" : name);
        if (url == null || url.isEmpty()) {
            ivHead.setVisibility(View.GONE);
            // In this library, setGone takes a visibility flag, so passing true shows the text
            // badge in place of the hidden image.
            helper.setGone(R.id.tv_head, true);
            if (name != null) {
                // For a four-character name, index is 2 and the badge shows the last two
                // characters; a name of two or fewer characters is shown whole.
                int index = name.length() > 2 ? name.length() - 2 : 0;
                helper.setText(R.id.tv_head, name.length() > 2 ? name.substring(index, name.length()) : name);
            } else {
                helper.setText(R.id.tv_head, "未知");
            }
        } else {
            ivHead.setVisibility(View.VISIBLE);
            helper.setGone(R.id.tv_head, false);
            YJUtils.setHead(ivHead, url);
        }
        // setVisible hides with INVISIBLE rather than GONE, so unselected rows keep the mark's
        // space and stay aligned.
        if (item.isSelect()) {
            helper.setVisible(R.id.iv_select,true);
        } else {
            helper.setVisible(R.id.iv_select,false);
        }
    }
}
