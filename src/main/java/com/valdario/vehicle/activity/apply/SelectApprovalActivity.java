/*
 * Lets the user pick approvers from a server list and returns them to the calling screen. The
 * approver request sends the trimmed search text as its key and fills mOrgPersonList, which the
 * adapter shows. Pressing Enter with non-empty text repeats the request with that key. Tapping a
 * row flips its select flag. The confirm button collects every flagged entry into a comma-joined
 * name string and an id list, returned with RESULT_OK. The request callback and the listeners all
 * use the lists and adapter created in initRvOrgPerson.
 */
package com.valdario.vehicle.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.vehicle.R;
import com.valdario.vehicle.adapter.SelectApprovalAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = RoutePath.SelectApprovalActivity)
public class SelectApprovalActivity extends ToolbarBaseActivity {
    @BindView(R.id.edt_clear_text)
    ClearEditText edtClearText;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.ib_close)
    ImageButton ibClose;

    /**
     * Backing list of the adapter; each successful load clears and refills it in place, so the
     * adapter keeps the same instance.
     */
    private List<OrgPersonListBean> mOrgPersonList;
    /**
     * When non-empty, the row click toggles entries here instead of mOrgPersonList; in this class
     * it is only created, and cleared when the search box becomes empty.
     */
    private List<OrgPersonListBean> mSelectList;
    private SelectApprovalAdapter mAdapter;
    /**
     * Looked up by id in initView rather than bound; the load callback ends its refresh and
     * load-more states.
     */
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_approver;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        initRvOrgPerson();
    }

    private void initRvOrgPerson() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrgPersonList = new ArrayList<>();
        mSelectList = new ArrayList<>();
        mAdapter = new SelectApprovalAdapter(R.layout.item_select_approval, mOrgPersonList);
        mRecyclerView.setAdapter(mAdapter);
        // Flips the select flag of the entry at the tapped position, then redraws the whole list
        // so the row shows its new state; position indexes mSelectList when it has entries,
        // otherwise mOrgPersonList.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mSelectList.size() > 0) {
                if (mSelectList.get(position).isSelect()) {
                    mSelectList.get(position).setSelect(false);
                } else {
                    mSelectList.get(position).setSelect(true);
                }
            } else {
                if (mOrgPersonList.get(position).isSelect()) {
                    mOrgPersonList.get(position).setSelect(false);
                } else {
                    mOrgPersonList.get(position).setSelect(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        getOrgPersonList();
    }

    private void getOrgPersonList() {
        // The key may be empty here, as on the load from initData; only the Enter handler refuses
        // an empty search.
        String key = edtClearText.getText().toString().trim();
        ReqUtils.getService().auditorList(key)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<List<OrgPersonListBean>>>() {
                    @Override
                    public void onSuccess(EntityObject<List<OrgPersonListBean>> response) {
                        // Refresh states are ended before the status check, so the spinner stops
                        // even when the status is not a success.
                        showLoadSuccess();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (CodeUtils.isSuccess(response.getStatus())) {
                            // Clearing before addAll makes a new search replace the old rows
                            // rather than append to them, and flags set on the old entries go with
                            // them.
                            mOrgPersonList.clear();
                            List<OrgPersonListBean> data = response.getData();
                            // An empty result shows the empty-state view, but the clear and addAll
                            // still run, leaving an empty list.
                            if (data.isEmpty()) {
                                setCentreViewShow(R.drawable.ic_common_empty, "抱歉~ 没有内容");
                            } else {
                                setCentreViewDismiss();
                            }
                            mOrgPersonList.addAll(data);
                            mAdapter.setNewData(mOrgPersonList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure only an error message is shown; the list keeps its current
                        // rows.
                        showError("服务异常!");
                    }
                });
    }

    @Override
    protected void initEvent() {
        edtClearText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box becomes empty, mSelectList is emptied and the adapter is pointed
                // back at mOrgPersonList; no request is made, so the rows stay those of the last
                // search.
                if (s.length() == 0) {
                    mSelectList.clear();
                    mAdapter.setNewData(mOrgPersonList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        edtClearText.setOnKeyListener((v, keyCode, event) -> {
            // Only Enter's key-down starts a search, so one press runs it once; true consumes that
            // event, while other keys and Enter's key-up return false and pass on.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = edtClearText.getText().toString().trim();
                // The text is trimmed first, so text made only of spaces counts as empty here,
                // as it would in getOrgPersonList.
                if (key.isEmpty()) {
                    showInfo("搜索内容不能为空");
                } else {
                    getOrgPersonList();
                }
                return true;
            }
            return false;
        });

        ibClose.setOnClickListener(v -> {
            closeActivity();
        });

        tvSure.setOnClickListener(v -> {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> list = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            // Only entries now in mOrgPersonList are scanned, so flags set on entries of an
            // earlier search are not included.
            for (int i = 0; i < mOrgPersonList.size(); i++) {
                if (mOrgPersonList.get(i).isSelect()) {
                    list.add(mOrgPersonList.get(i).getName());
                    idList.add(mOrgPersonList.get(i).getId());
                }
            }
            // A comma goes only between names: with A, B and C selected the buffer grows A, then
            // A,B, then A,B,C, with no trailing comma. With nothing selected the string and id
            // list are empty, yet RESULT_OK is still returned.
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    stringBuffer.append(list.get(i));
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(list.get(i));
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Names go under "name" and ids under "id", both in row order, so the nth name matches
            // the nth id.
            bundle.putString("name", stringBuffer.toString());
            bundle.putStringArrayList("id", idList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            closeActivity();
        });
    }
}
