/*
 * Robolectric tests of the space management screens, run as u1 after login(): the archive tabs by
 * space type, with ten rows a page and a department filter; the sub-department tab walking a
 * department tree; and the search screen finding spaces and cars by name. Expected counts come
 * from spacesOfMyDepartments, which reads the server's "spaces" table, so the tests follow
 * whatever records the server holds. Each step waits with await for the app's lists before
 * asserting. Taps go through helpers that clear the double-tap guard first.
 */
package com.valdario.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valdario.host.AppHost;
import com.valdario.space.activity.SearchSpaceActivity;
import com.valdario.space.activity.SpaceDetailsActivity;
import com.valdario.space.activity.SpaceManageActivity;
import com.valdario.space.fragment.SpaceArchiveFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class SpaceManageTest extends SpaceTestCase {

    /** The spaces of u1's departments (d1, d2) or visible to them, of a type (0 all), in a department ("" any). */
    private int spacesOfMyDepartments(int type, String department) {
        // The two departments u1 is on duty in, the same pair the filter dialog is expected to
        // offer.
        List<String> mine = Arrays.asList("d1", "d2");
        int count = 0;
        // Holds the server's lock while walking its table, as the base class's records does.
        synchronized (server) {
            for (JsonElement e : server.table("spaces")) {
                JsonObject space = e.getAsJsonObject();
                // A space counts as visible when it belongs to d1 or d2, or when its
                // visibleDeptIds JSON text holds one of them in quotes. For example, ["d3","d1"]
                // matches "\"d1\"", while an id like d12 matches neither because of the quotes.
                boolean visible = mine.contains(space.get("departmentId").getAsString())
                        || space.has("visibleDeptIds") && (space.get("visibleDeptIds").toString().contains("\"d1\"")
                        || space.get("visibleDeptIds").toString().contains("\"d2\""));
                // A type of 0 accepts every spaceType and an empty department accepts any
                // departmentId, so (0, "") counts all visible spaces and (1, "") only those of
                // type 1.
                if (visible && (type == 0 || space.get("spaceType").getAsInt() == type)
                        && (department.isEmpty() || space.get("departmentId").getAsString().equals(department))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Null until the fragment's view is created, which is why the car tab's wait checks for null
     * first.
     */
    private static View page(Fragment fragment) {
        return fragment.getView();
    }

    @Test
    public void spacesByTypeTabPageByPageAndByDepartment() throws Exception {
        login();
        SpaceManageActivity screen = AppHost.launch(SpaceManageActivity.class);
        SpaceArchiveFragment archive = (SpaceArchiveFragment) screen.getSupportFragmentManager().findFragmentByTag("MyOrgFragment");
        int all = spacesOfMyDepartments(0, "");
        // More than ten spaces guarantees that a second page exists, because the first load shows
        // only ten rows.
        assertTrue(all > 10);
        await(() -> rows(page(archive.allFragment), R.id.rv_space) == 10);

        // the next page comes on loading more
        ((SmartRefreshLayout) page(archive.allFragment).findViewById(R.id.refresh_layout)).autoLoadMore();
        // Gives the load-more request time to be answered before the rows are counted.
        AppHost.idle(2000);
        await(() -> rows(page(archive.allFragment), R.id.rv_space) == all);

        // the car tab holds the cars only
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(2);
        AppHost.idle(0);
        int cars = spacesOfMyDepartments(1, "");
        // The car fragment's view may not exist yet right after the pager switches, hence the null
        // check inside the wait.
        await(() -> page(archive.carFragment) != null && rows(page(archive.carFragment), R.id.rv_space) == cars);
        assertTrue(AppHost.describe(screen).contains("一中队水罐车"));

        // u1 is on duty in two departments: the filter offers them; 消防二中队 narrows the car tab
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(0);
        AppHost.idle(0);
        // Waits for the archive's mListSelect to fill; until then a tap on the filter would offer
        // no departments.
        loaded(archive, "mListSelect");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_select).getVisibility());
        tap(screen.findViewById(android.R.id.content), R.id.tv_select);
        View sheet = dialog();
        assertEquals(2, rows(sheet, R.id.rv_org));
        // Row 1 is the second department, whose name the filter label then shows.
        tapRow(list(sheet, R.id.rv_org), 1);
        tap(sheet, R.id.tv_ok);
        assertEquals("消防二中队", text(screen.findViewById(android.R.id.content), R.id.tv_select));
        int ofD2 = spacesOfMyDepartments(0, "d2");
        // The filtered list shows one page at most: with 4 spaces in d2 it holds 4 rows, with 15
        // it holds 10.
        await(() -> rows(page(archive.allFragment), R.id.rv_space) == Math.min(10, ofD2));
    }

    @Test
    public void subDepartmentsTabWalksTheDepartmentTree() throws Exception {
        login();
        SpaceManageActivity screen = AppHost.launch(SpaceManageActivity.class);
        tap(screen.findViewById(android.R.id.content), R.id.tv_child);
        com.valdario.space.fragment.SpaceChildArchiveFragment child = (com.valdario.space.fragment.SpaceChildArchiveFragment)
                screen.getSupportFragmentManager().findFragmentByTag("ChildOrgFragment");
        // u1's department (消防一中队) and what is under it: its spaces and those of its sub-departments
        await(() -> child.getView() != null && rows(child.getView(), R.id.rv_org) == 1 && rows(child.getView(), R.id.rv_space) > 0);
        // a search from this tab looks under the department it shows, in every space type
        tap(screen.findViewById(android.R.id.content), R.id.tv_search);
        // The search screen is opened with listType 3, the shown department d1 and spaceType 0,
        // meaning every type.
        Intent search = nextScreen();
        assertEquals(3, search.getIntExtra("listType", 0));
        assertEquals("d1", search.getStringExtra("orgId"));
        assertEquals(0, search.getIntExtra("spaceType", -1));
        View tree = child.getView();
        // At the top level the row of selected departments holds one entry; going down a level
        // makes it two.
        assertEquals(1, rows(tree, R.id.rv_select_org));
        // Keeps d1's row count so the return via onBack can be compared with it.
        int ofD1 = rows(tree, R.id.rv_space);
        tapRowWithText(list(tree, R.id.rv_org), R.id.tv_content, "一中队战勤班");
        await(() -> rows(tree, R.id.rv_select_org) == 2 && rows(tree, R.id.rv_space) == 1);
        assertTrue(ofD1 > 1);
        assertEquals("战勤备用库", ((android.widget.TextView) row(list(tree, R.id.rv_space), 0).findViewById(R.id.tv_space_name))
                .getText().toString());
        // back goes up one level
        child.onBack();
        await(() -> rows(tree, R.id.rv_select_org) == 1 && rows(tree, R.id.rv_space) == ofD1);
    }

    @Test
    public void searchFindsSpacesAndCarsByName() throws Exception {
        login();
        // Builds the intent the manage screen would send: listType 1, any space type, no
        // department.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchSpaceActivity.class)
                .putExtra("activity", "SpaceManageActivity").putExtra("listType", 1).putExtra("spaceType", 0)
                .putExtra("orgId", "");
        SearchSpaceActivity search = AppHost.launch(SearchSpaceActivity.class, intent);
        View root = search.findViewById(android.R.id.content);
        EditText query = search.findViewById(R.id.clearEditText);

        query.setText("器材");
        // Fires the search as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(root, R.id.rv_warehouse) > 0);
        assertEquals(0, rows(root, R.id.rv_car));
        // With no cars found, the car heading is hidden as well as the car list being empty.
        assertEquals(View.GONE, root.findViewById(R.id.tv_car).getVisibility());

        query.setText("一中队水罐");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(root, R.id.rv_car) == 1);
        assertEquals(0, rows(root, R.id.rv_warehouse));
        tapRow(list(root, R.id.rv_car), 0);
        Intent details = nextScreen();
        assertEquals(SpaceDetailsActivity.class.getName(), screenOf(details));
        // The one car found opens its details with its space id.
        assertEquals("sp3", details.getStringExtra("spaceId"));

        // nothing found: the panel says so, quoting the query
        query.setText("不存在的空间");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> root.findViewById(R.id.ll_failure).getVisibility() == View.VISIBLE);
        assertEquals("没有找到和“不存在的空间”相关的内容", text(root, R.id.tv_failure));
        assertEquals(View.GONE, root.findViewById(R.id.ll_data).getVisibility());
    }
}
