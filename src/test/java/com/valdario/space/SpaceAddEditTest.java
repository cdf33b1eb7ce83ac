/*
 * Drives the space add, edit, details and delete screens inside the test host, checking both what
 * the screens show and what ends up in the server's tables. Each test logs in, launches a screen
 * through AppHost, types and taps on its views, and follows any screen it starts by reading the
 * next started intent and launching that screen itself. Pickers that return a result are handled
 * in one of two ways: the picker is launched and its recorded result is handed back to the caller,
 * or onActivityResult is called directly with a bean list built in the test. Stored records are
 * looked up by field value only after the screen's message has been read.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valdario.common.bean.OrgListBean;
import com.valdario.host.AppHost;
import com.valdario.space.activity.SelectDutyPersonActivity;
import com.valdario.space.activity.SettingScanningActivity;
import com.valdario.space.activity.SpaceAddActivity;
import com.valdario.space.activity.SpaceDetailsActivity;
import com.valdario.space.activity.SpaceEditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Gets login, the view helpers, the server and the record lookups from SpaceTestCase, so each test
 * only scripts taps, typing and assertions.
 */
public class SpaceAddEditTest extends SpaceTestCase {

    /** Picks persons on the duty person screen that the tap opened, and hands the result back. */
    private void pickDutyPersons(Activity from, String... names) throws InterruptedException {
        // The tap on the caller must already have started the picker; this reads that request so
        // that receiveResult can later match the same intent back to it.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(SelectDutyPersonActivity.class.getName(), screenOf(request.intent));
        // Launching with the very request intent gives the picker the extras the caller put in.
        SelectDutyPersonActivity select = AppHost.launch(SelectDutyPersonActivity.class, request.intent);
        View root = select.findViewById(android.R.id.content);
        // Searching before any row has loaded would leave nothing to tap, so at least one person
        // row is awaited first.
        await(() -> rows(root, R.id.rv) > 0);
        // the first is tapped among the rows of a search, still shown once the search matches nobody
        type(root, R.id.search_et, names[0]);
        type(root, R.id.search_et, names[0] + "?");
        tapRowWithText(list(root, R.id.rv), R.id.tv_name, names[0]);
        // Clearing the search brings back the full list; the remaining names are found by their
        // text, so their order in names only sets the order of the taps.
        type(root, R.id.search_et, "");
        for (int i = 1; i < names.length; i++) {
            tapRowWithText(list(root, R.id.rv), R.id.tv_name, names[i]);
        }
        // The title bar's confirm button must finish the picker; the next line checks that before
        // its result is read.
        tap(root, R.id.right_btn_first);
        assertTrue(select.isFinishing());
        // The result code and intent recorded on the picker's shadow go to the caller's
        // onActivityResult; idle then runs before the callers read the duty person text.
        shadowOf(from).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppHost.idle(0);
    }

    /** Opens the department sheet, which comes level by level: the top one, then its sub-departments. */
    private static View departments(View root) throws InterruptedException {
        // Each call taps the department row again, so every call gets a freshly opened sheet,
        // including after an earlier one was closed.
        tap(root, R.id.ll_select_org);
        View sheet = dialog();
        await(() -> rows(sheet, R.id.rv_org) > 0);
        RecyclerView levels = list(sheet, R.id.rv_org);
        userPause();
        // Row 0 is the top department; its next-level arrow loads the sub-departments into the
        // same list, and the wait below treats a row 0 text starting with 消防 as the sign that this
        // level is showing.
        row(levels, 0).findViewById(R.id.rl_next_level).performClick();
        await(() -> ((TextView) row(levels, 0).findViewById(R.id.tv_content)).getText().toString().startsWith("消防"));
        return sheet;
    }

