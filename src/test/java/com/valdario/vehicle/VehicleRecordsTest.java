/*
 * Covers the vehicle records screens against the test server. The tests exercise the paged and
 * status-filtered list, permission-gated status change and deletion, and search by name. They also
 * cover the detail screen with its gateway and PDF, creating a car with department, visibility and
 * photo, editing with a duplicate-plate check, and syncing car spaces into cars. Each test logs in
 * as u1, drives views through AppHost and Screens and waits for asynchronous loads. It then reads
 * the server's tables to confirm what was stored. Toasts are reset just before the action whose
 * toast is asserted.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.records.EditVehicleRecordsActivity;
import com.valdario.vehicle.activity.records.NewVehicleActivity;
import com.valdario.vehicle.activity.records.NewVehicleRecordsActivity;
import com.valdario.vehicle.activity.records.PDFActivity;
import com.valdario.vehicle.activity.records.SearchVehicleRecordsActivity;
import com.valdario.vehicle.activity.records.VehicleRecordsActivity;
import com.valdario.vehicle.activity.records.VehicleRecordsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

public class VehicleRecordsTest extends AppTestCase {

    /**
     * Returns the cars-table entry with this carId; after deletion it gives null, which the delete
     * test asserts.
     */
    private JsonObject car(String carId) {
        return server.find("cars", "carId", carId);
    }

    /**
     * Counts project p1's cars, the total the list must reach once every page is loaded. It holds
     * the server's monitor while iterating, so the count does not interleave with code that also
     * locks on the server.
     */
    private int carsOfTheProject() {
        int count = 0;
        synchronized (server) {
            for (JsonElement e : server.table("cars")) {
                count += "p1".equals(e.getAsJsonObject().get("projectId").getAsString()) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Launches the detail screen with the carId as its only extra.
     */
    private static VehicleRecordsDetailActivity detail(String carId) {
        return AppHost.launch(VehicleRecordsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VehicleRecordsDetailActivity.class).putExtra("carId", carId));
    }

    /**
     * Reads a TextView's text by id; used on both the detail and edit screens.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCarsTenAPageAndByStatus() throws Exception {
        AppHost.loginAs(server, "u1");
        VehicleRecordsActivity screen = AppHost.launch(VehicleRecordsActivity.class);
        RecyclerView cars = screen.findViewById(R.id.rv);
        AppHost.waitUntil(() -> cars.getAdapter().getItemCount() > 0);
        // The first page holds exactly ten cars.
        assertEquals(10, cars.getAdapter().getItemCount());
        // newest first
        assertEquals("宣传保障车|宣传保障车|可用|粤B33445  消防二中队", Screens.rows(cars).get(0));

        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoLoadMore();
        AppHost.waitUntil(() -> cars.getAdapter().getItemCount() > 10);
        assertEquals(carsOfTheProject(), cars.getAdapter().getItemCount());

        AppHost.click(screen, R.id.tv_selected);
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking the fault status in the popup reloads the list with only faulty cars, here
        // exactly one.
        Screens.tapRow(filter.getContentView().findViewById(R.id.id_recycler), "故障", 0);
        AppHost.waitUntil(() -> cars.getAdapter().getItemCount() == 1);
        assertEquals("泡沫消防车|泡沫消防车|故障|粤B45678  消防二中队", Screens.rows(cars).get(0));
    }

    @Test
    public void changesACarsStatusAndDeletesItFromTheList() throws Exception {
        AppHost.loginAs(server, "u1");
        VehicleRecordsActivity screen = AppHost.launch(VehicleRecordsActivity.class);
        RecyclerView cars = screen.findViewById(R.id.rv);
        AppHost.waitUntil(() -> cars.getAdapter().getItemCount() > 0);
        // Opening the row's operation area exposes the change and delete buttons used next.
        Screens.tapRow(cars, "通信指挥车", R.id.rl_operation);

        // without the vehicle permission nothing is changed
        ShadowToast.reset();
        // Before admin permission is granted, delete only shows the no-permission toast.
        Screens.tapRow(cars, "通信指挥车", R.id.rl_del);
        assertEquals("您暂无此权限！", Screens.toast());

        YJUtils.setAdminPermission();
        Screens.tapRow(cars, "通信指挥车", R.id.rl_change);
        Screens.dialog().findViewById(R.id.ll_fault).performClick();
        // The fault choice in the status dialog stores carStatus 4 for car 1011. The row's text is
        // then polled until it shows the new status.
        AppHost.waitUntil(() -> car("1011").get("carStatus").getAsInt() == 4);
        AppHost.waitUntil(() -> Screens.texts(Screens.row(cars, "通信指挥车")).contains("故障"));

        Screens.tapRow(cars, "通信指挥车", R.id.rl_del);
        ShadowToast.reset();
        // Delete first asks for confirmation, and only the confirm button sends the request. The
        // car then disappears from the table at once and from the rows after the list reloads.
        Screens.dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("删除成功", Screens.toast());
        assertNull(car("1011"));
        AppHost.waitUntil(() -> !Screens.rows(cars).toString().contains("通信指挥车"));
        assertFalse(Screens.rows(cars).toString().contains("通信指挥车"));
    }

    @Test
    public void searchFindsCarsByName() throws Exception {
        AppHost.loginAs(server, "u1");
        SearchVehicleRecordsActivity screen = AppHost.launch(SearchVehicleRecordsActivity.class);
        EditText box = screen.findViewById(R.id.edt_clear_text);
        ShadowToast.reset();
        // Enter on an empty box is refused with a toast instead of searching.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空", Screens.toast());

        box.setText("云梯");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = screen.findViewById(R.id.rl);
        AppHost.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("[云梯消防车|云梯消防车|可用|粤B67890  消防一中队]", Screens.rows(found).toString());
        Screens.tapRow(found, "云梯消防车", R.id.ll_item);
        // Tapping the result passes the car's id, 1006, to the screen it starts.
        assertEquals("1006", Screens.started().getStringExtra("carId"));
    }

    @Test
    public void detailShowsTheCarItsGatewaysAndItsFile() throws Exception {
        AppHost.loginAs(server, "u1");
        VehicleRecordsDetailActivity screen = detail("1001");
        // Waits until the gateway name is bound, then checks the car's other fields.
        AppHost.waitUntil(() -> text(screen, R.id.tv_gateway).equals("指挥车网关"));
        assertEquals("消防指挥车", text(screen, R.id.tv_name));
        assertEquals("粤B12345", text(screen, R.id.tv_model));
        assertEquals("可用", text(screen, R.id.tv_statue));
        assertEquals("消防一中队", text(screen, R.id.tv_class));
        // Visible departments are joined with the Chinese enumeration comma.
        assertEquals("消防一中队、消防二中队", text(screen, R.id.tv_visibility));
        assertEquals("指挥调度用车", text(screen, R.id.tv_remake));

        AppHost.click(screen, R.id.tv_preview);
        Intent preview = Screens.started();
        // The URL points at the test server's files path on whatever host and port it runs, so
        // only its shape is matched.
        assertTrue(preview.getStringExtra("url").matches("http://[^/]+:\\d+/files/car-1001-license\\.pdf"));
        PDFActivity pdf = AppHost.launch(PDFActivity.class, preview);
        // The file is downloaded before display; the root turning visible with the progress bar
        // gone shows the load ended.
        AppHost.waitUntil(() -> pdf.findViewById(R.id.remote_pdf_root).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pdf.findViewById(R.id.pb_bar).getVisibility());
        assertTrue(pdf.findViewById(R.id.pdfViewPager) != null);
        byte[] file = Files.readAllBytes(new File(pdf.getCacheDir(), "car-1001-license.pdf").toPath());
        // ISO-8859-1 maps each byte to one char, so the PDF header, text operator and trailer can
        // be matched as strings.
        String content = new String(file, StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF-1.4") && content.contains("(car-1001-license.pdf) Tj") && content.endsWith("%%EOF\n"));

        // a car without a file has none to show
        VehicleRecordsDetailActivity other = detail("1002");
        AppHost.waitUntil(() -> text(other, R.id.tv_name).equals("水罐消防车"));
        ShadowToast.reset();
        AppHost.click(other, R.id.tv_preview);
        // Car 1002 has no file, so the preview only toasts.
        assertEquals("没有相关文件！", Screens.toast());
    }

    @Test
    public void newRecordCreatesACarWithItsPhoto() throws Exception {
        AppHost.loginAs(server, "u1");
        // Registers the visibility picker's route so the intent sent to it can be read back.
        Screens.standIn("/person/SelectVisibleOrgActivity", "com.valdario.person.activity.SelectVisibleOrgActivity");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes the image bytes to car.png. The picture selector is pointed at this path
            // through PICTURES_PROPERTY, cleared in the finally block.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        System.setProperty(PictureSelectorActivity.PICTURES_PROPERTY, photo.getAbsolutePath());
        try {
            NewVehicleRecordsActivity screen = AppHost.launch(NewVehicleRecordsActivity.class);
            ShadowToast.reset();
            AppHost.click(screen, R.id.right_btn_first);
            // Saving the empty form stops at the first required field, the car name.
            assertEquals("请填写车辆名称！", Screens.toast());

            ((EditText) screen.findViewById(R.id.tv_name)).setText("二号指挥车");
            ((EditText) screen.findViewById(R.id.tv_plate)).setText("粤b55667");
            AppHost.click(screen, R.id.tv_statue);
            // The 外出 choice in the status dialog is what is later stored as carStatus 2.
            Screens.dialog().findViewById(R.id.ll_outing).performClick();
            assertEquals("外出", text(screen, R.id.tv_statue));
            AppHost.click(screen, R.id.tv_class);
            RecyclerView departments = Screens.dialog().findViewById(R.id.rv_org);
            AppHost.waitUntil(() -> departments.getAdapter().getItemCount() > 0);
            // the departments are under the organisation's top one
            Screens.tapRow(departments, "河北消防总队", R.id.rl_next_level);
            AppHost.waitUntil(() -> Screens.rows(departments).toString().contains("消防二中队"));
            Screens.tapRow(departments, "消防二中队", 0);
            assertEquals("消防二中队", text(screen, R.id.tv_class));

            ShadowToast.reset();
            AppHost.click(screen, R.id.right_btn_first);
            // The visibility range is also required, checked once name, plate, status and
            // department are set.
            assertEquals("请选择可见范围！", Screens.toast());
            AppHost.click(screen, R.id.tv_visibility);
            Intent pickOrgs = Screens.startedForResult(screen);
            OrgListBean first = new OrgListBean();
            first.setId("d1");
            first.setLabel("消防一中队");
            ArrayList<OrgListBean> picked = new ArrayList<>();
            picked.add(first);
            // The org picker's result is delivered by hand with one org, d1, later stored as
            // departmentIds ["d1"].
            shadowOf(screen).receiveResult(pickOrgs, Activity.RESULT_OK, new Intent().putExtra("selectedOrg", picked));
            assertEquals("消防一中队", text(screen, R.id.tv_visibility));

            RecyclerView photos = screen.findViewById(R.id.rv_comment_pic);
            Screens.layOut(photos);
            // Tapping the grid's first cell asks for the picture selector. Its result is fed back
            // to the form, after which the grid counts two items.
            photos.getChildAt(0).performClick();
            AppHost.idle(0);
            Intent pick = Screens.startedForResult(screen);
            PictureSelectorActivity picker = AppHost.launch(PictureSelectorActivity.class, pick);
            shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals(2, photos.getAdapter().getItemCount());

            // The new car is appended, so its index is the table's size before saving.
            int before = server.table("cars").size();
            // Drains the intents started so far, so the next Screens.started returns only what the
            // save opens.
            Screens.started();
            // the user takes a while over the form (the app opens one screen per 500 ms of taps)
            Thread.sleep(600);
            ShadowToast.reset();
            AppHost.click(screen, R.id.right_btn_first);
            assertEquals("新建成功！", Screens.toast());
            JsonObject made = server.table("cars").get(before).getAsJsonObject();
            assertEquals("二号指挥车", made.get("carName").getAsString());
            // The plate is stored upper-cased: 粤b55667 becomes 粤B55667.
            assertEquals("粤B55667", made.get("carNumber").getAsString());
            assertEquals(2, made.get("carStatus").getAsInt());
            assertEquals("d2", made.get("departmentId").getAsString());
            assertEquals("[\"d1\"]", made.get("departmentIds").toString());
            assertTrue(made.get("carImagesUrl").getAsString().matches("http://[^/]+:\\d+/files/\\w+\\.(png|jpg)"));
            // the new car's detail opens, as one just created
            Intent opened = Screens.started();
            assertEquals(made.get("carId").getAsString(), opened.getStringExtra("carId"));
            assertEquals("new", opened.getStringExtra("type"));
        } finally {
            System.clearProperty(PictureSelectorActivity.PICTURES_PROPERTY);
        }
    }

    @Test
    public void editChangesTheRecordButNotToATakenPlate() throws Exception {
        AppHost.loginAs(server, "u1");
        YJUtils.setAdminPermission();
        VehicleRecordsDetailActivity screen = detail("1001");
        AppHost.waitUntil(() -> text(screen, R.id.tv_name).equals("消防指挥车"));
        AppHost.click(screen, R.id.tv_name);
        EditVehicleRecordsActivity edit = AppHost.launch(EditVehicleRecordsActivity.class, Screens.started());
        assertEquals("消防指挥车", ((EditText) edit.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("可用", text(edit, R.id.tv_statue));
        assertEquals("消防一中队、消防二中队", text(edit, R.id.tv_visibility));
        assertEquals("car-1001-license.pdf", text(edit, R.id.tv_pdf));

        ((EditText) edit.findViewById(R.id.edt_name)).setText("一号指挥车");
        ((EditText) edit.findViewById(R.id.edt_plate)).setText("粤b23456");
        ShadowToast.reset();
        AppHost.click(edit, R.id.right_btn_first);
        // The plate is taken, so the save is refused and car 1001 keeps its name on the server.
        assertEquals("车牌号已存在", Screens.toast());
        assertEquals("消防指挥车", car("1001").get("carName").getAsString());

        ((EditText) edit.findViewById(R.id.edt_plate)).setText("粤b12399");
        // tapping the file name drops the file
        AppHost.click(edit, R.id.tv_pdf);
        ShadowToast.reset();
        AppHost.click(edit, R.id.right_btn_first);
        assertEquals("编辑成功!", Screens.toast());
        assertEquals("一号指挥车", car("1001").get("carName").getAsString());
        assertEquals("粤B12399", car("1001").get("carNumber").getAsString());
        // The dropped file is saved as an empty fileUrl, and the visibility departments stay d1
        // and d2.
        assertEquals("", car("1001").get("fileUrl").getAsString());
        assertEquals("[\"d1\",\"d2\"]", car("1001").get("departmentIds").toString());
        // A successful edit finishes the edit screen; the detail screen then reloads with the new
        // name and plate.
        assertTrue(edit.isFinishing());
        // the detail reloads
        AppHost.waitUntil(() -> text(screen, R.id.tv_name).equals("一号指挥车"));
        assertEquals("粤B12399", text(screen, R.id.tv_model));
    }

    @Test
    public void newCarSpacesOfTheProjectBecomeCars() throws Exception {
        AppHost.loginAs(server, "u1");
        // Two car spaces are seeded straight into the spaces table: one of project p1 with plate
        // and department, one of project p9.
        server.table("spaces").add(JsonParser.parseString("{\"id\": \"sp-w9-1\", \"spaceName\": \"二号抢险车\","
                + " \"spaceType\": 1, \"projectId\": \"p1\", \"carNumber\": \"粤B77777\", \"departmentId\": \"d2\"}"));
        server.table("spaces").add(JsonParser.parseString("{\"id\": \"sp-w9-2\", \"spaceName\": \"外单位车辆\","
                + " \"spaceType\": 1, \"projectId\": \"p9\"}"));
        NewVehicleActivity screen = AppHost.launch(NewVehicleActivity.class);
        RecyclerView spaces = screen.findViewById(R.id.rl);
        AppHost.waitUntil(() -> spaces.getAdapter().getItemCount() > 0);
        // With spaces listed, the hint row is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hint).getVisibility());
        // another project's car space is not offered
        assertFalse(Screens.rows(spaces).toString().contains("外单位车辆"));

        ShadowToast.reset();
        Screens.tapRow(spaces, "二号抢险车", R.id.tv_add);
        // Adding the space creates a car with its name, plate and department and carStatus 3. The
        // space leaves the list once it reloads.
        assertEquals("同步成功！", Screens.toast());
        JsonObject made = server.find("cars", "spaceId", "sp-w9-1");
        assertEquals("二号抢险车", made.get("carName").getAsString());
        assertEquals("粤B77777", made.get("carNumber").getAsString());
        assertEquals(3, made.get("carStatus").getAsInt());
        assertEquals("d2", made.get("departmentId").getAsString());
        AppHost.waitUntil(() -> !Screens.rows(spaces).toString().contains("二号抢险车"));
        assertFalse(Screens.rows(spaces).toString().contains("二号抢险车"));

        AppHost.click(screen, R.id.btn_new);
        // The new-record button opens the manual form, NewVehicleRecordsActivity.
        assertEquals(NewVehicleRecordsActivity.class.getName(), Screens.started().getComponent().getClassName());
    }
}
