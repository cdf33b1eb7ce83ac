/*
 * Shows warehouse equipment in a RecyclerView with a picture or name placeholder, a name that can
 * highlight a search key, the type, the model and a counts line. Two setters shape how rows bind:
 * setSearchKey chooses the highlighted text and setType chooses which counts are shown, and both
 * take effect on the next bind. Row taps go to an optional listener by position. addchild is a
 * separate helper that builds an HTML string marking keyword matches in red.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.EquipWarehouseListBean;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.List;

public class EquipWarehouseAdapter extends RecyclerView.Adapter<EquipWarehouseAdapter.ViewHolder> {
    private Context mContext;

    private List<EquipWarehouseListBean> data;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Search key set by setSearchKey; while it is null, names are shown without highlighting.
     */
    private String text;
    /**
     * Counts mode: 0 (the default) shows usage, 1 shows with-car and stock, and any other value
     * shows total, with-car and stock.
     */
    private int type;

    public EquipWarehouseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_equip_warehouse, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EquipWarehouseListBean bean = data.get(position);
        if (TextUtils.isEmpty(bean.getPicture())) {
            holder.llEquipName.setVisibility(View.VISIBLE);
            holder.mIvEquipPic.setVisibility(View.GONE);
            holder.tvEquipName.setText(bean.getName());
        } else {
            holder.llEquipName.setVisibility(View.GONE);
            holder.mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(holder.mIvEquipPic, bean.getPicture());
        }

        // Both null checks guard contains; an empty key also matches, since every string contains
        // "".
        if (bean.getName() != null && text != null && bean.getName().contains(text)) {
            SpannableString spannableString = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue), bean.getName(), text);
            holder.mTvName.setText(spannableString);
        } else {
            holder.mTvName.setText(bean.getName());
        }

        holder.mTvClassify.setText(bean.getType());
        String model = bean.getModel();
        holder.mTvEquipModel.setText("品牌型号：" + (model == null || model.isEmpty() ? "无型号" : model));
        int withCarNum = bean.getWithCarNum();
        int stockNum = bean.getStockNum();
        if (type == 0) {
            holder.mTvCounts.setText("用途：" + bean.getEquipmentUsage() + "");
        } else if (type == 1) {
            holder.mTvCounts.setText(String.format("随车：%s   库存：%s", withCarNum, stockNum));
        } else {
            // Total is the sum of the two stored counts, e.g. 3 with the vehicle and 5 in stock
            // shows 8.
            holder.mTvCounts.setText(String.format("总数：%s   随车：%s   库存：%s", withCarNum + stockNum, withCarNum, stockNum));
        }


        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }

        });
    }

    public void setSearchKey(String test) {
        text = test;
    }

    public void setData(List<EquipWarehouseListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void setType(int type) {
        this.type = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_classify)
        TextView mTvClassify;
        @BindView(R2.id.tv_equip_model)
        TextView mTvEquipModel;
        @BindView(R2.id.tv_counts)
        TextView mTvCounts;
        @BindView(R2.id.ll_equip_name)
        LinearLayout llEquipName;
        @BindView(R2.id.tv_equip_name)
        TextView tvEquipName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Recursively appends text to sb, wrapping the earliest occurrence of any key in a red font
     * tag and repeating on the rest. Keys not found are removed from strArray, so the caller's
     * list is changed. E.g. text "abcab" with key "b" appends "a", the tagged "b", "c", the tagged
     * "b", then an empty rest.
     */
    public StringBuffer addchild(String text, List<String> strArray, StringBuffer sb) {
        int min = text.length(); // 最早出现的关键字的位置
        String mz = "";  // 最早出现的关键字
        // The loop runs backwards so remove(i) does not shift keys still to be checked; with
        // strict <, the highest-index key wins a tie at the same position.
        for (int i = strArray.size() - 1; i >= 0; i--) { // 做一次for 比较key
            String key = strArray.get(i);
            int z = text.indexOf(key);  // 找到固定关键字的位置
            if (z == -1) {
                strArray.remove(i);
            } else {
                if (z < min) {
                    min = z; // 记录循环出现的
                    mz = key;
                }
            }
        }
        // min keeps its start value text.length() only when no key was found, which includes the
        // case where text is empty.
        if (min == text.length()) { // 无匹配的情况，跳出函数
            sb.append(text);
        } else { // 出现一个关键字，正常匹配
            sb.append(text.substring(0, min)); // 关键字之前的部分
            sb.append("<font color='#ff0000'>" + text.substring(min, min + mz.length()) + "</font>");
            addchild(text.substring(min + mz.length(), text.length()), strArray, sb);
        }
        return sb; // 经过多次变化的sb
    }
}
