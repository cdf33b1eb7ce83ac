/*
 * Exercises the member screens as administrator u1: one member's page, the edit form, the add
 * form, stopping and enabling, removal from one of two departments, and the refusal to act on the
 * creator. Assertions read the UI, the server's users table, and the project record's memberIds
 * and stoppedIds lists through Screens.project and Screens.has. Screens that start other screens
 * are handled as in the department tests: capture the started intent with Screens.started, open or
 * skip the child, and pass its result back with Screens.deliver.
 */
package com.valdario.person;

import static com.valdario.person.Screens.has;
import static com.valdario.person.Screens.project;
import static com.valdario.person.Screens.rows;
import static com.valdario.person.Screens.text;
import static com.valdario.person.Screens.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valdario.common.utils.YJUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.person.activity.AddPersonActivity;
import com.valdario.person.activity.AddPersonEditActivity;
import com.valdario.person.activity.PersonInfoActivity;
import com.valdario.person.activity.PersonInfoEditActivity;
import com.valdario.person.activity.SelectOrgActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Members: one member's page, editing, adding, enabling and stopping, taking out of a department. */
public class MemberTest extends AppTestCase {

    /**
     * Runs before each test; theCreatorCannotBeStopped logs in again as a different user
     * afterwards.
     */
    @Before
    public void asAdministrator() {
        AppHost.loginAs(server, "u1");
        YJUtils.setAdminPermission();
    }

    /**
     * Opens a member's page with edit permission inside a given department and waits for two
     * loads, the phone number and the permission list, since the page fills them separately.
     */
    private PersonInfoActivity openMember(String userId, String orgId, String orgName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra("userId", userId).putExtra("currentOrgId", orgId).putExtra("currentOrgName", orgName)
                .putExtra("hasEditPermission", true);
        PersonInfoActivity member = AppHost.launch(PersonInfoActivity.class, intent);
        AppHost.waitUntil(() -> text(member, R.id.tv_phone_num).length() > 0
                && ((RecyclerView) member.findViewById(R.id.rv_permission)).getChildCount() > 0);
        return member;
    }

