/*
 * Shows one row per vehicle record in a RecyclerView and lets the user expand a row, change the
 * vehicle's status or delete its record. onBindViewHolder fills each row from data and installs
 * click handlers. The status sheet is built in handleChangeState and shown through a single reused
 * bottom dialog. Both server calls go through ReqUtils, are disposed with the context's lifecycle,
 * and on success post RefreshDataEvents so the screens reload rather than the adapter editing
 * data. The context must be a LifecycleOwner, and the item listener must be set before a row is
 * tapped, because the row click calls it directly.
 */
package com.valdario.vehicle.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDisposeConverter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.vehicle.VehicleRecordsListBean;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxLifecycleUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.dialog.RxDialogSureCancel;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class VehicleRecordsAdapter extends RecyclerView.Adapter<VehicleRecordsAdapter.ViewHolder> {


    /**
     * The caller's list, held as given. The expand toggle writes check flags into these beans, and
     * getItemCount reports 0 while this is null.
     */
    private List<VehicleRecordsListBean> data;
    /**
     * Set in onCreateViewHolder. handleChangeState reuses it, which works because a row exists
     * before its change button can be tapped.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Search keyword. When it is non-null, names are highlighted and successful edits also refresh
     * the search screen.
     */
    private String key;
    /**
     * One dialog reused for every status sheet. It is created on first show, and later shows only
     * swap its content view.
     */
    private Dialog mBottomDialog;
    private OnItemClickListener mOnItemClickListener;

    public VehicleRecordsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_vehicle_records, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final VehicleRecordsListBean bean = data.get(position);
        // With no image URL the row shows the name text block instead of the picture. Otherwise
        // only the first entry of the comma-separated list is loaded; for example, "a.jpg,b.jpg"
        // loads a.jpg.
        if (TextUtils.isEmpty(bean.getCarImagesUrl())) {
            holder.llVehicleName.setVisibility(View.VISIBLE);
            holder.ivPic.setVisibility(View.GONE);
            holder.tvVehicleName.setText(bean.getCarName());
        } else {
            holder.llVehicleName.setVisibility(View.GONE);
            holder.ivPic.setVisibility(View.VISIBLE);
            String img = bean.getCarImagesUrl().split(",")[0];
            YJUtils.setImg(holder.ivPic, img);
        }

        // With a key set, KeywordUtil returns the car name with the key's matches coloured
        // textBlue; without one, the plain name is shown.
        if (key != null) {
            SpannableString matcherTitle = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.textBlue),
                    bean.getCarName(), key);
            holder.mTvName.setText(matcherTitle);
        } else {
            holder.mTvName.setText(bean.getCarName());
        }

        // Number and department, separated by two spaces.
        holder.tvModel.setText(bean.getCarNumber() + "  " + bean.getDepartmentName());
        // Codes 3, 4, 2 and 1 each pick a label, a text colour and a background drawable.
        // handleChangeState uses the same four codes.
        if (bean.getCarStatus() == 3) {//可用
            holder.mTvStatue.setText("可用");
            holder.mTvStatue.setTextColor(Color.parseColor("#2DA641"));
            holder.mTvStatue.setBackgroundResource(R.drawable.available_statue_bg);
        } else if (bean.getCarStatus() == 4) {//故障
            holder.mTvStatue.setText("故障");
            holder.mTvStatue.setTextColor(Color.parseColor("#999999"));
            holder.mTvStatue.setBackgroundResource(R.drawable.fault_statue_bg);
        } else if (bean.getCarStatus() == 2) {//外出
            holder.mTvStatue.setText("外出");
            holder.mTvStatue.setTextColor(Color.parseColor("#ED6A0C"));
            holder.mTvStatue.setBackgroundResource(R.drawable.outing_statue_bg);
        } else if (bean.getCarStatus() == 1) {//出警
            holder.mTvStatue.setText("出警");
            holder.mTvStatue.setTextColor(Color.parseColor("#D40000"));
            holder.mTvStatue.setBackgroundResource(R.drawable.police_statue_bg);
        }

        // The bean's check flag decides both whether the operation panel is expanded and which
        // icon the toggle shows.
        if (bean.getCheck()) {
            holder.mExpandableLayout.expand();
            holder.imChange.setImageResource(R.drawable.ic_item_operation);
        } else {
            holder.mExpandableLayout.collapse();
            holder.imChange.setImageResource(R.drawable.ic_item_close);
        }

        //item点击事件
        holder.mllItem.setOnClickListener(v -> mOnItemClickListener.onItemClick(position));

        //展开/隐藏布局
        holder.mRlOperation.setOnClickListener(v -> {
            // Accordion rule: the tapped bean flips its flag and every other bean is cleared, so
            // at most one row is open. For example, with A open, a tap on B leaves A false and B
            // true, and a second tap on B closes all. Beans are matched with equals, so equal
            // beans flip together.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).equals(bean)) {
                    if (bean.getCheck()) {
                        data.get(i).setCheck(false);
                    } else {
                        data.get(i).setCheck(true);
                    }
                } else {
                    data.get(i).setCheck(false);
                }
            }
            // Rebinds every row so the flags changed in the loop reach the screen, including the
            // row that was just closed.
            notifyDataSetChanged();
        });

        //更改状态
        holder.mRlChange.setOnClickListener(v -> {
            // The permission flag is read from ShareUtils on each tap. If no value is stored, the
            // default of false denies the change.
            if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
                handleChangeState(position);
            } else {
                ToastUtils.showInfo("您暂无此权限！");
            }
        });

        //删除车辆档案
        holder.mRlDel.setOnClickListener(v -> {
            if (ShareUtils.getIBoolean("mHasCarPermission", false)) {
                // The delete runs only from the sure listener, after the dialog is dismissed.
                // Cancel just closes it.
                RxDialogSureCancel mRxDialogSureCancel = new RxDialogSureCancel(mContext);
                mRxDialogSureCancel.setTitleGone();
                mRxDialogSureCancel.setContent("\n请确定是否删除该车辆档案\n\n");
                mRxDialogSureCancel.setSure("确定");
                mRxDialogSureCancel.setContentColor("#333333");

                mRxDialogSureCancel.setCancelListener(view -> mRxDialogSureCancel.dismiss());
                mRxDialogSureCancel.setSureListener(view -> {
                    mRxDialogSureCancel.dismiss();
                    // The id is read from data at the position captured when this row was bound.
                    delCar(data.get(position).getCarId());
                });
                mRxDialogSureCancel.show();
            } else {
                ToastUtils.showInfo("您暂无此权限！");
            }
        });
    }

    //处理更改状态
    private void handleChangeState(final int position) {
        // The view is inflated without a parent. It therefore gets layout params only when
        // showBottomDialog attaches it.
        View view = mInflater.inflate(R.layout.dialog_change_statue, null);
        ImageButton ibClose = view.findViewById(R.id.ib_close);
        LinearLayout llAvailable = view.findViewById(R.id.ll_available);
        TextView tvAvailable = view.findViewById(R.id.tv_available);
        ImageView ivAvailable = view.findViewById(R.id.iv_available);
        LinearLayout llOuting = view.findViewById(R.id.ll_outing);
        TextView tvOuting = view.findViewById(R.id.tv_outing);
        ImageView ivOuting = view.findViewById(R.id.iv_outing);
        LinearLayout llPolice = view.findViewById(R.id.ll_police);
        TextView tvPolice = view.findViewById(R.id.tv_police);
        ImageView ivPolice = view.findViewById(R.id.iv_police);
        LinearLayout llFault = view.findViewById(R.id.ll_fault);
        TextView tvFault = view.findViewById(R.id.tv_fault);
        ImageView ivFault = view.findViewById(R.id.iv_fault);

        //初始化状态
        if (data.get(position).getCarStatus() == 3) {//可用
            tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
            ivAvailable.setVisibility(View.VISIBLE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        } else if (data.get(position).getCarStatus() == 4) {//故障
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#2B55A2"));
            ivFault.setVisibility(View.VISIBLE);
        } else if (data.get(position).getCarStatus() == 2) {//外出
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#2B55A2"));
            ivOuting.setVisibility(View.VISIBLE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        } else if (data.get(position).getCarStatus() == 1) {//出警
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#2B55A2"));
            ivPolice.setVisibility(View.VISIBLE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);
        }

        //关闭
        ibClose.setOnClickListener(v -> dismissBottomDialog());
        // Each option marks itself, sends its status code to the server, then closes the sheet.
        // The row itself changes only when the refresh posted after success reloads the list.
        llAvailable.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#2B55A2"));
            ivAvailable.setVisibility(View.VISIBLE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);

            // Code 3 here matches the branch in onBindViewHolder that uses available_statue_bg.
            updateCarStatue(data.get(position).getCarId(), 3);
            dismissBottomDialog();
        });
        llOuting.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#2B55A2"));
            ivOuting.setVisibility(View.VISIBLE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);

            updateCarStatue(data.get(position).getCarId(), 2);
            dismissBottomDialog();
        });
        llPolice.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#2B55A2"));
            ivPolice.setVisibility(View.VISIBLE);
            tvFault.setTextColor(Color.parseColor("#333333"));
            ivFault.setVisibility(View.GONE);

            updateCarStatue(data.get(position).getCarId(), 1);
            dismissBottomDialog();
        });
        llFault.setOnClickListener(v -> {
            tvAvailable.setTextColor(Color.parseColor("#333333"));
            ivAvailable.setVisibility(View.GONE);
            tvOuting.setTextColor(Color.parseColor("#333333"));
            ivOuting.setVisibility(View.GONE);
            tvPolice.setTextColor(Color.parseColor("#333333"));
            ivPolice.setVisibility(View.GONE);
            tvFault.setTextColor(Color.parseColor("#2B55A2"));
            ivFault.setVisibility(View.VISIBLE);

            updateCarStatue(data.get(position).getCarId(), 4);
            dismissBottomDialog();
        });
        // Shown last, after every listener is attached to the inflated view.
        showBottomDialog(view);
    }

    //删除车辆档案
    private void delCar(String carId) {
        // The request runs on the schedulers from RxSchedulers and is disposed through
        // bindLifecycle when the context's lifecycle ends.
        ReqUtils.getService().delCar(carId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // A reply is judged by its status through CodeUtils. A failing status
                        // shows the server's own message, while a transport error reaches
                        // onFailure.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            ToastUtils.showSuccess("删除成功");
                            // The search screen is asked to reload only when a key is set. The
                            // main list refresh is posted on every success.
                            if (key != null) {
                                EventBus.getDefault().post(new RefreshDataEvent("SearchVehicleRecordsActivity", "getData"));
                            }
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                        } else {
                            ToastUtils.showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.showError("服务异常!");
                    }
                });
    }

    //更改状态
    private void updateCarStatue(String carId, int carStatus) {
        // The JSON body carries the car id, the new status code, and the projectId and userId read
        // from ShareUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("carId", carId);
        map.put("carStatus", carStatus);
        map.put("projectId", ShareUtils.getString("projectId"));
        map.put("userId", ShareUtils.getString("userId"));
        String json = JsonUtil.beanToJson(map);
        // Sent as a JSON body marked UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ReqUtils.getService().updateCar(body).compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            ToastUtils.showSuccess("更改成功!");
                            // Same refresh rule as in delCar: the search screen reloads only with
                            // a key set, and the main screen always reloads.
                            if (key != null) {
                                EventBus.getDefault().post(new RefreshDataEvent("SearchVehicleRecordsActivity", "getData"));
                            }
                            EventBus.getDefault().post(new RefreshDataEvent("VehicleRecordsActivity", "refreshData"));
                        } else {
                            ToastUtils.showError(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showError("服务异常!");
                    }
                });
    }

    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // The cast requires the context to implement LifecycleOwner; any other context throws
        // ClassCastException on the first request.
        return RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext);
    }

    //对话框
    protected void showBottomDialog(View mBottomDialogView) {
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(mContext, com.valdario.common.R.style.BottomDialog);
        }
        // setContentView must come before getLayoutParams. The view was inflated with no parent,
        // so its params exist only once the dialog has attached it.
        mBottomDialog.setContentView(mBottomDialogView);
        ViewGroup.LayoutParams layoutParams = mBottomDialogView.getLayoutParams();
        // Stretches the sheet to the full screen width, so it spans the bottom edge.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mBottomDialogView.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(com.valdario.common.R.style.BottomDialog_Animation);
        // A tap outside also closes the sheet, besides the close button and the option clicks.
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.show();
    }

    protected void dismissBottomDialog() {
        // Safe to call before any sheet has been shown, since the dialog is created lazily.
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }

    public void setData(List<VehicleRecordsListBean> data) {
        // Only stores the list. The caller must notify the adapter for a new list to be drawn.
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds before setData.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds one row's views. The constructor fills the fields through ButterKnife, and unbinding
     * clears them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.ll_item)
        LinearLayout mllItem;
        @BindView(R2.id.ll_vehicle_name)
        LinearLayout llVehicleName;
        @BindView(R2.id.tv_vehicle_name)
        TextView tvVehicleName;
        @BindView(R2.id.iv_pic)
        CircularBeadImageView ivPic;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_model)
        TextView tvModel;
        @BindView(R2.id.tv_statue)
        TextView mTvStatue;
        @BindView(R2.id.rl_operation)
        RelativeLayout mRlOperation;
        @BindView(R2.id.im_change)
        ImageView imChange;
        @BindView(R2.id.expandable_layout)
        ExpandableLayout mExpandableLayout;
        @BindView(R2.id.rl_change)
        RelativeLayout mRlChange;
        @BindView(R2.id.rl_del)
        RelativeLayout mRlDel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from itemView; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    //定义一个点击事件的接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position captured when the tapped row was bound.
         */
        void onItemClick(int position);
    }
}
