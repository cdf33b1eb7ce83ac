/*
 * Binds each comment record into a list row: an avatar label made from the operator's name, the
 * name, a formatted creation time, the content text, a divider, and a nested four-column grid of
 * attached pictures. Each row's grid gets its own CommentImageAdapter, built from the
 * comma-separated image URL string. Tapping a picture routes to a photo-viewer page with the full
 * picture list and the tapped index.
 */
package com.valdario.inventory.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.bean.CommentBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.FullyGridLayoutManager;
import com.valdario.inventory.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {



    ARouter mARouter= ARouter.getInstance();

    public CommentAdapter(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        if (item.getOperator() !=null){
            //人员头像，显示姓名的最后两个字
            String people = item.getOperator();
            // Keeps only the last two characters so the avatar fits. A five-character name yields
            // its final two characters, and names of one or two characters are used whole.
            if (people.length() > 2) {
                people = people.substring(people.length() - 2, people.length());
            }
            helper.setText(R.id.user_head_tv, people);

        }else {
            helper.setText(R.id.user_head_tv, "未知");
        }



        helper.setText(R.id.tv_name, item.getOperator());
        helper.setText(R.id.tv_time, YJUtils.formatTime(item.getCreateTime()));
        // Bold is set in both branches because rows are recycled; otherwise a bolded row would
        // keep its bold paint when reused for other content.
        if (item.getContent().equals("已确认")) {
            TextView tv = helper.getView(R.id.tv_content);
            tv.getPaint().setFakeBoldText(true);
        } else {
            TextView tv = helper.getView(R.id.tv_content);
            tv.getPaint().setFakeBoldText(false);
        }

        helper.setText(R.id.tv_content, item.getContent());





        // With this adapter's setGone, false hides the divider, so only the final row has no
        // separator line.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.line, false);

        } else {
            helper.setGone(R.id.line, true);
        }

        RecyclerView mRvPics=helper.getView(R.id.rv_comment_pic);
        //四列纵向网格
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        mRvPics.setLayoutManager(manager);
        if (item.getImageUrl() !=null){
            mRvPics.setVisibility(View.VISIBLE);
            String[] strings = item.getImageUrl().split(",");
            ArrayList<String> currentPictures;
            // An empty string splits into one empty entry, so it is mapped to an empty list
            // instead of showing one blank picture cell.
            if (item.getImageUrl().equals("")){
                currentPictures=new ArrayList<>();
            }else {
                currentPictures=new ArrayList<>(Arrays.asList(strings));
            }
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(R.layout.item_common_image,currentPictures );
            mRvPics.setAdapter(commentImageAdapter);
            commentImageAdapter.setOnItemClickListener((adapter, view, position) ->{
                Bundle bundle = new Bundle();
                bundle.putInt("currentPosition", position);
                bundle.putStringArrayList("list", currentPictures);
                mARouter.build("/police/PhotoViewActivity").with(bundle).navigation(mContext, null);
            });

        } else {
            mRvPics.setVisibility(View.GONE);
        }






    }





}
