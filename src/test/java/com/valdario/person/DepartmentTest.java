/*
 * Exercises the department management screens against the in-memory server, logged in as
 * administrator u1 before each test. A test launches an activity, waits for its asynchronous loads
 * by polling views or private fields through AppHost.field and AppHost.size, then acts through
 * dialogs and child screens. It checks the result both in the UI and in the server's departments
 * table. Child screens started for a result are handled by capturing the started intent with
 * Screens.started and passing a result intent to Screens.deliver, so the screen under test
 * receives it as the child's answer. Direct iteration or mutation of server tables is done while
 * holding the server's monitor.
 */
package com.valdario.person;

import static com.valdario.person.Screens.tapInRow;
import static com.valdario.person.Screens.tapRow;
import static com.valdario.person.Screens.text;
import static com.valdario.person.Screens.toastAfter;
import static com.valdario.person.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.person.activity.AddChildOrgActivity;
import com.valdario.person.activity.EditOrgInfoActivity;
import com.valdario.person.activity.OrgSettingActivity;
import com.valdario.person.activity.SelectAddressActivity;
import com.valdario.person.activity.SelectOrgActivity;
import com.valdario.person.activity.SelectOrgDutyPersonActivity;
import com.valdario.person.activity.SelectSuperiorOrgActivity;
import com.valdario.person.activity.SelectVisibleOrgActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Departments: adding a sub-department, editing and deleting one, browsing the tree, the pickers. */
public class DepartmentTest extends AppTestCase {

    /**
     * Runs before each test, so every test starts as u1 with admin permission set.
     */
    @Before
    public void asAdministrator() {
        AppHost.loginAs(server, "u1");
        YJUtils.setAdminPermission();
    }

    /**
     * Scans the departments table for the first row whose parentId and departmentName both match,
     * or returns null. The scan holds the server's monitor, as the direct table insert in the
     * delete test does.
     */
    private JsonObject childNamed(String parentId, String name) {
        synchronized (server) {
            for (JsonElement e : server.table("departments")) {
                JsonObject department = e.getAsJsonObject();
                if (department.get("parentId").getAsString().equals(parentId) && department.get("departmentName").getAsString().equals(name)) {
                    return department;
                }
            }
        }
        return null;
    }

    /**
     * Builds the result the address picker would return, carrying only the "address" extra.
     */
    private static Intent address(String address) {
        return new Intent().putExtra("address", address);
    }

