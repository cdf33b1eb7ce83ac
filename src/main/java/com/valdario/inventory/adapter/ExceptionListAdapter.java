/*
 * Shows inventory items whose counted quantity may differ from the expected one, one row per item,
 * in one of two adapter-wide modes. Status 1 shows editing controls (checkbox, add and remove
 * buttons and an action button), and any other status shows the verifier's name and the verified
 * total instead. Every row shows the item's picture, name, model, expected and counted quantities
 * and, when short, a shortfall label, and it forwards taps to one OnItemClickListener by position.
 * The caller supplies rows through setData and the mode through setStatus, setRfid and showCheck.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

/**
 * 异常
 */
public class ExceptionListAdapter extends RecyclerView.Adapter<ExceptionListAdapter.ViewHolder> {

    private Context mContext;
    private List<InventoryListBean> data;
    private boolean isShowCheck = false;
    /**
     * Display mode: 1 selects editing controls in onBindViewHolder, and the default 0 selects the
     * read-only layout until setStatus is called.
     */
    private int mStatus;
    private int mCheckStatus;
    /**
     * Switches the counted label of unverified rows to the scanned wording; once setRfid sets it,
     * it stays true.
     */
    private boolean isRfid = false;


    public ExceptionListAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_exception_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Relies on setData having supplied a list; getItemCount returns 0 while the list is null,
        // so no bind happens before then.
        final InventoryListBean bean = data.get(position);
        if (mStatus == 1) {
            holder.mCb.setChecked(bean.isChecked());
            holder.mCb.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
            holder.tvAddNum.setVisibility(View.VISIBLE);
            holder.tvRemoveNum.setVisibility(View.VISIBLE);
            // The action button shows when the item's state is 1 or it is not yet verified (verify
            // 0). A check status of 1 then forces it visible with the resubmit text regardless.
            holder.btnStatue.setVisibility(bean.getState() == 1 || bean.getVerify() == 0 ? View.VISIBLE : View.GONE);
            if (mCheckStatus == 1) {
                holder.btnStatue.setVisibility(View.VISIBLE);
                holder.btnStatue.setText("再次提交");
            }
        } else {
            holder.tvAddNum.setVisibility(View.GONE);
            holder.tvRemoveNum.setVisibility(View.GONE);
            holder.btnStatue.setVisibility(View.GONE);
            holder.tvPerson.setVisibility(View.VISIBLE);
            holder.tvPerson.setText(bean.getVerifyMan());
            holder.changeCount.setVisibility(View.GONE);
            holder.tvTitle.setText("核实总数为：" + bean.getAdjustCount());
            holder.tvTitle.setTextColor(Color.parseColor("#666666"));
        }

        YJUtils.setImg(holder.mIvEquipPic, bean.getEquipPicture());
        holder.mTvName.setText(bean.getEquipName());
        holder.mTvModel.setText("品牌型号：" + bean.getEquipModel());
        int shouldCount = bean.getShouldCount();
        int actualCount = bean.getActualCount();
        int adjustCount = bean.getAdjustCount();
        // Verified items (verify 1) show the counted number in green with the verified label; the
        // others show it in blue with the scanned or counted label, depending on isRfid.
        if (bean.getVerify() == 1) {
            holder.tvStickful.setTextColor(Color.parseColor("#2DA641"));
            holder.tvStickful.setText("已核实：" + actualCount);
        } else {
            holder.tvStickful.setTextColor(Color.parseColor("#2B55A2"));
            if (isRfid) {
                holder.tvStickful.setText("已扫：" + actualCount);
            } else {
                holder.tvStickful.setText("已盘：" + actualCount);
            }
        }
        holder.tvProper.setText("应有：" + shouldCount);

        // The shortfall label shows only when fewer were counted than expected. Expected 5 and
        // counted 3 shows 2, while expected 3 and counted 5 hides the label, although its text is
        // still set to -2.
        holder.tvException.setVisibility(shouldCount - actualCount > 0 ? View.VISIBLE : View.GONE);
        holder.tvException.setText("异常：" + (shouldCount - actualCount));
        holder.tvCount.setText(adjustCount + "");
        // Click handlers capture the position at bind time and do nothing until a listener is set.
        holder.tvAddNum.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemAdd(position);
            }
        });
        holder.tvRemoveNum.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemSubtract(position);
            }
        });
        holder.btnStatue.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemSubItem(position);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        holder.tvCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Replaces the list without notifying, so the caller must trigger a refresh.
     */
    public void setData(List<InventoryListBean> data) {
        this.data = data;
    }

    public void setRfid() {
        this.isRfid = true;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Unlike the other setters, this one redraws every row at once.
     */
    public void showCheck(boolean showCheck) {
        isShowCheck = showCheck;
        notifyDataSetChanged();
    }

    /**
     * Only stores the two values; rows already on screen keep their old layout until the adapter
     * is notified.
     */
    public void setStatus(int status, int checkStatus) {
        mStatus = status;
        //0 暂未提交记录  1 已经提交记录
        this.mCheckStatus = checkStatus;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for row actions; the positions are adapter positions captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemAdd(int position);

        void onItemSubtract(int position);

        void onItemSubItem(int position);

        void onItemClick(int position);

        void onItemChangeCount(int position, int count);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.cb)
        CheckBox mCb;
        @BindView(R2.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_model)
        TextView mTvModel;
        @BindView(R2.id.tv_proper)
        TextView tvProper;
        @BindView(R2.id.tv_stickful)
        TextView tvStickful;
        @BindView(R2.id.tv_exception)
        TextView tvException;
        @BindView(R2.id.tv_remove_num)
        TextView tvRemoveNum;
        @BindView(R2.id.tv_person)
        TextView tvPerson;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_count)
        EditText tvCount;
        @BindView(R2.id.tv_add_num)
        TextView tvAddNum;
        @BindView(R2.id.btn_statue)
        TextView btnStatue;
        @BindView(R2.id.change_count)
        LinearLayout changeCount;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below from itemView; they are package-private so the
            // binding class can assign them.
            ButterKnife.bind(this, itemView);

        }
    }


}
