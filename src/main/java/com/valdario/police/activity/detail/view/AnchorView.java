/*
 * Shows a three-tab summary for one alarm: how many teams have responded, arrived and finished,
 * with a count pair per tab and links to team lists. A tab tap in onClick restyles the tabs, loads
 * that tab's two counts and two link labels, and records the tab in selectType. A later tap on a
 * count or its label reads selectType to choose the ARouter route and the "type" string to send.
 * refreshData swaps in new data and puts the view back on the first tab, so a count tap right
 * after it opens the response lists.
 */
package com.valdario.police.activity.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.bean.police.AlarmDetailBean;
import com.valdario.police.R;

/**
 * @Description : 灾情简视
 */
public class AnchorView extends LinearLayout implements View.OnClickListener {

    /**
     * Fetched once in init and reused for every navigation.
     */
    private ARouter mARouter;
    private Context mContext;
    /**
     * 出发 到场 完成 tab
     */
    private TextView tvDeparture, tvArrive, tvFinish;
    /**
     * 到场数量，未到场数量
     */
    private TextView tvArriveCount, tvNoArriveCount, tvArriveDetail, tvNoArriveDetail;
    /**
     * Current tab: "1" for tvDeparture, "2" for tvArrive, "3" for tvFinish. It starts at "1" to
     * match the bold tvDeparture set in init, and refreshData resets it to "1".
     */
    private String selectType = "1";
    /**
     * Source of the counts and of the create time. It may be null; then the count views keep their
     * text and "time" is sent as null.
     */
    private AlarmDetailBean mData;
    /**
     * Sent unchanged as "alarmId" in every navigation bundle.
     */
    private String alarmId;

    public AnchorView(Context context, AlarmDetailBean dataBeans, String alarmId) {
        super(context);
        mData = dataBeans;
        this.alarmId = alarmId;
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mARouter = ARouter.getInstance();
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById on the returned view finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_anchor, this, true);
        tvDeparture = view.findViewById(R.id.tv_departure);
        tvArrive = view.findViewById(R.id.tv_arrive);
        tvFinish = view.findViewById(R.id.tv_finish);
        tvArriveCount = view.findViewById(R.id.tv_arrive_count);
        tvNoArriveCount = view.findViewById(R.id.tv_no_arrive_count);
        tvArriveDetail = view.findViewById(R.id.tv_arrive_detail);
        tvNoArriveDetail = view.findViewById(R.id.tv_no_arrive_detail);
        // All seven views share onClick, which tells them apart by id; each count view behaves
        // exactly like its label.
        tvDeparture.setOnClickListener(this::onClick);
        tvArrive.setOnClickListener(this::onClick);
        tvFinish.setOnClickListener(this::onClick);
        tvArriveDetail.setOnClickListener(this::onClick);
        tvNoArriveDetail.setOnClickListener(this::onClick);
        tvArriveCount.setOnClickListener(this::onClick);
        tvNoArriveCount.setOnClickListener(this::onClick);

