/*
 * Shows a list of ManualInventoryListBean records as inventory rows in a RecyclerView and forwards
 * taps on each row's controls, by position, to one OnItemClickListener. Callers set the list with
 * setData and the mode with setStatus and setType, and the constructor fixes the result value;
 * onBindViewHolder reads all of these together to decide which controls and labels each row shows.
 * The count EditText in each bound row writes parsed integers back into its bean's adjust count,
 * so edits change the caller's list directly. showCheck toggles the checkbox column and redraws
 * every row, while setData, setStatus and setType do not trigger a redraw themselves.
 */
package com.valdario.inventory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.ManualInventoryListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

import java.util.List;

public class ExceptionManualListAdapter extends RecyclerView.Adapter<ExceptionManualListAdapter.ViewHolder> {

    /**
     * When true, every bound row shows its checkbox; it changes only through showCheck.
     */
    private boolean isShowCheck = false;
    private Context mContext;
    private List<ManualInventoryListBean> data;
    private OnItemClickListener mOnItemClickListener;
    private int mStatus;
    /**
     * Fixed at construction; a value of 2 together with a non-zero mStatus selects the read-only
     * row layout in onBindViewHolder.
     */
    private int mResult;
    /**
     * When 1, the first count label always gets the same prefix as in the non-zero-status case,
     * whatever mStatus is.
     */
    private int type;
    /**
     * Holds the count EditText of the most recently bound row; hideSoftKeyBoard uses its window
     * token.
     */
    private EditText editText;

