/*
 * Loads each picture URL into the row's image view through Glide, using a shared placeholder
 * drawable both while loading and when loading fails.
 */
package com.valdario.inventory.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.common.base.YJApp;
import com.valdario.inventory.R;

import java.util.List;

public class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    public CommentImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.pic);

        //使用应用级Context加载图片
        Glide.with(YJApp.getContext())
                .load(item)
                .apply(new RequestOptions()
                        .placeholder(com.valdario.common.R.drawable.ic_img_placeholder)
                        .error(com.valdario.common.R.drawable.ic_img_placeholder))
                .into(imageView);
    }
}
