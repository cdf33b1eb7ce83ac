/*
 * Checks the server's latest version against the installed version code, reports the outcome to an
 * UpdateListener, and can download the new APK into the app's external documents folder and hand
 * it to the installer. The download runs either from a non-cancelable dialog that shows progress
 * or silently through downApk. One shared instance holds the context and the dialog's views, so
 * the download callbacks of showDialog write to whatever views the latest showDialog call bound. A
 * static helper collapses the system status bar through reflection.
 */
package com.valdario.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdario.common.R;
import com.valdario.common.base.YJApp;
import com.valdario.common.bean.VersionInfo;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;

import java.io.File;
import java.lang.reflect.Method;

public class UpdateVersionUtil {

    private Context mContext;
    private Button btnOk;
    private Button btnCancel;
    private ProgressBar bar;
    private TextView tv_msg;
    private TextView tv_jd;
    private LinearLayout ly_titlebar;

    /**
     * Single shared instance, created lazily by getInstence.
     */
    private volatile static UpdateVersionUtil instence;
    private long initTotal = 0L;

    //按键时关闭当前页面
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        // Both branches finish the Activity in mContext, so showDialog must have stored an
        // Activity first. Only a first, non-repeated back press reports the key as handled.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                ((Activity) mContext).finish();
                return true;
            }
            ((Activity) mContext).finish();
            return false;
        }
    };


    private UpdateVersionUtil() {
    }

    /**
     * Every caller gets the same object, so the context and view fields are shared across all
     * dialogs.
     */
    public static UpdateVersionUtil getInstence() {
        if (instence == null) {
            instence = new UpdateVersionUtil();
        }
        return instence;
    }

    /**
     * 检查升级，需要回调成功结果返回对象
     *
     * @param context
     * @param listener
     */
    public void checkVersion(Context context, UpdateListener listener) {
        // The request runs on the schedulers from RxSchedulers.applySchedulers, and the result
        // arrives in onSuccess or onFailure.
        ReqUtils.getService().checkVersionInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ReqObserver<EntityObject<VersionInfo>>() {
                    @Override
                    public void onSuccess(EntityObject<VersionInfo> versionInfoResponse) {
                        // A non-success status ends here without calling the listener.
                        if (CodeUtils.isSuccess(versionInfoResponse.getStatus())) {
                            //如果最新版本大于当前的版本号
                            if (YJUtils.getAppVersionCode(context) < versionInfoResponse.getData().getNumber()) {
                                //获取当前的网络状态
                                int netType = NetworkUtil.checkedNetWorkType(context);
                                // Example: installed code 10, server number 12, network type 2
                                // gives status 4 with the version info. Network types other than 1
                                // or 2 give no callback at all.
                                if (netType == 2) {
                                    listener.onUpdateReturned(4, versionInfoResponse.getData());
                                } else if (netType == 1) {
                                    listener.onUpdateReturned(2, versionInfoResponse.getData());
                                }
                            } else {
                                // The server number is equal or lower, so the status is 1 with
                                // null info, and listeners must accept a null VersionInfo.
                                listener.onUpdateReturned(1, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures are only logged, and the listener is never called.
                        Log.e("checkVersion", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * 设置自定义对话框样式
     *
     * @param context
     * @param info
     */
    public void showDialog(final Context context, final VersionInfo info) {
        // The dialog is shown before its custom layout is set, and its width is set on the window
        // afterwards.
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Stored for keylistener. The context must be an Activity, or the cast on the next line
        // throws ClassCastException.
        this.mContext = context;
        final Activity activity = (Activity) context;
        // Back presses and outside touches cannot close the dialog, so only the Cancel button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.version_update_dialog, null);
        dialog.setContentView(view);
        int screen_width = context.getResources().getDisplayMetrics().widthPixels;
        // The width is 80% of the screen, for example 1080 px becomes 864 px. The height follows
        // the content.
        dialog.getWindow().setLayout(((int) (screen_width * 0.8)), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 显示的按钮有两个，分别是确定，与取消
        btnOk = (Button) view.findViewById(R.id.btn_update_id_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_update_id_cancel);
        TextView tv_msg_content = (TextView) view.findViewById(R.id.tv_update_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_update_title);
        ly_titlebar = (LinearLayout) view.findViewById(R.id.update_titlebar);
        TextView tv_msg_size = (TextView) view.findViewById(R.id.tv_update_msg_size);
        tv_msg = (TextView) view.findViewById(R.id.msg);
        bar = (ProgressBar) view.findViewById(R.id.progressBar);
        tv_jd = (TextView) view.findViewById(R.id.tv_bartext);

        tv_msg_content.setText(info.getContent());          //更新内容
        tv_msg_size.setText("新版本大小：");                 //暂无大小
        tv_title.setText("最新版本：" + info.getEdition());   //版本号

        // Each tap starts a new download to the same fixed file, and the dialog stays open to show
        // progress.
        btnOk.setOnClickListener(v -> {
            File file = new File(YJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "hbhall.apk");
            DownloadUtil.get().download(info.getApkUrl(), file.getAbsolutePath(), new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    // 下载完成进行相关逻辑操作
                    YJUtils.InstallAPK((Activity) context, path);
                }

                @Override
                public void onDownloading(final int progress) {
                    // View updates are posted to the Activity's UI thread, and the progress bar
                    // and labels become visible on the first progress report.
                    activity.runOnUiThread(() -> {
                        bar.setVisibility(View.VISIBLE);
                        tv_msg.setVisibility(View.VISIBLE);
                        tv_jd.setVisibility(View.VISIBLE);
                        ly_titlebar.setVisibility(View.VISIBLE);
                        // If updating the views throws, the dialog switches to the red error
                        // message instead of progress.
                        try {
                            tv_msg.setTextColor(ContextCompat.getColor(context,R.color.black));
                            tv_msg.setText("正在下载：掌上庇虎，请勿退出应用");
                            tv_jd.setText(progress + "%");
                            bar.setProgress(progress);
                        } catch (Exception e) {
                            bar.setVisibility(View.GONE);
                            tv_jd.setVisibility(View.GONE);
                            tv_msg.setText("服务器异常");
                            tv_msg.setTextColor(ContextCompat.getColor(context,R.color.red));
                        }

                    });

                }

                // On failure the bar and percentage are hidden and a red error message is shown.
                @Override
                public void onDownloadFailed() {
                    // 下载异常进行相关提示操作
                    activity.runOnUiThread(() -> {
                        bar.setVisibility(View.GONE);
                        tv_jd.setVisibility(View.GONE);
                        tv_msg.setVisibility(View.VISIBLE);
                        tv_msg.setText("服务器异常");
                        tv_msg.setTextColor(ContextCompat.getColor(context,R.color.red));
                    });
                }
            });


        });

        // Cancel only closes the dialog. Nothing here stops a download that has already started.
        btnCancel.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * 下载apk
     *
     * @param context
     * @param info
     */
    public void downApk(final Context context, final VersionInfo info) {
        // Uses the same target file and install step as the dialog, but ignores progress and
        // failures, so a failed download gives no sign.
        File file = new File(YJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "hbhall.apk");
        DownloadUtil.get().download(info.getApkUrl(), file.getAbsolutePath(), new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // 下载完成进行相关逻辑操作
                YJUtils.InstallAPK((Activity) context, path);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
            }
        });


    }



    /**
     * 收缩系统顶部通知栏，使用反射机制。
     * 需要android.permission.EXPAND_STATUS_BAR权限
     * 使用这个方法需要开发者自行实现隐藏逻辑，而无法订阅系统通知栏收缩事件
     */
    public static void collapsingNotification(Context context) {

        //获取状态栏管理器，它是一个系统服务，用于管理Android的状态栏
        Object service = context.getSystemService("statusbar");
        // With no "statusbar" service there is nothing to collapse.
        if (service == null) {
            return;
        }
        try {
            //获取StatusBarManager的类对象
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = null;
            // API 16 and lower expose collapse(), while later versions expose collapsePanels().
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod("collapse");
            } else {
                collapse = statusBarManager.getMethod("collapsePanels");
            }
            //设置方法可以访问
            collapse.setAccessible(true);
            //invoke操作，相当于执行这个方法
            collapse.invoke(service);
        } catch (Exception e) {
            // Any reflection or permission failure is printed and swallowed, and the status bar
            // stays as it was.
            e.printStackTrace();
        }
    }


    /**
     * 升级回调
     */
    public interface UpdateListener {
        /**
         * From checkVersion, updateStatus is 1 (no newer version, info null), 2 or 4 (newer
         * version, by network type).
         */
        void onUpdateReturned(final int updateStatus, final VersionInfo versionInfo);
    }
}
