/*
 * Base activity that places a subclass layout below a shared toolbar in a RelativeLayout, binds
 * ButterKnife and creates the loading dialog before any subclass hook runs. onCreate sets the
 * content, builds the parent view, calls initView, initData and initEvent in that order, and then
 * styles the navigation bar. The toolbar's navigation icon calls closeActivity, and its two right
 * buttons call overridable hooks that other helpers restyle. A lazily added centered view and a
 * popup menu anchored on the first right icon complete the shared UI.
 */
package com.valdario.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.socks.library.KLog;
import com.valdario.common.R;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.utils.DialogUtils;

import java.util.List;

/**
 * 带toolBar的activity基类
 */
public abstract class ToolbarBaseActivity extends BaseActivity {

    //父容器
    private RelativeLayout mBaseContainer;
    //标题栏
    protected Toolbar mToolBar;
    //标题
    protected TextView mToolBarTitle;
    //右侧按钮1父布局
    protected FrameLayout mRightBtnFirst;
    //右侧按钮1图标
    private ImageView mRightTbIvFirst;
    //右侧按钮1文字
    private TextView mRightTbTvFirst;
    //右侧按钮2父布局
    protected FrameLayout mRightBtnSecond;
    //右侧按钮2图标
    private ImageView mRightTbIvSecond;
    //butterknife
    private Unbinder mUnbinder;
    //复写的view
    private View mContentView;

