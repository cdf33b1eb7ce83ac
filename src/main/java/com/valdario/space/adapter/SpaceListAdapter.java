/*
 * Lists spaces, either vehicles or warehouses, each with a picture, a type label, a name and one
 * of two detail layouts. Two switches, set before binding and never turned off, decide what each
 * row shows. enableSelectSpace reveals a checkbox that follows each item's selected flag.
 * enableSpaceManager replaces the equipment counts and coverage with the responsible people and
 * the department. Row taps go to the listener with the bound position, and data arrives through
 * setData.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.SpaceListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.space.R;

import java.util.List;

public class SpaceListAdapter extends RecyclerView.Adapter<SpaceListAdapter.ViewHolder> {
    private Context mContext;
    private List<SpaceListBean> data;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSpaceManager = false;
    private boolean isSelectSpace = false;

    public SpaceListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        SpaceListBean spaceListBean = data.get(position);
        String spacePicture = spaceListBean.getSpacePicture();
        int spaceType = spaceListBean.getSpaceType();

        // A null or empty picture falls back to a bundled image picked by type: the car image for
        // type 1 and the warehouse image for any other type. Both paths round the corners with
        // radius 10.
        if (spacePicture == null || spacePicture.isEmpty()) {
            YJUtils.setImgRound(holder.mIvSpacePic, spaceType == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository, 10);
        } else {
            YJUtils.setImgRound(holder.mIvSpacePic, spacePicture, 10);
        }

        // Type 1 is labelled as a vehicle and every other value as a warehouse, in line with the
        // image chosen above.
        holder.mTvSpaceType.setText(spaceType == 1 ? "车辆" : "仓库");
        holder.mTvSpaceName.setText(spaceListBean.getSpaceName());

        // The checkbox is removed unless select mode is on, but its image is set on every bind, so
        // changing isSelect and rebinding updates it.
        holder.imageCheck.setVisibility(isSelectSpace ? View.VISIBLE : View.GONE);
        holder.imageCheck.setImageResource(spaceListBean.isSelect() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);

        if (isSpaceManager) {
            // Joins the user names with "、" between them: names A, B and C give "A、B、C", a single
            // name gives "A", and an empty list gives an empty string. This branch sets no row
            // visibility, so the rows keep the visibility they already have.
            StringBuffer dutyStringBuffer = new StringBuffer();
            for (int i = 0; i < spaceListBean.getUserList().size(); i++) {
                if (i < spaceListBean.getUserList().size() - 1) {
                    dutyStringBuffer.append(spaceListBean.getUserList().get(i).getName());
                    dutyStringBuffer.append("、");
                } else {
                    dutyStringBuffer.append(spaceListBean.getUserList().get(i).getName());
                }
            }
            holder.mTvDuty.setText(dutyStringBuffer.toString());
            holder.mTvOrg.setText(spaceListBean.getDepartmentName());
        } else {
            holder.llDuty.setVisibility(View.GONE);
            holder.llOrg.setVisibility(View.GONE);
            holder.llCounts.setVisibility(View.VISIBLE);
            holder.llEquipCounts.setVisibility(View.VISIBLE);
            holder.llCoverageRate.setVisibility(View.VISIBLE);

            // A null coverage shows "0.00%"; otherwise the value is shown with a percent sign, so
            // 85.5 gives "85.5%".
            String rate = spaceListBean.getEquipCoverage() == null ? "0.00%" : spaceListBean.getEquipCoverage() + "%";

            holder.mTvCounts.setText(spaceListBean.getEquipCount() + "");
            // The second count is the total minus the unbound count, so 12 devices with 4 unbound
            // shows 8.
            holder.mTvEquipCounts.setText((spaceListBean.getEquipCount() - spaceListBean.getEquipUnboundCount()) + "");
            holder.mTvCoverageRate.setText(rate);
        }

        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

    }

    public void enableSpaceManager() {
        isSpaceManager = true;
    }

    public void setData(List<SpaceListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void enableSelectSpace() {
        isSelectSpace = true;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_space_pic)
        ImageView mIvSpacePic;
        @BindView(R.id.image_check)
        ImageView imageCheck;
        @BindView(R.id.tv_space_type)
        TextView mTvSpaceType;
        @BindView(R.id.tv_space_name)
        TextView mTvSpaceName;
        @BindView(R.id.tv_counts)
        TextView mTvCounts;
        @BindView(R.id.ll_counts)
        LinearLayout llCounts;

        @BindView(R.id.tv_equip_counts)
        TextView mTvEquipCounts;
        @BindView(R.id.ll_equip_counts)
        LinearLayout llEquipCounts;

        @BindView(R.id.tv_coverage_rate)
        TextView mTvCoverageRate;
        @BindView(R.id.ll_coverage_rate)
        LinearLayout llCoverageRate;

        @BindView(R.id.tv_duty)
        TextView mTvDuty;
        @BindView(R.id.ll_duty)
        LinearLayout llDuty;
        @BindView(R.id.tv_org)
        TextView mTvOrg;
        @BindView(R.id.ll_org)
        LinearLayout llOrg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
