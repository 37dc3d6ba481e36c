/*
 * Drives the copy-check form and its report screen through the shared sign-in and widget helpers.
 * A remark saved through the form, or recorded straight through the service, is then looked up in
 * the report by class, subject and type. Each test checks toasts, whether the form finishes, and
 * the report's rows and no-record text. Stopping the service partway through leaves the spinners
 * that follow the class choice empty, so the form's subject check can be reached.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.teachersappalmater.Activities.CopyCheck;
import com.app.teachersappalmater.ReportClasses.CCRpt;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Copy check and its report. */
public class CopyCheckTest extends ScreenTestBase {

    @Test
    public void savedRemarkShowsInTheReport() {
        // The class is picked first because the subject and student choices load for that class.
        CopyCheck form = openSignedIn(CopyCheck.class);
        pick(form, R.id.sp_clsb, "Class 6 (A)");
        pick(form, R.id.sp_subjct, "Hindi");
        pick(form, R.id.sp_cls, "Ananya Das");
        pick(form, R.id.sp_type, "Class-Work");
        type(form, R.id.tx_title, "Tidy, complete notes.");
        click(form, R.id.bt_submit);
        // A successful save both toasts and closes the form, so the report opened next can only
        // find the row through the service.
        assertEquals("Report Added !", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        CCRpt report = open(CCRpt.class);
        pick(report, R.id.sp_cls, "Class 6 (A)");
        pick(report, R.id.sp_subjct, "Hindi");
        pick(report, R.id.sp_type, "Class-Work");
        assertEquals(1, rows(report));
        View row = row(report, 0);
        assertEquals("Ananya Das", text(row, R.id.nmcls));
        assertEquals("Tidy, complete notes.", text(row, R.id.remark));
        assertEquals("Class-Work", text(row, R.id.type));
    }

    @Test
    public void reportShowsRowsForOneChoiceAndNoRecordForAnother() {
        CCRpt report = openSignedIn(CCRpt.class);
        pick(report, R.id.sp_subjct, "Mathematics");
        // With the default class and type, Mathematics holds two remarks, with the first student
        // first.
        assertEquals(2, rows(report));
        View first = row(report, 0);
        assertEquals("Aarav Gupta", text(first, R.id.nmcls));
        assertEquals("Incomplete.", text(first, R.id.remark));
        // The date column is formatted as dd-MMM-yyyy from today's clock, so the seeded remark
        // carries the current date.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(first, R.id.dt));
        assertEquals("Rohan Verma", text(row(report, 1), R.id.nmcls));
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());

        // Changing only the type to Class-Work leaves no match, so the list empties and the
        // no-record text replaces it.
        pick(report, R.id.sp_type, "Class-Work");
        assertEquals(0, rows(report));
        assertEquals(View.VISIBLE, report.findViewById(R.id.txnorecord).getVisibility());
    }

    @Test
    public void submitWhileTheClassHasNoSubjectsOrStudentsAsksForThem() {
        CopyCheck form = openSignedIn(CopyCheck.class);
        // The service stops after the form has loaded its classes, so picking a class brings back
        // no subjects. Submit then stops at the subject check and the form stays open.
        service.stop();
        pick(form, R.id.sp_clsb, "Class 6 (A)");
        type(form, R.id.tx_title, "Tidy, complete notes.");
        click(form, R.id.bt_submit);
        assertEquals("Please select Subject !", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A new class's subjects come in at the same spinner position: the report still follows them. */
    @Test
    public void anotherClassReloadsTheReportForItsFirstSubject() throws Exception {
        // Adds a Home-Work remark for another student in a different class, so switching classes
        // has exactly one row to find.
        service.call("copy_check", params("cpy_rmk", "Labelled well.", "batch_id", "21", "subj_id", "1", "adm_id", "507",
                "type", "Home-Work", "tchr_id", EMPLOYEE));
        CCRpt report = openSignedIn(CCRpt.class);
        pick(report, R.id.sp_subjct, "Mathematics");
        assertEquals(2, rows(report));
        // The new class's subjects refill the spinner at the same position. The report must still
        // reload for that class, going from two rows to one.
        pick(report, R.id.sp_cls, "Class 6 (A)");
        assertEquals(1, rows(report));
        assertEquals("Vivaan Rao", text(row(report, 0), R.id.nmcls));
    }
}