    /** The visible departments come from the person package's picker: its result, as it sends it. */
    private static void pickVisible(Activity from, String id, String label) {
        OrgListBean org = new OrgListBean();
        org.setId(id);
        org.setLabel(label);
        ArrayList<OrgListBean> picked = new ArrayList<>();
        picked.add(org);
        // Request code 100 with an ArrayList of OrgListBean under "selectedOrg" is the reply shape
        // this test hands the add screen; with one department delivered, the visible list is
        // expected to show one row.
        shadowOf(from).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("selectedOrg", picked));
        AppHost.idle(0);
    }

    private static File picture() throws Exception {
        // A real 40 by 30 PNG is written to a temp file, so the picture upload has actual image
        // bytes; one pixel is set, so the image is not uniform.
        File file = File.createTempFile("space", ".png");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x2B55A2);
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void addSpaceWithTypeDepartmentDutyVisibilityAndPicture() throws Exception {
        // Every test logs in before launching a screen.
        login();
        SpaceAddActivity add = AppHost.launch(SpaceAddActivity.class);
        View root = add.findViewById(android.R.id.content);
        View sheet = departments(root);
        tapRowWithText(list(sheet, R.id.rv_org), R.id.tv_content, "消防一中队");
        tap(sheet, R.id.tv_ok);
        // Confirming the sheet with OK copies the tapped department into tv_org.
        assertEquals("消防一中队", text(root, R.id.tv_org));
        // another one tapped, then the sheet closed: a later OK keeps the one shown
        View closed = departments(root);
        tapRowWithText(list(closed, R.id.rv_org), R.id.tv_content, "消防二中队");
        tap(closed, R.id.close);
        View kept = departments(root);
        // The reopened sheet is used only after its OK is enabled; tapping OK without picking a
        // row must keep the department confirmed first, not the one tapped before the close.
        await(() -> kept.findViewById(R.id.tv_ok).isEnabled());
        tap(kept, R.id.tv_ok);
        assertEquals("消防一中队", text(root, R.id.tv_org));
        type(root, R.id.et_space_name, "中心器材库");
        ((RadioButton) add.findViewById(R.id.rb_repository)).setChecked(true);
        // pickDutyPersons reads the request this tap starts, so the tap has to come first.
        tap(root, R.id.ll_select_duty_person);
        pickDutyPersons(add, "张明", "李华");
        // Both picked names are joined with "、" in the order they were tapped.
        assertEquals("张明、李华", text(root, R.id.tv_duty_person));
        pickVisible(add, "d1", "消防一中队");
        assertEquals(1, rows(root, R.id.rv_visible));
        // With name, type, department, duty persons and visibility filled, the confirm button is
        // enabled.
        assertTrue(add.findViewById(R.id.btn_sure).isEnabled());

        // the name is taken: the server refuses it
        assertEquals("空间名称已存在", toastAfter(() -> tap(root, R.id.btn_sure)));

        // a picture from the album goes up first, then the space is created with it
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, picture().getPath());
        tap(root, R.id.iv_select_pic);
        tap(dialog(), R.id.album);
        // The album choice starts the picker for a result; that result is passed back to the add
        // screen the same way as in pickDutyPersons.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        PictureSelectorActivity picker = AppHost.launch(PictureSelectorActivity.class, pick.intent);
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A new name is typed because the earlier one was refused as already taken.
        type(root, R.id.et_space_name, "应急器材储备库");
        type(root, R.id.et_space_info, "三层货架");
        assertEquals("创建空间成功", toastAfter(() -> tap(root, R.id.btn_sure)));
        assertTrue(add.isFinishing());
        JsonObject space = record("spaces", "spaceName", "应急器材储备库");
        // The checked repository radio is stored as spaceType 2.
        assertEquals(2, space.get("spaceType").getAsInt());
        assertEquals("d1", space.get("departmentId").getAsString());
        // The two picked persons are stored as u1 and u2 in tap order, and the visible list holds
        // only d1.
        assertEquals("[\"u1\",\"u2\"]", space.get("dutyUserIds").toString());
        assertEquals("[\"d1\"]", space.get("visibleDeptIds").toString());
        assertEquals("三层货架", space.get("remark").getAsString());
        // A non-empty spacePicture shows the upload finished before the create call that stores
        // the space.
        assertFalse(space.get("spacePicture").getAsString().isEmpty());
    }

    @Test
    public void requiredFieldsLeftEmptyAreRefusedWithTheirNotice() throws Exception {
        login();
        SpaceAddActivity add = AppHost.launch(SpaceAddActivity.class);
        View root = add.findViewById(android.R.id.content);
        // The button starts disabled, yet each tap below must show the notice for the first
        // missing field in turn: name, type, plate number (its row appears once the car type is
        // checked), then duty person.
        assertFalse(add.findViewById(R.id.btn_sure).isEnabled());
        // The request count taken here must be unchanged at the end, which shows that no refused
        // submit reached the server.
        int requests = server.requestCount();
        assertEquals("请输入空间名称", toastAfter(() -> tap(root, R.id.btn_sure)));
        type(root, R.id.et_space_name, "新车辆");
        assertEquals("请输入选择空间类型", toastAfter(() -> tap(root, R.id.btn_sure)));
        ((RadioButton) add.findViewById(R.id.rb_car)).setChecked(true);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_plate).getVisibility());
        assertEquals("请输入车牌号", toastAfter(() -> tap(root, R.id.btn_sure)));
        type(root, R.id.et_plate, "冀A00119");
        assertEquals("请选择负责人", toastAfter(() -> tap(root, R.id.btn_sure)));
        assertEquals(requests, server.requestCount());
        assertNull(record("spaces", "spaceName", "新车辆"));
    }

    @Test
    public void viewEditAndDeleteASpace() throws Exception {
        login();
        // The details screen is opened directly with the space id and a list row bean built from
        // spaceListItem, carrying 9 unbound pieces.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailsActivity.class)
                .putExtra("spaceId", "sp1")
                .putExtra("data", bean(spaceListItem("sp1", 9), com.valdario.common.bean.SpaceListBean.class));
        SpaceDetailsActivity details = AppHost.launch(SpaceDetailsActivity.class, intent);
        View root = details.findViewById(android.R.id.content);
        // Several parts of the screen fill in separately, so all of them are awaited, including
        // the details bean that the edit tap relies on.
        await(() -> text(root, R.id.tv_duty_person).equals("张明") && rows(root, R.id.rv_gateway) == 1
                && rows(root, R.id.rv_subarea) == 2 && !text(root, R.id.tv_timing_inventory).isEmpty()
                && AppHost.field(details, "mSpaceDetailsBean") != null);
        assertEquals("中心器材库", text(root, R.id.tv_space_name));
        assertEquals("仓库", text(root, R.id.tv_space_type));
        assertEquals("消防一中队", text(root, R.id.tv_org));
        assertEquals(2, rows(root, R.id.rv_subarea));
        assertEquals(2, rows(root, R.id.rv_visibility));
        assertEquals("08:00(工作日)\n20:00(每天)", text(root, R.id.tv_timing_inventory));
        // With 3 bound and 9 unbound pieces, the rate is 3 / (3 + 9) = 25.00%.
        assertEquals("已绑定装备:3、25.00%", text(root, R.id.tv_equip_counts));
        // The 9 here is the equipUnboundCount of the list item the screen was opened with.
        assertEquals("未绑定装备:9", text(root, R.id.tv_coverage_rate));

        // its scanning settings show the same summary
        tap(root, R.id.ll_setting_scanning);
        Intent scanning = nextScreen();
        assertEquals(SettingScanningActivity.class.getName(), screenOf(scanning));
        SettingScanningActivity settings = AppHost.launch(SettingScanningActivity.class, scanning);
        assertEquals("未绑定装备:9", text(settings.findViewById(android.R.id.content), R.id.tv_coverage_rate));

        // edit: a new name and remark
        tap(root, R.id.iv_edit);
        // The edit button opens SpaceEditActivity, already filled with the loaded name and duty
        // person.
        Intent editIntent = nextScreen();
        assertEquals(SpaceEditActivity.class.getName(), screenOf(editIntent));
        SpaceEditActivity edit = AppHost.launch(SpaceEditActivity.class, editIntent);
        View form = edit.findViewById(android.R.id.content);
        assertEquals("中心器材库", text(form, R.id.et_space_name));
        assertEquals("张明", text(form, R.id.tv_duty_person));
        type(form, R.id.et_space_name, "中心器材总库");
        type(form, R.id.et_space_info, "一中队器材");
        assertEquals("编辑空间成功", toastAfter(() -> tap(form, R.id.btn_sure)));
        JsonObject space = record("spaces", "id", "sp1");
        assertEquals("中心器材总库", space.get("spaceName").getAsString());
        assertEquals("一中队器材", space.get("remark").getAsString());
        // Only the name and remark were changed, so the duty list stays the single u1.
        assertEquals("[\"u1\"]", space.get("dutyUserIds").toString());

        // a space that still holds equipment is not deleted
        tap(form, R.id.right_btn_first);
        View confirm = dialog();
        // The server refuses because sp1 still holds equipment, and the record remains.
        assertEquals("空间内还有装备，不能删除", toastAfter(() -> tap(confirm, R.id.tv_sure)));
        assertNotNull(record("spaces", "id", "sp1"));

        // an empty one is
        Intent emptyIntent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailsActivity.class)
                .putExtra("spaceId", "sp4")
                .putExtra("data", bean(spaceListItem("sp4", 0), com.valdario.common.bean.SpaceListBean.class));
        SpaceDetailsActivity empty = AppHost.launch(SpaceDetailsActivity.class, emptyIntent);
        // The name and the duty person list must both be loaded before the edit tap.
        await(() -> text(empty.findViewById(android.R.id.content), R.id.tv_space_name).equals("战勤备用库")
                && AppHost.field(empty, "mDutyPersonBeans") != null);
        tap(empty.findViewById(android.R.id.content), R.id.iv_edit);
        // The edit screen is launched straight from the intent the edit tap started.
        SpaceEditActivity editEmpty = AppHost.launch(SpaceEditActivity.class, nextScreen());
        tap(editEmpty.findViewById(android.R.id.content), R.id.right_btn_first);
        View sure = dialog();
        assertEquals("空间删除成功", toastAfter(() -> tap(sure, R.id.tv_sure)));
        // After the confirmed delete, no sp4 record is left.
        assertNull(record("spaces", "id", "sp4"));
    }

    /** A row of the space lists, as the list the details screen is opened from holds it. */
    private static JsonObject spaceListItem(String id, int unbound) {
        // Only id and equipUnboundCount are set; everything else the details screen shows is
        // loaded by spaceId.
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("equipUnboundCount", unbound);
        return item;
    }
}
