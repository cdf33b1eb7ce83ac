/*
 * Checks the screens that browse a space's equipment: the workbench list of spaces, the per-space
 * tabs of unbound and bound equipment by status, the name search, and one piece's details and
 * history. equipList finds a list by walking the fragment tree, with status pages in the activity
 * and bind pages inside each page. It is shared with SpaceEquipMoveTest, together with boundPiece,
 * the bound-list row used to open detail and subarea screens. Tests wait until rows appear before
 * asserting, because the lists fill in after launch.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valdario.common.bean.EquipListBean;
import com.valdario.host.AppHost;
import com.valdario.space.activity.SpaceEquipActivity;
import com.valdario.space.activity.SpaceEquipDetailsActivity;
import com.valdario.space.activity.SpaceEquipHistoryActivity;
import com.valdario.space.activity.SpaceEquipSearchActivity;
import com.valdario.space.activity.SpaceEquipSelectActivity;
import com.valdario.space.fragment.SpaceEquipBindFragment;
import com.valdario.space.fragment.SpaceEquipManagerFragment;
import com.valdario.space.fragment.SpaceEquipNormalFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SpaceEquipTest extends SpaceTestCase {

    private static SpaceEquipActivity openSpaceEquip(String spaceId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEquipActivity.class)
                .putExtra("spaceId", spaceId).putExtra("spaceName", name);
        return AppHost.launch(SpaceEquipActivity.class, intent);
    }

    /** The unbound (false) or bound (true) list of a status tab (0 normal, 1 fault repair, 2 borrowed). */
    static View equipList(SpaceEquipActivity screen, int tab, boolean bound) {
        // A status page is matched by its "equipStatus" argument, the string of tab + 1 (tab 0
        // gives "1"), and its child by the "isBind" flag. The result is null while no such
        // fragment exists yet, which is why callers await a non-null result.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof SpaceEquipNormalFragment && page.getArguments().getString("equipStatus").equals(String.valueOf(tab + 1))) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof SpaceEquipBindFragment && child.getArguments().getBoolean("isBind") == bound) {
                        return child.getView();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void workbenchOpensASpacesEquipmentUnboundAndBoundByStatus() throws Exception {
        login();
        SpaceEquipSelectActivity select = AppHost.launch(SpaceEquipSelectActivity.class);
        // The workbench's own-organisation page is found by its tag, and its allFragment list must
        // reach 10 space rows.
        SpaceEquipManagerFragment mine = (SpaceEquipManagerFragment) select.getSupportFragmentManager().findFragmentByTag("MyOrgFragment");
        await(() -> mine.allFragment.getView() != null && rows(mine.allFragment.getView(), R.id.rv) == 10);
        tapRowWithText(list(mine.allFragment.getView(), R.id.rv), R.id.tv_space_name, "中心器材库");
        Intent opened = nextScreen();
        assertEquals(SpaceEquipActivity.class.getName(), screenOf(opened));
        // Tapping 中心器材库 opens SpaceEquipActivity for space sp1.
        assertEquals("sp1", opened.getStringExtra("spaceId"));

        SpaceEquipActivity equip = AppHost.launch(SpaceEquipActivity.class, opened);
        // normal: unbound 空气呼吸器 (3) and 消防水带 (5); bound the normal labelled pieces
        await(() -> equipList(equip, 0, false) != null && rows(equipList(equip, 0, false), R.id.rv) == 2);
        View unbound = equipList(equip, 0, false);
        // The 9 unbound pieces are the 3 + 5 normal ones plus the 1 breathing apparatus under
        // repair.
        assertEquals("剩余9个装备未绑定", text(unbound, R.id.tv_unbind_counts));
        assertEquals("3", ((TextView) row(list(unbound, R.id.rv), 0).findViewById(R.id.tv_counts)).getText().toString());
        await(() -> equipList(equip, 0, true) != null && rows(equipList(equip, 0, true), R.id.rv) == 2);

        // fault repair: the one unbound 空气呼吸器 under repair
        ((ViewPager) equip.findViewById(R.id.vp)).setCurrentItem(1);
        AppHost.idle(0);
        await(() -> equipList(equip, 1, false) != null && rows(equipList(equip, 1, false), R.id.rv) == 1);
        // borrowed: the labelled 液压破拆工具组
        ((ViewPager) equip.findViewById(R.id.vp)).setCurrentItem(2);
        AppHost.idle(0);
        await(() -> equipList(equip, 2, true) != null && rows(equipList(equip, 2, true), R.id.rv) == 1);
        assertEquals("液压破拆工具组", ((TextView) row(list(equipList(equip, 2, true), R.id.rv), 0).findViewById(R.id.tv_name))
                .getText().toString());

        // a search from the tab of the spaces u1 is on duty for looks in that tab's open page (全部)
        tap(select.findViewById(android.R.id.content), R.id.tv_my_manger);
        SpaceEquipManagerFragment managed = (SpaceEquipManagerFragment) select.getSupportFragmentManager().findFragmentByTag("MyManagerFragment");
        await(() -> managed != null && managed.allFragment.getView() != null);
        tap(select.findViewById(android.R.id.content), R.id.tv_search);
        Intent search = nextScreen();
        // The search opened from the managed tab is sent with listType 2 and spaceType 0.
        assertEquals(2, search.getIntExtra("listType", 0));
        assertEquals(0, search.getIntExtra("spaceType", -1));
    }

    @Test
    public void searchFindsASpacesEquipmentByName() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEquipSearchActivity.class)
                .putExtra("spaceId", "sp1").putExtra("spaceName", "中心器材库");
        SpaceEquipSearchActivity search = AppHost.launch(SpaceEquipSearchActivity.class, intent);
        View root = search.findViewById(android.R.id.content);
        View field = root.findViewById(R.id.et_search);
        // Pressing Enter with an empty field is refused with a notice.
        assertEquals("搜索内容不能为空", toastAfter(() -> field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))));
        type(root, R.id.et_search, "呼吸");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // "呼吸" matches the breathing apparatus once in each list, and the bound row shows the
        // label code.
        await(() -> rows(root, R.id.rv_unbind) == 1 && rows(root, R.id.rv_binded) == 1);
        assertEquals("E28068940000400012340001", ((TextView) row(list(root, R.id.rv_binded), 0).findViewById(R.id.tv_counts))
                .getText().toString());
    }

    @Test
    public void oneEquipmentShowsItsBaseInformationLatestInventoryAndHistory() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceEquipDetailsActivity.class)
                .putExtra("bindType", 1).putExtra("fragmentType", 0).putExtra("mSpaceName", "中心器材库")
                .putExtra("partName", "A区货架").putExtra("partId", "sp1-a").putExtra("equipData", boundPiece());
        SpaceEquipDetailsActivity details = AppHost.launch(SpaceEquipDetailsActivity.class, intent);
        View root = details.findViewById(android.R.id.content);
        // The label code and the space with its subarea come straight from the passed bean, so
        // they are asserted without waiting.
        assertEquals("标签码：E28068940000400012340001", text(root, R.id.tv_label_num));
        assertEquals("所属空间：中心器材库(A区货架)", text(root, R.id.tv_space_subarea));
        // Parameters, maintenance and the latest inventory load after launch, so they are awaited.
        await(() -> text(root, R.id.tv_params).equals("6.8L 碳纤维气瓶，工作压力30MPa"));
        assertEquals("每月检查气瓶压力和面罩密封", text(root, R.id.tv_maintain));
        await(() -> text(root, R.id.tv_recent_inventory_time).equals("最近盘点时间: 2024-05-20 09:00:00"));
        assertEquals("盘点网关: 中心库网关", text(root, R.id.tv_inventory_gateway));
        assertEquals("正常", text(root, R.id.tv_inventory_result));

        // The title bar's right button opens the piece's history.
        tap(root, R.id.right_btn_first);
        Intent history = nextScreen();
        assertEquals(SpaceEquipHistoryActivity.class.getName(), screenOf(history));
        SpaceEquipHistoryActivity records = AppHost.launch(SpaceEquipHistoryActivity.class, history);
        View list = records.findViewById(android.R.id.content);
        await(() -> rows(list, R.id.rl_recyclerview) == 1);
        assertEquals("绑定入库", ((TextView) row(list(list, R.id.rl_recyclerview), 0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("张明", ((TextView) row(list(list, R.id.rl_recyclerview), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The labelled 空气呼吸器 in A区 of 中心器材库, as the bound list gives it. */
    static EquipListBean boundPiece() {
        // bandId spi10 is the piece id the move tests look up in equipItems, deviceId is the label
        // code shown on screen, and withCarnum 1 stands for one labelled piece.
        JsonObject row = new JsonObject();
        row.addProperty("equipId", "spm1");
        row.addProperty("equipName", "空气呼吸器");
        row.addProperty("equipModel", "RHZK6.8/30");
        row.addProperty("spaceId", "sp1");
        row.addProperty("partId", "sp1-a");
        row.addProperty("partName", "A区货架");
        row.addProperty("bandId", "spi10");
        row.addProperty("deviceId", "E28068940000400012340001");
        row.addProperty("labelNum", "1");
        row.addProperty("withCarnum", 1);
        return GSON.fromJson(row, EquipListBean.class);
    }
}
