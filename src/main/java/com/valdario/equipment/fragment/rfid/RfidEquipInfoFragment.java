/*
 * Shows the bound equipment items found by RFID scanning and runs batch actions on them: consume,
 * status change, allot, subarea change and stock-out. Items arrive one at a time through setData,
 * are kept in mList and shown by a ScanBindedEquipAdapter, and every batch action works on the
 * whole list. Consume and status change open a bottom dialog whose choices are stored in fields
 * and read when its confirm button sends the request. Allot, subarea change and stock-out hand the
 * list to another screen by route. Deletions are reported to RfidEquipInfoActivity, and an
 * EventBus event lets other screens remove or update items after their own actions.
 */
package com.valdario.equipment.fragment.rfid;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.LabelBindInfoBean;
import com.valdario.common.event.ChangeScanInfoBindedItemEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.ToastUtils;
import com.valdario.common.view.ItemDecoration;
import com.valdario.common.view.PLEditText;
import com.valdario.dialog.RxDialogSure;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;
import com.valdario.equipment.activity.rfid.RfidEquipInfoActivity;
import com.valdario.equipment.adapter.ScanBindedEquipAdapter;
import com.valdario.equipment.adapter.SelectEquipStateAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RfidEquipInfoFragment extends BaseFragment {

  @BindView(R2.id.rv) RecyclerView mRv;
  @BindView(R2.id.ll_hint) LinearLayout llHint;
  @BindView(R2.id.tv_range) TextView tvRange;
  @BindView(R2.id.ll_bot) LinearLayout llBot;


  @BindView(R2.id.tv_consume) TextView tvConsume;
  @BindView(R2.id.tv_change_state) TextView tvChangeState;
  @BindView(R2.id.tv_allot) TextView tvAllot;


  /**
   * Scanned items in display order. Each batch request sends the bind ids of every entry, so the
   * contents of this list decide what a request touches.
   */
  private List<LabelBindInfoBean> mList;
  private ScanBindedEquipAdapter mAdapter;

  /**
   * Consume option picked in the dialog, 0 or 1, which is sent as type 1 or 2.
   */
  private int mConsumeType;
  /**
   * Row picked in the status dialog, 0 to 2 for its three entries, which is sent as status 1 to 3.
   */
  private int mChangeStatusSelectedIndex;
  /**
   * Whether the status change should also generate a record. It follows the dialog's checkbox.
   */
  private boolean mIsRecord;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_rfid_equip_info;
  }

  @Override
  protected void initView(View root) {
    // The stored power level chooses the range text. A level outside 1 to 7 leaves the layout's
    // own text.
    int equipPower = ShareUtils.getInt("equip_power");
    initRv();
    setRange(equipPower);
  }

  /**
   * Creates mList and mAdapter, so it must run before setData, the click handlers or initEvent use
   * either of them.
   */
  private void initRv() {
    mList = new ArrayList<>();

    mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRv.addItemDecoration(new ItemDecoration(getActivity(), DisplayUtil.dip2px(getActivity(), 8)));
    mAdapter = new ScanBindedEquipAdapter(getActivity());
    mAdapter.setData(mList);
    mAdapter.setShowCheck(false);
    mAdapter.setShowDel(true);
    mRv.setAdapter(mAdapter);
  }

  /**
   * Each call appends one item and switches from the empty hint to the list and the bottom action
   * bar. onItemDelete switches back when the list becomes empty.
   */
  public void setData(LabelBindInfoBean labelBindInfoBean) {
    mRv.setVisibility(View.VISIBLE);
    llHint.setVisibility(View.GONE);
    llBot.setVisibility(View.VISIBLE);

    mList.add(labelBindInfoBean);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Maps a power level to a fixed range text: for example, 4 shows the 0.4M text and 7 the 2.3M
   * text. Any other value changes nothing.
   */
  public void setRange(int pro) {
    if (pro == 1) {
      tvRange.setText("目前范围3CM");
    } else if (pro == 2) {
      tvRange.setText("目前范围0.1M");
    } else if (pro == 3) {
      tvRange.setText("目前范围0.2M");
    } else if (pro == 4) {
      tvRange.setText("目前范围0.4M");
    } else if (pro == 5) {
      tvRange.setText("目前范围0.7M");
    } else if (pro == 6) {
      tvRange.setText("目前范围1.5M");
    } else if (pro == 7) {
      tvRange.setText("目前范围2.3M");
    }
  }

  /**
   * Sends the bind id of every item together with the trimmed reason and the consume type. If the
   * second option was picked, mConsumeType is 1 and becomes type 2.
   */
  private void handleEquipConsume(String reason) {
    List<Object> ids = new ArrayList<>();
    for (int i = 0; i < mList.size(); i++) {
      ids.add(mList.get(i).getBindId());
    }
    Map<String, Object> params = new HashMap<>();
    params.put("bindingId", ids);
    params.put("remark", reason);
    /*
     *值为1或2
     */
    params.put("type", mConsumeType + 1);
    ReqUtils.getService().consumeEquips(params)
            .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<Object>>() {
              @Override
              public void onSuccess(EntityObject<Object> data) {
                // Only a success status clears the shown items and closes the dialog. Otherwise
                // the server message is shown and the dialog stays open.
                if (CodeUtils.isSuccess(data.getStatus())) {
                  mAdapter.setNewData(new ArrayList<>());
                  ToastUtils.showSuccess("操作成功");
                  dismissBottomDialog();
                } else {
                  ToastUtils.showError(data.getMessage());
                }
              }

              @Override
              public void onFailure(Throwable throwable) {
              }
            });
  }

  @OnClick({R2.id.tv_consume, R2.id.tv_change_state, R2.id.tv_allot, R2.id.tv_out, R2.id.tv_change_subarea})
  public void onClick(View v) {
    int id = v.getId();
    // This check comes before dispatch, so every action below has at least one item and
    // mList.get(0) is valid.
    if (mList.isEmpty()) {
      showInfo("未扫到已绑定装备");
      return;
    }
    if (id == R.id.tv_consume) {
      handleConsume();
    } else if (id == R.id.tv_change_state) {
      handleChangeState();
    } else if (id == R.id.tv_allot) {
      handleAllot();
    } else if (id == R.id.tv_change_subarea) {
      // Every item must share the first item's space id. For spaces A, A, B, isSame becomes false
      // and the failure dialog is shown instead of the subarea screen.
      boolean isSame = true;
      String firstSpaceId = mList.get(0).getSpaceId();
      for (int i = 0; i < mList.size(); i++) {
        if (!firstSpaceId.equals(mList.get(i).getSpaceId())) {
          isSame = false;
        }
      }
      if (isSame) {
        handleChangeSubarea();
      } else {
        RxDialogSure rxDialogSure = new RxDialogSure(getActivity());
        rxDialogSure.setTitle("操作失败");
        rxDialogSure.setContent("仅支持单一空间的分区更改操作，请将扫到的非本空间装备删除后再进行更改分区操作。");
        rxDialogSure.setSureColor("#DA2626");
        rxDialogSure.setSureListener(view -> {
          rxDialogSure.dismiss();
        });
        rxDialogSure.show();
      }
    } else if (id == R.id.tv_out) {
      boolean isSame = true;
      String firstSpaceId = mList.get(0).getSpaceId();
      for (int i = 0; i < mList.size(); i++) {
        if (!firstSpaceId.equals(mList.get(i).getSpaceId())) {
          isSame = false;
        }
      }
      if (isSame) {
        // Each scanned item becomes one EquipListBean with count 1, carrying its id, name, model,
        // picture and space to the stock-out screen.
        List<EquipListBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
          EquipListBean equipListBean = new EquipListBean();
          equipListBean.setEquipId(mList.get(i).getEquipId());
          equipListBean.setEquipName(mList.get(i).getName());
          equipListBean.setSpaceName(mList.get(i).getSpaceName());
          equipListBean.setSpaceId(mList.get(i).getSpaceId());
          equipListBean.setEquipPicture(mList.get(i).getPicture());
          equipListBean.setEquipModel(mList.get(i).getModel());
          equipListBean.setCount(1);
          list.add(equipListBean);
        }
        Bundle bundle = new Bundle();
        // The cast works because the list is an ArrayList, which is Serializable.
        bundle.putSerializable("list", (Serializable) list);
        bundle.putInt("fragmentType", 4);
        skipActivity("/space/SpaceEquipOutMultipleActivity", bundle);
      } else {
        RxDialogSure rxDialogSure = new RxDialogSure(getActivity());
        rxDialogSure.setTitle("操作失败");
        rxDialogSure.setContent("仅支持单一空间的出库操作，请将扫到的非本空间装备删除后再进行出库操作。");
        rxDialogSure.setSureColor("#DA2626");
        rxDialogSure.setSureListener(view -> {
          rxDialogSure.dismiss();
        });
        rxDialogSure.show();
      }

    }
  }

  /**
   * Opens the consume dialog with the first option chosen. mConsumeType is reset to 0 on every
   * open, so an earlier choice does not carry over. Tapping either option restyles both options
   * and sets the type, and confirm reads the reason text at the moment of the tap.
   */
  private void handleConsume() {
    View dialogView = mLayoutInflater.inflate(
            R.layout.dialog_scan_info_binded_consume, null);
    ImageView close = dialogView.findViewById(R.id.close);
    TextView tvNormal = dialogView.findViewById(R.id.tv_one);
    TextView tvTiral = dialogView.findViewById(R.id.tv_two);
    EditText etReason = dialogView.findViewById(R.id.et_reason);
    TextView tvCancel = dialogView.findViewById(R.id.tv_left_btn);
    TextView tvSure = dialogView.findViewById(R.id.tv_right_btn);
    mConsumeType = 0;
    tvNormal.setOnClickListener(v -> {
      tvNormal.setTextColor(Color.parseColor("#2B55A2"));
      tvTiral.setTextColor(Color.parseColor("#333333"));
      tvNormal.setBackgroundResource(R.drawable.blue_line_white_4);
      tvTiral.setBackgroundResource(R.drawable.gray_4_radius_solid);
      mConsumeType = 0;
    });
    tvTiral.setOnClickListener(v -> {
      tvTiral.setTextColor(Color.parseColor("#2B55A2"));
      tvNormal.setTextColor(Color.parseColor("#333333"));
      tvNormal.setBackgroundResource(R.drawable.gray_4_radius_solid);
      tvTiral.setBackgroundResource(R.drawable.blue_line_white_4);
      mConsumeType = 1;
    });
    tvCancel.setOnClickListener(v -> dismissBottomDialog());
    tvSure.setOnClickListener(v -> handleEquipConsume(etReason.getText().toString().trim()));
    close.setOnClickListener(v -> dismissBottomDialog());
    showBottomDialog(dialogView);
  }

  /**
   * Builds the status dialog with three statuses, the first one selected and the record option
   * off. These resets keep the previous dialog's choices out of the next request.
   */
  private void handleChangeState() {
    View dialogView =
            mLayoutInflater.inflate(R.layout.dialog_scan_info_binded_change_state, null);
    ImageView close = dialogView.findViewById(R.id.close);
    RecyclerView rvState = dialogView.findViewById(R.id.rv_state);
    CheckBox checkBox = dialogView.findViewById(R.id.cb);
    LinearLayout llOutRecord = dialogView.findViewById(R.id.ll_out_record);
    PLEditText etOutRecord = dialogView.findViewById(R.id.et_out_record);
    TextView tvCancel = dialogView.findViewById(R.id.tv_left_btn);
    TextView tvSure = dialogView.findViewById(R.id.tv_right_btn);
    mIsRecord = false;
    mChangeStatusSelectedIndex = 0;
    rvState.setLayoutManager(new LinearLayoutManager(getActivity()));
    SelectEquipStateAdapter adapter = new SelectEquipStateAdapter(getActivity());
    List<String> list = new ArrayList<>();
    list.add("正常");
    list.add("故障维修");
    list.add("借用");
    adapter.setData(list);
    adapter.setSelectedIndex(mChangeStatusSelectedIndex);
    // A tap moves the selected index and redraws the list with the new selection. The index is
    // read later by changeState.
    adapter.setOnItemClickListener(position -> {
      mChangeStatusSelectedIndex = position;
      adapter.setSelectedIndex(mChangeStatusSelectedIndex);
      adapter.notifyDataSetChanged();
    });
    rvState.setAdapter(adapter);
    close.setOnClickListener(v -> dismissBottomDialog());
    // Ticking the box sets the record flag and shows the remark input. Unticking hides the input
    // but keeps its text, which changeState still sends as the remark.
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      mIsRecord = isChecked;
      llOutRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    });
    tvCancel.setOnClickListener(v -> dismissBottomDialog());
    tvSure.setOnClickListener(v -> changeState(etOutRecord.getText().toString().trim()));
    showBottomDialog(dialogView);
  }

  /**
   * Sends every bind id with the chosen status, the record flag and the remark. For example,
   * selected index 1 becomes status 2.
   */
  private void changeState(String outRecord) {
    List<Object> ids = new ArrayList<>();
    for (int i = 0; i < mList.size(); i++) {
      ids.add(mList.get(i).getBindId());
    }
    Map<String, Object> params = new HashMap<>();
    params.put("bindingId", ids);
    params.put("generateRecord", mIsRecord);
    params.put("remark", outRecord);
    params.put("status", mChangeStatusSelectedIndex + 1);
    ReqUtils.getService().changeEquipsStatus(params)
            .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
            .subscribe(new ReqObserver<EntityObject<Object>>() {
              @Override
              public void onSuccess(EntityObject<Object> data) {
                // On success the new status is written into every local item, so the list matches
                // the request without reloading.
                if (CodeUtils.isSuccess(data.getStatus())) {
                  ToastUtils.showSuccess("更改状态成功");
                  for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setStatus(mChangeStatusSelectedIndex + 1);
                  }
                  mAdapter.notifyDataSetChanged();
                  dismissBottomDialog();
                }
              }

              @Override
              public void onFailure(Throwable throwable) {

              }
            });
  }

  /**
   * The allot screen gets only the bind ids, under the key "bindingIds".
   */
  private void handleAllot() {
    List<Object> ids = new ArrayList<>();
    for (int i = 0; i < mList.size(); i++) {
      ids.add(mList.get(i).getBindId());
    }
    Bundle bundle = new Bundle();
    bundle.putSerializable("bindingIds", (Serializable) ids);
    skipActivity("/equipment/ScanInfoBindedAllotActivity", bundle);
  }

  private void handleChangeSubarea() {
    Bundle bundle = new Bundle();
    // Hands over the mList object itself, an ArrayList created in initRv, rather than building a
    // new list as tv_out does.
    bundle.putSerializable("data", (Serializable) mList);
    skipActivity("/equipment/RfidEquipChangeSubareaActivity", bundle);
  }

  @Override
  protected void initEvent() {
    mAdapter.setOnItemClickListener(new ScanBindedEquipAdapter.OnItemClickListener() {
      @Override
      public void onCheckChange(int position, boolean isCheck) {

      }

      @Override
      public void onItemClick(int position) {

      }

      // The activity is told the item's label coding before the item is removed, because after
      // removal the position would refer to the next item. When the list becomes empty, the hint
      // comes back and the list and action bar are hidden.
      @Override
      public void onItemDelete(int position) {
        ((RfidEquipInfoActivity) getActivity()).removeData(mList.get(position).getLabelCoding());
        mList.remove(position);
        mAdapter.notifyDataSetChanged();
        if (mList.size() == 0) {
          mRv.setVisibility(View.GONE);
          llHint.setVisibility(View.VISIBLE);
          llBot.setVisibility(View.GONE);
        }

      }
    });
  }

  /**
   * Runs on the main thread, so it changes mList on the same thread as the click handlers. Type 1
   * removes every item whose label id is in the event's ids, type 2 sets those items' status to
   * the event's value, type 3 does nothing, and type 4 removes only the first item that matches
   * the first id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeScanInfoBindedItemEvent(ChangeScanInfoBindedItemEvent event) {
    if (event.getType() == 1) {
      // walk backwards so removals do not shift the items still to be checked
      for (int i = mList.size() - 1; i >= 0; i--) {
        for (int j = 0; j < event.getIds().size(); j++) {
          if (mList.get(i).getLabelId().equals(event.getIds().get(j))) {
            mList.remove(i);
            // After a removal, the remaining ids are not compared at index i, which now holds a
            // different item or none.
            break;
          }
        }
      }
      mAdapter.notifyDataSetChanged();
    } else if (event.getType() == 2) {
      // A status update keeps the list size, so a forward loop works here. An item that matches
      // several ids just gets the same status again.
      for (int i = 0; i < mList.size(); i++) {
        for (int j = 0; j < event.getIds().size(); j++) {
          if (mList.get(i).getLabelId().equals(event.getIds().get(j))) {
            mList.get(i).setStatus(event.getStatue());
          }
        }
      }
      mAdapter.notifyDataSetChanged();
    } else if (event.getType() == 3) {

    } else if (event.getType() == 4) {
      for (int i = 0; i < mList.size(); i++) {
        if (mList.get(i).getLabelId().equals(event.getIds().get(0))) {
          mList.remove(i);
          mAdapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }
}
