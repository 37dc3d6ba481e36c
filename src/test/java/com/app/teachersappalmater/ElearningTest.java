/*
 * Exercises the e-learning form, the per-class video report and the video player screen. The form
 * takes a bare video id, and the report shows it turned into a full embed link. Tapping that link
 * starts VideoActivity, whose web view loads the same link. A key listener on the description
 * raises an alert at 1000 characters, and its OK button empties the field. With the service
 * stopped before the form opens, there are no classes, and submit asks for one.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.teachersappalmater.Activities.ADDERLNG;
import com.app.teachersappalmater.Activities.VideoActivity;
import com.app.teachersappalmater.ReportClasses.EnlrngRpt;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding e-learning videos and their report. */
public class ElearningTest extends ScreenTestBase {

    @Test
    public void savedVideoShowsInTheReportOfItsClass() {
        ADDERLNG form = openSignedIn(ADDERLNG.class);
        pick(form, R.id.sp_cls, "Class 5");
        type(form, R.id.tx_title, "Fractions video");
        type(form, R.id.tx_descp, "Halves and quarters.");
        // Only the video id is typed; the report later shows it prefixed into an embed link.
        type(form, R.id.tx_ytlnk, "dQw4w9WgXcQ");
        click(form, R.id.bt_submit);
        assertEquals("E-learning Added !", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        EnlrngRpt report = open(EnlrngRpt.class);
        pick(report, R.id.sp_cls, "Class 5");
        assertEquals(1, rows(report));
        View row = row(report, 0);
        assertEquals("Fractions video", text(row, R.id.tx_subjt));
        assertEquals("Halves and quarters.", text(row, R.id.tx_desp));
        // A newly added video is shown as pending.
        assertEquals("Status : Pending", text(row, R.id.tx_status));
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", text(row, R.id.tx_link));
    }

    @Test
    public void reportListsTheClassVideosAndALinkPlaysIt() {
        EnlrngRpt report = openSignedIn(EnlrngRpt.class);
        pick(report, R.id.sp_cls, "Class 5");
        // Class 5 starts with no videos and Class 6 with two, so the no-record text is checked
        // turning both on and off.
        assertEquals(View.VISIBLE, report.findViewById(R.id.txnorecord).getVisibility());
        pick(report, R.id.sp_cls, "Class 6");
        assertEquals(View.GONE, report.findViewById(R.id.txnorecord).getVisibility());
        assertEquals(2, rows(report));
        assertEquals("Status : Pending", text(row(report, 0), R.id.tx_status));
        View row = row(report, 1);
        assertEquals("Photosynthesis explained", text(row, R.id.tx_subjt));
        assertEquals("Status : Approved", text(row, R.id.tx_status));
        row.findViewById(R.id.tx_link).performClick();
        VideoActivity video = open(VideoActivity.class, nextStarted(report));
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE",
                shadowOf((WebView) video.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void keyOnA1000CharacterDescriptionAlertsAndOkClearsIt() {
        ADDERLNG form = openSignedIn(ADDERLNG.class);
        EditText description = form.findViewById(R.id.tx_descp);
        // The count of dialogs already shown lets the 999-character case prove that no new alert
        // appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        // 999 characters is one below the limit, so a key press must not alert.
        description.setText("x".repeat(999));
        pressKey(description);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // At exactly 1000 characters the key press opens an alert titled "Alert", and its positive
        // button clears the description.
        description.setText("x".repeat(1000));
        pressKey(description);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Alert", String.valueOf(shadowOf(alert).getTitle()));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", description.getText().toString());
    }

    /**
     * Focuses the field first so the key event reaches its key listener, then settles so any
     * dialog it opens is shown.
     */
    private void pressKey(EditText view) {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        settle();
    }

    @Test
    public void submitWithNoCoursesLoadedAsksForAClass() {
        signIn(EMPLOYEE, PASSWORD);
        // The service stops before the form opens, so the class spinner stays empty and submit
        // fails at the class check, even with every text filled.
        service.stop();
        ADDERLNG form = open(ADDERLNG.class);
        type(form, R.id.tx_title, "Fractions video");
        type(form, R.id.tx_descp, "Halves and quarters.");
        type(form, R.id.tx_ytlnk, "dQw4w9WgXcQ");
        click(form, R.id.bt_submit);
        assertEquals("Please Select Class", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
