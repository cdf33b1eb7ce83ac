/*
 * Drives the car gateway screens against the test server: it logs in as u1, lists car 1001's
 * single gateway, opens its details with two antennas, then edits names through the title-bar
 * menu. A blank name is refused with a toast. A valid save is read back from the gateways table,
 * where only the first antenna's name changed.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.records.gateway.CarGatewayActivity;
import com.valdario.vehicle.activity.records.gateway.CarGatewayDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CarGatewayTest extends AppTestCase {

    @Test
    public void listsTheCarsGatewaysAndRenamesOneWithItsAntennas() throws Exception {
        AppHost.loginAs(server, "u1");
        CarGatewayActivity screen = AppHost.launch(CarGatewayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarGatewayActivity.class).putExtra("carId", "1001").putExtra("spaceId", "cs1001"));
        RecyclerView gateways = screen.findViewById(R.id.rv);
        // The list loads asynchronously, so rows are read only once the adapter holds an item.
        AppHost.waitUntil(() -> gateways.getAdapter().getItemCount() > 0);
        assertEquals("[指挥车网关|更换|网关id：gw1001|天线 2个]", Screens.rows(gateways).toString());

        Screens.tapRow(gateways, "指挥车网关", 0);
        CarGatewayDetailsActivity details = AppHost.launch(CarGatewayDetailsActivity.class, Screens.started());
        RecyclerView antennas = details.findViewById(R.id.rv_antenna);
        assertEquals("[前舱, 后舱]", Screens.rows(antennas).toString());

        // the menu's first entry edits the gateway
        AppHost.click(details, R.id.right_btn_first);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tapRow(menu.getContentView().findViewById(R.id.rv_pop_menu), "编辑网关信息", 0);
        EditText name = details.findViewById(R.id.et_name);
        // A name of only spaces still gets the empty-name toast, so the save trims before
        // checking.
        name.setText("  ");
        // Resetting first makes Screens.toast wait for the toast this click raises, not an earlier
        // one.
        ShadowToast.reset();
        AppHost.click(details, R.id.right_btn_first);
        assertEquals("网关名称不能为空", Screens.toast());

        name.setText("一号指挥车网关");
        // Antenna rows exist as child views only after layout, so the list is laid out before its
        // first row's field is edited.
        Screens.layOut(antennas);
        ((EditText) antennas.getChildAt(0).findViewById(R.id.et_name)).setText("驾驶室");
        ShadowToast.reset();
        AppHost.click(details, R.id.right_btn_first);
        assertEquals("修改成功", Screens.toast());
        JsonObject gateway = server.find("gateways", "id", "gw1001");
        assertEquals("一号指挥车网关", gateway.get("deviceName").getAsString());
        assertEquals("驾驶室", gateway.getAsJsonArray("antennas").get(0).getAsJsonObject().get("antennaName").getAsString());
        // The second antenna keeps its old name.
        assertEquals("后舱", gateway.getAsJsonArray("antennas").get(1).getAsJsonObject().get("antennaName").getAsString());
        assertTrue(details.isFinishing());
    }
}
