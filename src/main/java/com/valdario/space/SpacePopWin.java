/*
 * Drop-down menu, 110 dp wide, whose rows come from a list of TbPopOption items rendered by
 * TbPopWinAdapter. The constructor builds the content view and then registers the dismiss handler.
 * A row tap is forwarded by position to the listener set through setOnMenuClickListener. On
 * dismissal the host window's alpha is set back to 1. showPopupWindow toggles between showing
 * under an anchor view and dismissing.
 */
package com.valdario.space;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.base.TbPopWin;
import com.valdario.common.base.adapter.TbPopWinAdapter;
import com.valdario.common.bean.TbPopOption;
import com.valdario.common.utils.DisplayUtil;

import java.util.List;

/**
 * 拓扑图PopWindow
 */

public class SpacePopWin extends PopupWindow {

    private Context mContext;
    private List<TbPopOption> mOptionList;
    private LayoutInflater mInflater;
    private View mContentView;
    private RecyclerView mRvPopMenu;
    /**
     * Read only when a row is tapped, so it can be set after construction; taps before that are
     * dropped by the null check.
     */
    private TbPopWin.OnMenuClickListener mOnMenuClickListener;

    public SpacePopWin(Context context, List<TbPopOption> optionList) {
        mContext = context;
        mOptionList = optionList;
        initView();
        initEvent();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // The layout comes from this package's R, while the RecyclerView id comes from the common
        // module's R, so the layout must contain that id.
        mContentView = mInflater.inflate(R.layout.pop_win_tb_space, null);
        mRvPopMenu = mContentView.findViewById(com.valdario.common.R.id.rv_pop_menu);
        mRvPopMenu.setLayoutManager(new LinearLayoutManager(mContext));
        TbPopWinAdapter adapter = new TbPopWinAdapter(mContext);
        adapter.setData(mOptionList);
        // The adapter's position is passed through unchanged, so it indexes mOptionList.
        adapter.setOnItemClickListener(position -> {
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(position);
            }
        });
        mRvPopMenu.setAdapter(adapter);

        setContentView(mContentView);
        setWidth(DisplayUtil.dip2px(mContext, 110));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable means a tap outside or a back press dismisses the
        // window, which fires the dismiss listener below.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void initEvent() {
        setOnDismissListener(() -> {
            //setWindowLightOff:恢复亮度
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Alpha 1 is full brightness, the counterpart to dimming the window while the menu
            // shows.
            lp.alpha = 1f;
            window.setAttributes(lp);
        });
    }

    public void showPopupWindow(View v) {
        if (!isShowing()) {
            // The x offset is dip2px of 20 and moves the menu left; the y offset -20 is passed
            // without conversion.
            this.showAsDropDown(v, -DisplayUtil.dip2px(mContext, 20), -20);
        } else {
            this.dismiss();
        }

    }

    public void setOnMenuClickListener(TbPopWin.OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(int position);
    }
}
