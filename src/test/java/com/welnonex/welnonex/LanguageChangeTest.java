/*
 * Starts the app with English and a city stored in preferences, then opens the drawer's language
 * list twice. Choosing the language already in use only closes the list and starts nothing.
 * Choosing Kannada stores kn, sets the default locale, empties the stored city answer and restarts
 * the home screen, which then shows the Kannada post and city name. The @After step closes all
 * screens and resets the default locale, so later tests do not run in Kannada.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.LanguageActivity;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** The drawer's language list stores and applies the choice and restarts Home in it. */
@RunWith(AppTestRunner.class)
public class LanguageChangeTest {

    static final String KN = "ಮೆಟ್ರೋ ಹಸಿರು ಮಾರ್ಗ ವಿಸ್ತರಣೆ ಆರಂಭ";    // a Kannada post of Bengaluru

    @After
    public void backToEnglish() {
        AppHost.closeAll();
        Locale.setDefault(Locale.US);
    }

    /**
     * Opens the drawer, taps its language entry and returns the language screen, failing if
     * another screen started.
     */
    static Activity openLanguages(Activity home) {
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Change language");
        Activity languages = AppHost.next();
        assertEquals(LanguageActivity.class, languages.getClass());
        return languages;
    }

    @Test
    public void kannadaIsStoredAppliedAndHomeRestartsInIt() {
        Context context = RuntimeEnvironment.getApplication();
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "en", context);
        Functions.setPrefData("constituency", "101", context);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Bengaluru"), 8000));
        assertFalse(AppHost.texts(home).contains(KN));
        // The shadow application's queue of started activities is emptied so the null check below
        // sees only what the English tap starts.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();                   // Home's notification-permission request

        Activity languages = openLanguages(home);
        AppHost.tap(languages, "English");                  // the language in use: the list just closes
        assertTrue(languages.isFinishing());
        assertNull(app.getNextStartedActivity());

        languages = openLanguages(home);
        AppHost.tap(languages, "Kannada");
        assertEquals("kn", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        assertEquals("kn", Locale.getDefault().getLanguage());
        assertEquals("", Functions.getPrefData("cityResp", context));
        assertTrue(languages.isFinishing());
        Activity restarted = AppHost.next();
        assertEquals(HomeActivity.class, restarted.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(restarted).contains(KN), 8000));
        assertTrue(AppHost.texts(restarted).contains("ಬೆಂಗಳೂರು"));
        // The message argument prints the screen if the English city name is still there.
        assertFalse(AppHost.screen(restarted), AppHost.texts(restarted).contains("Bengaluru"));
    }
}
