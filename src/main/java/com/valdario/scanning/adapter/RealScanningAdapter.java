/*
 * Binds one scan result bean to a list row, expanding or collapsing its detail section from the
 * bean's check flag and showing either the picture or a name row. The expand/collapse button click
 * is reported through the adapter's child-click listener, and the fragment's handler for it flips
 * the flags.
 */
package com.valdario.scanning.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.RealScanningBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.scanning.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class RealScanningAdapter extends BaseQuickAdapter<RealScanningBean, BaseViewHolder> {


    public RealScanningAdapter(int layoutResId, List<RealScanningBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealScanningBean item) {
        // Rows are never recycled, so an expanded or collapsed ExpandableLayout in one holder is
        // not carried over to a different item.
        helper.setIsRecyclable(false);
        ExpandableLayout expandableLayout = helper.getView(R.id.expandable_layout);
        if (item.isCheck()) {
            expandableLayout.expand();
            // The arrow icon tracks the state: up while expanded, down while collapsed.
            helper.setImageResource(R.id.ib, R.drawable.ic_gray_arrow_up);
        } else {
            expandableLayout.collapse();
            helper.setImageResource(R.id.ib, R.drawable.ic_gray_arrow_down);
        }
        // Registers the arrow so taps reach the owner's OnItemChildClickListener rather than
        // toggling the row here.
        helper.addOnClickListener(R.id.ib);
        // An empty picture string hides the image and shows the name row with fixed text;
        // otherwise the image loads and the name row is hidden.
        if (item.getPicture().equals("")) {
            helper.setGone(R.id.iv_equip_pic, false);
            helper.setGone(R.id.ll_equip_name, true);
            helper.setText(R.id.tv_equip_name, "一个装备");
        } else {
            helper.setGone(R.id.iv_equip_pic, true);
            helper.setGone(R.id.ll_equip_name, false);
            YJUtils.setImg((ImageView) helper.getView(R.id.iv_equip_pic), item.getPicture());
        }
    }



}
