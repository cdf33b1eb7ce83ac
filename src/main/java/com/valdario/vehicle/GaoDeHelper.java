/*
 * Sets up an AMap map and draws a fixed demonstration track on it, with start and end markers. The
 * constructor first applies the map settings and then builds the track. The 23 fixed points are
 * drawn twice: first as a gray textured line, then as a blue textured line over the same points.
 * Finally the camera is fitted to the track's bounds. A playback listener can be stored through
 * OnPlayBackListener.
 */
package com.valdario.vehicle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.xuexiang.xui.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>desc   : 高德地图帮助类<br/>
 */
public class GaoDeHelper {
    private Context mContext;
    private AMap mAMap;
    private CustomMapStyleOptions mCustomMapStyleOptions;
    /**
     * Fixed coordinate used only for the first camera animation in commonAmapConfig.
     */
    private LatLng mDefaultCenter = new LatLng(22.596111, 113.990930);
    /**
     * Shared point list: both polylines and the camera bounds are built from it, so it must be
     * filled before they are drawn.
     */
    private List<LatLng> mTrackLatLng;
    private List<List<LatLng>> mReplayTrackData;
    /**
     * Keeps the current textured line so that loadHandlerPath can remove it before adding a new
     * one, leaving one line on the map.
     */
    private Polyline mHandlerPolyLine;
    private Polyline mLastHandlerPolyLine;
    private boolean mPlayBackIsRunning;
    private LayoutInflater mLayoutInflater;
    private OnPlayBackListener mOnPlayBackListener;
    private ValueAnimator mHandlerReplayPathAnimator;

    public GaoDeHelper(Context context, AMap amap) {
        this.mContext = context;
        this.mAMap = amap;
        // The settings must come first, because initCommonData later moves the camera and adds the
        // overlays.
        commonAmapConfig();
        initCommonData();
    }


    /**
     * 地图设置
     */
    private void commonAmapConfig() {
        UiSettings uiSettings = mAMap.getUiSettings();
        //地图语言
        mAMap.setMapLanguage(AMap.CHINESE);
        //地图样式
         mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //设置LOGO位置（左下角）
        uiSettings.setLogoPosition(0);
        //设置去掉快捷放大缩小控件
        uiSettings.setZoomControlsEnabled(false);
        //禁用旋转手势
        uiSettings.setRotateGesturesEnabled(false);
        //设置地图中心点
        mAMap.animateCamera(CameraUpdateFactory.newLatLng(mDefaultCenter));
    }


    /**
     * 初始化路径点
     */
    private void initCommonData() {
        mLayoutInflater = LayoutInflater.from(mContext);
        mTrackLatLng = new ArrayList<>();
        // 添加起点和终点图标
        mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.node_begin_bg)))).setPosition(new LatLng(22.596103, 113.991196));
        // The end marker sits at the same coordinates as the last track point.
        mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.node_end_bg)))).setPosition(new LatLng(22.594622, 113.991686));
        //轨迹节点位置
        mTrackLatLng.add(new LatLng(22.596103, 113.991196));//起点
        // Several points repeat earlier ones, so the line goes back over parts of its own path.
        mTrackLatLng.add(new LatLng(22.596051, 113.990853));
        mTrackLatLng.add(new LatLng(22.596046, 113.990851));
        mTrackLatLng.add(new LatLng(22.596037, 113.990849));
        mTrackLatLng.add(new LatLng(22.596046, 113.990851));
        mTrackLatLng.add(new LatLng(22.595944, 113.991295));
        mTrackLatLng.add(new LatLng(22.595922, 113.990712));
        mTrackLatLng.add(new LatLng(22.595831, 113.990648));
        mTrackLatLng.add(new LatLng(22.595730, 113.990783));
        mTrackLatLng.add(new LatLng(22.595669, 113.990869));
        mTrackLatLng.add(new LatLng(22.595635, 113.990922));
        mTrackLatLng.add(new LatLng(22.595564, 113.991032));
        mTrackLatLng.add(new LatLng(22.596046, 113.990851));
        mTrackLatLng.add(new LatLng(22.596051, 113.990853));
        mTrackLatLng.add(new LatLng(22.596034, 113.990849));
        mTrackLatLng.add(new LatLng(22.595381, 113.990925));
        mTrackLatLng.add(new LatLng(22.594851, 113.990931));
        mTrackLatLng.add(new LatLng(22.594785, 113.991080));
        mTrackLatLng.add(new LatLng(22.594751, 113.991225));
        mTrackLatLng.add(new LatLng(22.594719, 113.991427));
        mTrackLatLng.add(new LatLng(22.594690, 113.991524));
        mTrackLatLng.add(new LatLng(22.594651, 113.991631));
        mTrackLatLng.add(new LatLng(22.594622, 113.991686)); //终点

        // The gray line is added before the blue one, and both use the same points.
        loadHandlerGrayPath();
        loadHandlerPath();
        // Fits the camera to every track point with 300 px of padding, after the earlier animation
        // to the default center.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(mTrackLatLng), 300));
    }


    /**
     * 画新轨迹
     */
    private void loadHandlerPath() {
        PolylineOptions ooPolyline = new PolylineOptions();
        ooPolyline.color(Color.parseColor("#4287FF"))
                .useGradient(true)
                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                .width(24);
        // The drawable is wrapped in an ImageView so that fromView can turn it into the bitmap
        // texture for the line.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.eventdetails_path_bg);
        //设置一个带纹理的图片
        ooPolyline.setCustomTexture(BitmapDescriptorFactory.fromView(imageView));
        ooPolyline.setPoints(mTrackLatLng);
        // Without this removal, each call would leave one more blue line on the map.
        if (this.mHandlerPolyLine != null) {
            this.mHandlerPolyLine.remove();
        }
        this.mHandlerPolyLine = mAMap.addPolyline(ooPolyline);
    }


    /**
     * 画旧的灰色轨迹
     */
    private void loadHandlerGrayPath() {
        PolylineOptions ooPolyline = new PolylineOptions();
        ooPolyline.color(Color.parseColor("#4287FF"))
                .useGradient(true)
                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
                .width(24);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.eventdetails_gray_path_bg);
        //设置一个带纹理的图片
        ooPolyline.setCustomTexture(BitmapDescriptorFactory.fromView(imageView));
        ooPolyline.setPoints(mTrackLatLng);
        // The returned polyline is not kept, so each call adds another gray line that this class
        // cannot remove.
        mAMap.addPolyline(ooPolyline);
    }


    /**
     * 实现轨迹居中
     */
    private LatLngBounds getLatLngBounds(List<LatLng> latLngList) {
        // Every point is included, so the bounds are the smallest box that holds the whole track;
        // initCommonData always passes a list of 23 points.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            builder.include(latLngList.get(i));
        }
        return builder.build();
    }


    /**
     * 轨迹回放接口
     */
    public interface OnPlayBackListener {
        /**
         * Callbacks for the start and end of track playback.
         */
        void onPlayStart();

        void onPlayFinish();
    }


    /**
     * Stores a single listener, replacing any earlier one; passing null clears it.
     */
    public void setOnPlayBackListener(OnPlayBackListener onPlayBackListener) {
        this.mOnPlayBackListener = onPlayBackListener;
    }


}
