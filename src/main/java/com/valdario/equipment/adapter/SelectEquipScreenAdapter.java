/*
 * Binds each filter string to a row via BaseQuickAdapter, marking the row equal to checkedName in
 * blue with its check image visible. checkedName is public and read on each bind, so changing it
 * shows only after rows are redrawn.
 */
package com.valdario.equipment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdario.equipment.R;

import java.util.List;

/**
 * One text row per filter option. The row whose text equals checkedName is shown in blue with its
 * check mark.
 */
public class SelectEquipScreenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String checkedName = "";

    public SelectEquipScreenAdapter(int layoutResId, @Nullable List<String> data, String checkedName) {
        super(layoutResId, data);
        // checkedName must not be null, since convert calls equals on it; an empty string marks no
        // row unless an item is itself empty.
        this.checkedName = checkedName;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.image_check);

        // Exact, case-sensitive match; if the list holds the same string twice, both rows are
        // marked.
        if (checkedName.equals(item)) {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#2B55A2"));
            imageView.setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#000000"));
            imageView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_type, item);
    }
}
