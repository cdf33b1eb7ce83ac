/*
 * Drives the address book screens against the test's in-memory server. Each test logs in as u1,
 * launches one activity with the intent extras it reads, waits for rows that load asynchronously,
 * then taps rows and checks the rendered text. As the assertions show, Screens.rows gives each row
 * as its visible texts joined by "|". The tests cover three flows: walking down the department
 * tree and back up through the breadcrumb list, searching departments and members and opening a
 * hit, and listing supplied phone contacts by letter before picking one by number.
 */
package com.valdario.person;

import static com.valdario.person.Screens.firstTexts;
import static com.valdario.person.Screens.rows;
import static com.valdario.person.Screens.tapRow;
import static com.valdario.person.Screens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.SystemContactBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.host.PhoneContacts;
import com.valdario.person.activity.AddressBookActivity;
import com.valdario.person.activity.PersonInfoActivity;
import com.valdario.person.activity.SearchOrgActivity;
import com.valdario.person.activity.SysAddressBookActivity;
import com.valdario.person.adapter.SystemContactAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The address book: the department tree and its members, the search, the phone's contacts. */
public class AddressBookTest extends AppTestCase {

    @Test
    public void browsesTheDepartmentTreeLevelByLevel() throws Exception {
        AppHost.loginAs(server, "u1");
        YJUtils.setAdminPermission();
        // The label and labelId extras give the starting department; d0 is the root in the
        // server's data, with 消防一中队 and 消防二中队 directly below it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressBookActivity.class)
                .putExtra("label", "河北消防总队").putExtra("labelId", "d0");
        AddressBookActivity book = AppHost.launch(AddressBookActivity.class, intent);
        RecyclerView orgs = book.findViewById(R.id.rv_org);
        RecyclerView persons = book.findViewById(R.id.rv_org_person);
        RecyclerView path = book.findViewById(R.id.rv_selected_org);
        waitForRows(orgs, "消防一中队", "消防二中队");
        // and the top department's persons (none), whose late answer would replace the next department's
        AppHost.waitUntil(() -> book.findViewById(R.id.ll_org_person).getVisibility() == View.GONE);

        // Tapping a department descends into it: the list switches to its sub-departments, the
        // title and breadcrumb follow, and its three members load into the person list.
        tapRow(orgs, "消防一中队");
        waitForRows(orgs, "一中队战勤班");
        AppHost.waitUntil(() -> persons.getChildCount() == 3);
        assertEquals("消防一中队", Screens.text(book, R.id.tv_title));
        // The breadcrumb marks the deeper level with ">" and appends the member count, here (3)
        // for the three person rows checked below.
        assertEquals(Arrays.asList("河北消防总队", ">|消防一中队(3)"), rows(path));
        assertTrue(rows(persons).get(0).contains("张明|13800000001"));
        assertTrue(rows(persons).get(1).contains("李华|13800000002"));
        // a member who never completed the profile shows its number and the status
        assertTrue(rows(persons).get(2).contains("13800000003|未使用平台"));

        tapRow(orgs, "一中队战勤班");
        // The leaf department has no sub-departments, so the test waits for the list to empty and
        // for one member row together; waiting on only one of these could read rows left over from
        // the previous level.
        AppHost.waitUntil(() -> firstTexts(persons).size() == 1 && orgs.getChildCount() == 0);
        assertTrue(rows(persons).get(0).contains("王芳"));

        // Tapping the root in the breadcrumb pops back to it, which shrinks the path to one entry
        // and restores the root's title.
        tapRow(path, "河北消防总队");
        waitForRows(orgs, "消防一中队", "消防二中队");
        assertEquals(1, path.getChildCount());
        assertEquals("河北消防总队", Screens.text(book, R.id.tv_title));
    }

    @Test
    public void searchFindsDepartmentsAndMembers() throws Exception {
        AppHost.loginAs(server, "u1");
        // The selectedOrg extra scopes the search to the root d0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchOrgActivity.class)
                .putExtra("selectedOrg", Screens.org("d0", "河北消防总队"));
        SearchOrgActivity search = AppHost.launch(SearchOrgActivity.class, intent);
        EditText field = search.findViewById(R.id.edt_clear_text);
        RecyclerView orgs = search.findViewById(R.id.rv_org);
        RecyclerView persons = search.findViewById(R.id.rv_org_person);

        field.setText("一中队");
        // The search runs on the keyboard's search action, so typing alone does not change the
        // lists.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "一中队" matches two departments and no member, so the member section stays hidden.
        waitForRows(orgs, "消防一中队", "一中队战勤班");
        assertEquals(View.GONE, search.findViewById(R.id.ll_org_person).getVisibility());

        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "李" matches one member and no department, so here it is the department section that
        // hides.
        AppHost.waitUntil(() -> persons.getChildCount() == 1 && search.findViewById(R.id.ll_org).getVisibility() == View.GONE);
        assertTrue(rows(persons).get(0).contains("李华|13800000002"));

        // Tapping the hit starts the member page with that member's userId, u2, and edit
        // permission for the administrator.
        tapRow(persons, "李华");
        Intent member = Screens.started();
        assertEquals(PersonInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("u2", member.getStringExtra("userId"));
        assertTrue(member.getBooleanExtra("hasEditPermission", false));
    }

    @Test
    public void listsThePhonesContactsWithTheirLetters() throws Exception {
        AppHost.loginAs(server, "u1");
        // Name and number pairs; the rows show the numbers without spaces, so "139 1111 0003" is
        // displayed as 13911110003.
        PhoneContacts.supply("张伟", "139 1111 0001", "Amy", "139 1111 0005", "李娜", "139 1111 0003",
                "王磊", "139 1111 0002", "刘芳", "139 1111 0007");
        SysAddressBookActivity contacts = AppHost.launch(SysAddressBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SysAddressBookActivity.class));
        RecyclerView list = contacts.findViewById(R.id.rv_contact);
        AppHost.waitUntil(() -> list.getChildCount() == 5);
        // in the locale's order, each letter heading its first contact
        assertEquals(Arrays.asList("A|Amy|13911110005", "L|李娜|13911110003", "刘芳|13911110007",
                "W|王磊|13911110002", "Z|张伟|13911110001"), rows(list));
        SystemContactAdapter adapter = (SystemContactAdapter) list.getAdapter();
        // getLetterPosition returns the adapter index of the first contact under a letter: W heads
        // the fourth row, index 3, and B has no contact, which gives -1.
        assertEquals(3, adapter.getLetterPosition("W"));
        assertEquals(-1, adapter.getLetterPosition("B"));

        // "0003" matches only 李娜's number; tapping that row finishes the screen with RESULT_OK and
        // the contact in the systemContactBean extra.
        Screens.type(contacts, R.id.et_search, "0003");
        AppHost.waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, "李娜");
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        SystemContactBean picked = (SystemContactBean) shadowOf(contacts).getResultIntent()
                .getSerializableExtra("systemContactBean");
        assertEquals("13911110003", picked.getNum());
    }
}
