/*
 * Shows a space's equipment entries in a RecyclerView and gives each row its actions: an
 * expandable detail panel, multi-select, ARouter navigation to add, allot, out, bind and label
 * screens with the row bean in a Bundle, and bottom-sheet dialogs for consuming items or changing
 * their status. The setters (setData, setBindStatus, setFragmentType, setPartId and the rest)
 * decide which texts and buttons each row shows. onCreateViewHolder also prepares the inflater and
 * the status options the dialogs use. Dialog choices are kept in shared fields that each confirm
 * handler turns into a request map. A successful request posts a RefreshDataEvent on EventBus
 * instead of editing the local list.
 */
package com.valdario.space.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDisposeConverter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdario.common.adapter.SelectCommonStateAdapter;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxLifecycleUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DialogUtils;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.common.view.PLEditText;
import com.valdario.space.R;
import com.valdario.space.R2;
import com.valdario.space.SpacePopWin;
import com.valdario.space.dialog.LabelFaultDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;

public class SpaceEquipAdapter extends RecyclerView.Adapter<SpaceEquipAdapter.ViewHolder> {

    private Context mContext;
    private List<EquipListBean> data;
    private LayoutInflater mInflater;
    /**
     * Value given to the constructor as state; it is forwarded unchanged as "statue" to the allot
     * and out screens and as "equipState" to the bind screen.
     */
    private int statue;
    /**
     * Built once in the constructor. It is shown before the consume and change-state requests and
     * dismissed in both their success and failure callbacks.
     */
    private Dialog loading;
    private String mSpaceName;

    /**
     * -1 until setFragmentType is called. Values 0, 1 and 2 choose the normal, fault-repair and
     * borrowed counts, and the value plus one is sent as equipStatus or oldStatus. For example,
     * type 1 sends 2. Any other value makes unbound rows show all three counts in one line.
     */
    private int mFragmentType = -1;

    /**
     * Created on first use and then reused; each showBottomDialog call replaces its content view.
     */
    private Dialog mBottomDialog;

    /**
     * When true, rows show the check box instead of the expand button, a row tap toggles
     * selection, and no row expands.
     */
    private boolean mIsMultiple;
    private OnItemClickListener mOnItemClickListener;

    /**
     * When non-null, matches of this key in the equipment name are coloured with textBlue.
     */
    private String searchKey;
    private List<String> mLableList;
    /**
     * Filled in onCreateViewHolder. Index 0, 1 or 2 corresponds to status 1, 2 or 3 in requests,
     * so the order must stay in step with mFragmentType.
     */
    private List<String> mStatusList;

    /**
     * Quantity read from a dialog's number field on confirm. It is reset to 0 each time a dialog
     * opens and is only checked and sent in unbound mode.
     */
    private int mEquipCounts;
    /**
     * Mirrors the "generate out record" check box of the change-state dialog and is sent as
     * generateRecord.
     */
    private boolean mIsRecord;
    /**
     * Index into mStatusList chosen in the change-state dialog. It starts at the current tab, and
     * the value plus one is sent as newStatus.
     */
    private int mChangeStatusSelectedIndex;
    private int mChangeLableSelectedIndex;

    /**
     * True when rows are individual bound devices: they show the device id, a status text and
     * label actions, and requests send a count of 1 with the bandId. False rows show aggregate
     * counts and ask the user for a quantity.
     */
    private boolean mIsSelectedBinded;

    private boolean isDutyPerson = false;

    /**
     * Consume mode. 0 means none chosen, and handleEquipConsume refuses to send that. 1 or 2 is
     * set by the dialog buttons, or is 1 by default in unbound mode.
     */
    private int expendType;
    private boolean isShowSubarea = false;//列表是否展示分区名称
    /**
     * An empty value hides the expand button in every row. The value is also sent with the allot
     * screen, consume and status-change requests.
     */
    private String partId = "";
    private boolean isReelectEquip;//是否是重新选择的设备
    /**
     * Read from shared preferences once, when the adapter is created. Together with isDutyPerson
     * it is the last gate on whether the expand button can show.
     */
    private boolean mHasSpaceEquipmentEdtPermission = ShareUtils.getIBoolean("mHasSpaceEquipmentEdtPermission", false);//空间设备编辑权限

