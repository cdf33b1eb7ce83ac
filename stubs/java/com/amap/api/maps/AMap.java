// Stand-in for the AMap map SDK (com.amap.api.maps, not served): no map is drawn here; the map
// holds its markers, lines, camera and listeners. Only the members the compiled callers use, plus
// a few marked "for a test" that read what is on the map and stand in for the user's taps.
// The my-location layer takes its fixes from the location stand-in (AMapLocationClient, which
// reports the place set by the system property "stub.location"). Listeners are called on the
// main looper, after the call that caused them, as the SDK does.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final String CHINESE = "zh_cn";
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final String TAG = "AMap";
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** My-location types the callers use: locate once; locate on and on without following. */
    private static final int LOCATION_TYPE_ONCE = 1;
    private static final int LOCATION_TYPE_NO_FOLLOW = 5;

    /** Told each fix of the my-location layer. */
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    /** Told each camera change, then that it has settled. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Returns true when it handled the tap; otherwise the marker's info window opens. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Gives the view of a marker's info window, or of its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Context mContext;
    private final ViewGroup mHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
    private AMapLocationClient mLocationClient;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;
    private int mCenterX = -1;
    private int mCenterY = -1;
    private boolean mTrafficEnabled;
    private int mMapType = MAP_TYPE_NORMAL;
    private String mMapLanguage = CHINESE;

    /** The map of the given view (MapView, AMapNaviView), which shows its info window. */
    public AMap(Context context, ViewGroup host) {
        mContext = context;
        mHost = host;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** Takes effect at once; the camera listener hears of it on the main looper. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.mChange.apply(mCameraPosition, mHost.getWidth(), mHost.getHeight());
        final CameraPosition position = new CameraPosition(next.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        mCameraPosition = position;
        mHandler.post(() -> {
            if (mOnCameraChangeListener != null) {
                mOnCameraChangeListener.onCameraChange(position);
                mOnCameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    /** No frames are drawn, so the camera gets where it goes at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The screen point (px) the camera target is drawn at. */
    public void setPointToCenter(int x, int y) {
        mCenterX = x;
        mCenterY = y;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMapLanguage(String language) {
        mMapLanguage = language;
    }

    /** No tiles are loaded, so there is no cache to drop. */
    public void removecache() {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /**
     * Starts or stops the my-location layer. Each fix is handed to the listener; a "locate once"
     * style stops after the first, and every style but "no follow" moves the camera to the fix.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                Log.w(TAG, "my-location layer cannot locate: " + e.getMessage());
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(mMyLocationStyle.getInterval());
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this::onFix);
            mLocationClient.startLocation();
        } else if (!enabled && mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    private void onFix(AMapLocation fix) {
        Location location = new Location("stub");
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        int type = mMyLocationStyle.getMyLocationType();
        if (type == LOCATION_TYPE_ONCE) {
            setMyLocationEnabled(false);
        }
        if (type != LOCATION_TYPE_NO_FOLLOW) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
        }
        if (mOnMyLocationChangeListener != null) {
            mOnMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line (the my-location layer is no marker here, so it stays). */
    public void clear() {
        hideInfoWindow();
        mMarkers.clear();
        mPolylines.clear();
    }

    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    /**
     * Called by Marker.showInfoWindow: the adapter's window, else its contents, else a plain
     * window with the title, shown as the map view's child in place of any other one.
     */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() != null) {
            TextView title = new TextView(mContext);
            title.setText(marker.getTitle());
            view = title;
        }
        mInfoWindowMarker = marker;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mHost.addView(view);
            mInfoWindowView = view;
        }
    }

    private void hideInfoWindow() {
        if (mInfoWindowView != null) {
            mHost.removeView(mInfoWindowView);
            mInfoWindowView = null;
        }
        mInfoWindowMarker = null;
    }

    /** Called by Marker.remove and Polyline.remove. */
    public void removeOverlay(Object overlay) {
        if (overlay == mInfoWindowMarker) {
            hideInfoWindow();
        }
        mMarkers.remove(overlay);
        mPolylines.remove(overlay);
    }

    /** For a test: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** For a test: the lines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /** For a test: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    /** For a test, as the user's tap on a marker: its listener, else its info window opens. */
    public boolean clickMarker(Marker marker) {
        boolean handled = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
        if (!handled) {
            marker.showInfoWindow();
        }
        return handled;
    }

    /** For a test, as the user's tap on the map at a point. */
    public void clickMap(LatLng point) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(point);
        }
    }
}
