/*
 * Shows a single-choice list of strings where the row at mSelectedIndex gets a check image and a
 * highlighted background. The caller sets data, selection and divider mode without any notify
 * call, so changes appear once rows are rebound. A tap only reports its position to an
 * OnItemClickListener; moving the selection is left to the caller, through setSelectedIndex plus a
 * refresh.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.equipment.R;

import java.util.List;

public class SelectEquipStateAdapter extends RecyclerView.Adapter<SelectEquipStateAdapter.ViewHolder> {
    /**
     * -1 matches no position, since positions start at 0, so no row is marked until a selection is
     * set.
     */
    private int mSelectedIndex = -1;
    private Context mContext;
    private List<String> data;
    private boolean isShowLine = true;

    public SelectEquipStateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Values outside the list simply match no row; no refresh is made here.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public SelectEquipStateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_equip_state, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectEquipStateAdapter.ViewHolder viewHolder, final int position) {
        String content = data.get(position);
        viewHolder.mTvContent.setText(content);
        viewHolder.mIvChecked.setVisibility(mSelectedIndex == position ? View.VISIBLE : View.GONE);
        // Both the check image and background depend on the same comparison, so the selected row
        // is drawn with blue_line_4 and all others with btn_white_bg.
        viewHolder.rlInfo.setBackgroundResource(mSelectedIndex == position ? com.valdario.common.R.drawable.blue_line_4 : com.valdario.common.R.drawable.btn_white_bg);
        // Dividers are all shown or all hidden; there is no per-row choice.
        viewHolder.mLine.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * One-way switch: no method turns the dividers back on for this adapter.
     */
    public void setLineGone() {
        isShowLine = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_checked)
        ImageView mIvChecked;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.rl_cont)
        RelativeLayout rlInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