    /**
     * Each call recreates the inflater and both option lists. The dialog builders depend on
     * mInflater and mStatusList, which stay null until at least one holder has been created.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        mStatusList = new ArrayList<>();
        mStatusList.add("正常");
        mStatusList.add("故障维修");
        mStatusList.add("借用");
        mLableList = new ArrayList<>();
        mLableList.add("故障");
        mLableList.add("丢失");
        View convertView = mInflater.inflate(R.layout.item_space_equip, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Binds one row in several passes over the same views. Later visibility rules deliberately
     * override earlier ones, so their order matters. The click listeners capture this position and
     * bean, and each one either navigates, opens a dialog, or changes flags on list beans followed
     * by a full refresh.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With recycling off, this holder is not handed to another position, so the listeners
        // below, which capture this position and bean, stay with their row.
        holder.setIsRecyclable(false);
        final EquipListBean bean = data.get(position);
        holder.ivCheck.setVisibility(mIsMultiple ? View.VISIBLE : View.GONE);
        holder.tvChange.setVisibility(mIsMultiple ? View.GONE : View.VISIBLE);
        holder.ivCheck.setImageResource(bean.isSelect() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);

        holder.tvSubareaName.setVisibility(isShowSubarea ? View.VISIBLE : View.GONE);
        // An empty partition name hides the label even when showSubareaName was called.
        if (bean.getPartName().equals("")) {
            holder.tvSubareaName.setVisibility(View.GONE);
        }
        holder.tvSubareaName.setText(bean.getPartName());
        // Without a picture, the name text is shown in place of the image.
        if (TextUtils.isEmpty(bean.getEquipPicture())) {
            holder.llEquipName.setVisibility(View.VISIBLE);
            holder.mIvEquipPic.setVisibility(View.GONE);
            holder.tvEquipName.setText(bean.getEquipName());
        } else {
            holder.llEquipName.setVisibility(View.GONE);
            holder.mIvEquipPic.setVisibility(View.VISIBLE);
            YJUtils.setImg(holder.mIvEquipPic, bean.getEquipPicture());
        }
        if (searchKey != null) {
            int color = mContext.getResources().getColor(R.color.textBlue);
            SpannableString titleString = KeywordUtil.matcherSearchTitle(color, bean.getEquipName(), searchKey);
            holder.mTvName.setText(titleString);
        } else {
            holder.mTvName.setText(bean.getEquipName());
        }
        String equipModel = bean.getEquipModel();
        // A null or empty model becomes "品牌型号：无型号". The same helper used for search matches is
        // then given the label prefix as its key and a gray colour.
        String modelTitle = "品牌型号：" + (equipModel == null || equipModel.isEmpty() ? "无型号" : equipModel);
        SpannableString contentString = KeywordUtil.matcherSearchTitle(
                Color.parseColor("#666666"), modelTitle, "品牌型号：");
        holder.mTvEquipModel.setText(contentString);
        //根据装备下面的设备数量、（故障数量、借用数量）计算正常数量
        int withCarnum = bean.getWithCarnum();
        int faultSum = bean.getFaultSum();
        int borrowSum = bean.getBorrowSum();
        // Normal count is what remains after faults and borrows. For example, withCarnum 10,
        // faultSum 3 and borrowSum 2 give normalSum 5. The same three values are reused later by
        // the bind and label buttons.
        int normalSum = withCarnum - faultSum - borrowSum;
        //已绑定设备类型
        if (mIsSelectedBinded) {
            if (!isShowSubarea) {
                //根据设备状态确认设备显示状态
                if (bean.getDeviceStatus() == 2) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("故障(标签异常)");
                } else if (bean.getDeviceStatus() == 3) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("消耗(标签装备一同消耗)");
                } else if (bean.getDeviceStatus() == 4) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("丢失");
                } else if (bean.getDeviceStatus() == 5) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("消耗(仅消耗装备)");
                } else if (bean.getDeviceStatus() == 6) {
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("离线");
                }
            }
            // A label count of "0", "1" or empty shows the bare device id. A count such as "3"
            // shows "<deviceId> (3个)".
            if (bean.getLabelNum().equals("0") || bean.getLabelNum().equals("1") || bean.getLabelNum().equals("")) {
                holder.mTvCounts.setText(bean.getDeviceId());
            } else {
                StringBuilder sBuilderLabel = new StringBuilder();
                sBuilderLabel.append(bean.getDeviceId()).append(" ").append("(")
                        .append(bean.getLabelNum())
                        .append("个)");
                holder.mTvCounts.setText(sBuilderLabel.toString());
            }

            // Bound rows with no tab type cannot expand.
            if (mFragmentType == -1) {
                holder.tvChange.setVisibility(View.GONE);
            }
        } else {
            // Unbound rows show the count for the current tab. For example, tab 2 with borrowSum 2
            // shows "借用：" and "2". Other tab values put all three counts into one line and hide
            // the expand button.
            if (mFragmentType == 0) {
                holder.tvCountsTitle.setText("　　正常：");
                holder.mTvCounts.setText(normalSum + "");
            } else if (mFragmentType == 1) {
                holder.tvCountsTitle.setText("故障维修：");
                holder.mTvCounts.setText(faultSum + "");
            } else if (mFragmentType == 2) {
                holder.tvCountsTitle.setText("　　借用：");
                holder.mTvCounts.setText(borrowSum + "");
            } else {
                holder.tvCountsTitle.setText("");
                holder.mTvCounts.setText("正常：" + normalSum + "  故障维修：" + faultSum + "  借用：" + borrowSum);
                holder.tvChange.setVisibility(View.GONE);
            }
        }
        // With no partition id, no row can expand, whatever the branches above chose.
        if (partId.equals("")) {
            holder.tvChange.setVisibility(View.GONE);
        }

        // A row opens only when its bean's check flag is set and multi-select is off. The button
        // text and arrow follow the same state.
        if (bean.isCheck() && !mIsMultiple) {
            holder.mExpandableLayout.expand();
            holder.tvChange.setText("折叠");
            YJUtils.setTextViewDrawable(holder.tvChange, R.drawable.ic_blue_arrow_up, 2);
        } else {
            holder.mExpandableLayout.collapse();
            holder.tvChange.setText("展开");
            YJUtils.setTextViewDrawable(holder.tvChange, R.drawable.ic_blue_arrow_down, 2);
        }
        // Bound rows drop the bind and add buttons. Scanner devices get the combined
        // label-operation menu, and other devices get the label-fault button directly. Unbound
        // rows hide every label button.
        if (mIsSelectedBinded) {
            holder.mRlBind.setVisibility(View.GONE);
            holder.mRlAdd.setVisibility(View.GONE);
            if (YJUtils.isScanner()) {
                holder.mRlLabelOperation.setVisibility(View.VISIBLE);
                holder.mRlLabelFault.setVisibility(View.GONE);
            } else {
                holder.mRlAddLabel.setVisibility(View.GONE);
                holder.mRlLabelFault.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mRlBind.setVisibility(View.VISIBLE);
            holder.mRlAdd.setVisibility(View.VISIBLE);
            holder.mRlAddLabel.setVisibility(View.GONE);
            holder.mRlChangeLabel.setVisibility(View.GONE);
            holder.mRlLabelFault.setVisibility(View.GONE);
        }
        // The bind button exists only on scanner devices and overrides the choice above.
        if (!YJUtils.isScanner()) {
            holder.mRlBind.setVisibility(View.GONE);
        }

        //点击展开折叠的详情布局
        holder.mExpandableLayout.setVisibility(View.GONE);
        // Matching by equals, this toggles the tapped bean's check flag and clears it on every
        // other bean, so at most one row is marked open. The full refresh then re-runs binding,
        // which expands or collapses each row from its flag.
        holder.tvChange.setOnClickListener(v -> {
            holder.mExpandableLayout.setVisibility(View.VISIBLE);
            for (int i1 = 0; i1 < data.size(); i1++) {
                if (data.get(i1).equals(bean)) {
                    if (bean.isCheck()) {
                        data.get(i1).setCheck(false);
                    } else {
                        data.get(i1).setCheck(true);
                    }
                } else {
                    data.get(i1).setCheck(false);
                }
            }
            notifyDataSetChanged();
        });
        //点击多选调用的地方
        holder.ivCheck.setOnClickListener(v -> {
            if (bean.isSelect()) {
                data.get(position).setSelect(false);
            } else {
                data.get(position).setSelect(true);
            }
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onCheck(position);
            }
        });
        //新增按钮
        holder.mRlAdd.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", bean);
            bundle.putInt("fragmentType", mFragmentType);
            ARouter.getInstance().build("/space/SpaceEquipAddActivity").with(bundle).navigation();
        });
        //改变状态按钮
        holder.mRlChange.setOnClickListener(v -> handleChangeState(position));
        //调配按钮
        holder.mRlAllot.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", bean);
            bundle.putBoolean("isSelectedBinded", mIsSelectedBinded);
            bundle.putInt("equipStatus", mFragmentType + 1);
            bundle.putInt("statue", statue);
            bundle.putString("partId", partId);
            ARouter.getInstance().build("/space/SpaceEquipAllotActivity").with(bundle).navigation();
        });
        //消耗按钮
        holder.mRlConsume.setOnClickListener(v -> handleConsume(position));
        //出库按钮
        holder.mRlOut.setOnClickListener(v -> {
            // The space name is written onto the row's bean itself before the bean is serialized.
            Bundle bundle1 = new Bundle();
            bean.setSpaceName(mSpaceName);
            bundle1.putSerializable("equipInfo", bean);
            bundle1.putBoolean("isSelectedBinded", mIsSelectedBinded);
            bundle1.putInt("equipStatus", mFragmentType + 1);
            bundle1.putInt("statue", statue);
            ARouter.getInstance().build("/space/SpaceEquipOutActivity").with(bundle1).navigation();
        });
        //绑定按钮
        holder.mRlBind.setOnClickListener(v -> {
            // Positional list: space id, space name, partition id, partition name.
            List<String> addEquipSpaceInfo = new ArrayList<>();
            addEquipSpaceInfo.add(bean.getSpaceId());
            addEquipSpaceInfo.add(mSpaceName);
            addEquipSpaceInfo.add(bean.getPartId());
            addEquipSpaceInfo.add(bean.getPartName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("addEquipSpaceInfo", (Serializable) addEquipSpaceInfo);
            EquipTypeListBean equipTypeBean = new EquipTypeListBean();
            equipTypeBean.setId(bean.getEquipId());
            equipTypeBean.setName(bean.getEquipName());
            equipTypeBean.setColor(bean.getColor());
            equipTypeBean.setModel(bean.getEquipModel());
            equipTypeBean.setPicture(bean.getEquipPicture());
            bundle.putBoolean("isOutRecord", false);
            bundle.putString("outRecordRemark", "");
            bundle.putString("labelCode", bean.getDeviceId());
            bundle.putString("bandId", bean.getBandId());
            bundle.putInt("equipState", statue);
            bundle.putSerializable("equipTypeBean", equipTypeBean);
            bundle.putBoolean("isUnbinding", true);
            // Tab 0 sends the normal count, tab 1 the fault count, and any other tab value the
            // borrowed count.
            if (mFragmentType == 0) {
                bundle.putInt("equipCounts", normalSum);
            } else if (mFragmentType == 1) {
                bundle.putInt("equipCounts", faultSum);
            } else {
                bundle.putInt("equipCounts", borrowSum);
            }
            ARouter.getInstance().build("/equipment/AddEquipBindActivity").with(bundle).navigation();
        });
        //更换标签
        holder.mRlChangeLabel.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", bean);
            bundle.putBoolean("isSelectedBinded", mIsSelectedBinded);
            bundle.putInt("type", 1);
            bundle.putInt("equipCounts", 1);
            bundle.putInt("equipStatus", mFragmentType + 1);
            ARouter.getInstance().build("/space/BindOrChangeLabelActivity").with(bundle).navigation();
        });
        //标签异常按钮
        holder.mRlLabelFault.setOnClickListener(v -> handleChangeLabelState(position));
        //新增标签
        holder.mRlAddLabel.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("equipInfo", bean);
            bundle.putBoolean("isSelectedBinded", mIsSelectedBinded);
            bundle.putBoolean("isAddLabel", true);
            if (mFragmentType == 0) {
                bundle.putInt("equipCounts", normalSum);
            } else if (mFragmentType == 1) {
                bundle.putInt("equipCounts", faultSum);
            } else {
                bundle.putInt("equipCounts", borrowSum);
            }
            bundle.putInt("equipStatus", mFragmentType + 1);
            ARouter.getInstance().build("/space/BindOrChangeLabelActivity").with(bundle).navigation();
        });
        //标签操作
        holder.mRlLabelOperation.setOnClickListener(v -> {
            // The menu indexes 0, 1 and 2 repeat the add-label, change-label and label-fault
            // actions. The window is dismissed after any choice.
            List<TbPopOption> list = new ArrayList<>();
            list.add(new TbPopOption(-1, "新增标签"));
            list.add(new TbPopOption(-1, "更换标签"));
            list.add(new TbPopOption(-1, "标签异常"));
            SpacePopWin win = new SpacePopWin(mContext, list);
            win.setOnMenuClickListener(position1 -> {
                Bundle bundle1 = new Bundle();
                if (position1 == 0) {
                    bundle1.putSerializable("equipInfo", bean);
                    bundle1.putBoolean("isSelectedBinded", mIsSelectedBinded);
                    bundle1.putBoolean("isAddLabel", true);
                    if (mFragmentType == 0) {
                        bundle1.putInt("equipCounts", normalSum);
                    } else if (mFragmentType == 1) {
                        bundle1.putInt("equipCounts", faultSum);
                    } else {
                        bundle1.putInt("equipCounts", borrowSum);
                    }
                    bundle1.putInt("equipStatus", mFragmentType + 1);
                    ARouter.getInstance().build("/space/BindOrChangeLabelActivity").with(bundle1).navigation();
                } else if (position1 == 1) {
                    bundle1.putSerializable("equipInfo", bean);
                    bundle1.putBoolean("isSelectedBinded", mIsSelectedBinded);
                    bundle1.putInt("type", 1);
                    bundle1.putInt("equipCounts", 1);
                    bundle1.putInt("equipStatus", mFragmentType + 1);
                    ARouter.getInstance().build("/space/BindOrChangeLabelActivity").with(bundle1).navigation();
                } else if (position1 == 2) {
                    handleChangeLabelState(position);
                }
                win.dismiss();
            });
            win.showPopupWindow(holder.mRlLabelOperation);
        });
        // Selection toggles only in multi-select mode, but onItemClick is reported in either mode.
        holder.itemView.setOnClickListener(v -> {
            if (mIsMultiple) {
                if (bean.isSelect()) {
                    data.get(position).setSelect(false);
                } else {
                    data.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        // This runs last so it overrides every earlier expand-button decision. Without edit
        // permission or duty-person status the button is hidden. With either one, it is hidden
        // only for reselected equipment.
        if (mHasSpaceEquipmentEdtPermission || isDutyPerson) {
            if (isReelectEquip) {
                holder.tvChange.setVisibility(View.GONE);
            }
        } else {
            holder.tvChange.setVisibility(View.GONE);
        }
    }

    /**
     * 标签故障
     */
    private void handleLabelFailure(int position, String labelNum, String type) {
        // Sends the row's bandId, the label count and the type code to labelFailure. Success shows
        // a toast and posts a refresh for SpaceEquipBindFragment. A non-success status shows the
        // server message. On failure nothing is shown.
        ReqUtils.getService().labelFailure(data.get(position).getBandId(), labelNum, type)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            ToastUtils.showSuccess("操作成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                        } else {
                            ToastUtils.showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Only stores the list reference; the caller must trigger a refresh for rows to change.
     */
    public void setData(List<EquipListBean> data) {
        this.data = data;
    }

    /**
     * Turns partition names on for the rest of the adapter's life; no method turns them off.
     */
    public void showSubareaName() {
        isShowSubarea = true;
    }

    public void setMultiple(boolean bol) {
        mIsMultiple = bol;
    }

    public void setReelectEquip(boolean reelectEquip) {
        isReelectEquip = reelectEquip;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setFragmentType(int mFragmentType) {
        this.mFragmentType = mFragmentType;
    }

    /**
     * Changes row content and the num and bandId fields of later requests.
     */
    public void setBindStatus(boolean mIsBinded) {
        this.mIsSelectedBinded = mIsBinded;
    }

    public void setDutyPerson(boolean dutyPerson) {
        isDutyPerson = dutyPerson;
    }

    /**
     * mContext is used for dialogs, resources and lifecycle binding, so it must be a
     * LifecycleOwner that can host dialogs. The loading dialog is built here.
     */
    public SpaceEquipAdapter(Context mContext, int state, String spaceName, boolean isMultiple) {
        this.mContext = mContext;
        this.statue = state;
        this.mSpaceName = spaceName;
        mIsMultiple = isMultiple;
        loading = DialogUtils.createLoadingDialog(mContext, "请稍后...");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * onCheck comes only from the check box, while onItemClick comes from any row tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCheck(int position);
    }

    /**
     * setContentView must come before getLayoutParams. A view inflated without a parent has no
     * layout params until the dialog attaches it, so reading them first would return null. The
     * width is then set to the full screen width.
     */
    protected void showBottomDialog(View view) {
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(mContext, com.valdario.common.R.style.BottomDialog);
        }
        mBottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(com.valdario.common.R.style.BottomDialog_Animation);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    protected void dismissBottomDialog() {
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
    }


    /**
     * Builds the consume sheet. In unbound mode the quantity field is shown, the mode choice is
     * hidden, and mode 1 is preset. In bound mode the quantity is hidden and the mode starts at 0,
     * so the user must pick one before confirming.
     */
    private void handleConsume(final int position) {
        View view = mInflater.inflate(R.layout.dialog_space_equip_consume, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.close);
        ImageView ivSubtract = (ImageView) view.findViewById(R.id.iv_subtract);
        TextView tvOne = (TextView) view.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) view.findViewById(R.id.tv_two);
        LinearLayout llSelect = (LinearLayout) view.findViewById(R.id.ll_select);
        LinearLayout llHint = (LinearLayout) view.findViewById(R.id.ll_hint);
        EditText etCounts = (EditText) view.findViewById(R.id.et_equip_counts);
        ImageView ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        RelativeLayout rlEquipCounts = (RelativeLayout) view.findViewById(R.id.rl_equip_counts);
        EditText etReason = (EditText) view.findViewById(R.id.et_reason);
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);

        rlEquipCounts.setVisibility(mIsSelectedBinded ? View.GONE : View.VISIBLE);
        //默认准备消耗方式为空，未选择
        expendType = 0;
        if (!mIsSelectedBinded) {
            //未绑定时不显示消耗方式选择，默认消耗方式为1
            expendType = 1;
            llSelect.setVisibility(View.GONE);
            llHint.setVisibility(View.GONE);
        }
        tvRightBtn.setText("确定");
        //消耗标签
        tvOne.setOnClickListener(v -> {
            expendType = 1;
            tvOne.setTextColor(Color.parseColor("#2B55A2"));
            tvTwo.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.blue_line_white_4);
            tvTwo.setBackgroundResource(R.drawable.gray_4_radius_solid);
        });
        //消耗设备
        tvTwo.setOnClickListener(v -> {
            expendType = 2;
            tvTwo.setTextColor(Color.parseColor("#2B55A2"));
            tvOne.setTextColor(Color.parseColor("#333333"));
            tvOne.setBackgroundResource(R.drawable.gray_4_radius_solid);
            tvTwo.setBackgroundResource(R.drawable.blue_line_white_4);
        });

        mEquipCounts = 0;
        // Adds one to the typed number; for example, "3" becomes "4". Empty input is refused. The
        // upper limit is only checked at submit.
        ivAdd.setOnClickListener(v -> {
            String s = etCounts.getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(s);
            etCounts.setText(counts + 1 + "");
        });
        // Subtracts one but stops at 0 with a message.
        ivSubtract.setOnClickListener(v -> {
            String s = etCounts.getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(s);
            if (counts == 0) {
                ToastUtils.showInfo("不能小于0");
                return;
            }
            etCounts.setText(counts - 1 + "");
        });
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        // Only unbound mode reads the quantity, which must be non-empty and above 0. Bound mode
        // goes straight to the request with the reason text.
        tvRightBtn.setOnClickListener(v -> {
            if (!mIsSelectedBinded) {
                String s = etCounts.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.showInfo("请输入数量");
                    return;
                }
                int counts = Integer.parseInt(s);
                if (counts == 0) {
                    ToastUtils.showInfo("不能小于0");
                    return;
                }
                mEquipCounts = counts;
            }
            String remark = etReason.getText().toString().trim();
            handleEquipConsume(position, remark);
        });
        ivClose.setOnClickListener(v -> dismissBottomDialog());
        showBottomDialog(view);
    }

    /**
     * The mode is checked first. In unbound mode the entered count is then capped by the current
     * tab's count. For example, on tab 0 with 10 total, 3 faulty and 2 borrowed, the cap is 5, so
     * entering 6 shows "最大数量为5" and sends nothing.
     */
    private void handleEquipConsume(int position, String remark) {
        if (expendType == 0) {
            ToastUtils.showInfo("请选择消耗方式！");
            return;
        }
        EquipListBean bean = data.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("equipId", bean.getEquipId());
        if (mIsSelectedBinded) {
            params.put("num", 1);
        } else {
            int equipCounts = bean.getWithCarnum();//装备　下面的设备总数量
            int faultCounts = bean.getFaultSum();//装备　下面的故障设备的数量
            int borrowCounts = bean.getBorrowSum();//装备　下面的借用设备的数量
            int normalCounts = equipCounts - faultCounts - borrowCounts;//正常数量
            if (mFragmentType == 0) {
                if (mEquipCounts > normalCounts) {
                    ToastUtils.showInfo("最大数量为" + normalCounts);
                    return;
                }
            } else if (mFragmentType == 1) {
                if (mEquipCounts > faultCounts) {
                    ToastUtils.showInfo("最大数量为" + faultCounts);
                    return;
                }
            } else {
                if (mEquipCounts > borrowCounts) {
                    ToastUtils.showInfo("最大数量为" + borrowCounts);
                    return;
                }
            }
            params.put("num", mEquipCounts);
        }
        // Consuming keeps the status, so the old and current status are both the tab plus one.
        params.put("equipStatus", mFragmentType + 1);
        params.put("oldStatus", mFragmentType + 1);
        params.put("spaceId", bean.getSpaceId());
        params.put("remark", remark);
        params.put("expendType", expendType); //消耗方式, 1：表示消耗标签，2：表示消耗装备
        // "1" marks a single bound device identified by bandId; "2" marks a quantity of unbound
        // items.
        if (mIsSelectedBinded) {
            params.put("equipAllotStatus", "1");
            params.put("bandId", bean.getBandId());
        } else {
            params.put("equipAllotStatus", "2");
        }
        params.put("partId", partId);
        loading.show();
        ReqUtils.getService().consumeEquip(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // The bottom sheet closes only on success, so after a server error the
                        // user can adjust the entry and retry.
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            loading.dismiss();
                            dismissBottomDialog();
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            ToastUtils.showSuccess("操作成功！");
                        } else {
                            loading.dismiss();
                            ToastUtils.showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * 标签故障
     */
    private void handleChangeLabelState(final int dataPosition) {
        // The dialog receives the row's bean and its label count as the maximum. Confirming sends
        // the row's whole label count with type "2"; no value is read back from the dialog.
        LabelFaultDialog labelFaultDialog = new LabelFaultDialog(mContext, data.get(dataPosition));
        labelFaultDialog.setMaxCount(data.get(dataPosition).getLabelNum());
        labelFaultDialog.setOnBtnClickListener(new LabelFaultDialog.BtnClickListener() {
            @Override
            public void onSure() {
                handleLabelFailure(dataPosition, data.get(dataPosition).getLabelNum(), "2");
                labelFaultDialog.dismiss();
            }

            @Override
            public void onCancel() {
                labelFaultDialog.dismiss();
            }
        });
        labelFaultDialog.show();
    }


    private void handleChangeState(final int dataPosition) {
        // Builds the status-change sheet. It resets the quantity and record flag, preselects the
        // current tab's status, and adds the out-record check box text only on tab 0.
        View view = mInflater.inflate(R.layout.dialog_space_equip_change_state, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.close);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_state);
        LinearLayout llEquipCounts = (LinearLayout) view.findViewById(R.id.ll_equip_counts);
        ImageView ivSubtract = (ImageView) view.findViewById(R.id.iv_subtract);
        EditText etCounts = (EditText) view.findViewById(R.id.et_equip_counts);
        ImageView ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        LinearLayout llOutRecord = (LinearLayout) view.findViewById(R.id.ll_out_record);
        PLEditText etOutRecord = (PLEditText) view.findViewById(R.id.et_out_record);
        TextView tvLeftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_right_btn);

        mEquipCounts = 0;
        mIsRecord = false;
        mChangeStatusSelectedIndex = mFragmentType;
        llEquipCounts.setVisibility(mIsSelectedBinded ? View.GONE : View.VISIBLE);
        if (mFragmentType == 0) {
            cb.setText(" " + "生成出库记录");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SelectCommonStateAdapter stateAdapter = new SelectCommonStateAdapter(R.layout.item_select_common_state, mStatusList);
        stateAdapter.setSelectedIndex(mChangeStatusSelectedIndex);
        recyclerView.setAdapter(stateAdapter);
        // Tapping a status stores its index and redraws the list to move the highlight.
        stateAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mChangeStatusSelectedIndex = position;
            stateAdapter.setSelectedIndex(position);
            stateAdapter.notifyDataSetChanged();
        });

        ivClose.setOnClickListener(v -> dismissBottomDialog());
        // The remark field is visible only while an out record is requested.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsRecord = isChecked;
            llOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        ivSubtract.setOnClickListener(v -> {
            String s = etCounts.getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(s);
            if (counts == 0) {
                ToastUtils.showInfo("不能小于0");
                return;
            }
            etCounts.setText(counts - 1 + "");
        });
        ivAdd.setOnClickListener(v -> {
            String s = etCounts.getText().toString().trim();
            if (s.isEmpty()) {
                ToastUtils.showInfo("请输入数量");
                return;
            }
            int counts = Integer.parseInt(s);
            etCounts.setText(counts + 1 + "");
        });
        tvLeftBtn.setOnClickListener(v -> dismissBottomDialog());
        // Same quantity rules as the consume sheet, then the remark text is passed on.
        tvRightBtn.setOnClickListener(v -> {
            if (!mIsSelectedBinded) {
                String s = etCounts.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtils.showInfo("请输入数量");
                    return;
                }
                int counts = Integer.parseInt(s);
                if (counts == 0) {
                    ToastUtils.showInfo("不能小于0");
                    return;
                }
                mEquipCounts = counts;
            }
            String text = etOutRecord.getText().toString().trim();
            changeState(dataPosition, text);
        });
        showBottomDialog(view);
    }

    /**
     * Unbound requests are capped as in the consume request. For example, moving 2 items from tab
     * 1 to "正常" sends oldStatus 2, newStatus 1 and num 2. Bound requests send num as the string
     * "1" with the bandId.
     */
    private void changeState(final int dataPosition, String text) {
        EquipListBean bean = data.get(dataPosition);
        Map<String, Object> params = new HashMap<>();
        params.put("equipId", bean.getEquipId());
        params.put("generateRecord", mIsRecord);
        params.put("newStatus", mChangeStatusSelectedIndex + 1);
        if (mIsSelectedBinded) {
            params.put("num", "1");
            params.put("bandId", bean.getBandId());
            params.put("equipAllotStatus", "1");
        } else {
            int equipCounts = bean.getWithCarnum();//装备　下面的设备总数量
            int faultCounts = bean.getFaultSum();//装备　下面的故障设备的数量
            int borrowCounts = bean.getBorrowSum();//装备　下面的借用设备的数量
            int normalCounts = equipCounts - faultCounts - borrowCounts;//正常数量
            if (mFragmentType == 0) {
                if (mEquipCounts > normalCounts) {
                    ToastUtils.showInfo("最大数量为" + normalCounts);
                    return;
                }
            } else if (mFragmentType == 1) {
                if (mEquipCounts > faultCounts) {
                    ToastUtils.showInfo("最大数量为" + faultCounts);
                    return;
                }
            } else {
                if (mEquipCounts > borrowCounts) {
                    ToastUtils.showInfo("最大数量为" + borrowCounts);
                    return;
                }
            }
            params.put("num", mEquipCounts);
            params.put("equipAllotStatus", "2");
        }

        params.put("spaceId", bean.getSpaceId());
        params.put("remark", text);
        params.put("oldStatus", mFragmentType + 1);
        params.put("partId", partId);
        loading.show();
        ReqUtils.getService().changeEquipStatus(params)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> entityObject) {
                        // Loading is dismissed first in both branches. The sheet closes only on
                        // success.
                        loading.dismiss();
                        if (CodeUtils.isSuccess(entityObject.getStatus())) {
                            ToastUtils.showSuccess("更改状态成功");
                            EventBus.getDefault().post(new RefreshDataEvent("SpaceEquipBindFragment", "refreshData"));
                            dismissBottomDialog();
                        } else {
                            ToastUtils.showError(entityObject.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * The cast throws ClassCastException when the adapter was built with a Context that is not a
     * LifecycleOwner.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        return RxLifecycleUtils.bindLifecycle((LifecycleOwner) mContext);
    }

    /**
     * ButterKnife.bind fills these package-visible fields from the row view in the constructor.
     * Every listed id must exist in item_space_equip.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_change)
        TextView tvChange;
        @BindView(R2.id.rl_change)
        RelativeLayout mRlChange;
        @BindView(R2.id.iv_check)
        ImageView ivCheck;
        @BindView(R2.id.tv_state)
        TextView tvState;
        @BindView(R2.id.tv_subarea_name)
        TextView tvSubareaName;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_equip_name)
        TextView tvEquipName;
        @BindView(R2.id.ll_equip_name)
        LinearLayout llEquipName;
        @BindView(R2.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R2.id.tv_equip_model)
        TextView mTvEquipModel;
        @BindView(R2.id.tv_counts_title)
        TextView tvCountsTitle;
        @BindView(R2.id.tv_counts)
        TextView mTvCounts;
        @BindView(R2.id.rl_add)
        RelativeLayout mRlAdd;
        @BindView(R2.id.rl_consume)
        RelativeLayout mRlConsume;
        @BindView(R2.id.rl_allot)
        RelativeLayout mRlAllot;
        @BindView(R2.id.rl_out)
        RelativeLayout mRlOut;
        @BindView(R2.id.rl_bind)
        RelativeLayout mRlBind;
        @BindView(R2.id.rl_change_label)
        RelativeLayout mRlChangeLabel;
        @BindView(R2.id.rl_label_fault)
        RelativeLayout mRlLabelFault;
        @BindView(R2.id.rl_add_label)
        RelativeLayout mRlAddLabel;
        @BindView(R2.id.rl_label_operation)
        RelativeLayout mRlLabelOperation;
        @BindView(R2.id.expandable_layout)
        ExpandableLayout mExpandableLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
