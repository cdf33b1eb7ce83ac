/*
 * The "mine" screen shows the user's avatar, display name and username read from ShareUtils
 * preferences, and opens other screens by route path when its rows are tapped. It overrides
 * BaseFragment hooks: getLayoutId supplies the layout, initView sizes the status-bar spacer and
 * hides the scan entry, and initData fills the user info. initView and setData dereference the
 * @BindView fields, so those fields must already be bound when they run. All taps go through one
 * onClick handler, which branches on the view id.
 */
package com.valdario.home.fragment;

import android.Manifest;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdario.common.base.BaseFragment;
import com.valdario.common.rxpermission.RxPermissions;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.home.R;
import com.valdario.home.R2;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment {

    @BindView(R2.id.v_status_bar)
    View mVStatusBar;
    @BindView(R2.id.iv_mine_head)
    CircleImageView mIvMineHead;
    @BindView(R2.id.tv_mine_head)
    TextView mTvMineHead;
    @BindView(R2.id.fm)
    FrameLayout mFm;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.ll_personal_info)
    LinearLayout mllPersonalInfo;
    @BindView(R2.id.rl_maintenance_record)
    RelativeLayout rlMaintenanceRecord;
    @BindView(R2.id.rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R2.id.fl_scan)
    FrameLayout flScan;
    @BindView(R2.id.tv_alias)
    TextView tvAlias;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // The cast assumes the spacer's parent is a LinearLayout; the height comes from the stored
        // "statusBarHeight" value, and requestLayout makes the new height take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVStatusBar.getLayoutParams();
        layoutParams.height = ShareUtils.getInt("statusBarHeight");
        mVStatusBar.requestLayout();
        // While this stays GONE, the fl_scan branch of onClick cannot be reached by a tap.
        flScan.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        setData();
    }

    /**
     * With no stored head image, a text avatar shows the last two characters of the name, so "张小明"
     * gives "小明". A name of two or fewer characters is shown whole, and a null name shows "未知".
     * With a head value, YJUtils loads it into the image view instead.
     */
    private void setData() {
        String head = ShareUtils.getString("userHead");
        String mName = ShareUtils.getString("userName");
        if (head == null || head.isEmpty()) {
            mTvMineHead.setVisibility(View.VISIBLE);
            if (mName != null) {
                mTvMineHead.setText(mName.length() > 2 ? mName.substring(mName.length() - 2) : mName);
            } else {
                mTvMineHead.setText("未知");
            }
        } else {
            YJUtils.setHead(mIvMineHead, head);
        }
        mTvName.setText(mName);
        // Reads "user_name", a different key from "userName" above; the "" default leaves only the
        // label prefix when nothing is stored.
        String userName = ShareUtils.getString("user_name", "");
        tvAlias.setText("用户名：" + userName);
    }

    /**
     * Updates only the username label, leaving the avatar and display name as they are.
     */
    private void refreshData(){
        String userName = ShareUtils.getString("user_name", "");
        tvAlias.setText("用户名：" + userName);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * The annotation lists R2 ids, while the body compares against R ids. A tap on rl_help also
     * lands here, although the fragment has no field for that view.
     */
    @OnClick({R2.id.ll_personal_info, R2.id.rl_setting,R2.id.fl_scan,R2.id.rl_maintenance_record,R2.id.rl_help})
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.ll_personal_info){
            skipActivity("/personal/PersonalInfoActivity");
        } else if (id == R.id.rl_setting){
            skipActivity("/personal/SettingActivity");
        } else if (id == R.id.rl_maintenance_record){
            skipActivity("/inventory/MaintenanceRecordActivity");
        } else if (id == R.id.fl_scan){
            // requestEach emits one result per requested permission. A grant opens the scanner. A
            // denial that can still be asked again shows a denial notice. Otherwise the message
            // asks the user to enable camera access.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            skipActivity("/equipment/ScanQrBindLabelActivity");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showInfo("系统相机权限被拒绝");
                        } else {
                            showInfo("请打开相机权限");
                        }
                    });
        } else if (id == R.id.rl_help){
            skipActivity("/personal/HelpActivity");
        }
    }
}
