/*
 * Searches history alerts by typed text. On open, the field takes focus and the soft keyboard is
 * shown after a 200 ms delay. Each edit copies the text into searchText, and pressing Enter runs
 * initData, which queries the service with that text and the stored departmentId. A successful
 * non-empty result replaces the list adapter, and tapping a row opens the detail screen with that
 * alarm's id. Empty, rejected or failed responses hide the list and show a centred message
 * instead.
 */
package com.valdario.police.activity.history;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.bean.police.UnreactedBean;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.view.ClearEditText;
import com.valdario.police.R;
import com.valdario.police.R2;
import com.valdario.police.adapter.SearchHistoryAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：搜索
 */
@Route(path = RoutePath.SearchHistoryPoliceActivity)
public class SearchHistoryPoliceActivity extends ToolbarBaseActivity {

    @BindView(R2.id.edt_search)
    ClearEditText mClearEditText;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.id_recycler)
    RecyclerView mRecyclerView;
    private SearchHistoryAdapter mAdapter;
    /**
     * Kept equal to the field's text on every edit. While it is empty, initData sends no request.
     */
    private String searchText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchalarm;
    }

    @Override
    protected void initView() {
        setToolBarHide();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mClearEditText.setFocusable(true);               // 设置获取焦点
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();                   // 初始化EditText光标
        // The Timer fires once after 200 ms to show the keyboard. Cancelling it inside run lets
        // its background thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 显示软键盘
                inputManager.showSoftInput(mClearEditText, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void initData() {
        ShareUtils.getString("userType", "1");
        // The query runs only for non-empty text. A value of only spaces still passes this check.
        if (!searchText.equals("")) {
            String departmentId = ShareUtils.getString("departmentId");
            ReqUtils.getService().historyAlarmSearch(searchText, departmentId)
                    .compose(RxSchedulers.applySchedulers())
                    .to(this.bindLifecycle())
                    .subscribe(new ReqObserver<EntityObject<List<UnreactedBean>>>() {
                        @Override
                        public void onSuccess(EntityObject<List<UnreactedBean>> response) {
                            if (CodeUtils.isSuccess(response.getStatus())) {
                                // Null or empty data shows "没有查询到数据". Otherwise the list is shown
                                // and a new adapter replaces any earlier one.
                                if (response.getData() != null && response.getData().size() > 0) {
                                    setCentreViewDismiss();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mAdapter = new SearchHistoryAdapter(R.layout.item_all_alert, response.getData());
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            Bundle bundle = new Bundle();
                                            // position indexes the same list that was given to the
                                            // adapter, so it picks the tapped alarm's id, which
                                            // the detail screen receives under "alarmId".
                                            String alarmId = response.getData().get(position).getId();
                                            bundle.putString("alarmId",alarmId );
                                            skipActivity("/police/HistoryPoliceDetailActivity", bundle);
                                        }
                                    });
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    setCentreViewShow(R.drawable.ic_common_empty, "没有查询到数据");
                                }
                            } else {
                                // A status that CodeUtils.isSuccess rejects shows the server's own
                                // message in place of the list.
                                mRecyclerView.setVisibility(View.GONE);
                                setCentreViewShow(R.drawable.ic_common_empty, response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Any request failure hides the list and shows "服务器异常".
                            mRecyclerView.setVisibility(View.GONE);
                            setCentreViewShow(R.drawable.ic_common_empty, "服务器异常");
                        }
                    });
        }

    }

    @Override
    protected void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copying here rather than reading the field on Enter keeps initData usable
                // without touching the view.
                searchText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mClearEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否是“enter”键
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (searchText.isEmpty()) {
                        showInfo("搜索内容不能为空");
                    } else {
                        //执行查询数据方法
                        hideSoftKeyBoard();
                        initData();
                    }
                    // Returning true consumes the Enter key-down. Other keys and the key-up return
                    // false and are handled normally.
                    return true;
                }
                return false;
            }
        });
    }
}
