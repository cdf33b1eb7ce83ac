/*
 * Exercises the two map screens with the location pinned by a system property, set before each
 * test and cleared after it. On the car map it checks the two car markers and that a marker tap
 * expands the sheet. A place search there must come back sorted by distance from the pinned point.
 * On the address search it checks centring on the first fix, distance labels and the driving route
 * to a chosen place. Starting navigation must hand the route's ends to the navigation screen,
 * whose route is first registered through Screens.standIn.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.CarInMapActivity;
import com.valdario.vehicle.activity.MapSearchAddressActivity;
import com.valdario.vehicle.adapter.MapSearchAdapter;
import com.valdario.vehicle.adapter.MapSearchCarAddressAdapter;
import com.valdario.vehicle.bean.AddressBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class VehicleMapTest extends AppTestCase {

    /** Where the user stands: in Futian, 611 m from Futian station (stubs/data/stub-places.json). */
    private static final double LAT = 22.5400;
    /**
     * Written as "lat,lon" into stub.location; the distances asserted below are measured from this
     * point.
     */
    private static final double LON = 114.0500;

    @Before
    public void standInFutian() {
        // Set in the before hook, ahead of any launch, so the screens started in a test read this
        // point.
        System.setProperty("stub.location", LAT + "," + LON);
        AppHost.loginAs(server, "u1");
    }

    @After
    public void forgetThePlace() {
        // System properties are JVM-wide, so clearing keeps the pinned point from reaching later
        // tests.
        System.clearProperty("stub.location");
    }

    /**
     * True when distances never fall from one place to the next; empty and single-element lists
     * pass because the loop starts at 1. Example: 611, 611, 2040 pass; 611, 2040, 900 fail at i =
     * 2.
     */
    private static boolean nearestFirst(List<AddressBean> places) {
        for (int i = 1; i < places.size(); i++) {
            if (places.get(i - 1).getDistance() > places.get(i).getDistance()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void carMapShowsItsCarsAndFindsPlacesNearestFirst() throws Exception {
        CarInMapActivity screen = AppHost.launch(CarInMapActivity.class);
        AMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        List<Marker> cars = map.getMarkers();
        assertEquals(2, cars.size());
        assertEquals(22.56, cars.get(0).getPosition().latitude, 1e-9);
        assertEquals(22.65, cars.get(1).getPosition().latitude, 1e-9);

        // a car's marker opens the sheet
        BottomSheetBehavior<FrameLayout> sheet = BottomSheetBehavior.from((FrameLayout) screen.findViewById(R.id.bottom_sheet));
        // The sheet changes state after the marker tap is handled, so its state is polled before
        // the assertion.
        map.clickMarker(cars.get(1));
        AppHost.waitUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        ((EditText) screen.findViewById(R.id.edt_clear_text)).setText("福田");
        RecyclerView found = screen.findViewById(R.id.rl_view);
        AppHost.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        List<AddressBean> places = ((MapSearchCarAddressAdapter) found.getAdapter()).getData();
        // the 6 places of Futian district, measured from where the user stands
        assertEquals(6, places.size());
        assertEquals("福田站", places.get(0).getName());
        // A 2 m tolerance, since the computed distance need not be exactly 611.
        assertEquals(611, places.get(0).getDistance(), 2);
        assertTrue(nearestFirst(places));
        assertEquals("莲花山公园", places.get(places.size() - 1).getName());
        assertTrue(Screens.rows(found).get(0).contains("福田站|深南大道与益田路交汇处"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void searchDrawsTheDrivingRouteAndStartHandsItToNavigation() throws Exception {
        Screens.standIn("/police/MapNavigationActivity", "com.valdario.police.activity.MapNavigationActivity");
        MapSearchAddressActivity screen = AppHost.launch(MapSearchAddressActivity.class);
        AMap map = ((MapView) screen.findViewById(R.id.map_view)).getMap();
        // the first fix centres the map on the user
        AppHost.waitUntil(() -> Math.abs(map.getCameraPosition().target.latitude - LAT) < 1e-6);
        assertEquals(LON, map.getCameraPosition().target.longitude, 1e-6);

        ((EditText) screen.findViewById(R.id.edt_text_clear)).setText("福田");
        RecyclerView found = screen.findViewById(R.id.rv_search_map_address);
        AppHost.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        List<AddressBean> places = ((MapSearchAdapter) found.getAdapter()).getData();
        assertTrue(nearestFirst(places));
        assertEquals("福田站", places.get(0).getName());
        // metres up to 1 km, kilometres beyond
        assertEquals("福田站|611米|深南大道与益田路交汇处|路线", Screens.texts(Screens.row(found, "福田站")));
        assertEquals("莲花山公园|2.04公里|红荔路6030号|路线", Screens.texts(Screens.row(found, "莲花山公园")));

        // the route button of the nearest place
        Screens.tapRow(found, "福田站", R.id.ll_path);
        TextView end = screen.findViewById(R.id.tv_end_address);
        AppHost.waitUntil(() -> screen.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE
                && !map.getPolylines().isEmpty());
        assertEquals("福田站", end.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_range)).getText().toString().endsWith("公里"));
        // The route is the last polyline added; it runs from the pinned latitude to the place's
        // coordinates.
        List<LatLng> route = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(LAT, route.get(0).latitude, 1e-6);
        LatLng last = route.get(route.size() - 1);
        assertEquals(22.5375, last.latitude, 1e-6);
        assertEquals(114.0553, last.longitude, 1e-6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_navgation).getVisibility());

        AppHost.click(screen, R.id.ll_start);
        Intent navigation = Screens.started();
        // Starting navigation also finishes the search screen; the started intent carries both
        // ends as LatLonPoint extras named start and end.
        assertTrue(screen.isFinishing());
        LatLonPoint from = navigation.getParcelableExtra("start");
        LatLonPoint to = navigation.getParcelableExtra("end");
        assertEquals(LAT, from.getLatitude(), 1e-6);
        assertEquals(LON, from.getLongitude(), 1e-6);
        assertEquals(22.5375, to.getLatitude(), 1e-6);
        assertEquals(114.0553, to.getLongitude(), 1e-6);
    }
}