    @Test
    public void addsASubDepartment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChildOrgActivity.class)
                .putExtra("orgInfo", Screens.org("d1", "消防一中队"));
        AddChildOrgActivity add = AppHost.launch(AddChildOrgActivity.class, intent);
        // The superior's name comes from the orgInfo extra rather than from a load.
        assertEquals("消防一中队", text(add, R.id.tv_superior_org_name));
        Screens.type(add, R.id.et_org_name, "二班");
        Screens.type(add, R.id.et_phone_num, "0311-86000122");
        // Name and phone alone keep the confirm button disabled; it becomes enabled only once the
        // type, the person in charge and the address are also set, as checked after the address
        // below.
        assertFalse(add.findViewById(R.id.btn_sure).isEnabled());

        // The choices the type dialog allows depend on the superior's type, so the dialog is
        // opened only after the private field superiorOrgType is set.
        AppHost.waitUntil(() -> AppHost.field(add, "superiorOrgType") != null); // the superior's type (getOrgInfo) has come back
        AppHost.click(add, R.id.ll_org_type);
        RecyclerView types = Screens.dialog().findViewById(R.id.rv_org_type);
        // The dialog lists six types.
        AppHost.waitUntil(() -> types.getChildCount() == 6);
        // under a 消防救援站 (type 2) only the types below it can be chosen
        tapRow(types, "大队");
        tapRow(types, "消防救援站");
        // After tapping types above the superior's level, the first row's check mark is still
        // hidden, so those taps were refused.
        assertEquals(View.GONE, types.getChildAt(0).findViewById(R.id.iv_checked).getVisibility());
        // 微型消防站 is below the superior's level, and its row, the third, takes the check mark.
        tapRow(types, "微型消防站");
        assertEquals(View.VISIBLE, types.getChildAt(2).findViewById(R.id.iv_checked).getVisibility());
        // OK copies the chosen type's name to the form; it is saved as type 3, as the server check
        // below confirms.
        Screens.tapInDialog(R.id.tv_ok);
        assertEquals("微型消防站", text(add, R.id.tv_org_type));

        // The person in charge is picked in a separate activity. The started intent is kept as the
        // request, the picker is opened from it and one member tapped, and the picker's result
        // intent is delivered back to the add screen.
        AppHost.click(add, R.id.ll_duty_person);
        Intent dutyRequest = Screens.started();
        SelectOrgDutyPersonActivity duty = Screens.open(SelectOrgDutyPersonActivity.class);
        RecyclerView persons = duty.findViewById(R.id.rv_org_person);
        AppHost.waitUntil(() -> persons.getChildCount() > 0);
        tapRow(persons, "王芳");
        Screens.deliver(add, dutyRequest, shadowOf(duty).getResultIntent());
        assertEquals("王芳", text(add, R.id.tv_duty_person_name));

        Thread.sleep(500);
        AppHost.click(add, R.id.tv_address);
        // The address field starts SelectAddressActivity for a result; rather than running that
        // picker, the test delivers a result carrying the address.
        Intent request = Screens.started();
        assertEquals(SelectAddressActivity.class.getName(), request.getComponent().getClassName());
        Screens.deliver(add, request, address("河北省石家庄市桥西区中华北大街"));
        assertTrue(add.findViewById(R.id.btn_sure).isEnabled());

        // toastAfter runs the click and returns the text of the toast that followed.
        assertEquals("添加成功", toastAfter(() -> add.findViewById(R.id.btn_sure).performClick()));
        // The new department is looked up by parent d1 and name. The saved record carries type 3
        // for 微型消防站, u6 for 王芳, and the typed phone and address.
        JsonObject added = childNamed("d1", "二班");
        assertNotNull(added);
        assertEquals(3, added.get("type").getAsInt());
        assertEquals("u6", added.get("userId").getAsString());
        assertEquals("0311-86000122", added.get("phone").getAsString());
        assertEquals("河北省石家庄市桥西区中华北大街", added.get("departmentAddress").getAsString());
        assertTrue(add.isFinishing());
    }

    /**
     * Opens the edit screen in type 0 for one department and waits for two separate loads: the
     * details that fill the name field, and the superior's type. Callers rely on both, so that a
     * later type dialog or save works with loaded data.
     */
    private EditOrgInfoActivity openEdit(String orgId, String orgName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOrgInfoActivity.class)
                .putExtra("type", 0).putExtra("orgId", orgId).putExtra("orgName", orgName);
        EditOrgInfoActivity edit = AppHost.launch(EditOrgInfoActivity.class, intent);
        AppHost.waitUntil(() -> text(edit, R.id.et_org_name).length() > 0);
        AppHost.waitUntil(() -> AppHost.field(edit, "superiorOrgType") != null); // the superior's type (getOrgInfoType) has come back
        return edit;
    }

    @Test
    public void editsOrDeletesADepartment() throws Exception {
        // d3 sits under d1, with 王芳 in charge and type 微型消防站.
        EditOrgInfoActivity edit = openEdit("d3", "一中队战勤班");
        assertEquals("消防一中队", text(edit, R.id.tv_superior_org_name));
        assertEquals("王芳", text(edit, R.id.tv_duty_person_name));
        assertEquals("微型消防站", text(edit, R.id.tv_org_type));
        Screens.type(edit, R.id.et_org_name, "战勤保障班");
        // OK in the type dialog with no option tapped keeps the type
        AppHost.click(edit, R.id.ll_org_type);
        Screens.tapInDialog(R.id.tv_ok);
        // The save writes the new name and keeps type 3 on the server, and the form still shows
        // the type afterwards.
        assertEquals("编辑成功", toastAfter(() -> edit.findViewById(R.id.tv_sure).performClick()));
        assertEquals("战勤保障班", server.find("departments", "id", "d3").get("departmentName").getAsString());
        assertEquals(3, server.find("departments", "id", "d3").get("type").getAsInt());
        assertEquals("微型消防站", text(edit, R.id.tv_org_type));

        // a department with members stays
        EditOrgInfoActivity again = openEdit("d3", "战勤保障班");
        // The delete check uses the private list mOrgPersonList, so the test waits until it holds
        // members; with members present, delete shows the refusal text, and confirming that dialog
        // leaves d3 on the server.
        AppHost.waitUntil(() -> AppHost.size(again, "mOrgPersonList") > 0); // the member check (getOrgPersonList) has come back
        AppHost.click(again, R.id.tv_del);
        assertEquals("请先移除部门内所有人员再进行删除部门操作", text(Screens.dialog().findViewById(R.id.tv_content)));
        Screens.tapInDialog(R.id.tv_sure);
        assertNotNull(server.find("departments", "id", "d3"));

        // Inserts a department without members, d9 under d2, straight into the table while holding
        // the lock, so that delete takes the confirmation path.
        synchronized (server) {
            server.table("departments").add(JsonParser.parseString("{\"id\": \"d9\", \"departmentName\": \"临时组\", "
                    + "\"parentId\": \"d2\", \"dutyUserIds\": [], \"type\": 6, \"phone\": \"110\", \"departmentAddress\": \"石家庄\"}"));
        }
        EditOrgInfoActivity empty = openEdit("d9", "临时组");
        AppHost.click(empty, R.id.tv_del);
        assertEquals("删除部门后不可恢复，确认删除？", text(Screens.dialog().findViewById(R.id.tv_content)));
        // Confirming removes d9 from the server and finishes the screen with RESULT_OK.
        assertEquals("删除成功", toastAfter(() -> Screens.tapInDialog(R.id.tv_sure)));
        assertNull(server.find("departments", "id", "d9"));
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
    }

    @Test
    public void refusesToMoveADepartmentUnderItsOwnSubDepartment() throws Exception {
        // d1 is a child of d0 and the parent of d3.
        EditOrgInfoActivity edit = openEdit("d1", "消防一中队");
        AppHost.click(edit, R.id.ll_superior_org);
        Intent request = Screens.started();
        // The superior picker's result is delivered directly and names d3, which is a
        // sub-department of d1 itself.
        Screens.deliver(edit, request, new Intent().putExtra("orgListBean", Screens.org("d3", "一中队战勤班")));
        assertEquals("", text(edit, R.id.tv_org_type)); // a new superior asks for the type again
        // Waiting for the value 3, d3's type, makes sure the new superior's type has loaded before
        // the type dialog opens.
        AppHost.waitUntil(() -> Integer.valueOf(3).equals(AppHost.field(edit, "superiorOrgType"))); // the new superior's type has come back
        AppHost.click(edit, R.id.ll_org_type);
        RecyclerView types = Screens.dialog().findViewById(R.id.rv_org_type);
        AppHost.waitUntil(() -> types.getChildCount() == 6);
        tapRow(types, "专职消防队");
        Screens.tapInDialog(R.id.tv_ok);
        // The save is refused with a toast, and on the server d1's parent stays d0.
        assertEquals("上级部门不能是本部门或其下级部门", toastAfter(() -> edit.findViewById(R.id.tv_sure).performClick()));
        assertEquals("d0", server.find("departments", "id", "d1").get("parentId").getAsString());
    }

    @Test
    public void organisationSettingBrowsesTheTree() throws Exception {
        // The starting path holds only the root; it is passed as a Serializable list of
        // OrgListBean.
        List<OrgListBean> path = new ArrayList<>(Arrays.asList(Screens.org("d0", "河北消防总队")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgSettingActivity.class)
                .putExtra("selectedOrgList", (java.io.Serializable) path);
        OrgSettingActivity setting = AppHost.launch(OrgSettingActivity.class, intent);
        RecyclerView orgs = setting.findViewById(R.id.rv_org);
        waitForRows(orgs, "消防一中队", "消防二中队");
        // The add-sub-department entry is visible at this level.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_add_org).getVisibility());

        tapRow(orgs, "消防一中队");
        waitForRows(orgs, "一中队战勤班");
        assertEquals("消防一中队", text(setting, R.id.tv_title));
        // Adding from the settings screen passes the current level, d1, as orgInfo.
        AppHost.click(setting, R.id.ll_add_org);
        Intent add = Screens.started();
        assertEquals(AddChildOrgActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("d1", ((OrgListBean) add.getSerializableExtra("orgInfo")).getId());

        // The back key pops one level instead of closing, which restores the root's children and
        // title.
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForRows(orgs, "消防一中队", "消防二中队");
        assertEquals("河北消防总队", text(setting, R.id.tv_title));
    }

    @Test
    public void pickersReturnDepartmentsAndPersonsInCharge() throws Exception {
        // several departments, level by level
        SelectOrgActivity pick = AppHost.launch(SelectOrgActivity.class);
        RecyclerView rows = pick.findViewById(R.id.rv_select_org);
        waitForRows(rows, "  河北消防总队");
        // rl_next_level descends, and tapping a row toggles its selection. Selections survive
        // level changes: 消防二中队 picked at one level and 一中队战勤班 at the next give 确认(2), and both are
        // returned in the order they were picked.
        tapInRow(rows, "河北消防总队", R.id.rl_next_level);
        waitForRows(rows, "  消防一中队", "  消防二中队");
        tapRow(rows, "消防二中队");
        tapInRow(rows, "消防一中队", R.id.rl_next_level);
        waitForRows(rows, "  一中队战勤班");
        tapRow(rows, "一中队战勤班");
        assertEquals("确认(2)", text(pick, R.id.tv_sure));
        AppHost.click(pick, R.id.tv_sure);
        assertEquals("[消防二中队, 一中队战勤班]", labels(shadowOf(pick).getResultIntent().getSerializableExtra("selectedOrg")));

        // the superior: the department itself is left out
        SelectSuperiorOrgActivity superior = AppHost.launch(SelectSuperiorOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectSuperiorOrgActivity.class).putExtra("orgId", "d2"));
        RecyclerView levels = superior.findViewById(R.id.rv_select_org);
        waitForRows(levels, "河北消防总队");
        tapInRow(levels, "河北消防总队", R.id.rl_next_level);
        waitForRows(levels, "消防一中队");
        tapRow(levels, "消防一中队");
        assertEquals("d1", ((OrgListBean) shadowOf(superior).getResultIntent().getSerializableExtra("orgListBean")).getId());

        // one department at once
        SelectVisibleOrgActivity visible = AppHost.launch(SelectVisibleOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectVisibleOrgActivity.class).putExtra("type", "1"));
        RecyclerView visibleRows = visible.findViewById(R.id.rv_select_org);
        waitForRows(visibleRows, "  河北消防总队");
        tapRow(visibleRows, "河北消防总队");
        assertTrue(visible.isFinishing());
        assertEquals("[河北消防总队]", labels(shadowOf(visible).getResultIntent().getSerializableExtra("selectedOrg")));

        // the person in charge, among the department's members
        SelectOrgDutyPersonActivity duty = AppHost.launch(SelectOrgDutyPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectOrgDutyPersonActivity.class).putExtra("orgId", "d2"));
        RecyclerView persons = duty.findViewById(R.id.rv_org_person);
        AppHost.waitUntil(() -> persons.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (String row : Screens.rows(persons)) {
            names.add(row.split("\\|")[1]);
        }
        assertEquals("[李华, 赵敏, 刘洋]", names.toString());
        ((EditText) duty.findViewById(R.id.et_search)).setText("刘");
        AppHost.waitUntil(() -> persons.getChildCount() == 1);
        assertEquals(1, persons.getChildCount());
        tapRow(persons, "刘洋");
        OrgPersonListBean chosen = (OrgPersonListBean) shadowOf(duty).getResultIntent().getSerializableExtra("orgPersonListBean");
        assertEquals("u7", chosen.getUserId());
    }

    @SuppressWarnings("unchecked")
    private static String labels(Object orgs) {
        List<String> labels = new ArrayList<>();
        for (OrgListBean org : (List<OrgListBean>) orgs) {
            labels.add(org.getLabel());
        }
        return labels.toString();
    }
}
