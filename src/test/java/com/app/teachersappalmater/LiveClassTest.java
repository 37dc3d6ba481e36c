/*
 * Tests scheduling live classes and the screens that use them: the full list with edit and delete,
 * today's list with the availability switch, the joined-students list and the join button. Some
 * tests add classes through the service with chosen start and end times, so the join window can be
 * tested at both ends of the day. Adapters are also built directly on a model taken from the list,
 * to check time text that is not in HH:mm form. Stopping the service covers the failure paths: an
 * empty class spinner and a rejected availability change.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;

import com.app.teachersappalmater.Activities.CreateLiveClass;
import com.app.teachersappalmater.Activities.Dashboard;
import com.app.teachersappalmater.Activities.EditMeeting;
import com.app.teachersappalmater.Activities.WebActivity;
import com.app.teachersappalmater.Adapter.LiveClassAdapter;
import com.app.teachersappalmater.Adapter.TodayLiveClassAdapter;
import com.app.teachersappalmater.Models.LiveClassModel;
import com.app.teachersappalmater.ReportClasses.ListLiveClass;
import com.app.teachersappalmater.ReportClasses.ListStudent;
import com.app.teachersappalmater.ReportClasses.TodayLiveClass;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scheduling, listing, editing and running live classes. */
public class LiveClassTest extends ScreenTestBase {

    @Test
    public void scheduledClassShowsInTodaysList() {
        CreateLiveClass form = openSignedIn(CreateLiveClass.class);
        pick(form, R.id.sp_cls, "Class 6 (A)");
        type(form, R.id.tx_class, "Poetry Hour");
        pickDate(form, R.id.tx_fdate, LocalDate.now());
        pickDate(form, R.id.tx_todate, LocalDate.now().plusDays(1));
        pickTime(form, R.id.tx_stime, 14, 5);
        pickTime(form, R.id.tx_etime, 15, 30);
        click(form, R.id.bt_submit);
        assertEquals("Class Added Successfully !", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The list already starts with one class, so the new one is at row 1.
        View row = row(open(ListLiveClass.class), 1);
        assertEquals("Poetry Hour", text(row, R.id.tx_subjt));
        assertEquals("Class : Class 6-A", text(row, R.id.tx_cls));
        // Today through tomorrow counts both ends as "2 Days", and 14:05 to 15:30 shows in 12-hour
        // form.
        assertEquals("2 Days", text(row, R.id.tx_days));
        assertEquals("02:05 PM - 03:30 PM", text(row, R.id.tx_time));
        // The meeting id and passcode are never typed in the form; they come back with the stored
        // class.
        assertEquals("Meeting Id : 987654321", text(row, R.id.tx_m_id));
        assertEquals("PassCode : 123456", text(row, R.id.tx_passcd));
    }

    @Test
    public void listShowsTodaysClassAndDeleteRemovesIt() {
        ListLiveClass list = openSignedIn(ListLiveClass.class);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals("Mathematics Live Class", text(row, R.id.tx_subjt));
        row.findViewById(R.id.bt_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Remove !!", ShadowToast.getTextOfLatestToast());
        // The row disappears in place, without reopening the list, and the no-record text shows.
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.txnorecord).getVisibility());
    }

    @Test
    public void editMeetingChangesTitleAndEndTimeOfTheClass() {
        ListLiveClass list = openSignedIn(ListLiveClass.class);
        row(list, 0).findViewById(R.id.bt_edit).performClick();
        EditMeeting edit = open(EditMeeting.class, nextStarted(list));
        type(edit, R.id.tx_class, "Algebra Live Class");
        pickTime(edit, R.id.tx_etime, 22, 30);
        click(edit, R.id.bt_submit);
        assertEquals("Class Updated Successfully !", ShadowToast.getTextOfLatestToast());
        // After an update the edit screen starts the Dashboard rather than going back to the list.
        assertEquals(Dashboard.class.getName(), nextStarted(edit).getComponent().getClassName());

        list = open(ListLiveClass.class);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals("Algebra Live Class", text(row, R.id.tx_subjt));
        // Only the end time changed: the start stays 00:01 (12:01 AM), and the class and meeting
        // id are kept.
        assertEquals("12:01 AM - 10:30 PM", text(row, R.id.tx_time));
        assertEquals("Class : Class 5-A", text(row, R.id.tx_cls));
        assertEquals("Meeting Id : 987654321", text(row, R.id.tx_m_id));
    }

    @Test
    public void availabilitySwitchFlipsTheClassInTheService() {
        TodayLiveClass today = openSignedIn(TodayLiveClass.class);
        assertTrue(((Switch) row(today, 0).findViewById(R.id.bt_available)).isChecked());
        // Each tap changes the class in the service and the switch together; the toast names the
        // new state.
        row(today, 0).findViewById(R.id.bt_available).performClick();
        settle();
        assertEquals("Successfully Disabled !", ShadowToast.getTextOfLatestToast());
        assertFalse(((Switch) row(today, 0).findViewById(R.id.bt_available)).isChecked());
        row(today, 0).findViewById(R.id.bt_available).performClick();
        settle();
        assertEquals("Successfully Enabled !", ShadowToast.getTextOfLatestToast());
        assertTrue(((Switch) row(today, 0).findViewById(R.id.bt_available)).isChecked());
    }

