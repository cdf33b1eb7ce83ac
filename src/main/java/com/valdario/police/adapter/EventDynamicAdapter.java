/*
 * Shows an alert's event timeline. Each row has a station name, a coloured badge for the event
 * type, a shortened timestamp, optional text and an optional photo grid. Photo URLs arrive
 * comma-separated and are shown through ImageAdapter, and a tap opens PhotoViewActivity at that
 * photo with the full URL list. The row at the last layout position hides its divider line, judged
 * against the item count captured when the adapter was built.
 */
package com.valdario.police.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.police.EventDynamicBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.NoScrollGridView;
import com.valdario.police.R;
import com.valdario.police.activity.detail.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

public class EventDynamicAdapter extends BaseQuickAdapter<EventDynamicBean, BaseViewHolder> {
    /**
     * The item count is taken from the constructor's list, and convert compares layout positions
     * against it to find the last row. It is set only here, so a caller that replaces the data
     * must update it.
     */
    public int size = 0;

    public EventDynamicAdapter(int layoutResId, List<EventDynamicBean> data) {
        super(layoutResId, data);
        this.size = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, EventDynamicBean item) {
        // Holders are not recycled, so the divider hidden on the last row, and other per-row
        // visibility changes, stay with that row and never show up on another item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_name, item.getStationName());
        // Codes 0 to 14 each map to a label and a badge, and some codes share a label, such as 1
        // and 3 for standby or 5 and 8 for ending the alert. A code outside this range leaves
        // tv_type untouched.
        if (item.getEventStatus().equals("0")) {
            helper.setText(R.id.tv_type, "评论");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_one);
        } else if (item.getEventStatus().equals("1")) {
            helper.setText(R.id.tv_type, "待命");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_one);
        } else if (item.getEventStatus().equals("2")) {
            helper.setText(R.id.tv_type, "出发");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("3")) {
            helper.setText(R.id.tv_type, "待命");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_one);
        } else if (item.getEventStatus().equals("4")) {
            helper.setText(R.id.tv_type, "增援");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("5")) {
            helper.setText(R.id.tv_type, "结束警情");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("6")) {
            helper.setText(R.id.tv_type, "抵达现场");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("7")) {
            helper.setText(R.id.tv_type, "现场汇报");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.yellow_small_radius_solid);
        } else if (item.getEventStatus().equals("8")) {
            helper.setText(R.id.tv_type, "结束警情");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("9")) {
            helper.setText(R.id.tv_type, "途中汇报");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.finish_type_one);
        } else if (item.getEventStatus().equals("10")) {
            helper.setText(R.id.tv_type, "更新态势");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("11")) {
            helper.setText(R.id.tv_type, "本队力量汇报");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("12")) {
            helper.setText(R.id.tv_type, "更新本队力量");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("13")) {
            helper.setText(R.id.tv_type, "火警办结");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        } else if (item.getEventStatus().equals("14")) {
            helper.setText(R.id.tv_type, "快速反馈");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.blue_small_radius_solid);
        }
        // Values of ten characters or fewer are shown as they are. Longer ones go through
        // YJUtils.formatTime. If its text contains the today marker, its first two characters are
        // dropped; otherwise the first five characters of the raw value are dropped, so a value
        // laid out as yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm:ss.
        if (item.getCreateTime() != null && item.getCreateTime().length() > 10) {
            if (YJUtils.formatTime(item.getCreateTime()).contains("今天")) {
                helper.setText(R.id.tv_time, YJUtils.formatTime(item.getCreateTime()).substring(2));
            } else {
                helper.setText(R.id.tv_time, item.getCreateTime().substring(5));
            }
        } else {
            helper.setText(R.id.tv_time, item.getCreateTime());
        }
        // A null or empty description hides the text view instead of leaving a blank line.
        if (item.getEventDescripe() != null && !item.getEventDescripe().equals("")) {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getEventDescripe());
        } else {
            helper.setGone(R.id.tv_content, false);
        }
        final NoScrollGridView gridView = helper.getView(R.id.gridView);
        if (item.getPhotoUrl() != null && !item.getPhotoUrl().equals("")) {
            // Each comma-separated piece becomes one grid cell. An ArrayList is built so the list
            // can be passed as a string-list extra.
            final String[] strUrls = item.getPhotoUrl().split(",");

            final List<String> list = new ArrayList<>();
            for (int i = 0; i < strUrls.length; i++) {
                list.add(strUrls[i]);
            }
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ImageAdapter(mContext, list));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The intent carries the tapped index as currentPosition and every URL as
                    // list, and is started from the base adapter's context.
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    intent.putExtra("currentPosition", position);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) list);
                    mContext.startActivity(intent);
                }

            });
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Only the last row changes the divider; every other row keeps the layout's visible line.
        if (helper.getLayoutPosition() == size - 1) {
            helper.setGone(R.id.line, false);
        }
    }
}
