/*
 * Shows LabelBindInfoBean records as rows with name, model, space, subarea, label code, picture,
 * status badge, checkbox and delete icon. The caller supplies the list with setData or setNewData,
 * an optional search key with setKey and display flags with the three setShow methods. The key and
 * flags are read only while a row is bound, and only setNewData calls notifyDataSetChanged, so
 * other changes appear once rows are rebound. Taps do nothing here beyond reporting the bound
 * position to an OnItemClickListener.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.equipment.R;

import java.util.List;

public class ScanBindedEquipAdapter extends RecyclerView.Adapter<ScanBindedEquipAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Defaults: checkbox shown, delete icon hidden, plain background not applied.
     */
    private boolean isShowCheck = true, isShowDel = false, isShowNoSolid = false;
    private List<LabelBindInfoBean> data;
    /**
     * Null means plain text; otherwise matches of this key in name, model and space are coloured
     * with textBlue through KeywordUtil.
     */
    private String key;

    public ScanBindedEquipAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ScanBindedEquipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_binded_equip, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanBindedEquipAdapter.ViewHolder viewHolder, final int position) {
        // The plain background is applied only when the flag is on; when it is off the background
        // is left as it is.
        if (isShowNoSolid) {
            viewHolder.llContent.setBackgroundResource(R.drawable.item_normal_bg);
        }
        LabelBindInfoBean labelEquBean = data.get(position);
        // TextUtils.concat keeps the highlight spans of each part; joining with + would turn the
        // text into a plain String and lose the colouring.
        if (key != null) {
            SpannableString name = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue), labelEquBean.getName(), key);
            viewHolder.mTvEquipName.setText(name);
            SpannableString model = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue), labelEquBean.getModel(), key);
            viewHolder.mTvEquipModel.setText(TextUtils.concat("品牌型号：", model));
            SpannableString spaceName = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue), labelEquBean.getSpaceName(), key);
            viewHolder.mTvSpace.setText(TextUtils.concat("所属空间：", spaceName));
        } else {
            viewHolder.mTvEquipName.setText(labelEquBean.getName());
            viewHolder.mTvEquipModel.setText("品牌型号：" + labelEquBean.getModel());
            viewHolder.mTvSpace.setText("所属空间：" + labelEquBean.getSpaceName());
        }
        // The subarea row is made visible only when a part name exists, and hidden otherwise.
        String spaceZoneName = labelEquBean.getSpacePartName();
        // An empty string still counts as present, so the row stays visible with no text.
        if (spaceZoneName != null) {
            viewHolder.mTvEquipSubarea.setVisibility(View.VISIBLE);
            viewHolder.mTvEquipSubarea.setText(labelEquBean.getSpacePartName());
        } else {
            viewHolder.mTvEquipSubarea.setVisibility(View.GONE);
        }
        YJUtils.setImg(viewHolder.mIvEquipPic, labelEquBean.getPicture());
        // getLabelNum must not be null because equals is called on it; "0" or "1" shows the code
        // alone, and, for example, code "A1" with labelNum "3" shows "标签码：A1 (3个)".
        if (labelEquBean.getLabelNum().equals("0") || labelEquBean.getLabelNum().equals("1")) {
            viewHolder.mTvLabelNum.setText("标签码：" + labelEquBean.getLabelCoding());
        } else {
            viewHolder.mTvLabelNum.setText("标签码：" + labelEquBean.getLabelCoding() + " (" + labelEquBean.getLabelNum() + "个)");
        }
        viewHolder.mCk.setImageResource(labelEquBean.isCheck() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);
        viewHolder.mCk.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
        viewHolder.mIvDelete.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        int status = labelEquBean.getStatus();
        // Only statuses 1, 2 and 3 set the badge; any other value leaves the colour and text last
        // set on this view.
        switch (status) {
            case 1:
                viewHolder.mTvEquipState.setCircleColor("#2DA641");
                viewHolder.mTvEquipState.setTextContent("正常");
                break;
            case 2:
                viewHolder.mTvEquipState.setCircleColor("#D40000");
                viewHolder.mTvEquipState.setTextContent("故障维修");
                break;
            case 3:
                viewHolder.mTvEquipState.setCircleColor("#ED6A0C");
                viewHolder.mTvEquipState.setTextContent("借用");
                break;
        }
        // Each listener captures the position passed to this bind call and looks up
        // mOnItemClickListener when clicked, so a listener set after binding is still used.
        viewHolder.mIvDelete.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDelete(position);
            }
        });
        viewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        // Reports the opposite of the bean's current isCheck; nothing here flips the bean or
        // redraws the checkbox.
        viewHolder.mCk.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCheckChange(position, !labelEquBean.isCheck());
            }
        });
    }

    //设置是否显示选择
    public void setShowCheck(boolean bol) {
        isShowCheck = bol;
    }

    //设置是否显示删除
    public void setShowDel(boolean bol) {
        isShowDel = bol;
    }

    //设置是否使用普通背景
    public void setShowNoSolid(boolean bol) {
        isShowNoSolid = bol;
    }

    /**
     * Does not notify RecyclerView, so the caller must set data before the list is shown or
     * refresh it.
     */
    public void setData(List<LabelBindInfoBean> data) {
        this.data = data;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setNewData(List<LabelBindInfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on rows bound after this call.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with null data.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        RelativeLayout llContent;
        @BindView(R.id.ck)
        ImageView mCk;
        @BindView(R.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R.id.tv_equip_state)
        LittleCircleTextView mTvEquipState;
        @BindView(R.id.rl)
        RelativeLayout mRl;
        @BindView(R.id.tv_equip_name)
        TextView mTvEquipName;
        @BindView(R.id.tv_equip_subarea)
        TextView mTvEquipSubarea;
        @BindView(R.id.tv_equip_model)
        TextView mTvEquipModel;
        @BindView(R.id.tv_label_num)
        TextView mTvLabelNum;
        @BindView(R.id.tv_space)
        TextView mTvSpace;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from the row; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * May stay null; every click handler checks it first and then does nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);

        /**
         * checked is the state the row would switch to, the inverse of the bean's current flag.
         */
        void onCheckChange(int position, boolean checked);
    }
}