    @Test
    public void showsOneMember() throws Exception {
        PersonInfoActivity member = openMember("u2", "d1", "消防一中队");
        assertEquals("李华", text(member, R.id.tv_name));
        // The head shows the member's name.
        assertEquals("李华", text(member, R.id.tv_user_head));
        assertEquals("13800000002", text(member, R.id.tv_phone_num));
        // A member of several departments has them listed one per line.
        assertEquals("消防一中队\n消防二中队", text(member, R.id.tv_org));
        assertEquals("指导员", text(member, R.id.tv_position));
        assertEquals("普通成员", Screens.texts(member.findViewById(R.id.tfl_permission_group)));
        // The status and creator labels stay hidden for an enabled member who did not create the
        // organisation.
        assertEquals(View.GONE, member.findViewById(R.id.tv_account_status).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.tv_created_by).getVisibility());
        // only the permissions the role grants
        assertEquals("[报警联动|监控中心, 通讯录]", rows(member.findViewById(R.id.rv_permission)).toString());
    }

    @Test
    public void editsDepartmentsDutyShortNumberAndId() throws Exception {
        // The edit form is keyed by userId alone and loads the departments and the role itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoEditActivity.class).putExtra("userId", "u2");
        PersonInfoEditActivity edit = AppHost.launch(PersonInfoEditActivity.class, intent);
        AppHost.waitUntil(() -> text(edit, R.id.tv_org).length() > 0);
        assertEquals("消防一中队\n消防二中队", text(edit, R.id.tv_org));
        // The role label reads 其他角色, and the saved roleIds are still ["r2"] after the save, so
        // saving leaves the role as it was.
        assertEquals("其他角色", text(edit, R.id.tv_permission));

        // the department picker starts with the member's departments and returns what is left
        AppHost.click(edit, R.id.ll_org);
        Intent request = Screens.started();
        SelectOrgActivity picker = Screens.open(SelectOrgActivity.class);
        RecyclerView chips = picker.findViewById(R.id.rv_org_selected_status);
        // The picker opens with the member's two departments as chips; tapping one removes it,
        // which drops the count to 确认(1).
        AppHost.waitUntil(() -> chips.getChildCount() == 2);
        Screens.tapRow(chips, "消防一中队");
        assertEquals("确认(1)", text(picker, R.id.tv_sure));
        AppHost.click(picker, R.id.tv_sure);
        // The picker's result is delivered back, leaving only 消防二中队, which is saved as ["d2"].
        Screens.deliver(edit, request, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertEquals("消防二中队", text(edit, R.id.tv_org));

        Screens.type(edit, R.id.et_position, "副队长");
        Screens.type(edit, R.id.tv_cornet, "6602");
        Screens.type(edit, R.id.tv_interior, "HB0002");
        assertEquals("编辑成员成功", toastAfter(() -> edit.findViewById(R.id.tv_sure).performClick()));
        JsonObject u2 = server.find("users", "userId", "u2");
        // departmentIds and roleIds are JSON arrays and are compared through their JSON text.
        assertEquals("[\"d2\"]", u2.get("departmentIds").toString());
        assertEquals("副队长", u2.get("duty").getAsString());
        assertEquals("6602", u2.get("cornet").getAsString());
        assertEquals("HB0002", u2.get("personnelID").getAsString());
        assertEquals("[\"r2\"]", u2.get("roleIds").toString());
    }

    @Test
    public void addsOneAndRefusesABadNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonActivity.class)
                .putExtra("selectedOrg", Screens.org("d1", "消防一中队"));
        AddPersonActivity add = AppHost.launch(AddPersonActivity.class, intent);
        AppHost.click(add, R.id.rl_add);
        // rl_add opens the add form for the department from the selectedOrg extra.
        AddPersonEditActivity form = Screens.open(AddPersonEditActivity.class);
        // Saving without a picked role uses readOnlyRoleId, so the form is used only after that
        // field has loaded.
        AppHost.waitUntil(() -> AppHost.field(form, "readOnlyRoleId") != null); // the default role (readOnlyRole) has come back
        assertEquals("消防一中队", text(form, R.id.tv_org_name));
        // The user count is kept to show that a rejected number adds no record.
        int users = server.table("users").size();

        // A 7-digit number is refused before anything is written.
        Screens.type(form, R.id.et_phone, "1380000");
        assertEquals("号码格式有误", toastAfter(() -> form.findViewById(R.id.btn_sure).performClick()));
        assertEquals(users, server.table("users").size());

        // a number already in the organisation
        Screens.type(form, R.id.et_phone, "13800000007");
        // The existing number is refused with its own message.
        assertEquals("该成员已在组织中", toastAfter(() -> form.findViewById(R.id.btn_sure).performClick()));

        Screens.type(form, R.id.et_phone, "13900000008");
        Screens.type(form, R.id.et_user_name, "周杰");
        Screens.type(form, R.id.et_position, "驾驶员");
        assertEquals("添加成员成功", toastAfter(() -> form.findViewById(R.id.btn_sure).performClick()));
        JsonObject added = server.find("users", "phonenumber", "13900000008");
        assertNotNull(added);
        assertEquals("周杰", added.get("userName").getAsString());
        assertEquals("[\"d1\"]", added.get("departmentIds").toString());
        assertEquals("驾驶员", added.get("duty").getAsString());
        // no role picked: the read-only member role
        assertEquals("[\"r3\"]", added.get("roleIds").toString());
        // A new member is also added to the project's memberIds.
        assertTrue(has(project(server).get("memberIds"), added.get("userId").getAsString()));
        assertTrue(form.isFinishing());
    }

    @Test
    public void stopsAndEnablesAMember() throws Exception {
        PersonInfoActivity member = openMember("u7", "d2", "消防二中队");
        // For an active member the more dialog's tv_use reads 停用; tapping it moves u7 from
        // memberIds to stoppedIds, and the page then shows the stopped status.
        AppHost.click(member, R.id.tv_more);
        assertEquals("停用", Screens.text(Screens.dialog().findViewById(R.id.tv_use)));
        assertEquals("停用成功", toastAfter(() -> Screens.tapInDialog(R.id.tv_use)));
        assertTrue(has(project(server).get("stoppedIds"), "u7"));
        assertFalse(has(project(server).get("memberIds"), "u7"));
        AppHost.waitUntil(() -> member.findViewById(R.id.tv_account_status).getVisibility() == View.VISIBLE);
        assertEquals("账号状态：停用", text(member, R.id.tv_account_status));

        Thread.sleep(500);
        AppHost.click(member, R.id.tv_more);
        // The same button now reads 启用, and enabling puts u7 back in memberIds and hides the
        // status.
        assertEquals("启用", Screens.text(Screens.dialog().findViewById(R.id.tv_use)));
        assertEquals("启用成功", toastAfter(() -> Screens.tapInDialog(R.id.tv_use)));
        assertTrue(has(project(server).get("memberIds"), "u7"));
        AppHost.waitUntil(() -> member.findViewById(R.id.tv_account_status).getVisibility() == View.GONE);
    }

    @Test
    public void takesAMemberOfTwoDepartmentsOutOfOneOnly() throws Exception {
        PersonInfoActivity member = openMember("u2", "d1", "消防一中队");
        AppHost.click(member, R.id.tv_more);
        // u2 belongs to d1 and d2, so removal warns about two departments; tv_btn_one removes only
        // the current d1 and keeps u2 in the project.
        Screens.tapInDialog(R.id.tv_del);
        assertTrue(Screens.text(Screens.dialog().findViewById(R.id.tv_content)).contains("该成员有2个部门"));
        assertEquals("移除成功", toastAfter(() -> Screens.tapInDialog(R.id.tv_btn_one)));
        assertEquals("[\"d2\"]", server.find("users", "userId", "u2").get("departmentIds").toString());
        assertTrue(has(project(server).get("memberIds"), "u2"));
    }

    @Test
    public void theCreatorCannotBeStopped() throws Exception {
        // Logs in as u7 over the @Before login, then opens u1, the creator, whose page shows the
        // creator label.
        AppHost.loginAs(server, "u7");
        PersonInfoActivity member = openMember("u1", "d1", "消防一中队");
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_created_by).getVisibility());
        // On the creator, tv_more shows a toast and opens no dialog.
        assertEquals("不能对创建人进行操作", toastAfter(() -> member.findViewById(R.id.tv_more).performClick()));
        assertNull(Screens.dialog());
    }
}