    @Test
    public void joinedStudentsShowForThePickedDate() {
        TodayLiveClass today = openSignedIn(TodayLiveClass.class);
        row(today, 0).findViewById(R.id.bt_list).performClick();
        ListStudent joined = open(ListStudent.class, nextStarted(today));
        // The joined list loads once a date is picked; today has two students, in this order.
        pickDate(joined, R.id.date_bt, LocalDate.now());
        assertEquals(2, rows(joined));
        assertEquals("Name : Meera Iyer", text(row(joined, 0), R.id.tx_nm));
        assertEquals("Name : Rohan Verma", text(row(joined, 1), R.id.tx_nm));
    }

    /**
     * Holds at any time except during 00:00 (then "Over" and "Now" are not yet started) and 23:59
     * (then "Now" is over): the adapter compares HH:mm strictly.
     */
    @Test
    public void joinOpensTheMeetingOnlyInsideTheTimeWindow() throws Exception {
        // "Soon" starts at 23:59, "Over" ends at 00:01, and "Now" spans the rest of the day; all
        // three share one meeting link.
        addClassToday("Soon", "23:59", "23:59");
        addClassToday("Over", "00:00", "00:01");
        addClassToday("Now", "00:00", "23:59");
        TodayLiveClass today = openSignedIn(TodayLiveClass.class);
        // Earlier started intents are cleared, so the null check below sees only what the two
        // refused joins started.
        shadowOf(today).clearNextStartedActivities();

        join(today, "Soon");
        assertEquals("Kindly Wait Online Classes Coming Soon.. !!", ShadowToast.getTextOfLatestToast());
        join(today, "Over");
        assertEquals("Your Online Class has  Over !!", ShadowToast.getTextOfLatestToast());
        // Neither the early nor the late join starts a screen. Only the class inside its window
        // opens the web view on its link.
        assertNull(shadowOf(today).getNextStartedActivity());
        join(today, "Now");
        WebActivity web = open(WebActivity.class, nextStarted(today));
        assertEquals("https://zoom.us/j/111222333", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aTimeNotInHHmmShowsAsItCameAndTheTwoArgumentAdapterDeletes() {
        ListLiveClass list = openSignedIn(ListLiveClass.class);
        ListView view = list.findViewById(R.id.list_view);
        LiveClassModel model = (LiveClassModel) view.getAdapter().getItem(0);
        // "10.30" is not in HH:mm form. Both adapters show it as given while still formatting the
        // valid start as 12:01 AM.
        model.setExam_end_time("10.30");
        List<LiveClassModel> models = new ArrayList<>(Arrays.asList(model));
        assertEquals("12:01 AM - 10.30", text(new TodayLiveClassAdapter(list, models).getView(0, null, view), R.id.tx_time));
        // The two-argument LiveClassAdapter still wires its remove button, with confirmation, to
        // the service.
        View row = new LiveClassAdapter(list, models).getView(0, null, view);
        assertEquals("12:01 AM - 10.30", text(row, R.id.tx_time));
        row.findViewById(R.id.bt_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Remove !!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAvailabilityChangeShowsTheErrorAndPutsTheSwitchBack() {
        TodayLiveClass today = openSignedIn(TodayLiveClass.class);
        ListView list = today.findViewById(R.id.list_view);
        // The switch is read from the list view's first child before and after, so the check sees
        // the same row the tap went to.
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.bt_available)).isChecked());
        service.stop();
        // Toasts are reset so the not-null check proves the failed call itself showed a message.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.bt_available).performClick();
        settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The change failed, so the switch is back to checked rather than left off.
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.bt_available)).isChecked());
    }

    private void addClassToday(String title, String start, String end) throws Exception {
        // Today's ISO date is used for both from and to, so the class falls in today's list.
        String day = LocalDate.now().toString();
        service.call("add_liveclass", params("name_of_exam", title, "stime", start, "etime", end, "fdate", day, "todate", day,
                "link", "https://zoom.us/j/111222333", "passcode", "42", "t_id", "Anita", "clsid", "12", "avl", "Enable", "eid", EMPLOYEE));
    }

    private void join(Activity screen, String title) {
        // Scans the shown rows for the title, taps that row's join button and settles. It fails
        // the test when no row matches.
        for (int i = 0; i < rows(screen); i++) {
            View row = row(screen, i);
            if (text(row, R.id.tx_subjt).equals(title)) {
                row.findViewById(R.id.bt_click).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no class " + title);
    }

    @Test
    public void submitWithNoClassesLoadedAsksForAClass() {
        signIn(EMPLOYEE, PASSWORD);
        // The service stops before the form opens, so no classes load.
        service.stop();
        CreateLiveClass form = open(CreateLiveClass.class);
        type(form, R.id.tx_class, "Poetry Hour");
        // Every date and time field gets placeholder text, so submit gets past them and stops at
        // the class check.
        for (int field : new int[] {R.id.tx_fdate, R.id.tx_todate, R.id.tx_stime, R.id.tx_etime}) {
            type(form, field, "x");
        }
        click(form, R.id.bt_submit);
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
