/*
 * Robolectric tests of the vehicle application flow on ApplyCarActivity's tabs. An applicant (u2)
 * fills in the launch form, picks an approver through SelectApprovalActivity and submits. Missing
 * or reversed fields are refused before anything is sent. As u1, the tests check the lists of
 * their own applications and of those awaiting their decision, approval from the detail screen,
 * and a decision from the work messages. Results are checked against the server's "carApplies" and
 * "news" tables, where relevanceType 1, 2 and 3 go with the statuses waiting, approved and
 * rejected shown on screen.
 */
package com.valdario.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.valdario.host.AppHost;
import com.valdario.host.AppTestCase;
import com.valdario.vehicle.activity.apply.AppliedDetailActivity;
import com.valdario.vehicle.activity.apply.ApplyCarActivity;
import com.valdario.vehicle.activity.apply.IAppliedFragment;
import com.valdario.vehicle.activity.apply.IApprovedFragment;
import com.valdario.vehicle.activity.apply.LaunchApplicationFragment;
import com.valdario.vehicle.activity.apply.MsgWorkActivity;
import com.valdario.vehicle.activity.apply.SelectApprovalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class CarApplyTest extends AppTestCase {

    /**
     * Returns the first fragment of the given class that the activity's fragment manager holds. If
     * the manager holds none, it fails the test with an AssertionError.
     */
    private static <T extends Fragment> T page(ApplyCarActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private JsonObject application(String id) {
        return server.find("carApplies", "id", id);
    }

    /** Confirms the time picker shown last, after moving its year wheel on by the given years. */
    private static void pickTime(int yearsOn) {
        // Moves the first NumberPicker found in the latest dialog, then confirms with the button
        // showing 确定. With 0 the picked time stays at the picker's starting value; with 1 it lands
        // a year later.
        View picker = Screens.dialog();
        NumberPicker year = firstWheel(picker);
        year.setValue(year.getValue() + yearsOn);
        Screens.withText(picker, "确定").performClick();
        AppHost.idle(0);
    }

    /**
     * Depth-first search in child order: it returns the first NumberPicker reached, or null when
     * the tree holds none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }

    /** Fills the form but for the approvers: car 消防指挥车, from now for a year, reason and destination. */
    private static void fillForm(View form) throws InterruptedException {
        TextView car = form.findViewById(R.id.tv_name);
        // the cars come once the screen's first request is answered
        Fragment page = FragmentManager.findFragment(form);
        // Until the first answer sets carList, tapping the car field would offer nothing to pick.
        AppHost.waitUntil(() -> AppHost.field(page, "carList") != null);
        car.performClick();
        AppHost.idle(0);
        Screens.tapRow(Screens.dialog().findViewById(R.id.rl), "消防指挥车", 0);
        // Picking the car fills in its plate number.
        assertEquals("粤B12345", ((TextView) form.findViewById(R.id.tv_plate)).getText().toString());
        form.findViewById(R.id.tv_start_time).performClick();
        pickTime(0);
        form.findViewById(R.id.tv_end_time).performClick();
        // The end is set one year on from the start, which the submit test checks by the year.
        pickTime(1);
        ((EditText) form.findViewById(R.id.edt_reason)).setText("支援演练");
        ((EditText) form.findViewById(R.id.edt_destination)).setText("深圳北站");
    }

    @Test
    public void launchSubmitsAnApplicationToTheChosenApprover() throws Exception {
        AppHost.loginAs(server, "u2");
        ApplyCarActivity screen = AppHost.launch(ApplyCarActivity.class);
        View form = page(screen, LaunchApplicationFragment.class).getView();
        fillForm(form);
        String start = ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString();
        String end = ((TextView) form.findViewById(R.id.tv_end_time)).getText().toString();
        // The first four characters of the shown end time are its year, one past the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, Integer.parseInt(end.substring(0, 4)));

        form.findViewById(R.id.ll_approval).performClick();
        AppHost.idle(0);
        // The approver screen is started for a result. The test launches it itself and, after the
        // pick, hands the result back with receiveResult.
        Intent request = Screens.startedForResult(screen);
        SelectApprovalActivity approvers = AppHost.launch(SelectApprovalActivity.class, request);
        RecyclerView people = approvers.findViewById(R.id.rl);
        AppHost.waitUntil(() -> people.getAdapter().getItemCount() > 0);
        // the other members of the project, not the user
        assertTrue(Screens.rows(people).toString().contains("张明"));
        // The current user is not offered as an approver.
        assertFalse(Screens.rows(people).toString().contains("李华"));
        Screens.tapRow(people, "张明", 0);
        AppHost.click(approvers, R.id.tv_sure);
        assertTrue(approvers.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(approvers).getResultIntent());
        assertEquals("张明", ((TextView) form.findViewById(R.id.tv_approval)).getText().toString());

        // The new record is appended, so its index equals the table size before the submit.
        int before = server.table("carApplies").size();
        ShadowToast.reset();
        form.findViewById(R.id.btn_sub).performClick();
        assertEquals("申请成功!", Screens.toast());
        assertEquals(before + 1, server.table("carApplies").size());
        JsonObject made = server.table("carApplies").get(before).getAsJsonObject();
        assertEquals("1001", made.get("carId").getAsString());
        assertEquals("u2", made.get("createUserId").getAsString());
        // Only the chosen approver, u1, is stored as auditor.
        assertEquals("[\"u1\"]", made.get("auditorIds").toString());
        assertEquals(start, made.get("startTime").getAsString());
        assertEquals(end, made.get("endTime").getAsString());
        assertEquals("支援演练", made.get("applyCause").getAsString());
        assertEquals("深圳北站", made.get("destination").getAsString());
        // A new application starts at relevanceType 1, shown as waiting.
        assertEquals(1, made.get("relevanceType").getAsInt());
        // the form is cleared and the screen turns to "my applications", which lists it
        assertEquals("", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        ViewPager pages = screen.findViewById(R.id.vp);
        // Tab 1 is the applicant's own list.
        assertEquals(1, pages.getCurrentItem());
        RecyclerView mine = page(screen, IAppliedFragment.class).getView().findViewById(R.id.rv);
        AppHost.waitUntil(() -> Screens.rows(mine).toString().contains("消防指挥车"));
        // Row text is the row's fields joined by "|", with the new application first.
        assertTrue(Screens.rows(mine).get(0).contains("消防指挥车|待审批|粤B12345"));
    }

    @Test
    public void aMissingFieldIsRefusedBeforeAnythingIsSent() throws Exception {
        AppHost.loginAs(server, "u2");
        ApplyCarActivity screen = AppHost.launch(ApplyCarActivity.class);
        View form = page(screen, LaunchApplicationFragment.class).getView();
        ShadowToast.reset();
        form.findViewById(R.id.btn_sub).performClick();
        // With an empty form, the car is the first field checked.
        assertEquals("请选择申请车辆！", Screens.toast());

        fillForm(form);
        RecyclerView mine = page(screen, IAppliedFragment.class).getView().findViewById(R.id.rv);
        // Waiting for the own-applications list first keeps its loading requests out of the count
        // taken next.
        AppHost.waitUntil(() -> mine.getAdapter().getItemCount() == 2);
        int requests = server.requestCount();
        ShadowToast.reset();
        form.findViewById(R.id.btn_sub).performClick();
        assertEquals("请选择审批人！", Screens.toast());
        // The missing approver is refused without any request to the server.
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void anEndBeforeTheStartIsNotTaken() throws Exception {
        AppHost.loginAs(server, "u2");
        ApplyCarActivity screen = AppHost.launch(ApplyCarActivity.class);
        View form = page(screen, LaunchApplicationFragment.class).getView();
        form.findViewById(R.id.tv_start_time).performClick();
        // The start is a year on, and the end is then picked at the present time, so it falls
        // before the start.
        pickTime(1);
        ShadowToast.reset();
        form.findViewById(R.id.tv_end_time).performClick();
        pickTime(0);
        assertEquals("结束时间不能小于或等于开始时间！", Screens.toast());
        // The refused end time is left empty.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_end_time)).getText().toString());
    }

    @Test
    public void listsMineAndThoseIApprove() throws Exception {
        AppHost.loginAs(server, "u1");
        ApplyCarActivity screen = AppHost.launch(ApplyCarActivity.class);
        RecyclerView mine = page(screen, IAppliedFragment.class).getView().findViewById(R.id.rv);
        AppHost.waitUntil(() -> mine.getAdapter().getItemCount() > 0);
        // u1's own list holds just their one application, already approved.
        assertEquals("[登高平台车|通过|粤B56789|申请时间：2024/05/07 15:00:00]", Screens.rows(mine).toString());

        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(2);
        RecyclerView toApprove = page(screen, IApprovedFragment.class).getView().findViewById(R.id.rv);
        // the tab loads its list as it is made and again as it is selected: the search waits for
        // both answers (each sets the rows, then notifies: two changes an answer)
        int[] changes = {0};
        toApprove.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Two loads, each making two changes, give four.
        AppHost.waitUntil(() -> changes[0] == 4);
        // newest first; only the waiting one offers the decision
        assertEquals("[水罐消防车|待审批|粤B23456|申请时间：2024/05/09 10:00:00|驳回|通过, "
                + "云梯消防车|拒绝|粤B67890|申请时间：2024/05/05 08:30:00]", Screens.rows(toApprove).toString());

        // the search box looks in car names
        EditText search = screen.findViewById(R.id.edtClearText);
        search.setText("云梯");
        // The Enter key starts the search over car names.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.waitUntil(() -> toApprove.getAdapter().getItemCount() == 1);
        assertTrue(Screens.rows(toApprove).get(0).startsWith("云梯消防车|拒绝"));
    }

    @Test
    public void theDetailApprovesAWaitingApplicationOnce() throws Exception {
        AppHost.loginAs(server, "u1");
        ApplyCarActivity screen = AppHost.launch(ApplyCarActivity.class);
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(2);
        AppHost.idle(0);
        RecyclerView toApprove = page(screen, IApprovedFragment.class).getView().findViewById(R.id.rv);
        AppHost.waitUntil(() -> toApprove.getAdapter().getItemCount() == 2);
        Screens.tapRow(toApprove, "水罐消防车", 0);
        // Tapping the row started the detail screen; the test launches it from that intent.
        AppliedDetailActivity detail = AppHost.launch(AppliedDetailActivity.class, Screens.started());
        assertEquals("待审批", ((TextView) detail.findViewById(R.id.tv_statue)).getText().toString());
        assertEquals("李华", ((TextView) detail.findViewById(R.id.tv_person)).getText().toString());
        assertEquals("外出训练", ((TextView) detail.findViewById(R.id.tv_cause)).getText().toString());
        // The decision buttons show only while the application waits.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bot).getVisibility());

        ShadowToast.reset();
        AppHost.click(detail, R.id.btn_agree);
        assertEquals("审批成功！", Screens.toast());
        // Approval sets relevanceType to 2 and records u1 as the auditor.
        assertEquals(2, application("ca1").get("relevanceType").getAsInt());
        assertEquals("u1", application("ca1").get("auditUserId").getAsString());
        assertEquals("通过", ((TextView) detail.findViewById(R.id.tv_statue)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bot).getVisibility());

        // the list still shows it waiting: rejecting it now is refused and the approval stays
        ShadowToast.reset();
        // The list row is stale and still offers the decision; the server refuses the reject.
        Screens.tapRow(toApprove, "水罐消防车", R.id.btn_reject);
        assertEquals("该申请已审批", Screens.toast());
        assertEquals(2, application("ca1").get("relevanceType").getAsInt());
    }

    @Test
    public void workMessagesListApplicationsAndDecideWaitingOnes() throws Exception {
        AppHost.loginAs(server, "u1");
        MsgWorkActivity screen = AppHost.launch(MsgWorkActivity.class);
        RecyclerView messages = screen.findViewById(R.id.rv);
        // Four rows: the history heading and three applications.
        AppHost.waitUntil(() -> messages.getAdapter().getItemCount() == 4);
        // a heading row, then the applications that concern the user, newest first
        assertEquals("[—— 以下为历史消息 ——, "
                + "2024/05/09 10:00:00|用车审批|待审批|李华提交的用车申请|车辆名称：水罐消防车|车牌号：粤B23456|通过|驳回, "
                + "2024/05/07 15:00:00|用车申请|通过|你提交的用车申请|车辆名称：登高平台车|车牌号：粤B56789, "
                + "2024/05/05 08:30:00|用车审批|拒绝|李华提交的用车申请|车辆名称：云梯消防车|车牌号：粤B67890]",
                Screens.rows(messages).toString());

        ShadowToast.reset();
        // btn_turn on the waiting application rejects it, taking relevanceType to 3.
        Screens.tapRow(messages, "水罐消防车", R.id.btn_turn);
        assertEquals("审批成功！", Screens.toast());
        assertEquals(3, application("ca1").get("relevanceType").getAsInt());
        AppHost.waitUntil(() -> Screens.rows(messages).get(1).contains("拒绝"));
        // The decided row no longer offers the approve and reject buttons.
        assertFalse(Screens.rows(messages).get(1).contains("通过|驳回"));
        // the applicant is told
        JsonObject told = server.table("news").get(server.table("news").size() - 1).getAsJsonObject();
        assertEquals("u2", told.get("userId").getAsString());
        assertEquals("你的水罐消防车用车申请已被拒绝", told.get("newsContent").getAsString());
    }
}
