/*
 * Lists maintenance feedback with a BaseQuickAdapter; convert fills one row per EvaluateInfoBean.
 * Each row gets an avatar text, the name, time and content, a satisfaction label with a star
 * rating, and an inner four-column grid of the comment's images. Tapping an image routes through
 * ARouter to a photo viewer and passes the whole image list and the tapped position. A divider is
 * shown under every row except the last.
 */
package com.valdario.inventory.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.EvaluateInfoBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.inventory.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 维保评论列表
 */
public class MaintenanceCommentAdapter extends BaseQuickAdapter<EvaluateInfoBean, BaseViewHolder> {
    /**
     * Shared by every image click listener this adapter creates.
     */
    ARouter mARouter = ARouter.getInstance();

    public MaintenanceCommentAdapter(int layoutResId, @Nullable List<EvaluateInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateInfoBean item) {
        // The avatar shows the last two characters of the nickname, so "ABCDE" becomes "DE". Names
        // of two characters or fewer are shown whole, and a null name shows 未知 (unknown).
        if (item.getNickName() != null) {
            helper.setText(R.id.user_head_tv, item.getNickName().length() > 2 ?
                    item.getNickName().substring(item.getNickName().length() - 2) : item.getNickName());
        } else {
            helper.setText(R.id.user_head_tv, "未知");
        }
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_time, YJUtils.formatTime(item.getFeedbackTime()));
        helper.setText(R.id.tv_content, item.getFeedbackContent());

        RatingBar ratingBar = helper.getView(R.id.indicatorRatingBar);
        // Satisfaction codes 0 to 3 run from most to least satisfied and give 4 down to 1 stars.
        // For example, 0 is 非常满意 with 4 stars and 3 is 非常不满意 with 1 star.
        if (item.getSatisfactionStates() == 0) {
            helper.setText(R.id.tv_state, "非常满意");
            ratingBar.setRating(4);
        } else if (item.getSatisfactionStates() == 1) {
            helper.setText(R.id.tv_state, "满意");
            ratingBar.setRating(3);
        } else if (item.getSatisfactionStates() == 2) {
            helper.setText(R.id.tv_state, "较差");
            ratingBar.setRating(2);
        } else if (item.getSatisfactionStates() == 3) {
            helper.setText(R.id.tv_state, "非常不满意");
            ratingBar.setRating(1);
        }

        RecyclerView recyclerView = helper.getView(R.id.rv_comment_pic);
        // Every bind of the row builds a new grid layout manager here and a new image adapter
        // below.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // A null image string hides the list. Splitting "" gives one empty
        // entry, which is why the empty string is checked separately and yields an empty list
        // instead.
        if (item.getFeedbackImg() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            String[] imgs = item.getFeedbackImg().split(",");
            ArrayList<String> list;
            CommentImageAdapter adapter;
            if (item.getFeedbackImg().equals("")) {
                list = new ArrayList<>();
                adapter = new CommentImageAdapter(R.layout.item_common_image, list);
            } else {
                list = new ArrayList<>(Arrays.asList(imgs));
                adapter = new CommentImageAdapter(R.layout.item_common_image, list);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // 图片预览
                Bundle bundle = new Bundle();
                bundle.putInt("currentPosition", position);
                // The list passed to the viewer is the same one that backs the grid, so the tapped
                // position indexes the list the viewer receives.
                bundle.putStringArrayList("list", list);
                mARouter.build("/police/PhotoViewActivity").with(bundle).navigation(mContext, null);
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The divider shows when the flag is true. With 5 items, rows 0 to 3 keep the line and row
        // 4 hides it.
        helper.setGone(R.id.line, helper.getLayoutPosition() != mData.size() - 1);
    }
}
