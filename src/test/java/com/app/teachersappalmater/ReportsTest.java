/*
 * Checks that the homework, class-work and test-paper reports open a row's document with a view
 * intent, and that the diary report lists its class entries. Also checks the words shown beside
 * image buttons and markers. Each such view shares a parent with its word as that parent's second
 * child: wordOf finds it, and wordShown lays a row out to see whether the word takes room.
 * reloadHeld triggers a reload while holding the service's lock, catching the moment the rows are
 * cleared but the reply has not arrived, and checks the list view already knows.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.teachersappalmater.ReportClasses.CCRpt;
import com.app.teachersappalmater.ReportClasses.CwRpt;
import com.app.teachersappalmater.ReportClasses.DTReport;
import com.app.teachersappalmater.ReportClasses.DiaryRpt;
import com.app.teachersappalmater.ReportClasses.EnlrngRpt;
import com.app.teachersappalmater.ReportClasses.HWReports;
import com.app.teachersappalmater.ReportClasses.ListAttandance;
import com.app.teachersappalmater.ReportClasses.TstpprRpt;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;

/**
 * Homework, diary, class-work and test-paper reports; and the words that the
 * image buttons and markers show.
 */
public class ReportsTest extends ScreenTestBase {
    /**
     * Path shared by every document link. Each report joins it to its own host and the row's file
     * name.
     */
    private static final String DOCS = "/Home_Work/Doc/";

    @Test
    public void homeworkReportOpensARowsDocument() {
        HWReports report = openSignedIn(HWReports.class);
        assertEquals(2, rows(report));
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals("Paragraph writing", text(row(report, 0), R.id.title));
        assertEquals("Status : Pending", text(row(report, 0), R.id.status));
        // The document marker is hidden on the row without a document and shown on the row with
        // one.
        assertEquals(View.GONE, row(report, 0).findViewById(R.id.sh).getVisibility());
        View withDoc = row(report, 1);
        assertEquals("Fractions worksheet", text(withDoc, R.id.title));
        assertEquals(View.VISIBLE, withDoc.findViewById(R.id.sh).getVisibility());
        // Tapping the row starts a view intent on the full document link.
        withDoc.findViewById(R.id.bt_click).performClick();
        assertOpened(report, "https://docs-primary.example" + DOCS + "fractions_hw.pdf");

        pick(report, R.id.sp_cls, "Class 5 (B)");
        assertNoRecord(report);
    }

    @Test
    public void diaryReportListsTheClassEntries() {
        DiaryRpt report = openSignedIn(DiaryRpt.class);
        assertEquals(1, rows(report));
        assertEquals("Parent-teacher meeting", text(row(report, 0), R.id.tx_subjt));
        assertEquals(View.GONE, row(report, 0).findViewById(R.id.bt_download).getVisibility());
        pick(report, R.id.sp_cls, "Class 5 (B)");
        assertNoRecord(report);
    }

    @Test
    public void classWorkReportOpensARowsDocument() {
        CwRpt report = openSignedIn(CwRpt.class);
        // Class-work has no rows for its default class; Class 6 (A) has one.
        assertNoRecord(report);
        pick(report, R.id.sp_cls, "Class 6 (A)");
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals("Photosynthesis", text(row(report, 0), R.id.tx_subjt));
        row(report, 0).findViewById(R.id.bt_download).performClick();
        assertOpened(report, "https://docs-primary.example" + DOCS + "cw_photosynthesis.pdf");
    }

    @Test
    public void testPaperReportOpensARowsDocument() {
        TstpprRpt report = openSignedIn(TstpprRpt.class);
        assertEquals("Unit Test 1 - Mathematics", text(row(report, 0), R.id.tx_subjt));
        row(report, 0).findViewById(R.id.bt_download).performClick();
        // Test papers come from a different host than homework and class-work.
        assertOpened(report, "https://records-main.example" + DOCS + "ut1_maths.pdf");
        pick(report, R.id.sp_cls, "Class 6");
        assertNoRecord(report);
    }

    @Test
    public void aTapOnTheBackButtonsWordGoesBack() {
        HWReports report = openSignedIn(HWReports.class);
        // The word is the label beside the back button, and tapping its centre must close the
        // screen just as the button does.
        View word = wordOf(report.findViewById(R.id.back_bt));
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Centre in window coordinates: a word at (16, 40), 40 wide and 20 high, gives (36, 50).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        report.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up at the same point, 10 ms apart, form one tap sent to the whole
        // activity.
        report.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        assertTrue(report.isFinishing());
    }

