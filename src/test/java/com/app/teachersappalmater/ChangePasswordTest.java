/*
 * Tests the password change and the empty-field check on each form. The first test changes the
 * password, then tries signing in with the old and the new password. The second test opens each
 * form in a table, fills every field but one and taps submit. It then expects an error on the
 * empty field and no request, no finish and no new activity.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.ADDERLNG;
import com.app.teachersappalmater.Activities.ChangePassword;
import com.app.teachersappalmater.Activities.CopyCheck;
import com.app.teachersappalmater.Activities.CreateLiveClass;
import com.app.teachersappalmater.Activities.DailyTeaching;
import com.app.teachersappalmater.Activities.LoginActivity;
import com.app.teachersappalmater.Activities.MarkAttandancePage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing the password, and the empty-field checks of every form. */
public class ChangePasswordTest extends ScreenTestBase {

    @Test
    public void newPasswordSignsInAndTheOldOneNoLonger() {
        ChangePassword screen = openSignedIn(ChangePassword.class);
        type(screen, R.id.tx_pass, "newpass456");
        click(screen, R.id.bt_pass);
        assertEquals("Password Change !", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves LoginActivity open, and an accepted one finishes it.
        assertFalse(signIn(EMPLOYEE, PASSWORD).isFinishing());
        assertTrue(signIn(EMPLOYEE, "newpass456").isFinishing());
    }

    @Test
    public void formsRefuseAnEmptyFieldAndSendNothing() {
        nextStarted(signIn(EMPLOYEE, PASSWORD)); // the Dashboard, off the shared started-activity queue
        // Each row holds the screen, its submit button, the field left empty and the other fields
        // filled with "x". DailyTeaching, MarkAttandancePage and LoginActivity appear twice, so
        // each required field is tested.
        Object[][] forms = {
                {ChangePassword.class, R.id.bt_pass, R.id.tx_pass, new int[0]},
                {DailyTeaching.class, R.id.bt_submit, R.id.tx_title, new int[] {R.id.tx_descp}},
                {DailyTeaching.class, R.id.bt_submit, R.id.tx_descp, new int[] {R.id.tx_title}},
                {CopyCheck.class, R.id.bt_submit, R.id.tx_title, new int[0]},
                {CreateLiveClass.class, R.id.bt_submit, R.id.tx_class,
                        new int[] {R.id.tx_fdate, R.id.tx_todate, R.id.tx_stime, R.id.tx_etime}},
                {ADDERLNG.class, R.id.bt_submit, R.id.tx_title, new int[] {R.id.tx_descp, R.id.tx_ytlnk}},
                {MarkAttandancePage.class, R.id.bt_mrktndnc, R.id.nm, new int[] {R.id.cls, R.id.rlno, R.id.rsn}},
                {MarkAttandancePage.class, R.id.bt_mrktndnc, R.id.rsn, new int[] {R.id.nm, R.id.cls, R.id.rlno}},
                {LoginActivity.class, R.id.bt_login, R.id.tx_user, new int[] {R.id.tx_pass}},
                {LoginActivity.class, R.id.bt_login, R.id.tx_pass, new int[] {R.id.tx_user}},
        };
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) form[0]);
            int field = (int) form[2];
            // The screen and field name become each assertion's message and identify the failing
            // row.
            String name = screen.getLocalClassName() + " " + screen.getResources().getResourceEntryName(field);
            for (int other : (int[]) form[3]) {
                type(screen, other, "x");
            }
            type(screen, field, "");
            // CallJson shows a ProgressDialog for every request, so an unchanged dialog count
            // means nothing was sent.
            int dialogs = ShadowDialog.getShownDialogs().size();
            click(screen, (int) form[1]);
            assertNotNull(name, ((TextView) screen.findViewById(field)).getError());
            assertEquals(name, dialogs, ShadowDialog.getShownDialogs().size());
            assertFalse(name, screen.isFinishing());
            // The queue is empty only because the sign-in's Dashboard was taken off it earlier;
            // any activity started here would be a navigation the check should have stopped.
            assertNull(name, shadowOf(screen).getNextStartedActivity());
        }
    }
}