    /**
     * Set in intParentView and reused to inflate the centered view.
     */
    protected LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the hooks run, so subclasses can read restored state inside initView or
        // initData.
        mSavedInstanceState = savedInstanceState;
        // Pan mode shifts the window content instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.
                LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_toolbar_app_base);
        intParentView();
        // An exception from any hook is only logged by its message, and the hooks after it are
        // skipped; for example, a failure in initView means initData and initEvent never run.
        try {
            initView();
            initData();
            initEvent();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        // This flag lets the window draw the system bar backgrounds, which setNavigationBarColor
        // needs in order to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置底部NavigationBar的背景色
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    private void intParentView() {
        mBaseContainer = (RelativeLayout) findViewById(R.id.base_container);
        mToolBar = (Toolbar) findViewById(R.id.tool_bar);
        mToolBarTitle = (TextView) findViewById(R.id.title_tb);
        mRightBtnFirst = (FrameLayout) findViewById(R.id.right_btn_first);
        mRightTbIvFirst = (ImageView) findViewById(R.id.right_tb_iv_first);
        mRightTbTvFirst = (TextView) findViewById(R.id.right_tb_tv_first);
        mRightBtnSecond = (FrameLayout) findViewById(R.id.right_btn_second);
        mRightTbIvSecond = (ImageView) findViewById(R.id.right_tb_iv_second);

        mLayoutInflater = LayoutInflater.from(this);
        // Inflating against mBaseContainer without attaching gives the root
        // RelativeLayout.LayoutParams built from the layout's own attributes, which the cast below
        // relies on.
        mContentView = mLayoutInflater.inflate(getLayoutId(), mBaseContainer, false);

        mToolBar.setNavigationOnClickListener(v -> closeActivity());

        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
        // The BELOW rule stacks the content under the toolbar instead of overlapping it.
        laParams.addRule(RelativeLayout.BELOW, R.id.tool_bar);
        mBaseContainer.addView(mContentView, laParams);
        // Bound only after the subclass layout is in the container, so its views can be found.
        mUnbinder = ButterKnife.bind(this);
        // Created here, before initView runs, so subclasses can use loading from their first hook
        // onward.
        loading = DialogUtils.createLoadingDialog(this, "请稍后...");

        setToolbarEvent();
    }

    /**
     * 加载ToolbarEvent
     */
    private void setToolbarEvent() {
        // Both buttons forward to hooks whose default bodies are empty.
        mRightBtnFirst.setOnClickListener(v -> onTBRightFirstBtnClick());
        mRightBtnSecond.setOnClickListener(v -> onTBRightSecondBtnClick());
    }

    /**
     * 设置TB隐藏
     */
    protected void setToolBarHide() {
        mToolBar.setVisibility(View.GONE);
    }

    /**
     * 设置TB右侧按钮是否可点击
     */
    protected void setRightBtnFirstEnable(boolean status) {
        // While disabled, the button stops forwarding clicks to onTBRightFirstBtnClick.
        mRightBtnFirst.setEnabled(status);
    }

    /**
     * 设置标题
     */
    protected void setToolBarTitle(String title) {
        mToolBarTitle.setText(title);
    }

    /**
     * 设置关闭ICON
     */
    protected void setBackIcon() {
        mToolBar.setNavigationIcon(R.drawable.ic_black_close);
    }

    /**
     * 抽象方法
     *
     * @return
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    /**
     * 菜单点击事件
     */
    protected void onTBRightFirstBtnClick() {

    }

    protected void onTBRightSecondBtnClick() {

    }

    /**
     * 弹窗菜单点击事件
     *
     * @param menuId
     */
    protected void onTbMenuClick(int menuId) {

    }

    protected void setTBRightFirstText(String toolBarRightText) {
        mRightTbTvFirst.setText(toolBarRightText);
    }

    protected void setTBRightFirstTextColor(String startColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value without the leading '#'.
        mRightTbTvFirst.setTextColor(Color.parseColor(startColor));
    }

    /**
     * Setting an image also makes the icon visible, which undoes setTBRightFirstIvGone.
     */
    protected void setTBRightFirstIv(int toolBarRightIvRes) {
        mRightTbIvFirst.setImageResource(toolBarRightIvRes);
        mRightTbIvFirst.setVisibility(View.VISIBLE);
    }

    protected void setTBRightFirstIvGone() {
        mRightTbIvFirst.setVisibility(View.GONE);
    }

    protected void setTBRightSecondIvGone() {
        mRightTbIvSecond.setVisibility(View.GONE);
    }

    protected void setTBRightSecondIv(int toolBarRightIvRes) {
        mRightTbIvSecond.setImageResource(toolBarRightIvRes);
        mRightTbIvSecond.setVisibility(View.VISIBLE);
    }

    // 保存INSTANCESTATE
    protected Bundle mSavedInstanceState;
    // 等待框
    protected Dialog loading;
    // 请求参数
    protected int mPage;
    /**
     * Default page size of 10 for subclasses' paged requests; mPage starts at 0.
     */
    protected int mPageSize = 10;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in intParentView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private LinearLayout mCenterView;
    private ImageView mCenterViewIv;
    private TextView mCenterViewTv;

    /**
     * 设置居中view
     *
     * @param imageRes
     * @param bottomText
     */
    protected void setCentreViewShow(int imageRes, String bottomText) {
        // Inflated once and centered with CENTER_IN_PARENT, so it sits over the content rather
        // than below the toolbar; later calls only update its image and text and show it again.
        if (mCenterView == null) {
            mCenterView = (LinearLayout) mLayoutInflater.inflate(R.layout.view_center, mBaseContainer, false);
            mCenterViewIv = mCenterView.findViewById(R.id.center_view_iv);
            mCenterViewTv = mCenterView.findViewById(R.id.center_view_tv);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (mBaseContainer != null) {
                mBaseContainer.addView(mCenterView, params);
            }
        }
        mCenterViewIv.setImageResource(imageRes);
        mCenterViewTv.setText(bottomText);
        mCenterView.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the view; it stays in the container for reuse.
     */
    protected void setCentreViewDismiss() {
        if (mCenterView != null) {
            mCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * 菜单pop
     */
    protected void showTbPop(List<TbPopOption> optionList) {
        // A new popup is built on each call, so its showPopupWindow takes the show branch. A menu
        // click calls onTbMenuClick and then dismisses the popup, which restores window opacity.
        TbPopWin win = new TbPopWin(this, optionList);
        win.setOnMenuClickListener((int menuId) -> {
            onTbMenuClick(menuId);
            win.dismiss();
        });
        // Anchored to the first right icon itself rather than its FrameLayout.
        win.showPopupWindow(mRightTbIvFirst);
    }
}
