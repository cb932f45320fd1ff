/*
 * Checks how screens recover when the server has ended the stored session. expireSession logs the
 * stored token out through the app's own Retrofit API, so the next session call from a screen is
 * answered as expired. The profile test then expects the save to succeed through a fresh login and
 * a second attempt. The subscriptions test expects that screen's re-login to fail and leave the
 * old cookie in place. In both tests the account is created and the old cookie read before
 * expireSession runs, and the screen's call comes after it.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.MySubscriptionActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A session call answered as expired makes the screen log in again with the stored user name and retry. */
@RunWith(AppTestRunner.class)
public class SessionRefreshTest {

    /** The server ends the stored session, as when it expires there. */
    static void expireSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The 200 check makes a logout that did not reach the server fail here, not later as a
        // missing retry.
        assertEquals(200, MyApp.retrofit.create(API.class).logout(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("token", context)).execute().code());
    }

    @Test
    public void profileSaveLogsInAgainAndIsRetried() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.newAccount("Ravi Session", "101");
        Activity profile = ProfileEditTest.openProfileTab("Ravi Session");
        // The cookie is read before the session ends so it can be compared afterwards: a
        // successful re-login must replace it.
        String oldCookie = Functions.getPrefData("cookie", context);
        expireSession();

        ProfileEditTest.type(profile, R.id.etAboutme, "Saved after a re-login");
        ((android.widget.Spinner) profile.findViewById(R.id.spinGender)).setSelection(1, false);
        // The short settle lets the typed text and spinner selection take effect before Update is
        // tapped.
        AppHost.settle(300);
        AppHost.tap(profile, "Update");                     // 401, login with UserId + "123456", PUT again
        // The toast is awaited because the rejected save, the login and the repeated save all
        // finish asynchronously.
        assertTrue(AppHost.await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertNotEquals(oldCookie, Functions.getPrefData("cookie", context));
        String uid = Functions.getPrefData("uid", context);
        // The server side is checked too: a citizen node with this uid must hold the new text, so
        // the repeated save really stored it.
        assertTrue(AppHost.json(AppTestRunner.server().nodes("citizen")).stream().anyMatch(n ->
                n.optString("uid").equals(uid) && n.optString("fields").contains("Saved after a re-login")));
    }

    @Test
    public void aScreenWhosePasswordLiteralIsNotTheAccountsShowsTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.newAccount("Uma Session", "101");
        String oldCookie = Functions.getPrefData("cookie", context);
        expireSession();
        // The home screen is reached through the normal launch, so the subscriptions screen is
        // opened from the drawer path.
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        AppHost.tap(settings, "My subscriptions");
        Activity plans = AppHost.next();                    // MySubscriptionActivity re-logs in with "PASSWORD_PLACEHOLDER"
        assertEquals(MySubscriptionActivity.class, plans.getClass());
        assertTrue(AppHost.await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // An unchanged cookie shows the failed re-login stored nothing new.
        assertEquals(oldCookie, Functions.getPrefData("cookie", context));
        // No "Monthly" row means the plan list never loaded after the failure.
        assertFalse(AppHost.texts(plans).contains("Monthly"));
    }
}
