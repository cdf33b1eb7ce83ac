/*
 * Lists address search results and highlights the search key inside each name in the textBlue
 * colour through KeywordUtil. The type heading is shown only on the first row and the divider is
 * hidden only on the last. The key is fixed at construction, so a new search needs a new adapter.
 */
package com.valdario.vehicle.adapter;

import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.vehicle.R;
import com.valdario.vehicle.bean.AddressBean;

import java.util.List;

/**
 * @describe 地图搜索列表adapter
 */
public class MapSearchCarAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    private String key;

    public MapSearchCarAddressAdapter(int layoutResId, List<AddressBean> data, String key) {
        super(layoutResId, data);
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Both branches set the heading, so a recycled first-row view does not carry it onto later
        // rows.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.tv_type, true);
        } else {
            helper.setGone(R.id.tv_type, false);
        }
        // With 4 results, only layout position 3 hides the divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
        // The colour is read from resources on every bind and passed in with the name and key, and
        // the returned spannable replaces plain text in tv_name.
        SpannableString spannableString = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue), item.getName(), key);
        helper.setText(R.id.tv_name, spannableString);
        helper.setText(R.id.tv_address, item.getSnippet());
    }
}