    @Test
    public void aRowsWordShowsOnlyWithItsButtonOrMarker() {
        HWReports homework = openSignedIn(HWReports.class);
        // The word takes room only when its button or marker shows: the hidden marker on row 0 and
        // the hidden diary download give none.
        assertFalse(wordShown(row(homework, 0), R.id.sh));
        assertTrue(wordShown(row(homework, 1), R.id.sh));
        DiaryRpt diary = open(DiaryRpt.class);
        assertFalse(wordShown(row(diary, 0), R.id.bt_download));
        CwRpt classWork = open(CwRpt.class);
        pick(classWork, R.id.sp_cls, "Class 6 (A)");
        assertTrue(wordShown(row(classWork, 0), R.id.bt_download));
    }

    /** Every list screen that clears its rows before asking again, each reloaded while rows show. */
    @Test
    public void aReloadTellsTheListItsOldRowsAreGone() {
        signIn(EMPLOYEE, PASSWORD);
        Activity screen = open(HWReports.class);
        // Each screen must show rows before its reload. Class-work and e-learning first need a
        // class picked, copy check a subject, and daily teaching a period.
        reloadHeld(screen, R.id.sp_cls, "Class 5 (B)");
        screen = open(DiaryRpt.class);
        reloadHeld(screen, R.id.sp_cls, "Class 5 (B)");
        screen = open(TstpprRpt.class);
        reloadHeld(screen, R.id.sp_cls, "Class 6");
        screen = open(CwRpt.class);
        pick(screen, R.id.sp_cls, "Class 6 (A)");
        reloadHeld(screen, R.id.sp_cls, "Class 5 (A)");
        screen = open(EnlrngRpt.class);
        pick(screen, R.id.sp_cls, "Class 6");
        reloadHeld(screen, R.id.sp_cls, "Class 5");
        screen = open(CCRpt.class);
        pick(screen, R.id.sp_subjct, "Mathematics");
        reloadHeld(screen, R.id.sp_type, "Class-Work");
        screen = open(DTReport.class);
        pick(screen, R.id.sp_period, "2");
        reloadHeld(screen, R.id.sp_period, "1");
        // In date mode the first find loads rows, and the held second find is the reload;
        // attendance works the same way with today as its end date.
        click(screen, R.id.btfind);
        reloadHeld(screen, R.id.btfind, null);
        screen = open(ListAttandance.class);
        pickDate(screen, R.id.tx_todate, LocalDate.now());
        click(screen, R.id.btfind);
        reloadHeld(screen, R.id.btfind, null);
    }

    /**
     * Picks the spinner's item (or clicks, when item is null) while the service holds the reply
     * back. The rows are cleared by then, and the list view must already count what its adapter
     * holds: else its next layout pass or tap throws, as the adapter changed without notice.
     */
    private void reloadHeld(Activity screen, int trigger, String item) {
        ListView list = screen.findViewById(R.id.list_view);
        // A reload from an empty list would prove nothing, so rows must already show.
        assertTrue(screen.getLocalClassName(), list.getCount() > 0);
        // The trigger and the count check both run while the lock is held; settle runs only after
        // it is released, when the reply can arrive.
        synchronized (service) {
            if (item == null) {
                screen.findViewById(trigger).performClick();
            } else {
                select(screen, trigger, item);
            }
            // Advances the main looper 100 ms so the screen's clearing step runs while the reply
            // still waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The list view's count must already match its adapter's; a mismatch means the adapter
            // changed without notifying it.
            assertEquals(screen.getLocalClassName(), list.getAdapter().getCount(), list.getCount());
        }
        settle();
    }

    private static TextView wordOf(View view) {
        // Relies on each button or marker sitting in a parent whose second child is its word.
        return (TextView) ((ViewGroup) view.getParent()).getChildAt(1);
    }

    /** Lays the row out at a phone's width; true when the view's word takes room on it. */
    private static boolean wordShown(View row, int id) {
        // Measures exactly 320 wide with unbounded height, then lays out at the measured size so
        // child widths and heights are real.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View view = row.findViewById(id);
        TextView word = wordOf(view);
        // The word must repeat the view's content description, so the visible label and the spoken
        // label agree.
        assertEquals(view.getContentDescription(), word.getText());
        return word.getWidth() > 0 && word.getHeight() > 0;
    }

    private void assertOpened(Activity report, String url) {
        Intent view = nextStarted(report);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The document opens through a view intent whose data is exactly the link.
        assertEquals(url, view.getDataString());
    }

    private void assertNoRecord(Activity report) {
        // No record means both the visible no-record text and an empty list.
        assertEquals(View.VISIBLE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals(0, rows(report));
    }
}
