/*
 * Lists plain text options with at most one highlighted as selected, shown with a check icon and
 * accent text color, and optional divider lines. Selection lives in the adapter as an index, with
 * -1 meaning none. Every setter here only stores a value and triggers no redraw, so the caller
 * must refresh the list for rows to rebind.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.space.R;

import java.util.List;

public class SelectEquipStateAdapter extends RecyclerView.Adapter<SelectEquipStateAdapter.ViewHolder> {

    private Context mContext;                   //上下文
    private List<String> data;      //数据集合
    /**
     * -1 matches no row, so no option starts selected.
     */
    private int mSelectedIndex = -1;
    /**
     * Shared by all rows; setLineGone turns it off for good, as nothing here sets it back.
     */
    private boolean isShowLine = true;

    public SelectEquipStateAdapter(Context context) {
        mContext = context;
    }


    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_equip_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定ViewHolder，进行数据绑定和事件监听
        String content = data.get(position);
        holder.mTvContent.setText(content);
        //使列表框中的选中状态
        holder.mIvChecked.setVisibility(mSelectedIndex == position ? View.VISIBLE : View.GONE);
        holder.mTvContent.setTextColor(Color.parseColor(mSelectedIndex == position ? "#2B55A2" : "#333333"));
        holder.mLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            //Recyclerview的点击事件绑定
            if (mOnItemClickListener != null) {
                // The adapter does not change selection on click; the listener must call
                // setSelectedIndex and refresh.
                mOnItemClickListener.onItemClick(position);
            }
        });

    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setLineGone() {
        isShowLine = false;
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_cont)
        RelativeLayout rlCont;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_checked)
        ImageView mIvChecked;
        @BindView(R.id.line)
        View mLine;

        public ViewHolder(View view) {
            //创建ViewHolder，使用ButterKnife将View和ViewHolder进行绑定
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //利用接口回调的方式写一个点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
