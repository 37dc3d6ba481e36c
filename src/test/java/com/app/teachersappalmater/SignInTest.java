/*
 * Checks the app's start against the stub service that ScreenTestBase starts for each test: that
 * the manifest's launcher entry is the sign-in screen, what a right and a wrong password lead to,
 * and that every child of the Dashboard's button container opens a screen that can be built. Each
 * test signs in through the real sign-in screen first.
 */
package com.app.teachersappalmater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.app.teachersappalmater.Activities.Dashboard;
import com.app.teachersappalmater.Activities.LoginActivity;
import com.app.teachersappalmater.Utils.SessionManage;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app's start: signing in and the Dashboard. */
public class SignInTest extends ScreenTestBase {

    @Test
    public void launcherSignsTheTeacherInAndOpensTheDashboard() {
        // The launch intent is resolved from the manifest's MAIN/LAUNCHER entry, so this checks
        // the manifest, not the activity class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.teachersappalmater");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = signIn(EMPLOYEE, PASSWORD);
        assertEquals(Dashboard.class.getName(), nextStarted(login).getComponent().getClassName());
        // Sign-in must close itself after starting the Dashboard.
        assertTrue(login.isFinishing());
        assertEquals("Anita Sharma", SessionManage.getCurrentUser(login).getName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServiceMessage() {
        LoginActivity login = signIn(EMPLOYEE, "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(SessionManage.getCurrentUser(login));
        // The toast must carry the service's fault text unchanged.
        assertEquals("wrong employee number or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyDashboardButtonOpensItsScreen() throws Exception {
        signIn(EMPLOYEE, PASSWORD);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The container is found through the parent of one known button, so every sibling in it
        // must be clickable and start a screen.
        ViewGroup buttons = (ViewGroup) dashboard.findViewById(R.id.bt_daily_teaching).getParent();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            click(dashboard, buttons.getChildAt(i).getId());
            Intent next = nextStarted(dashboard);
            // Each started intent is built and settled, so a screen that throws while it is
            // created fails this test.
            open(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next);
            opened.add(next.getComponent().getShortClassName());
        }
        // The set holds short class names, so two buttons opening the same screen would count once
        // and drop the total below 17.
        assertEquals(17, opened.size());
    }
}
