/*
 * Foreground service that runs an AMap location client in high-accuracy, GPS-first mode every 3000
 * ms and uploads the position to the server once it has moved far enough. The last uploaded point
 * is kept in ShareUtils under "updateLon" and "updateLat". Each new fix is measured against that
 * point, and the upload runs only when the distance is greater than changeDistance and the user is
 * logged in. YJApp.isFirstLocation forces the first fix through. A server status of 201 ends the
 * alarm and stops the service through YJUtils.
 */
package com.valdario.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valdario.common.R;
import com.valdario.common.base.YJApp;
import com.valdario.common.net.EntityObject;
import com.valdario.common.net.ReqObserver;
import com.valdario.common.net.ReqUtils;
import com.valdario.common.net.RxSchedulers;
import com.valdario.common.utils.CodeUtils;
import com.valdario.common.utils.JsonUtil;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.TransformUtil;
import com.valdario.common.utils.YJUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//后台服务
public class LocationService extends Service implements AMapLocationListener {
    //定位声明
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Threshold for an upload, in the units that TransformUtil.getDistance returns. A fix must be
     * strictly farther than 10 from the stored point to be sent.
     */
    private int changeDistance = 10;

    @Override
    public void onCreate() {
        // The location client starts here, before startForeground is called in createNotification.
        initLocationClient();
        createNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so this service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates and detaches this listener before destroying the client. Setting the field
        // to null makes a second onDestroy do nothing.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 初始化定位
     */
    protected void initLocationClient() {
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {

        }
        mLocationOption = new AMapLocationClientOption();
        //设置定位参数
        mLocationClient.setLocationListener(this);// 设置定位监听

        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置gps首次定位生效
        mLocationOption.setGpsFirst(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        // The options are handed to the client before startLocation, so the requests use high
        // accuracy, GPS first and the 3000 ms interval.
        mLocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间发起一次定位请求
        mLocationClient.startLocation();//启动定位
    }

    public void createNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle("掌上庇虎")
                .setContentText("掌上庇虎持续为您保驾护航");
        // Notification channels exist only on API 26 and later. There the builder must name the
        // channel, while older versions use the builder as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("location_channel_id", "location_channel_name", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder.setChannelId("location_channel_id");
        }
        Notification notification = builder.build();
        // Notification id 1 keeps the service in the foreground for as long as it runs.
        startForeground(1, notification);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        // A zero latitude or longitude is taken as no usable fix, and the update is dropped.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        // Arguments go in longitude, latitude order, first for the stored point and then for the
        // new fix.
        double distance = TransformUtil.getDistance(ShareUtils.getDouble("updateLon"), ShareUtils.getDouble("updateLat"), aMapLocation.getLongitude(), aMapLocation.getLatitude());
        // On the first fix the point is stored and distance is forced to 21, which is greater than
        // 10, so the upload below always runs once.
        if (YJApp.isFirstLocation) {
            YJApp.isFirstLocation = false;
            ShareUtils.putDouble("updateLon", aMapLocation.getLongitude());
            ShareUtils.putDouble("updateLat", aMapLocation.getLatitude());
            distance = 21;
        }
        Log.e("onLocationChanged", "lat:" + latitude + "-lon:" + longitude);
        // The stored point is moved to the new fix before the request is sent. A failed or skipped
        // upload therefore still resets the baseline.
        if (distance > changeDistance) {
            ShareUtils.putDouble("updateLon", aMapLocation.getLongitude());
            ShareUtils.putDouble("updateLat", aMapLocation.getLatitude());
            Map<String, Object> map = new HashMap<>();
            map.put("departmentId", ShareUtils.getString("departmentId"));
            map.put("userId", ShareUtils.getString("userId"));
            map.put("alarmId", ShareUtils.getString("alarmId"));
            // Sent as "latitude,longitude", for example "30.5,120.1".
            map.put("coordinate", latitude + "," + longitude);
            String strEntity = JsonUtil.beanToJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);
            // When the user is not logged in, nothing is sent, but the baseline has already been
            // updated.
            if (ShareUtils.getIBoolean("isLogin")) {
                ReqUtils.getService().receivingRealtimePosition(body)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ReqObserver<EntityObject<Object>>() {
                            @Override
                            public void onSuccess(EntityObject<Object> response) {
                                int status = response.getStatus();
                                if (CodeUtils.isSuccess(status)) {
                                    Log.e("onLocationChanged", "位置上传成功");
                                } else if (status == 201) { //警情结束
                                    Log.e("onLocationChanged", "警情结束");
                                    ShareUtils.putBoolean("proceed_police", false);
                                    ShareUtils.putString("alarmId", "");
                                    YJUtils.stopLocationService();
                                } else {
                                    Log.e("onLocationChanged", response.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // Failures are only logged. There is no retry, so the next attempt
                                // waits for another move beyond the threshold.
                                Log.e("onLocationChanged", "位置上传失败");
                            }
                        });
            }
        }

    }
}