        // With null data the count views keep their layout text until refreshData receives
        // non-null data.
        if (mData != null) {
            // Example: a response count of 4 shows as "4队".
            tvArriveCount.setText(mData.getResponseCount() + "队");
            tvNoArriveCount.setText(mData.getDisResponseCount() + "队");
        }
        // init sets only the bold face; text colours come from the layout until a tab tap or
        // refreshData sets them.
        tvDeparture.getPaint().setFakeBoldText(true);

    }

    @Override
    public void onClick(View v) {
        // Each tab branch follows the same pattern: the tapped tab gets #333333 and bold, the
        // other two get #666666 and normal weight, then that tab's count pair and labels are
        // loaded.
        if (v.getId() == R.id.tv_departure) {
            selectType = "1";
            tvDeparture.setTextColor(Color.parseColor("#333333"));
            tvArrive.setTextColor(Color.parseColor("#666666"));
            tvFinish.setTextColor(Color.parseColor("#666666"));
            tvDeparture.getPaint().setFakeBoldText(true);
            tvArrive.getPaint().setFakeBoldText(false);
            tvFinish.getPaint().setFakeBoldText(false);
            if (mData != null) {
                tvArriveCount.setText(mData.getResponseCount() + "队");
                tvNoArriveCount.setText(mData.getDisResponseCount() + "队");
            }
            tvArriveDetail.setText("已响应队伍 >");
            tvNoArriveDetail.setText("未响应队伍 >");
        } else if (v.getId() == R.id.tv_arrive) {

            selectType = "2";
            tvDeparture.setTextColor(Color.parseColor("#666666"));
            tvArrive.setTextColor(Color.parseColor("#333333"));
            tvFinish.setTextColor(Color.parseColor("#666666"));
            tvDeparture.getPaint().setFakeBoldText(false);
            tvArrive.getPaint().setFakeBoldText(true);
            tvFinish.getPaint().setFakeBoldText(false);
            if (mData != null) {
                tvArriveCount.setText(mData.getArriveCount() + "队");
                tvNoArriveCount.setText(mData.getDisArriveCount() + "队");
            }
            tvArriveDetail.setText("已抵达队伍 >");
            tvNoArriveDetail.setText("未抵达队伍 >");
        } else if (v.getId() == R.id.tv_finish) {
            selectType = "3";
            tvDeparture.setTextColor(Color.parseColor("#666666"));
            tvArrive.setTextColor(Color.parseColor("#666666"));
            tvFinish.setTextColor(Color.parseColor("#333333"));
            tvDeparture.getPaint().setFakeBoldText(false);
            tvArrive.getPaint().setFakeBoldText(false);
            tvFinish.getPaint().setFakeBoldText(true);
            if (mData != null) {
                tvArriveCount.setText(mData.getEndCount() + "队");
                tvNoArriveCount.setText(mData.getDisEndCount() + "队");
            }

            tvArriveDetail.setText("已结束队伍 >");
            tvNoArriveDetail.setText("未结束队伍 >");
        } else if (v.getId() == R.id.tv_arrive_detail || v.getId() == R.id.tv_arrive_count) {
            // For selectType "1" and "2" the route is ArriveTeamActivity, and only "type" differs
            // between them; "3" opens FinishTeamActivity and sends no "time".
            if (selectType.equals("1")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "已响应");
                    // The create time is sent only for the response and arrive lists. It is null
                    // when no data has been loaded.
                    bundle.putString("time", mData != null ? mData.getCreateTime() : null);
                    // Navigates with the context the view was built with and no callback.
                    mARouter.build("/police/ArriveTeamActivity").with(bundle).navigation(mContext, null);
                }

            } else if (selectType.equals("2")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "已抵达");
                    bundle.putString("time", mData != null ? mData.getCreateTime() : null);
                    mARouter.build("/police/ArriveTeamActivity").with(bundle).navigation(mContext, null);
                }


            } else if (selectType.equals("3")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "已结束");
                    mARouter.build("/police/FinishTeamActivity").with(bundle).navigation(mContext, null);
                }
            }

        } else if (v.getId() == R.id.tv_no_arrive_detail || v.getId() == R.id.tv_no_arrive_count) {
            // Here "1" and "2" both open NotResponseTeamActivity. "3" opens FinishTeamActivity,
            // the same screen as the "已结束" case, and "type" ("未结束" versus "已结束") is the only thing
            // that tells them apart. None of these branches send "time".
            if (selectType.equals("1")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "未响应");
                    mARouter.build("/police/NotResponseTeamActivity").with(bundle).navigation(mContext, null);
                }
            } else if (selectType.equals("2")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "未抵达");
                    mARouter.build("/police/NotResponseTeamActivity").with(bundle).navigation(mContext, null);
                }
            } else if (selectType.equals("3")) {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //防止重复跳转...
                    Bundle bundle = new Bundle();
                    bundle.putString("alarmId", alarmId);
                    bundle.putString("type", "未结束");
                    mARouter.build("/police/FinishTeamActivity").with(bundle).navigation(mContext, null);
                }
            }
        }

    }


    /**
     * 刷新数据，默认状态是出发
     */
    public void refreshData(AlarmDetailBean data) {
        // Mirrors the tvDeparture branch of onClick so that selectType and the UI agree after new
        // data arrives. A null argument clears mData, so later taps send a null "time", while the
        // count views keep their previous text.
        mData = data;
        selectType = "1";
        tvDeparture.setTextColor(Color.parseColor("#333333"));
        tvArrive.setTextColor(Color.parseColor("#666666"));
        tvFinish.setTextColor(Color.parseColor("#666666"));
        tvDeparture.getPaint().setFakeBoldText(true);
        tvArrive.getPaint().setFakeBoldText(false);
        tvFinish.getPaint().setFakeBoldText(false);
        if (data != null) {
            tvArriveCount.setText(data.getResponseCount() + "队");
            tvNoArriveCount.setText(data.getDisResponseCount() + "队");
        }
        tvArriveDetail.setText("已响应队伍 >");
        tvNoArriveDetail.setText("未响应队伍 >");
    }
}
