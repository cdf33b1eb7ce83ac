/*
 * Full-screen launch screen with the toolbar hidden. It stores the screen size, status bar height,
 * device brand and model in shared preferences. After 500 ms it opens the home route if "isLogin"
 * is set and a user phone is stored, otherwise the login route, then closes itself.
 */
package com.valdario.login;

import android.graphics.Point;

import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.utils.DisplayUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;

public class SplashActivity extends ToolbarBaseActivity {
    @Override
    protected void beforeSetContentView() {
        // Runs in the base class hook that comes before the layout is set.
        setFullScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        setToolBarHide();
    }

    @Override
    protected void initData() {
        Point screenSize = DisplayUtil.getScreenSize(this);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        String phoneBrand = YJUtils.getBuildMANUFACTURER();
        String phoneModel = YJUtils.getBuildPHONEMODEL();

        // Other screens can read these values from shared preferences without measuring again.
        ShareUtils.putInt("screenWidth", screenSize.x);
        ShareUtils.putInt("screenHeight", screenSize.y);
        ShareUtils.putInt("statusBarHeight", statusBarHeight);
        ShareUtils.putString("phoneBrand", phoneBrand);
        ShareUtils.putString("phoneModel", phoneModel);
    }

    @Override
    protected void initEvent() {
        // The 500 ms delay runs on the base class's mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isLogin = ShareUtils.getIBoolean("isLogin");
                // 再次判断 手机号是否为空
                String userPhone = ShareUtils.getString("userPhone");
                // Both conditions are required. A true login flag with an empty "userPhone" still
                // goes to login. isEmpty is called directly, so getString must return a non-null
                // value.
                if (isLogin && !userPhone.isEmpty()) {
                    skipActivity("/home/HomeActivity");
                } else {
                    skipActivity("/login/LoginActivity");
                }
                // Closing the splash means that pressing back from the next screen does not return
                // here.
                closeActivity();
            }
        }, 500);
    }

}
