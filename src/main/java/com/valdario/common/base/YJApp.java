/*
 * Application subclass that configures shared libraries at startup and exposes process-wide
 * statics. A static initializer installs default SmartRefreshLayout header and footer creators
 * when the class loads, before onCreate. onCreate sets up ShareUtils, KLog and ARouter, stores the
 * application context and an AppExecutors instance, and records AMap privacy consent. It then
 * initializes XUI and installs an AutoSize listener. The static getters for the context, executors
 * and database return usable values only after onCreate has run initData.
 */
package com.valdario.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.socks.library.KLog;
import com.xuexiang.xui.XUI;
import com.valdario.common.R;
import com.valdario.common.event.PoliceEvent;
import com.valdario.common.room.base.YJDataBase;
import com.valdario.common.utils.ShareUtils;

import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class YJApp extends Application {

    private static AppExecutors mAppExecutors;

    /**
     * Starts true; nothing in this class changes it.
     */
    public static boolean isFirstLocation = true;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered in the static initializer, so it is in place before any
            // SmartRefreshLayout is created.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Called for each layout that needs a default header; the first id sets the
                // primary color and the second the accent.
                layout.setPrimaryColorsId(R.color.transparent, R.color.textDeepGray);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each default footer is a ClassicsFooter with its drawable size set to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initCofig runs first so ARouter is ready before any navigation, and initData sets the
        // context that getContext and getDB return.
        initCofig();
        initData();
        initAMap();
        XUI.init(this); //初始化UI框架
        //初始化AutoSize
        initAutoSize();
    }

    /**
     * 初始化高德
     */
    private void initAMap() {
        //定位，搜索，地图都需要先执行updatePrivacyShow必须在所有隐私协议相关接口前调用，否则其调用或者设置将无效
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        // Both consent flags are set to true at every startup, with no user prompt in this class.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);

    }

    /**
     * 初始化AutoSize
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Screen size is re-read before each adaptation so it follows rotation. The design
                // size is swapped by orientation: 360 x 640 dp in portrait and 640 x 360 dp in
                // landscape.
                ScreenUtils.getScreenSize(activity);
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                //AutoSize使用相应尺寸进行适配
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    AutoSizeConfig.getInstance().setDesignWidthInDp(640).setDesignHeightInDp(360);
                } else {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                }
            }

            @Override
            public void onAdaptAfter(Object o, Activity activity) {
            }
        });
    }

    private void initCofig() {
        /**
         * 初始化数据缓存类
         */
        ShareUtils.init(this);
        /**
         * 初始化日志框架
         */
        KLog.init(false);
        /**
         * 初始化Arouter
         */
        ARouter.init(this);
    }

    //变量
    private static Handler mHandler;
    private static Context mApplicationContext;

    private void initData() {
        // Until this runs, getContext returns null and getDB would pass that null on.
        mApplicationContext = getApplicationContext();
        mAppExecutors = new AppExecutors();
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    /**
     * 获取Hander用于线程切换
     *
     * @return Handler
     */
    public static Handler getMainHandler() {
        // Created lazily on first call without synchronization and bound to the main looper, so
        // posted work runs on the UI thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public static AppExecutors getAppExecutors() {
        return mAppExecutors;
    }

    public static YJDataBase getDB() {
        // Delegates to YJDataBase.getInstance with the stored application context.
        return YJDataBase.getInstance(getContext());
    }


    private static Timer mTimer;
    static int cntStart;
    static TimerTask mTask;//定时任务

    static int waitTime = 10;

    //创建定时任务线程
    private static void timerTask() {
        // The null checks stop a second call from starting another timer.
        if (mTimer != null)
            return;
        if (mTask != null)
            return;

        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                cntStart++;
                // The task runs immediately and then every 1000 ms, incrementing cntStart on each
                // run, so the count reaches 10 about 9 seconds after scheduling. The event is
                // posted on that tick only, because the count keeps rising past waitTime.
                if (waitTime == cntStart) {
                    try {
                        PoliceEvent event = new PoliceEvent();
                        event.setRecordId("");
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        // A failure while posting is printed and the timer keeps ticking.
                        e.printStackTrace();
                    }
                }
            }
        };
        mTimer.schedule(mTask, 0, 1000);
    }
}
