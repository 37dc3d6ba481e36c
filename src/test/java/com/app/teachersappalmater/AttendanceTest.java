/*
 * Tests the attendance screens with Robolectric against the test service that ScreenTestBase
 * provides. The tests cover marking one student, the register's sorting and check boxes, the day
 * report and its closing, and what each screen does when the service is stopped. Several tests
 * check results in the service through present, not just on screen. Each test opens its screens
 * signed in, so they do not depend on run order.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.DefaultRpt;
import com.app.teachersappalmater.Activities.MarkAttandancePage;
import com.app.teachersappalmater.ReportClasses.ListAttandance;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Attendance: marking, the register and the report with its closing. */
public class AttendanceTest extends ScreenTestBase {

    @Test
    public void marksOneStudentWithAReason() {
        MarkAttandancePage page = openSignedIn(MarkAttandancePage.class);
        assertFalse(page.isFinishing());
        // The class spinner holds four entries from the test service's data.
        assertEquals(4, ((Spinner) page.findViewById(R.id.sp_cls)).getCount());
        pick(page, R.id.sp_cls, "Class 6 (A)");
        pick(page, R.id.sp_std, "Ananya Das");
        assertEquals("Ananya Das", text(page, R.id.nm));
        assertEquals("Class : Class 6 (A) ", text(page, R.id.cls));
        assertEquals("Admission Id : 1008", text(page, R.id.rlno));
        type(page, R.id.rsn, "Doctor's visit");
        click(page, R.id.bt_mrktndnc);
        assertEquals("Attandance Marked !", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());

        // The register reads the same service, so Ananya appears checked there only if the mark
        // was stored.
        DefaultRpt register = open(DefaultRpt.class);
        pick(register, R.id.sp_cls, "Class 6 (A)");
        assertEquals("2. Ananya Das", text(row(register, 1), R.id.nm));
        assertTrue(box(register, 1).isChecked());
    }

    @Test
    public void registerSortsByNameAndRollNumberAndItsCheckboxesMarkAttendance() throws Exception {
        DefaultRpt register = openSignedIn(DefaultRpt.class);
        // Rows are numbered by position. Each sort renumbers them: the atoz button orders by name,
        // and the roll-number button gives the order Rohan, Aarav, Meera.
        assertEquals(Arrays.asList("1. Meera Iyer", "2. Rohan Verma", "3. Aarav Gupta"), names(register));
        click(register, R.id.atoz);
        assertEquals(Arrays.asList("1. Aarav Gupta", "2. Meera Iyer", "3. Rohan Verma"), names(register));
        click(register, R.id.rlnum);
        assertEquals(Arrays.asList("1. Rohan Verma", "2. Aarav Gupta", "3. Meera Iyer"), names(register));

        // After the roll-number sort, Rohan is unchecked in row 0 and Meera is checked in row 2,
        // so the two clicks test both directions.
        CheckBox rohan = box(register, 0), meera = box(register, 2);
        assertFalse(rohan.isChecked());
        assertTrue(meera.isChecked());
        rohan.performClick();
        // Each click sends a request, which must finish before the next click and before the
        // stored values are read.
        settle();
        meera.performClick();
        settle();
        // Checks the service's stored prsnt value for each student: non-empty after the first
        // click, empty after the second.
        assertFalse(present("502").isEmpty());
        assertEquals("", present("501"));
    }

