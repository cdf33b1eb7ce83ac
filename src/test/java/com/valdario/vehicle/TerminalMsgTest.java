/*
 * Checks u1's notice list and one notice's detail. The list shows only this user's notices, and
 * opening it marks them read on the server. The detail screen shows the notice's title and rows of
 * space, plate, equipment and model.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.TerminalMsgActivity;
import com.valdario.vehicle.activity.TerminalMsgDetailActivity;

import org.junit.Test;

public class TerminalMsgTest extends AppTestCase {

    @Test
    public void listsTheUsersNoticesAndShowsOne() throws Exception {
        AppHost.loginAs(server, "u1");
        TerminalMsgActivity screen = AppHost.launch(TerminalMsgActivity.class);
        RecyclerView notices = screen.findViewById(R.id.rv);
        // The wait is on a row's text, so it ends only after rows are bound with server data.
        AppHost.waitUntil(() -> Screens.rows(notices).toString().contains("网关异常通知"));
        String shown = Screens.rows(notices).toString();
        // the user's two notices, not another user's
        assertTrue(shown.contains("标签异常标记操作|2024/05/11 08:00:00|消防指挥车的装备空气呼吸器标签异常|查看详情"));
        assertTrue(shown.contains("网关异常通知|2024/05/10 08:00:00|消防指挥车的网关离线|查看详情"));
        assertFalse(shown.contains("水罐消防车"));
        // opening the list marks them read
        AppHost.waitUntil(() -> server.find("news", "id", "n701").get("newsStatus").getAsInt() == 1);
        // n703 stays at status 0, so opening the list does not mark every notice.
        assertEquals(0, server.find("news", "id", "n703").get("newsStatus").getAsInt());

        // The tap goes to the row's view-details control, not the row itself.
        Screens.tapRow(notices, "标签异常标记操作", R.id.tv_look);
        TerminalMsgDetailActivity detail = AppHost.launch(TerminalMsgDetailActivity.class, Screens.started());
        RecyclerView rows = detail.findViewById(R.id.rv);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("标签异常标记操作", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("[空间名称：|消防指挥车, 车牌号：|粤B12345, 装备名称：|空气呼吸器|查看, 品牌型号：|RHZK6.8]",
                Screens.rows(rows).toString());
    }
}
