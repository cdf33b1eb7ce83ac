/*
 * Confirms and carries out the user's exit from the current organization, which is stored as a
 * project id and name in ShareUtils. On open it shows the stored project name and loads the
 * locally cached Project rows into mProjects. Tapping quit calls quitProject. On success with more
 * than one cached project, it drops the quitted one, rewrites the local table, makes the first
 * remaining project current and relaunches the app. Otherwise it clears login and permission data
 * and routes to login. mProjects stays null until the database query returns, and a null list
 * sends quitOrg down the logout branch.
 */
package com.valdario.person.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.base.YJApp;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.RefreshDataEvent;
import com.valdario.common.net.CommonObserver;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.room.entity.Project;
import com.valdario.common.utils.AppManager;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.dialog.RxDialogSure;
import com.valdario.person.R;
import com.valdario.person.R2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出组织
 */
@Route(path = RoutePath.QuitOrgActivity)
public class QuitOrgActivity extends ToolbarBaseActivity {

    @BindView(R2.id.tv_quit_org)
    TextView mTvQuitOrg;
    @BindView(R2.id.tv_do_not_quit)
    TextView mTvDoNotQuit;
    @BindView(R2.id.tv_project)
    TextView mTvProject;
    /**
     * Cached projects loaded in initData; read and trimmed by quitOrg to choose the next current
     * project.
     */
    private List<Project> mProjects;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_org;
    }

    @Override
    protected void initView() {
        setToolBarTitle("退出组织");
    }

    @Override
    protected void initData() {
        // The label is only set when a non-empty name is stored, so otherwise the layout's own
        // text stays.
        String project_name = ShareUtils.getString("projectName");
        if (project_name != null && !project_name.isEmpty()) {
            mTvProject.setText("当前退出的组织：" + project_name);
        }

        // Reads every cached project off the main thread; a null result or a failure leaves
        // mProjects as it was (null unless loaded before).
        YJApp.getDB().projectDao().getAllProjects()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CommonObserver<List<Project>>() {
                    @Override
                    public void onSuccess(List<Project> projects) {
                        if (projects != null) {
                            mProjects = projects;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    @Override
    protected void initEvent() {

        mTvQuitOrg.setOnClickListener(v -> {//退出组织
            quitOrg();

        });

        mTvDoNotQuit.setOnClickListener(v -> {//暂不退出
            // Leaves without any server call by closing the top two activities through AppManager.
            AppManager.getAppManager().finishTopTWoActivity();
        });
    }

    /**
     * 退出组织
     */
    private void quitOrg() {
        // The loader is hidden again by showLoadSuccess in both callbacks, whatever the outcome.
        showLoading();
        // Quits the project whose id is stored in ShareUtils; bindLifecycle ties the subscription
        // to this activity's lifecycle.
        ReqUtils.getService().quitProject(ShareUtils.getString("projectId"))
                .compose(RxSchedulers.applySchedulers())
                .to(this.bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> response) {
                        showLoadSuccess();
                        int status = response.getStatus();
                        if (CodeUtils.isSuccess(status)) {
                            showSuccess("退出成功！");
                            // More than one cached project means another organization remains
                            // after this one is removed.
                            if (mProjects != null && mProjects.size()>1) {//是否有其他项目
                                // The match uses the stored projectId, so this must run before
                                // that key is overwritten below. Example: cached [A, B, C],
                                // quitting B leaves [A, C].
                                for (int i = 0; i < mProjects.size(); i++) {
                                    //删除当前退出的项目
                                    if(mProjects.get(i).getId().equals(ShareUtils.getString("projectId"))){
                                        mProjects.remove(i);
                                    }
                                }
                                //刷新项目表
                                YJApp.getAppExecutors().diskIO().execute(() -> {
                                    // The table is cleared and then refilled from the trimmed
                                    // list, both as tasks on the disk executor rather than the UI
                                    // thread.
                                    YJApp.getDB().projectDao().deleteAllProjects();
                                });
                                YJApp.getAppExecutors().diskIO().execute(() -> {
                                    YJApp.getDB().projectDao().insertProjects(mProjects);
                                });
                                //保存第一个项目的名称和id
                                ShareUtils.putString("projectName", mProjects.get(0).getProjectName());
                                // The first remaining project becomes current; with [A, C] that is
                                // A.
                                ShareUtils.putString("projectId", mProjects.get(0).getId());
                                //刷新通讯录
                                EventBus.getDefault().post(new RefreshDataEvent("AddressBookFragment", "initData"));

                                // After 1000 ms every activity is finished and the launch intent
                                // is started with CLEAR_TOP, so the app reopens under the new
                                // current project.
                                mHandler.postDelayed(() -> {
                                    AppManager.getAppManager().finishAllActivity();
                                    final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }, 1000);
                            } else {
                                // Reached when no other project is cached or the list was never
                                // loaded: the session is torn down and the user is routed to the
                                // login screen.
                                closeActivity();
                                Runtime.getRuntime().gc();
                                //清除登录信息
                                YJUtils.clearLoginInfo();
                                //清除权限
                                YJUtils.cleanPermission();

                                AppManager.getAppManager().finishAllActivity();
                                skipActivity("/login/LoginActivity");
                            }
                        } else if (status == 13002) {
                            // For status 13002 a dialog tells the user to finish an ongoing matter
                            // before quitting. Its sure button only dismisses it, and this screen
                            // stays open.
                            RxDialogSure rxDialogSure = new RxDialogSure(QuitOrgActivity.this);
                            rxDialogSure.setTitle("退出提醒");
                            rxDialogSure.setContent("你当前有正在执行的事务，请处理完成后再退出组织");
                            rxDialogSure.show();
                            rxDialogSure.setSureListener(view -> rxDialogSure.dismiss());
                        } else {
                            // Any other non-success status shows the server's message.
                            showError(response.getMessage());
                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Transport or parse failures get a generic service-error toast after
                        // hiding the loader.
                        showLoadSuccess();
                        showError("服务异常！");
                    }
                });
    }
}
