/*
 * Binds one person per row from a list the caller owns. The shown name falls back to the phone
 * number, and that same name feeds the text badge used when no avatar is set. Taps report the
 * position the row was bound with to one listener. The list and the arrow flag are plain fields
 * read at bind time, so changes appear only after the adapter is notified.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.person.R;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 部门人员列表: avatar (or the last two characters of the name), name, phone and the account status
 * when it is not in normal use; a selected person is ticked.
 */
public class OrgPersonAdapter extends RecyclerView.Adapter<OrgPersonAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgPersonListBean> data;
    /**
     * Starts false, and no call here sets it back, so once hidden the arrow stays hidden for this
     * adapter.
     */
    private boolean mRightArrowHidden;
    private OnItemClickListener mOnItemClickListener;

    public OrgPersonAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_org_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrgPersonListBean person = data.get(position);
        // A null or empty name falls back to the phone. For example, name "" with phone "5550"
        // shows "5550" both as the name and, below, as the badge text.
        String name = person.getName() == null || person.getName().isEmpty() ? person.getPhone() : person.getName();
        holder.mTvName.setText(name);
        holder.mTvPhone.setText(person.getPhone());
        // Each branch sets both views' visibility, so a recycled row never shows the badge and the
        // image together.
        if (person.getAvatar() == null || person.getAvatar().isEmpty()) {
            holder.mIvHead.setVisibility(View.GONE);
            holder.mTvHead.setVisibility(View.VISIBLE);
            // The badge keeps the last two characters: 张小明 gives 小明 and a two-character name stays
            // whole. When both name and phone are missing, name is null and the badge is empty.
            holder.mTvHead.setText(name == null ? "" : name.length() > 2 ? name.substring(name.length() - 2) : name);
        } else {
            holder.mTvHead.setVisibility(View.GONE);
            holder.mIvHead.setVisibility(View.VISIBLE);
            YJUtils.setHead(holder.mIvHead, person.getAvatar());
        }
        // "正常" needs no label; any other status (未使用平台, 停用) is shown.
        String status = person.getStatus();
        // A null or empty status also hides the label; for example, 停用 is shown while "" is not.
        boolean showStatus = status != null && !status.isEmpty() && !"正常".equals(status);
        holder.mTvStatus.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        // Clearing the text when hidden keeps a recycled row from carrying an earlier person's
        // status.
        holder.mTvStatus.setText(showStatus ? status : "");
        // The tick follows isSelect on each bind, so a change to a person's selection shows only
        // after that row is notified.
        holder.mIvChecked.setVisibility(person.isSelect() ? View.VISIBLE : View.GONE);
        // Read on every bind; calling hideRightArrow after rows are already shown needs a notify
        // before those rows lose the arrow.
        holder.mIvArrow.setVisibility(mRightArrowHidden ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Sends the position captured at bind, which stays the same until the row is bound
                // again.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the list itself; callers notify after changing it.
     */
    public void setData(List<OrgPersonListBean> data) {
        this.data = data;
    }

    /**
     * For lists that pick a person instead of opening one.
     */
    public void hideRightArrow() {
        mRightArrowHidden = true;
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a list, so binding never reads a null list.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvHead;
        TextView mTvHead;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvStatus;
        ImageView mIvChecked;
        ImageView mIvArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvHead = itemView.findViewById(R.id.tv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
