/*
 * Binds a list of TbPopOption entries into RecyclerView rows, each with an icon, a title and a
 * divider, and reports taps by position to one optional listener. setData only replaces the list
 * reference, so the caller must notify the adapter before the rows redraw.
 */
package com.valdario.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.R;
import com.valdario.common.bean.TbPopOption;

import java.util.List;

public class TbPopWinAdapter extends RecyclerView.Adapter<TbPopWinAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<TbPopOption> data;

    public TbPopWinAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tb_pop_win, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TbPopOption option = data.get(position);
        // An icon id of -1 means no icon; the image is set to GONE so the title takes its space.
        if (option.getOptionIcon() == -1) {
            holder.mIvMenuOption.setVisibility(View.GONE);
        } else {
            holder.mIvMenuOption.setVisibility(View.VISIBLE);
            holder.mIvMenuOption.setImageResource(option.getOptionIcon());
        }
        holder.mTvMenuOption.setText(option.getOptionTitle());
        // The divider only separates rows. With 3 options, position 2 equals size minus 1, so the
        // last row has no divider.
        holder.mVLine.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);

        // The lambda captures the position at bind time but reads the listener at click time, so a
        // listener set later still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setData(List<TbPopOption> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData is called.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvMenuOption;
        TextView mTvMenuOption;
        View mVLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvMenuOption = itemView.findViewById(R.id.iv_menu_option);
            mTvMenuOption = itemView.findViewById(R.id.tv_menu_option);
            mVLine = itemView.findViewById(R.id.v_line);
        }
    }

}
