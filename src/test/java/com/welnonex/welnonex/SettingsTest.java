/*
 * Drives the Settings screen opened from the drawer and checks both the screen and what the stub
 * server records. records counts the server's records of one kind for one uid, so a test can
 * compare counts before and after a tap. The shared setup closes all screens and resets the app to
 * day mode before and after every test, because a theme change recreates any screen left alive.
 * The cases cover the notification toggle, the dark theme, account deletion back to the first-run
 * start, and which rows each account role sees.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import androidx.appcompat.app.AppCompatDelegate;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.ProfileSettingsActivity;
import com.welnonex.welnonex.activities.SplashScreenActivity;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the drawer: notifications on/off, dark theme, role rows, delete account. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /** The server's records of a kind sent for the user. */
    static long records(String kind, String uid) {
        // A record counts only when its kind matches and the uid inside its body object equals the
        // given uid.
        return AppHost.json(AppTestRunner.server().records()).stream().filter(r -> r.optString("kind").equals(kind)
                && r.optJSONObject("body").optString("uid").equals(uid)).count();
    }

    /**
     * Running the same cleanup both before and after keeps a dark theme or a live screen from one
     * test out of the next.
     */
    @Before
    @After
    public void endScreensAndDayTheme() {
        // Screens left alive would be recreated by AppCompat at a theme change, in this or a later test.
        AppHost.closeAll();
        // Day mode is restored here because notificationsAndDarkTheme leaves the default night
        // mode set to yes.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void notificationsAndDarkTheme() {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.newAccount("Sita Settings", "101");
        String uid = Functions.getPrefData("uid", context);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        assertEquals(ProfileSettingsActivity.class, settings.getClass());

        AppHost.settle(1000);
        // These counts are baselines, so the later assertions check only what the toggle adds.
        long registered = records("fcm_register", uid), topics = records("topics_registered", uid);
        AppHost.tap(settings, "Notifications");             // on: the FCM token registered, topics confirmed
        assertTrue(AppHost.await(() -> "Notifications unmuted".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Functions.getBooleanPrefData("FCMREGISTERED", context));
        assertEquals(registered + 1, records("fcm_register", uid));
        // The topic confirmation is awaited separately because it is expected only after the
        // registration.
        assertTrue(AppHost.await(() -> records("topics_registered", uid) == topics + 1, 5000));
        AppHost.tap(settings, "Notifications");             // off: deregistered
        assertTrue(AppHost.await(() -> "Notifications muted".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Exactly one deregistration is expected, because the account is new in this test.
        assertEquals(1, records("fcm_deregister", uid));
        assertFalse(Functions.getBooleanPrefData("FCMREGISTERED", context));

        // the theme change recreates the screens: the host's frames run freely again for that (a frame
        // pending from the paused clock is let through first)
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // The settle lets a frame held back by the paused clock run before the theme changes.
        AppHost.settle(100);
        AppHost.tap(settings, "Dark theme");                // stored, applied, reported
        assertEquals("yes", Functions.getPrefData("isNightMode", context));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The server's dark_mode record is awaited because it is reported asynchronously after the
        // change is applied.
        assertTrue(AppHost.await(() -> records("dark_mode", uid) == 1, 5000));
        settings.findViewById(R.id.llBack).performClick();  // back restarts Home in the new theme
        Activity darkHome = AppHost.next();
        assertEquals(HomeActivity.class, darkHome.getClass());
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so the check
        // compares them against UI_MODE_NIGHT_YES.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, darkHome.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void deletedAccountReturnsToTheFirstRunStart() {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.newAccount("Dev Delete", "101");
        String uid = Functions.getPrefData("uid", context);
        Activity settings = AppHost.start(new Intent(context, ProfileSettingsActivity.class));  // as the drawer starts it
        AppHost.tap(settings, "Delete account");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is compared with the string resource itself, so the check follows
        // the current locale's text.
        assertEquals(settings.getString(R.string.delete_account_msg), String.valueOf(Shadows.shadowOf(confirm).getMessage()));
        // The positive button confirms the deletion; the screen then finishing is the sign that
        // the request completed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(settings::isFinishing, 5000));
        assertTrue(AppHost.json(AppTestRunner.server().records()).stream().anyMatch(r ->
                r.optString("kind").equals("account_deleted") && r.optString("uid").equals(uid)));
        assertFalse(Functions.getBooleanPrefData("isLogin", context));
        // An empty stored language is what sends the next start to the language list rather than
        // to Home.
        assertEquals("", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        Activity start = AppHost.next();                    // back to the first-run start: the language list
        assertEquals(SplashScreenActivity.class, start.getClass());
        assertTrue(AppHost.texts(start).contains("English"));
    }

    @Test
    public void rowsFollowTheAccountsRoles() {
        // The rows depend only on the server's profile flags; the screen is started as the drawer starts it.
        Context context = RuntimeEnvironment.getApplication();
        // Each case pairs an account's phone number with the single role row that account should
        // see.
        String[][] cases = {{"9000000003", "Redeem coupons"}, {"9000000004", "Business ads"}, {"9000000001", "Local news"}};
        for (String[] c : cases) {
            AppHost.signIn(c[0], "101");
            Activity settings = AppHost.start(new Intent(context, ProfileSettingsActivity.class));
            assertTrue(c[0], AppHost.await(() -> AppHost.texts(settings).contains(c[1]), 5000));
            List<String> shown = AppHost.texts(settings);
            for (String[] other : cases) {
                // Reference equality picks out the current case. For "9000000003" the "Redeem
                // coupons" row must be shown, while "Business ads" and "Local news" must be
                // absent.
                assertEquals(c[0] + " " + other[1], other == c, shown.contains(other[1]));
            }
            // The screen is finished before the next sign-in, so the next case reads a fresh
            // screen.
            settings.finish();
        }
    }
}
