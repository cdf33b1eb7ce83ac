/*
 * Shows and changes the watermark switch for the current project. The status is stored through
 * ShareUtils as 0 for on and 1 for off. A change is written locally at once and then sent to the
 * server along with the projectId. A failed request or a non-success status writes the old value
 * back and resets the switch. A WatermarkEvent re-syncs the switch from the stored value.
 */
package com.valdario.person.activity;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.common.event.WatermarkEvent;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.ShareUtils;
import com.valdario.person.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 设置水印状态界面
 * </pre>
 */
@Route(path = RoutePath.WatermarkSettingActivity)
public class WatermarkSettingActivity extends ToolbarBaseActivity {

    @BindView(5004)
    Switch mSwtStatus;
    /**
     * Stored status: 0 means the switch is on, and any other value means off.
     */
    private int mWatermarkStatus;
    /**
     * True while the switch is being set back after a failed update.
     */
    private boolean mReverting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watermark_setting;
    }

    @Override
    protected void initView() {
        setToolBarTitle("水印设置");
        mWatermarkStatus = ShareUtils.getInt("watermarkStatus");
        mSwtStatus.setChecked(mWatermarkStatus == 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mSwtStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new status is stored locally before the request is sent, and is restored
                // if the request fails.
                if (mReverting) {
                    return;
                }
                // Checked maps to 0 and unchecked to 1, matching how initView reads the stored
                // value.
                if (isChecked) {
                    ShareUtils.putInt("watermarkStatus", 0);
                    updateWatermarkerStatus(0);
                } else {
                    ShareUtils.putInt("watermarkStatus", 1);
                    updateWatermarkerStatus(1);
                }
                setWatermark();
            }
        });
    }

    /**
     * 更新水印状态
     *
     * @param status 0开启 1 关闭
     */
    public void updateWatermarkerStatus(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", ShareUtils.getString("projectId"));
        map.put("watermarkSet", status);
        // Both onSuccess with a non-success status and onFailure undo the local change through
        // revertWatermarkStatus.
        ReqUtils.getService().setWatermark(map)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ReqObserver<EntityObject<Object>>() {
                    @Override
                    public void onSuccess(EntityObject<Object> objectEntityObject) {
                        if (!CodeUtils.isSuccess(objectEntityObject.getStatus())) {
                            revertWatermarkStatus(status);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        revertWatermarkStatus(status);
                    }
                });
    }

    private void revertWatermarkStatus(int status) {
        // The old value is the other of the two codes: a failed request for 0 restores 1, and a
        // failed request for 1 restores 0.
        int previous = status == 0 ? 1 : 0;
        ShareUtils.putInt("watermarkStatus", previous);
        // setChecked fires the change listener whenever the state changes. This flag makes the
        // listener return early, so the revert does not store and send a new request.
        mReverting = true;
        mSwtStatus.setChecked(previous == 0);
        mReverting = false;
        // setWatermark runs after a revert just as it does after every change.
        setWatermark();
        Toast.makeText(WatermarkSettingActivity.this, "水印设置失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWatermarkEvent(WatermarkEvent watermarkEvent) {
        // Only the stored value is read here. If it differs from the switch, setChecked fires the
        // listener, which stores that same value and sends it.
        if (ShareUtils.getInt("watermarkStatus") == 0) {
            mSwtStatus.setChecked(true);
        } else {
            mSwtStatus.setChecked(false);
        }
    }
}