    @Test
    public void reportShowsADaysAttendanceAndClosesTheClass() {
        DefaultRpt register = openSignedIn(DefaultRpt.class);
        click(register, R.id.list_bt);
        // The list button on both the register and the marking page leads to ListAttandance.
        assertEquals(ListAttandance.class.getName(), nextStarted(register).getComponent().getClassName());
        MarkAttandancePage page = open(MarkAttandancePage.class);
        click(page, R.id.list_bt);
        Intent next = nextStarted(page);
        assertEquals(ListAttandance.class.getName(), next.getComponent().getClassName());

        // The report is opened with the page's own Intent, so any extras it carries are used.
        ListAttandance report = open(ListAttandance.class, next);
        pick(report, R.id.sp_cls, "Class 5 (A)");
        // The day before today, for which the test data holds Class 5 (A)'s attendance.
        pickDate(report, R.id.tx_todate, LocalDate.now().minusDays(1));
        click(report, R.id.btfind);
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals(3, rows(report));
        assertEquals("1. Meera Iyer", text(row(report, 0), R.id.nm));
        assertEquals("Absent", text(row(report, 0), R.id.chk_bx));
        assertEquals("Present", text(row(report, 1), R.id.chk_bx));
        assertEquals("Present", text(row(report, 2), R.id.chk_bx));

        // Closing shows its toast and finishes the report.
        click(report, R.id.bt_close);
        assertEquals("Closing Complated !", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void aTappedCheckboxKeepsItsStateWhenTheRowIsRedrawn() {
        DefaultRpt register = openSignedIn(DefaultRpt.class);
        ListView list = register.findViewById(R.id.list_view);
        View rohan = row(register, 1), meera = row(register, 0);
        ((CheckBox) rohan.findViewById(R.id.chk_bx)).performClick();
        settle();
        ((CheckBox) meera.findViewById(R.id.chk_bx)).performClick();
        settle();
        // getView is called again with each row's own view as the recycled view. It must rebuild
        // the check from the adapter's data, so both tapped states survive the redraw.
        assertTrue(((CheckBox) list.getAdapter().getView(1, rohan, list).findViewById(R.id.chk_bx)).isChecked());
        assertFalse(((CheckBox) list.getAdapter().getView(0, meera, list).findViewById(R.id.chk_bx)).isChecked());
    }

    @Test
    public void aFailedMarkShowsTheErrorAndPutsTheCheckboxBack() {
        DefaultRpt register = openSignedIn(DefaultRpt.class);
        ListView list = register.findViewById(R.id.list_view);
        // With the service stopped, every mark fails. The first two rows start in different
        // states, so the loop checks that a failed mark restores the box in both directions.
        service.stop();
        for (int i = 0; i < 2; i++) {
            boolean was = ((CheckBox) list.getChildAt(i).findViewById(R.id.chk_bx)).isChecked();
            ShadowToast.reset();
            list.getChildAt(i).findViewById(R.id.chk_bx).performClick();
            settle();
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertEquals(was, ((CheckBox) list.getChildAt(i).findViewById(R.id.chk_bx)).isChecked());
        }
    }

    private String text(Activity activity, int id) {
        // Searches the whole content view, not just one list row.
        return text(activity.findViewById(android.R.id.content), id);
    }

    private CheckBox box(Activity activity, int position) {
        return row(activity, position).findViewById(R.id.chk_bx);
    }

    private List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(activity); i++) {
            names.add(text(row(activity, i), R.id.nm));
        }
        return names;
    }

    /**
     * Reads the stored value straight from the service with get_cls_std_2. An absent StudentId
     * fails the test instead of returning null.
     */
    private String present(String studentId) throws Exception {
        JSONArray students = new JSONArray(service.call("get_cls_std_2", params("cls", "11")));
        for (int i = 0; i < students.length(); i++) {
            if (students.getJSONObject(i).getString("StudentId").equals(studentId)) {
                return students.getJSONObject(i).getString("prsnt");
            }
        }
        throw new AssertionError("no student " + studentId);
    }

    @Test
    public void changingClassShowsTheStudentThatIsMarked() {
        MarkAttandancePage page = openSignedIn(MarkAttandancePage.class);
        pick(page, R.id.sp_cls, "Class 5 (A)");
        pick(page, R.id.sp_std, "Rohan Verma");
        pick(page, R.id.sp_cls, "Class 6 (A)");
        // After a class change, the name field must show the newly selected student, not the one
        // picked in the earlier class.
        assertEquals(String.valueOf(((Spinner) page.findViewById(R.id.sp_std)).getSelectedItem()), text(page, R.id.nm));

        // With the service down, the students of Class 6 (B) cannot load, so the mark is refused
        // with an error on the name field and the page stays open.
        service.stop();
        pick(page, R.id.sp_cls, "Class 6 (B)");
        type(page, R.id.rsn, "Doctor's visit");
        click(page, R.id.bt_mrktndnc);
        assertNotNull(((TextView) page.findViewById(R.id.nm)).getError());
        assertFalse(page.isFinishing());
    }
}