    public ExceptionManualListAdapter(Context context, int result) {
        this.mContext = context;
        this.mResult = result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_exception_manual_list, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public void showCheck(boolean showCheck) {
        this.isShowCheck = showCheck;
        // Redraws all rows so that onBindViewHolder reapplies the checkbox visibility.
        notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A non-recyclable holder's views are not reused for other positions, so the listeners and
        // visibility changes set below stay with this row.
        holder.setIsRecyclable(false);
        this.editText = holder.mTvInventoryCounts;
        // This throws if data is null or the position is out of range; getItemCount returns 0 for
        // null data, so binding normally happens only after a list has been set.
        ManualInventoryListBean manualInventoryListBean = data.get(position);

        holder.mCb.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);

        // The read-only branch hides the plus and minus controls, makes the count field
        // non-focusable and shows the rlThis block. The other branch restores the checkbox state
        // from the bean and shows the adjust controls and the status button.
        if (mStatus != 0 && mResult == 2) {
            holder.mTvTitle.setText("核实总数为：");
            holder.tvRemoveNum.setVisibility(View.GONE);
            holder.tvAddNum.setVisibility(View.GONE);
            holder.viewRemoveLeft.setVisibility(View.GONE);
            holder.viewAddLeft.setVisibility(View.GONE);
            holder.mTvInventoryCounts.setFocusable(false);
            holder.rlThis.setVisibility(View.VISIBLE);
        } else {
            holder.mCb.setChecked(manualInventoryListBean.isSelect());
            holder.tvAddNum.setVisibility(View.VISIBLE);
            holder.tvRemoveNum.setVisibility(View.VISIBLE);
            holder.btnStatue.setVisibility(View.VISIBLE);
            holder.tvPerson.setVisibility(View.GONE);
        }

        // Uses the same condition as the branch above, so the exception block is hidden only in
        // the read-only layout.
        holder.rlException.setVisibility((mStatus != 0 && mResult == 2) ? View.GONE : View.VISIBLE);

        YJUtils.setImg(holder.mIvEquipPic, manualInventoryListBean.getEquipPicture());
        holder.mTvName.setText(manualInventoryListBean.getEquipName());
        holder.tvPerson.setText(manualInventoryListBean.getCheckNike());
        holder.tvPersonThis.setText(manualInventoryListBean.getCheckNike());
        holder.mTvModel.setText("品牌型号：" + manualInventoryListBean.getEquipModel());

        int shouldCount = manualInventoryListBean.getShouldCount();
        int adjustCount = manualInventoryListBean.getAdjustCount();
        int abnormalCount = manualInventoryListBean.getAbnormalCount();
        // Example: with type 0 and mStatus 0, a shouldCount of 5 is shown after the '已盘' prefix;
        // with type 1, or with type 0 and mStatus 1, it is shown after the '应有' prefix.
        if (type == 1) {
            holder.tvProper.setText("应有：" + shouldCount);
        } else {
            if (mStatus == 0) {
                holder.tvProper.setText("已盘：" + shouldCount);
            } else {
                holder.tvProper.setText("应有：" + shouldCount);
            }
        }
        // An adjustStatus of 0 selects the first prefix and the first colour; any other value
        // selects the second prefix and colour. Both cases show adjustCount.
        holder.tvStickful.setText(manualInventoryListBean.getAdjustStatus() == 0 ? ("已盘：" + adjustCount) : ("已核实：" + adjustCount));
        holder.tvStickful.setTextColor(Color.parseColor(manualInventoryListBean.getAdjustStatus() == 0 ? "#2B55A2" : "#2DA641"));
        holder.tvException.setText("异常：" + abnormalCount);
        // A zero abnormal count hides the exception label.
        if (abnormalCount == 0){
            holder.tvException.setVisibility(View.GONE);
        }

        // The editable field starts from the bean's count, while tvCounts shows adjustCount; the
        // watcher below writes edits into adjustCount, not into count.
        holder.mTvInventoryCounts.setText(manualInventoryListBean.getCount() + "");
        holder.tvCounts.setText(adjustCount + "");

        // Each listener uses the position captured at bind time and does nothing while no listener
        // is set.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLook(position);
            }
        });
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
        holder.mCb.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // view can still run.
        holder.mTvName.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onLongClickListener(position);
            }
            return false;
        });

        // These checks run in order and the later ones win. Status 1 hides the button, but an
        // adjustStatus of 0 makes the last check show it again; status 0 or 2 always shows it. Any
        // other status with a non-zero adjustStatus keeps the visibility set by the branch above.
        if (manualInventoryListBean.getStatus() == 1) {
            holder.btnStatue.setVisibility(View.GONE);
        }
        if (manualInventoryListBean.getStatus() == 2) {
            holder.btnStatue.setVisibility(View.VISIBLE);
        }
        if (manualInventoryListBean.getStatus() == 0 || manualInventoryListBean.getAdjustStatus() == 0) {
            holder.btnStatue.setVisibility(View.VISIBLE);
        }
        holder.btnStatue.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChangeStatue(position);
            }
        });

        // Parses the text after every change and stores it as the bean's adjustCount; empty text
        // leaves the value unchanged. Example: typing 12 stores 12, while '12a' or a number beyond
        // int range raises NumberFormatException and the previous count is kept.
        holder.mTvInventoryCounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    try {
                        manualInventoryListBean.setAdjustCount(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException ignored) {
                        // Text that is not a valid int keeps the previous value.
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard for the window that holds the last bound count field; does nothing before
     * any row has been bound.
     */
    public void hideSoftKeyBoard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Stores the list reference without copying it or notifying; the caller must call a notify
     * method to redraw the rows.
     */
    public void setData(List<ManualInventoryListBean> list) {
        this.data = list;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The field names must match those the binding class assigns by id when ButterKnife.bind runs
     * in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_add_num)
        TextView tvAddNum;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_remove_num)
        TextView tvRemoveNum;
        @BindView(R.id.tv_counts)
        TextView tvCounts;
        @BindView(R.id.cb)
        CheckBox mCb;
        @BindView(R.id.tv_stickful)
        TextView tvStickful;
        @BindView(R.id.tv_count)
        EditText mTvInventoryCounts;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_person_this)
        TextView tvPersonThis;
        @BindView(R.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R.id.tv_proper)
        TextView tvProper;
        @BindView(R.id.tv_model)
        TextView mTvModel;
        @BindView(R.id.btn_statue)
        TextView btnStatue;
        @BindView(R.id.ll_exception)
        LinearLayout rlException;
        @BindView(R.id.view_remove_left)
        View viewRemoveLeft;
        @BindView(R.id.view_add_left)
        View viewAddLeft;
        @BindView(R.id.rl_this)
        RelativeLayout rlThis;
        @BindView(R.id.tv_exception)
        TextView tvException;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every callback receives the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemAdd(int position);

        void onItemSubtract(int position);

        void onItemClick(int position);

        void onLongClickListener(int position);

        void onChangeStatue(int position);

        void onItemLook(int position);
    }
}
