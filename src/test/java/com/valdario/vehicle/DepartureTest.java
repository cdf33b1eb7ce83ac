/*
 * Opens the departure list, picks its third row and checks how the detail screen draws that trip.
 * The map gets start and end markers and two polylines, the second carrying all 23 points. A
 * bottom sheet lists five stops, and the map-type switch changes its label on each tap.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.valdario.common.view.MyBottomSheetBehavior;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.record.DepartureActivity;
import com.valdario.vehicle.activity.record.DepartureDetailActivity;

import org.junit.Test;

public class DepartureTest extends AppTestCase {

    @Test
    public void eachDepartureOpensItsTrackOverTheMap() throws Exception {
        AppHost.loginAs(server, "u1");
        DepartureActivity screen = AppHost.launch(DepartureActivity.class);
        RecyclerView departures = screen.findViewById(R.id.rv);
        assertEquals(4, Screens.rows(departures).size());
        // The row's click asks for the detail screen; idling lets that request be recorded before
        // Screens.started reads it.
        departures.getChildAt(2).performClick();
        AppHost.idle(0);

        DepartureDetailActivity detail = AppHost.launch(DepartureDetailActivity.class, Screens.started());
        AMap map = ((MapView) detail.findViewById(R.id.map_view)).getMap();
        // start and end of the track, drawn twice (grey under blue) through its 23 points
        assertEquals(2, map.getMarkers().size());
        assertEquals(2, map.getPolylines().size());
        assertEquals(23, map.getPolylines().get(1).getPoints().size());
        // Markers are read in the order they were added: index 0 is the track's start and index 1
        // its end.
        assertEquals(22.596103, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(22.594622, map.getMarkers().get(1).getPosition().latitude, 1e-9);
        // the stops in the sheet over the map
        assertNotNull(MyBottomSheetBehavior.from((LinearLayout) detail.findViewById(R.id.bottom_sheet)));
        assertEquals(5, Screens.rows(detail.findViewById(R.id.rl)).size());

        TextView mapType = detail.findViewById(R.id.tv_map_switch);
        AppHost.click(detail, R.id.ll_map_switch);
        assertEquals("标准地图", mapType.getText().toString());
        // A second tap brings back the other label, so the control alternates between two map
        // types.
        AppHost.click(detail, R.id.ll_map_switch);
        assertEquals("卫星地图", mapType.getText().toString());
    }
}
