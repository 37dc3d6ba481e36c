package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.teachersappalmater.ReportClasses.CwRpt;
import com.app.teachersappalmater.ReportClasses.DiaryRpt;
import com.app.teachersappalmater.ReportClasses.HWReports;
import com.app.teachersappalmater.ReportClasses.TstpprRpt;

import org.junit.Test;

/** Jobs 16 and 17: homework, diary, class-work and test-paper reports. */
public class ReportsTest extends ScreenTestBase {
    private static final String DOCS = "/Home_Work/Doc/";

    @Test
    public void homeworkReportOpensARowsDocument() {
        HWReports report = openSignedIn(HWReports.class);
        assertEquals(2, rows(report));
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals("Paragraph writing", text(row(report, 0), R.id.title));
        assertEquals("Status : Pending", text(row(report, 0), R.id.status));
        assertEquals(View.GONE, row(report, 0).findViewById(R.id.sh).getVisibility());
        View withDoc = row(report, 1);
        assertEquals("Fractions worksheet", text(withDoc, R.id.title));
        assertEquals(View.VISIBLE, withDoc.findViewById(R.id.sh).getVisibility());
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
        assertOpened(report, "https://records-main.example" + DOCS + "ut1_maths.pdf");
        pick(report, R.id.sp_cls, "Class 6");
        assertNoRecord(report);
    }

    private void assertOpened(Activity report, String url) {
        Intent view = nextStarted(report);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private void assertNoRecord(Activity report) {
        assertEquals(View.VISIBLE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals(0, rows(report));
    }
}
