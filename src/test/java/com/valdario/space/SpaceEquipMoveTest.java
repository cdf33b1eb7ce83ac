/*
 * Exercises moving equipment into, between, out of and within spaces: adding unbound stock,
 * allotting it to another space, taking it out singly or several kinds at once, marking a bound
 * piece's labels faulty, and changing the subarea of unbound and bound pieces. Screens are
 * launched with hand-built EquipListBean extras from unboundRow or SpaceEquipTest.boundPiece, then
 * driven through their sheets and confirm dialogs. Department choices are injected with
 * callOnActivityResult instead of running the picker screen. Outcomes are checked by counting
 * matching rows in the server's equipItems table with unbound, and by looking up equipRecords and
 * news records.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdario.common.bean.EquipListBean;
import com.valdario.common.bean.OrgListBean;
import com.valdario.common.bean.SubareaListBean;
import com.valdario.host.AppHost;
import com.valdario.space.activity.BindBatchChangeSubareaActivity;
import com.valdario.space.activity.BindChangeSubareaActivity;
import com.valdario.space.activity.SpaceEquipActivity;
import com.valdario.space.activity.SpaceEquipAddActivity;
import com.valdario.space.activity.SpaceEquipAllotActivity;
import com.valdario.space.activity.SpaceEquipDetailsActivity;
import com.valdario.space.activity.SpaceEquipOutActivity;
import com.valdario.space.activity.SpaceEquipOutMultipleActivity;
import com.valdario.space.activity.UnBindBatchChangeSubareaActivity;
import com.valdario.space.activity.UnBindChangeSubareaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class SpaceEquipMoveTest extends SpaceTestCase {

    /** The states of equipment: normal, fault repair. */
    private static final int NORMAL = 1;
    private static final int FAULT = 2;

    /** Unbound pieces of an equipment in a space (and subarea, "" for none, null for any) in a state. */
    private int unbound(String space, String part, String model, int state) {
        // Walks every equipItems row and counts those whose space, model and status match and
        // whose labels array is empty; the subarea is compared only when part is not null. A JSON
        // null partId is read as "", so "" counts pieces in no subarea. For example, after 3
        // faulty hoses are added, unbound("sp1", null, "spm2", FAULT) gives 3.
        int count = 0;
        // The table is walked while holding the server's monitor, so the walk does not interleave
        // with other code that synchronizes on server.
        synchronized (server) {
            for (JsonElement e : server.table("equipItems")) {
                JsonObject item = e.getAsJsonObject();
                String itemPart = item.get("partId").isJsonNull() ? "" : item.get("partId").getAsString();
                if (item.get("spaceId").getAsString().equals(space) && item.get("modelId").getAsString().equals(model)
                        && item.get("status").getAsInt() == state && item.getAsJsonArray("labels").size() == 0
                        && (part == null || itemPart.equals(part))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** An unbound row of a space's list, with its counts. */
    private static EquipListBean unboundRow(String model, String name, String space, String part, int total, int fault) {
        // The row is built as JSON and converted by Gson, so the bean's fields are filled from
        // these JSON names. withCarnum is the total count and faultSum the number under repair,
        // and spaceName is always 中心器材库, whatever space is passed.
        JsonObject row = new JsonObject();
        row.addProperty("equipId", model);
        row.addProperty("equipName", name);
        row.addProperty("equipModel", "");
        row.addProperty("spaceId", space);
        row.addProperty("spaceName", "中心器材库");
        row.addProperty("partId", part);
        row.addProperty("withCarnum", total);
        row.addProperty("faultSum", fault);
        return GSON.fromJson(row, EquipListBean.class);
    }

    private static Intent intent(Class<?> screen) {
        // Builds an explicit intent for the screen on the application context; callers add the
        // extras each screen expects.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The department to send equipment to, as the person package's picker hands it back. */
    private static void pickDepartment(Activity screen, String id, String label) {
        OrgListBean org = new OrgListBean();
        org.setId(id);
        org.setLabel(label);
        ArrayList<OrgListBean> picked = new ArrayList<>();
        picked.add(org);
        // Hands the screen a request code 100 result holding one OrgListBean under "selectedOrg",
        // without starting any picker screen.
        shadowOf(screen).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("selectedOrg", picked));
        AppHost.idle(0);
    }

    /** Picks row i of the state (or type, or subarea) sheet and confirms it. */
    private static void pickInSheet(int i) {
        // The state, out type and subarea sheets all list their choices in rv_equip_state and
        // confirm with tv_ok; i is the row index in the order the sheet shows them.
        View sheet = dialog();
        tapRow(list(sheet, R.id.rv_equip_state), i);
        tap(sheet, R.id.tv_ok);
    }

    @Test
    public void addUnboundEquipmentIntoASpace() throws Exception {
        login();
        // The row says 5 pieces in total with none faulty; fragmentType 0 is passed with it.
        SpaceEquipAddActivity add = AppHost.launch(SpaceEquipAddActivity.class, intent(SpaceEquipAddActivity.class)
                .putExtra("equipInfo", unboundRow("spm2", "消防水带", "sp1", "", 5, 0)).putExtra("fragmentType", 0));
        View root = add.findViewById(android.R.id.content);
        type(root, R.id.et_equip_counts, "0");
        // A count of 0 is refused before anything else is checked.
        assertEquals("装备数量不能为0", toastAfter(() -> tap(root, R.id.right_btn_first)));
        type(root, R.id.et_equip_counts, "3");
        tap(root, R.id.ll_state);
        // Row 1 of the state sheet is fault repair, as the next assertion shows.
        pickInSheet(1);
        assertEquals("故障维修", text(root, R.id.tv_state));
        assertEquals("添加装备成功", toastAfter(() -> tap(root, R.id.right_btn_first)));
        assertEquals(3, unbound("sp1", null, "spm2", FAULT));
        // The 3 added pieces are all under repair, while the 5 normal pieces already there are
        // untouched.
        assertEquals(5, unbound("sp1", null, "spm2", NORMAL));
        // the record box was left unticked
        assertEquals(1, records("equipRecords", "type", "入库").size());

        // one consumed of those under repair: the fault count drops, the normal one stays
        SpaceEquipDetailsActivity details = AppHost.launch(SpaceEquipDetailsActivity.class, intent(SpaceEquipDetailsActivity.class)
                .putExtra("bindType", 0).putExtra("fragmentType", 1).putExtra("mSpaceName", "中心器材库").putExtra("partName", "未分区")
                .putExtra("partId", "").putExtra("equipData", unboundRow("spm2", "消防水带", "sp1", "", 8, 3)));
        View page = details.findViewById(android.R.id.content);
        tap(page, R.id.rl_consume);
        View consume = dialog();
        type(consume, R.id.et_equip_counts, "1");
        assertEquals("操作成功！", toastAfter(() -> tap(consume, R.id.tv_right_btn)));
        assertEquals(2, unbound("sp1", null, "spm2", FAULT));
        // Consuming 1 piece under repair lowers the fault count from 3 to 2 and leaves the normal
        // count at 5.
        assertEquals("2", text(page, R.id.tv_fault_counts));
        assertEquals("5", text(page, R.id.tv_normal_counts));
    }

    @Test
    public void allotToAnotherSpaceShowsOnBothSides() throws Exception {
        login();
        // The target space's screen is opened first and its unbound normal list awaited at one
        // row, so the reload after the allot can be seen.
        SpaceEquipActivity target = AppHost.launch(SpaceEquipActivity.class, intent(SpaceEquipActivity.class)
                .putExtra("spaceId", "sp2").putExtra("spaceName", "二中队器材库"));
        await(() -> SpaceEquipTest.equipList(target, 0, false) != null && rows(SpaceEquipTest.equipList(target, 0, false), R.id.rv) == 1);

        // The allot comes from subarea sp1-a with 4 pieces, 1 of them faulty; with equipStatus 1
        // the movable count is 4 - 1 = 3.
        SpaceEquipAllotActivity allot = AppHost.launch(SpaceEquipAllotActivity.class, intent(SpaceEquipAllotActivity.class)
                .putExtra("equipInfo", unboundRow("spm1", "空气呼吸器", "sp1", "sp1-a", 4, 1)).putExtra("isSelectedBinded", false)
                .putExtra("equipStatus", 1).putExtra("statue", 1).putExtra("partId", "sp1-a"));
        View root = allot.findViewById(android.R.id.content);
        await(() -> text(root, R.id.tv_original_space).equals("中心器材库"));
        assertEquals("正常：3", text(root, R.id.tv_counts));
        loaded(allot, "mListSelect");
        tap(root, R.id.ll_new_space);
        View spaces = dialog();
        tapRowWithText(list(spaces, R.id.rv_org), R.id.tv_content, "二中队器材库");
        tap(spaces, R.id.tv_ok);
        assertEquals("二中队器材库", text(root, R.id.tv_new_space));
        // another space tapped, then the dialog closed: the allot still goes to the one shown
        tap(root, R.id.ll_new_space);
        View closed = dialog();
        tapRowWithText(list(closed, R.id.rv_org), R.id.tv_content, "战勤备用库");
        tap(closed, R.id.close);
        // The asked count of 5 is above the 3 available, so it is refused on the screen and the
        // request count must not change.
        int requests = server.requestCount();
        type(root, R.id.et_equip_counts, "5");
        assertEquals("最大数量为3", toastAfter(() -> tap(root, R.id.right_btn_first)));
        assertEquals(requests, server.requestCount());
        type(root, R.id.et_equip_counts, "2");
        assertEquals("调拨成功", toastAfter(() -> tap(root, R.id.right_btn_first)));
        // 3 - 2 = 1 piece stays in sp1-a, and the 2 moved pieces land in sp2 in no subarea.
        assertEquals(1, unbound("sp1", "sp1-a", "spm1", NORMAL));
        assertEquals(2, unbound("sp2", "", "spm1", NORMAL));
        assertTrue(records("equipRecords", "type", "调拨").isEmpty()); // the record box was left unticked
        // the open list of the new space reloads with the equipment that came in
        await(() -> rows(SpaceEquipTest.equipList(target, 0, false), R.id.rv) == 2);
    }

    @Test
    public void takeEquipmentOutOneAtATimeOrSeveralWithTheirConfirmDialogs() throws Exception {
        login();
        SpaceEquipOutActivity out = AppHost.launch(SpaceEquipOutActivity.class, intent(SpaceEquipOutActivity.class)
                .putExtra("equipInfo", unboundRow("spm2", "消防水带", "sp1", "", 5, 0)).putExtra("isSelectedBinded", false)
                .putExtra("equipStatus", 1));
        View root = out.findViewById(android.R.id.content);
        // The screen's department name must have loaded before the form is used.
        await(() -> AppHost.field(out, "spaceOrdName") != null);
        // The confirm button stays disabled until both an out type and a department are picked.
        assertTrue(!out.findViewById(R.id.btn_sure).isEnabled());
        tap(root, R.id.tv_out_type);
        // Row 3 of the out type sheet is 其它出库.
        pickInSheet(3);
        assertEquals("其它出库", text(root, R.id.tv_out_type));
        pickDepartment(out, "d2", "消防二中队");
        assertTrue(out.findViewById(R.id.btn_sure).isEnabled());
        type(root, R.id.et_equip_counts, "2");
        type(root, R.id.et_out_record, "支援二中队");
        tap(root, R.id.btn_sure);
        View confirm = dialog();
        // Before anything is sent, the confirm dialog repeats the count and the department.
        assertEquals("2个", text(confirm, R.id.tv_count));
        assertEquals("消防二中队", text(confirm, R.id.tv_org));
        assertEquals("出库成功", toastAfter(() -> tap(confirm, R.id.btn_right_btn)));
        // 5 - 2 = 3 normal hoses remain in sp1.
        assertEquals(3, unbound("sp1", null, "spm2", NORMAL));
        // the department's users are told: a warehousing notice each
        assertEquals(1, records("news", "userId", "u7").size());
        assertEquals("入库通知：消防一中队", records("news", "userId", "u7").get(0).get("newsTitle").getAsString());
        // The notice for u7 carries "stockoutType":4 for the out type picked at row 3.
        assertTrue(records("news", "userId", "u7").get(0).get("newsContent").getAsString().contains("\"stockoutType\":4"));

        // several at once: 2 空气呼吸器 and 1 消防水带
        ArrayList<EquipListBean> several = new ArrayList<>();
        several.add(unboundRow("spm1", "空气呼吸器", "sp1", "sp1-a", 4, 1));
        // The hose row now says 3 in total, the stock left after the first take-out.
        several.add(unboundRow("spm2", "消防水带", "sp1", "", 3, 0));
        SpaceEquipOutMultipleActivity outMany = AppHost.launch(SpaceEquipOutMultipleActivity.class,
                intent(SpaceEquipOutMultipleActivity.class).putExtra("list", several).putExtra("fragmentType", 0));
        View many = outMany.findViewById(android.R.id.content);
        await(() -> AppHost.field(outMany, "spaceOrdName") != null);
        assertEquals("空气呼吸器、消防水带", text(many, R.id.tv_equip_info));
        // One add tap on row 0 raises the breathing apparatus count, so the counts are 2 and 1 and
        // the confirm reads 2 kinds, 3 pieces.
        tap(row(list(many, R.id.rv), 0), R.id.iv_add);
        tap(many, R.id.tv_out_type);
        pickInSheet(1);
        pickDepartment(outMany, "d2", "消防二中队");
        tap(many, R.id.btn_sure);
        View confirmMany = dialog();
        assertEquals("2种（3个）", text(confirmMany, R.id.tv_count));
        assertEquals("出库成功", toastAfter(() -> tap(confirmMany, R.id.btn_right_btn)));
        // The breathing apparatus drops from 3 normal to 1 and the hoses from 3 to 2.
        assertEquals(1, unbound("sp1", null, "spm1", NORMAL));
        assertEquals(2, unbound("sp1", null, "spm2", NORMAL));
        // The several-kind take-out adds one more notice for u7, not one per kind, so u7 now has
        // 2.
        assertEquals(2, records("news", "userId", "u7").size());
    }

    @Test
    public void labelFaultDialogMarksTheLabelsOfABoundPiece() throws Exception {
        login();
        // The bound piece is opened with bindType 1, the showBot extra and isDutyPerson true; with
        // these extras the label fault row is expected to be visible.
        SpaceEquipDetailsActivity details = AppHost.launch(SpaceEquipDetailsActivity.class, intent(SpaceEquipDetailsActivity.class)
                .putExtra("bindType", 1).putExtra("fragmentType", 0).putExtra("mSpaceName", "中心器材库")
                .putExtra("partName", "A区货架").putExtra("partId", "sp1-a").putExtra("showBot", "showBot")
                .putExtra("isDutyPerson", true).putExtra("equipData", SpaceEquipTest.boundPiece()));
        View root = details.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_label_fault).getVisibility());
        tap(root, R.id.rl_label_fault);
        View fault = dialog();
        assertEquals("空气呼吸器", text(fault, R.id.tv_name));
        assertEquals("操作成功", toastAfter(() -> tap(fault, R.id.btn_right_btn)));
        // spi10 is the bandId of boundPiece, and its deviceStatus becomes 2 after the confirm.
        assertEquals(2, record("equipItems", "id", "spi10").get("deviceStatus").getAsInt());
    }

    @Test
    public void changeTheSubareaOfUnboundEquipmentOneOrInBatch() throws Exception {
        login();
        UnBindChangeSubareaActivity change = AppHost.launch(UnBindChangeSubareaActivity.class, intent(UnBindChangeSubareaActivity.class)
                .putExtra("data", unboundRow("spm1", "空气呼吸器", "sp1", "sp1-a", 4, 1)).putExtra("equipId", "spm1")
                .putExtra("spaceId", "sp1").putExtra("fragmentType", 0));
        View root = change.findViewById(android.R.id.content);
        await(() -> rows(root, R.id.rv) == 1);
        // The subarea list must be loaded before the sheet is opened; the sheet then offers 2
        // subareas, with B区货架 at row 1.
        loaded(change, "mSubareaList");
        tap(root, R.id.ll_subarea);
        assertEquals(2, rows(dialog(), R.id.rv_equip_state));
        pickInSheet(1);
        assertEquals("B区货架", text(root, R.id.tv_subarea));
        // The change count starts at 0 here, so confirming without an add tap is refused.
        assertEquals("请调整要更改的装备数量！", toastAfter(() -> tap(root, R.id.btn_sure)));
        tap(row(list(root, R.id.rv), 0), R.id.iv_add);
        tap(row(list(root, R.id.rv), 0), R.id.iv_add);
        tap(root, R.id.btn_sure);
        View confirm = dialog();
        // Two add taps give 2 pieces, summed up for the single target subarea.
        assertEquals("1个分区2件装备", text(confirm, R.id.tv_total_info));
        assertEquals("更改成功！", toastAfter(() -> tap(confirm, R.id.btn_right_btn)));
        // The 2 moved breathing apparatus are now counted in sp1-b.
        assertEquals(2, unbound("sp1", "sp1-b", "spm1", NORMAL));

        // in batch: the 消防水带 in no subarea, into A区
        ArrayList<EquipListBean> batch = new ArrayList<>();
        batch.add(unboundRow("spm2", "消防水带", "sp1", "", 5, 0));
        UnBindBatchChangeSubareaActivity changeMany = AppHost.launch(UnBindBatchChangeSubareaActivity.class,
                intent(UnBindBatchChangeSubareaActivity.class).putExtra("list", batch).putExtra("spacePartId", "")
                        .putExtra("spacePartName", "未分区").putExtra("spaceId", "sp1").putExtra("fragmentType", 0));
        View many = changeMany.findViewById(android.R.id.content);
        // On the batch screen the row starts at 1, so two add taps move 3 hoses, not 2.
        tap(row(list(many, R.id.rv), 0), R.id.iv_add);
        tap(row(list(many, R.id.rv), 0), R.id.iv_add);
        loaded(changeMany, "mSubareaList");
        tap(many, R.id.tv_in_subarea);
        assertEquals(2, rows(dialog(), R.id.rv_equip_state));
        pickInSheet(0);
        assertEquals("更改成功", toastAfter(() -> tap(many, R.id.btn_sure)));
        assertEquals(3, unbound("sp1", "sp1-a", "spm2", NORMAL));
        // Of 5 hoses in no subarea, 3 went to sp1-a and 5 - 3 = 2 remain.
        assertEquals(2, unbound("sp1", "", "spm2", NORMAL));
    }

    @Test
    public void changeTheSubareaOfBoundEquipmentOneOrInBatch() throws Exception {
        login();
        BindChangeSubareaActivity change = AppHost.launch(BindChangeSubareaActivity.class, intent(BindChangeSubareaActivity.class)
                .putExtra("data", SpaceEquipTest.boundPiece()).putExtra("equipId", "spm1").putExtra("spaceId", "sp1")
                .putExtra("fragmentType", 0));
        View root = change.findViewById(android.R.id.content);
        loaded(change, "mSubareaList");
        tap(root, R.id.ll_subarea);
        // The sheet offers a single subarea, B区货架 at row 0, for the piece that sits in sp1-a.
        assertEquals(1, rows(dialog(), R.id.rv_equip_state));
        pickInSheet(0);
        assertEquals("B区货架", text(root, R.id.tv_subarea));
        tap(root, R.id.tv_sure);
        assertEquals("更改成功！", toastAfter(() -> tap(dialog(), R.id.btn_right_btn)));
        // spi10 moves from sp1-a to sp1-b.
        assertEquals("sp1-b", record("equipItems", "id", "spi10").get("partId").getAsString());

        // in batch: labelled pieces picked from the list of all of them, into A区
        SubareaListBean partA = GSON.fromJson("{\"id\":\"sp1-a\",\"partName\":\"A区货架\"}", SubareaListBean.class);
        BindBatchChangeSubareaActivity changeMany = AppHost.launch(BindBatchChangeSubareaActivity.class,
                intent(BindBatchChangeSubareaActivity.class).putExtra("spaceId", "sp1").putExtra("mSpaceName", "中心器材库")
                        .putExtra("equipStatus", "1").putExtra("subarea", partA));
        View many = changeMany.findViewById(android.R.id.content);
        // The batch screen lists all three labelled pieces of the space.
        await(() -> rows(many, R.id.rv) == 3);
        // the last row alone: the confirm names its equipment
        tap(row(list(many, R.id.rv), 2), R.id.iv_check);
        tap(many, R.id.tv_sure);
        // With one piece picked, the dialog names that row's equipment followed by 等.
        assertTrue(text(dialog(), R.id.tv_name).startsWith(text(row(list(many, R.id.rv), 2), R.id.tv_name) + "等"));
        // The left button closes the dialog without changing anything.
        tap(dialog(), R.id.btn_left_btn);
        // Unticking row 2 and then ticking rows 0 and 2 leaves exactly two pieces picked.
        tap(row(list(many, R.id.rv), 2), R.id.iv_check);
        tap(row(list(many, R.id.rv), 0), R.id.iv_check);
        tap(row(list(many, R.id.rv), 2), R.id.iv_check);
        assertTrue(changeMany.findViewById(R.id.tv_sure).isEnabled());
        tap(many, R.id.tv_sure);
        View confirm = dialog();
        assertEquals("A区货架", text(confirm, R.id.tv_subarea_name));
        assertEquals("更改成功！", toastAfter(() -> tap(confirm, R.id.btn_right_btn)));
        // spi10, moved to B above, is back in sp1-a together with spi12.
        assertEquals("sp1-a", record("equipItems", "id", "spi10").get("partId").getAsString());
        assertEquals("sp1-a", record("equipItems", "id", "spi12").get("partId").getAsString());
    }
}
