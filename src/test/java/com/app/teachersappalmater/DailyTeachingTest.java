/*
 * Follows daily-teaching entries from the entry form into the report, the edit screen and the
 * satisfied and unsatisfied feedback lists. The report is filtered either by class, subject and
 * period spinners, or by a single day through reportOn. Each row button that starts another screen
 * is followed by opening that screen from the report's next started intent. plantsEntry builds the
 * intent the edit screen reads, so edit tests can skip the report. Stopping the service after the
 * forms open checks that they refuse a submit with no subject.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.teachersappalmater.Activities.DailyTeaching;
import com.app.teachersappalmater.Activities.EditDailtTeaching;
import com.app.teachersappalmater.Models.DTModel;
import com.app.teachersappalmater.ReportClasses.DTReport;
import com.app.teachersappalmater.ReportClasses.FeedbackList;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recording daily teaching and its report. */
public class DailyTeachingTest extends ScreenTestBase {

    @Test
    public void savedEntryShowsInTheReportForItsClassSubjectAndPeriod() {
        DailyTeaching form = openSignedIn(DailyTeaching.class);
        pick(form, R.id.sp_cls, "Class 6 (B)");
        pick(form, R.id.sp_subjct, "Hindi");
        pick(form, R.id.sp_period, "4");
        type(form, R.id.tx_title, "Poems");
        type(form, R.id.tx_descp, "Reciting a poem.");
        click(form, R.id.bt_submit);
        assertEquals("Daily Teaching Report Added !", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        DTReport report = open(DTReport.class);
        pick(report, R.id.sp_cls, "Class 6 (B)");
        pick(report, R.id.sp_subjct, "Hindi");
        pick(report, R.id.sp_period, "4");
        assertEquals(1, rows(report));
        View row = row(report, 0);
        assertEquals("Poems", text(row, R.id.title));
        assertEquals("Reciting a poem.", text(row, R.id.descp));
        // The class label is the subject, a hyphen and the class, ending in a space, as the row
        // renders it.
        assertEquals("Hindi-Class 6 (B) ", text(row, R.id.cls));
    }

    @Test
    public void reportByClassOffersEditOnlyTodayOpensTheFeedbackListsAndDeletes() {
        DTReport report = openSignedIn(DTReport.class);
        pick(report, R.id.sp_subjct, "Mathematics");
        // Mathematics in the default class has two entries: today's first, then an earlier one.
        assertEquals(2, rows(report));
        View today = row(report, 0), earlier = row(report, 1);
        assertEquals("Fractions", text(today, R.id.title));
        // Feedback counts read as the number, a dash and the label, with two spaces before the
        // label.
        assertEquals("2 -  Satisfied", text(today, R.id.tcount));
        assertEquals("1 -  Un-Satisfied", text(today, R.id.fcount));
        // The edit area shows only on today's row and is hidden on the earlier one.
        assertEquals(View.VISIBLE, today.findViewById(R.id.edtlayout).getVisibility());
        assertEquals("Whole numbers", text(earlier, R.id.title));
        assertEquals(View.GONE, earlier.findViewById(R.id.edtlayout).getVisibility());

        // Like and unlike both open FeedbackList, which the heading and rows tell apart: two
        // satisfied students, one unsatisfied.
        FeedbackList satisfied = feedback(report, today.findViewById(R.id.btlike));
        assertEquals("Satisfied Student List", text(satisfied.getWindow().getDecorView(), R.id.type));
        assertEquals(2, rows(satisfied));
        assertEquals("Meera Iyer", text(row(satisfied, 0), R.id.stdnm));
        assertEquals("Rohan Verma", text(row(satisfied, 1), R.id.stdnm));
        FeedbackList unsatisfied = feedback(report, today.findViewById(R.id.btunlike));
        assertEquals(1, rows(unsatisfied));
        assertEquals("Aarav Gupta", text(row(unsatisfied, 0), R.id.stdnm));

        // After the delete, a freshly opened report shows only today's entry, so the removal
        // reached the service and not just the list.
        earlier.findViewById(R.id.btdel).performClick();
        settle();
        assertEquals("Remove !!", ShadowToast.getTextOfLatestToast());
        report = open(DTReport.class);
        pick(report, R.id.sp_subjct, "Mathematics");
        assertEquals(1, rows(report));
        assertEquals("Fractions", text(row(report, 0), R.id.title));
    }

    @Test
    public void reportByDateEditsTodaysEntryAndDeletesAnother() {
        // Signs in without opening a screen, because reportOn opens a new report for every check.
        signIn(EMPLOYEE, PASSWORD);
        LocalDate today = LocalDate.now();
        DTReport report = reportOn(today);
        assertEquals(1, rows(report));
        row(report, 0).findViewById(R.id.btedit).performClick();
        // The edit screen is opened from the intent the row's edit button started, so it receives
        // that row's entry.
        EditDailtTeaching edit = open(EditDailtTeaching.class, nextStarted(report));
        pick(edit, R.id.sp_subjct, "Mathematics");
        type(edit, R.id.tx_title, "Decimal fractions");
        click(edit, R.id.bt_submit);
        assertEquals("Daily Teaching Report Updated !", ShadowToast.getTextOfLatestToast());
        // A fresh date report is read instead of the old one, so the new title has to come back
        // from the service.
        assertEquals("Decimal fractions", text(row(reportOn(today), 0), R.id.title));

        // Yesterday has one entry. Deleting from a date report closes that report, and reopening
        // the same day shows the no-record text.
        report = reportOn(today.minusDays(1));
        assertEquals("Nouns", text(row(report, 0), R.id.title));
        row(report, 0).findViewById(R.id.btdel).performClick();
        settle();
        assertEquals("Remove !!", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        assertEquals(View.VISIBLE, reportOn(today.minusDays(1)).findViewById(R.id.txnorecord).getVisibility());
    }

    /**
     * Taps the given like or unlike button and opens the FeedbackList screen the report started in
     * response.
     */
    private FeedbackList feedback(DTReport report, View button) {
        button.performClick();
        return open(FeedbackList.class, nextStarted(report));
    }

    /**
     * Opens a new report and switches it to date mode. The day is set before find is pressed, so
     * the list loads for that day.
     */
    private DTReport reportOn(LocalDate day) {
        DTReport report = open(DTReport.class);
        click(report, R.id.btdt);
        pickDate(report, R.id.dt, day);
        click(report, R.id.btfind);
        return report;
    }

    @Test
    public void editKeepsTheEntrysOwnClassSubjectAndPeriod() {
        signIn(EMPLOYEE, PASSWORD);
        // Only the title is changed. The class, subject and period carried in plantsEntry must
        // survive, as seen three days back in the date report.
        EditDailtTeaching edit = open(EditDailtTeaching.class, plantsEntry());
        type(edit, R.id.tx_title, "Parts of a flower");
        click(edit, R.id.bt_submit);
        assertEquals("Daily Teaching Report Updated !", ShadowToast.getTextOfLatestToast());
        View row = row(reportOn(LocalDate.now().minusDays(3)), 0);
        assertEquals("Parts of a flower", text(row, R.id.title));
        assertEquals("Science-Class 6 (A) ", text(row, R.id.cls));
        assertEquals("Period : 3", text(row, R.id.period));
    }

    @Test
    public void formsRefuseASubmitWhileTheClassHasNoSubjects() {
        signIn(EMPLOYEE, PASSWORD);
        // Both forms open while the service runs, so their class spinners fill. Once it stops,
        // picking a class yields no subjects, and each form refuses and stays open.
        Activity[] forms = {open(DailyTeaching.class), open(EditDailtTeaching.class, plantsEntry())};
        service.stop();
        for (Activity form : forms) {
            pick(form, R.id.sp_cls, "Class 5 (B)");
            type(form, R.id.tx_title, "Poems");
            type(form, R.id.tx_descp, "Reciting a poem.");
            click(form, R.id.bt_submit);
            assertEquals("Please select Subject", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
    }

    /** The seeded entry 4, as the report hands it to the edit screen. */
    private Intent plantsEntry() {
        // Fields mirror the entry the report passes under "data". Blank_4 holds the period, which
        // the date report later shows as "Period : 3".
        DTModel entry = new DTModel();
        entry.setIds("4");
        entry.setEvent_tile("Plants");
        entry.setEvent_description("Parts of a plant.");
        entry.setCls("Class 6");
        entry.setBtchnm("A");
        entry.setSubj("Science");
        entry.setBlank_4("3");
        return new Intent().putExtra("data", entry);
    }
}
