/*
 * Lists nearby addresses, each with its name, its distance and snippet, and a check icon showing
 * whether the item is selected.
 */
package com.valdario.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.NearAddressBean;
import com.valdario.person.R;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<NearAddressBean, BaseViewHolder> {


    public SelectAddressAdapter(int layoutResId, List<NearAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearAddressBean item) {
        // This holder is marked as not recyclable, so RecyclerView does not reuse it for other
        // rows.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_name, item.getName());
        // Shown as the distance, then "|", then the snippet, for example "350m|" followed by the
        // snippet text.
        helper.setText(R.id.tv_address, getDistance(item.getDistance()) +"|"+item.getSnippet());
        if (item.isCheck()){
            helper.setImageResource(R.id.iv_checked,R.drawable.ic_check);
        }else {
            helper.setImageResource(R.id.iv_checked,R.mipmap.checkbox_normal);
        }
    }

    private String getDistance(int distance) {
        // Integer division truncates, so 1500 gives "1km", while exactly 1000 stays "1000m".
        if (distance > 1000) {
            return (distance / 1000) + "km";
        }
        return distance + "m";
    }
}
