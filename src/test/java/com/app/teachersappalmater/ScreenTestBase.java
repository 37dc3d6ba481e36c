package com.app.teachersappalmater;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.teachersappalmater.Activities.LoginActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.SchoolService;

/**
 * Runs the app's screens under Robolectric against the stub service, started in-process on a free
 * port with fresh seed data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static final String EMPLOYEE = "EMP001", PASSWORD = "pass123";
    protected SchoolService service;

    @Before
    public void startService() throws Exception {
        service = new SchoolService(0).start();
        System.setProperty("service.url", service.url());
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Signs the seeded teacher in through the sign-in screen; returns that finished screen. */
    protected LoginActivity signIn(String employee, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.tx_user)).setText(employee);
        ((TextView) login.findViewById(R.id.tx_pass)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        settle();
        return login;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClassName("com.app.teachersappalmater", screen.getName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Signs in, then opens the screen. */
    protected <T extends Activity> T openSignedIn(Class<T> screen) {
        signIn(EMPLOYEE, PASSWORD);
        return open(screen);
    }

    /** Runs the main looper until no request's progress dialog has shown for a while. */
    protected void settle() {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 5; ) {
            assertTrue("service calls still running", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                busy |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Picks the spinner item whose text contains the given text, and waits for what it loads. Not
     * animated, so the listener runs once, from layout, as on a device (Robolectric's
     * setSelection(int) also calls it directly).
     */
    protected void pick(Activity activity, int id, String text) {
        select(activity, id, text);
        settle();
    }

    /** Selects as pick does, without waiting for what the selection loads. */
    protected void select(Activity activity, int id, String text) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).contains(text)) {
                spinner.setSelection(i, false);
                return;
            }
        }
        throw new AssertionError("no item \"" + text + "\" in " + activity.getResources().getResourceEntryName(id));
    }

    /** Clicks the field that opens a date picker, and picks that day. */
    protected void pickDate(Activity activity, int id, LocalDate day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Clicks the field that opens a time picker, and picks that time. */
    protected void pickTime(Activity activity, int id, int hour, int minute) {
        click(activity, id);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's row at that position, built by its adapter. */
    protected View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_view);
        assertTrue("row " + position + " of " + list.getAdapter().getCount(), position < list.getAdapter().getCount());
        return list.getAdapter().getView(position, null, list);
    }

    protected int rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    protected Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    protected static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
