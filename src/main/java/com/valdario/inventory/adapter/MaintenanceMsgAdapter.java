/*
 * Shows a list of MsgListBean notices in a RecyclerView. getItemViewType sends a null entry to the
 * divider layout and any other entry to the notice layout; onBindViewHolder fills the notice's
 * title and time, and, when newsContent parses as a JSON object, the order's code, type, person,
 * booked time and status. Row, call and evaluate taps report the holder's current adapter position
 * to one OnItemClickListener, which may be unset. The data list is held by reference from setData;
 * callers change it and notify themselves.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.MsgListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Progress notices of the terminal maintenance (news type 9). newsContent is the JSON of the
 * maintenance order; a null entry marks where the read notices start and gets the divider layout.
 */
public class MaintenanceMsgAdapter extends RecyclerView.Adapter<MaintenanceMsgAdapter.ViewHolder> {

    private Context mContext;
    private List<MsgListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public MaintenanceMsgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // viewType 0 comes from a null entry (see getItemViewType) and gets the divider layout;
        // any other value gets the notice row.
        View view = inflater.inflate(viewType == 0 ? R.layout.item_maintenance_msg_last : R.layout.item_maintenance_msg,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgListBean bean = data.get(position);
        // Divider rows have no bean and their holder fields are null, so binding stops before
        // touching them.
        if (bean == null) {
            return;
        }
        holder.tvTitle.setText(bean.getNewsTitle());
        holder.tvTime.setText(YJUtils.formatTime(bean.getCreateTime()));
        // The order's fields; a notice whose content is not JSON shows it as plain text.
        int status = -1;
        try {
            JSONObject order = new JSONObject(bean.getNewsContent());
            holder.tvCode.setText("维保单号：" + order.optString("maintenanceCode"));
            holder.tvType.setText("维保类型：" + order.optString("maintenanceType"));
            holder.tvPerson.setText("维保人员：" + order.optString("maintenanceName") + " " + order.optString("maintenancePhone"));
            holder.tvMaintenanceTime.setText("预约维保时间：" + YJUtils.formatTimeDay(order.optString("maintenanceTime")));
            // optInt returns -1 when status is absent or not a number, which keeps the evaluate
            // link hidden; for example {"status":1} shows it and {"status":"done"} hides it.
            status = order.optInt("status", -1);
        } catch (JSONException e) {
            // The other fields are cleared in this branch because holders are reused; without that
            // a recycled row would still show the previous order's type, person and time.
            holder.tvCode.setText(bean.getNewsContent());
            holder.tvType.setText("");
            holder.tvPerson.setText("");
            holder.tvMaintenanceTime.setText("");
        }
        // Status 1 is a finished maintenance, the only one that can be rated.
        holder.tvEvaluate.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read at click time rather than capturing position, so the index
        // stays right after insertions or removals; it can be RecyclerView.NO_POSITION (-1) while
        // the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.tvCall.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCall(holder.getAdapterPosition());
            }
        });
        holder.tvEvaluate.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemEvaluate(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<MsgListBean> data) {
        // The list may contain null entries, each becoming a divider row.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding happens before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields type 0 (divider), any bean type 1; data is only read here for
        // positions getItemCount has reported.
        return data.get(position) == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvCode;
        TextView tvType;
        TextView tvPerson;
        TextView tvMaintenanceTime;
        TextView tvCall;
        TextView tvEvaluate;

        /**
         * Looked up in both layouts; the divider has none of them and its fields stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_msg_title);
            tvTime = itemView.findViewById(R.id.tv_msg_time);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvType = itemView.findViewById(R.id.tv_type);
            tvPerson = itemView.findViewById(R.id.tv_person);
            tvMaintenanceTime = itemView.findViewById(R.id.tv_time);
            tvCall = itemView.findViewById(R.id.tv_call);
            tvEvaluate = itemView.findViewById(R.id.tv_evaluate);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemCall(int position);

        void onItemEvaluate(int position);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null makes all three taps do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
