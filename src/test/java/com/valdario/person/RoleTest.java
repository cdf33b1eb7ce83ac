/*
 * Checks the person module's two permission pickers as u1 against the stub server.
 * SelectRoleActivity lists the roles the server offers; ticking one loads that role's permissions
 * into a second list and enables confirm, which returns the role as a serializable RoleListBean
 * under the data extra. SelectPermissionActivity shows its permission list under two tab headers,
 * and the checkbox picked in one state must survive switching tabs. Rows are read through
 * Screens.rows and checkboxes tapped through Screens.tapInRow.
 */
package com.valdario.person;

import static com.valdario.person.Screens.rows;
import static com.valdario.person.Screens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.RoleListBean;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.person.activity.SelectPermissionActivity;
import com.valdario.person.activity.SelectRoleActivity;

import org.junit.Test;

/** Roles and permissions: picking a role with its permissions, picking permissions in two tabs. */
public class RoleTest extends AppTestCase {

    @Test
    public void picksARoleAndShowsItsPermissions() throws Exception {
        AppHost.loginAs(server, "u1");
        SelectRoleActivity select = AppHost.launch(SelectRoleActivity.class);
        RecyclerView roles = select.findViewById(R.id.rv_permission_group);
        RecyclerView permissions = select.findViewById(R.id.rv_permission);
        // The roles arrive asynchronously, so the test waits for exactly two rows before reading
        // them.
        AppHost.waitUntil(() -> roles.getChildCount() == 2);
        // the read-only role and the super administrator are not handed out here
        assertEquals("[普通成员|使用报警联动和通讯录, 普通管理员|管理设备、车辆、人员和部门]", rows(roles).toString());
        // Confirm stays disabled until a role is ticked.
        assertFalse(select.findViewById(R.id.tv_sure).isEnabled());

        tapInRow(roles, "普通管理员", R.id.cb);
        // Ticking the second role loads four permission rows, each reading
        // module|permission|permission and so on.
        AppHost.waitUntil(() -> permissions.getChildCount() == 4);
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_permission).getVisibility());
        assertEquals("设备|设备台账查看|设备台账编辑|盘点台账", rows(permissions).get(1));
        assertEquals("通讯录|人员管理|人员编辑|组织格管理|组织格", rows(permissions).get(3));
        // The tapped row is checked and the other role row is not.
        assertTrue(((CheckBox) roles.getChildAt(1).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) roles.getChildAt(0).findViewById(R.id.cb)).isChecked());

        AppHost.click(select, R.id.tv_sure);
        // The result carries the picked role as a Serializable under data; r4 is that role's
        // server id.
        RoleListBean picked = (RoleListBean) shadowOf(select).getResultIntent().getSerializableExtra("data");
        assertEquals("r4", picked.getRoleId());
        assertEquals("普通管理员", picked.getRoleName());
    }

    @Test
    public void unTickingTheRoleHidesItsPermissions() throws Exception {
        AppHost.loginAs(server, "u1");
        SelectRoleActivity select = AppHost.launch(SelectRoleActivity.class);
        RecyclerView roles = select.findViewById(R.id.rv_permission_group);
        AppHost.waitUntil(() -> roles.getChildCount() == 2);
        tapInRow(roles, "普通成员", R.id.cb);
        AppHost.waitUntil(() -> ((RecyclerView) select.findViewById(R.id.rv_permission)).getChildCount() == 2);
        // Tapping the same checkbox again unticks it, which hides the permission list and disables
        // confirm again.
        tapInRow(roles, "普通成员", R.id.cb);
        assertEquals(View.GONE, select.findViewById(R.id.rv_permission).getVisibility());
        assertFalse(select.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void picksPermissionsInTwoTabs() throws Exception {
        AppHost.loginAs(server, "u1");
        SelectPermissionActivity select = AppHost.launch(SelectPermissionActivity.class);
        // The second tab's section starts hidden; tapping its header shows it and swaps which tab
        // indicator is visible.
        assertEquals(View.GONE, select.findViewById(R.id.ll_else_permission).getVisibility());
        AppHost.click(select, R.id.rl_else_permission);
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_else_permission).getVisibility());
        assertEquals(View.VISIBLE, select.findViewById(R.id.iv_else_permission).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.iv_common_permission).getVisibility());
        RecyclerView permissions = select.findViewById(R.id.rv_permission);
        AppHost.waitUntil(() -> permissions.getChildCount() == 5);
        assertEquals("[报警联动, 设备管理, 空间管理, 车辆管理, 通讯录管理]", rows(permissions).toString());
        // Row 3 is the vehicle-management row, so its checkbox is the one checked next.
        tapInRow(permissions, "车辆管理", R.id.cb);
        assertTrue(((CheckBox) permissions.getChildAt(3).findViewById(R.id.cb)).isChecked());

        // Switching to the first tab hides the second section; switching back shows the same
        // RecyclerView, whose row 3 must still be ticked.
        AppHost.click(select, R.id.rl_common_permission);
        assertEquals(View.GONE, select.findViewById(R.id.ll_else_permission).getVisibility());
        AppHost.click(select, R.id.rl_else_permission);
        // Running the looper lets the list lay out again after the tab switch before its row is
        // read.
        AppHost.idle(0);
        // the pick stays while the tabs change
        assertTrue(((CheckBox) permissions.getChildAt(3).findViewById(R.id.cb)).isChecked());
    }
}
