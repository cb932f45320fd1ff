/*
 * The single test signs in, lets the launched home screen load its first city's feed, then picks
 * Bengaluru through pickCity and expects a new HomeActivity showing that city's stories. It also
 * expects the server to hold a citizen node with uid 3 and field_city 101. It then picks the same
 * city again and expects the dialog to close with no activity started. restoreCity runs in
 * finally, so the profile's city goes back to 102 even when an assertion fails.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The header's city opens the city list; another city is saved in the profile and the home feed reloads for it. */
@RunWith(AppTestRunner.class)
public class SwitchCityTest {

    private static Dialog pickCity(Activity home, String city) {
        // The title is read first, so the tap lands on whichever city the header currently shows.
        AppHost.tap(home, home.<TextView>findViewById(R.id.tvTitle).getText().toString()); // the header's city
        AppHost.settle(300);
        List<Dialog> shown = AppHost.dialogs();
        // The last dialog in the list is the one this tap just opened.
        Dialog dialog = shown.get(shown.size() - 1);
        assertTrue(AppHost.texts(dialog).contains("Select your city"));
        AppHost.tap(dialog, city);
        return dialog;
    }

    /** Puts the signed-in user's profile back in Mysuru through the app's profile update (the server is shared). */
    private static void restoreCity() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // The same field_city shape that the saved-profile check looks for, here set to 102; type
        // citizen selects the profile node type.
        JsonObject body = JsonParser.parseString("{\"type\":\"citizen\",\"field_city\":{\"und\":[\"102\"]}}").getAsJsonObject();
        // execute() runs the call synchronously, so the restore is finished before the test method
        // returns.
        MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c),
                Functions.getPrefData("token", c), body, MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", c) + ".json").execute();
    }

    @Test
    public void anotherCityReloadsTheFeedAndIsSavedTheSameCityJustCloses() throws Exception {
        AppHost.signIn("9000000002", "102");
        try {
            switchCity();
        } finally {
            restoreCity();
        }
    }

    private void switchCity() {
        AppHost.launch();
        AppHost.settle(1500);
        Activity mysuru = AppHost.next();
        // The first screen's feed is waited for, so the later absence of this story shows a real
        // reload rather than a feed that was still loading.
        assertTrue(AppHost.await(() -> AppHost.texts(mysuru).contains("Dasara preparations begin at the palace"), 5000));

        pickCity(mysuru, "Bengaluru");
        // Picking another city must start a fresh HomeActivity, which AppHost.next returns.
        Activity home = AppHost.next();
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Metro Green Line extension opens to the public"), 8000));
        List<String> texts = AppHost.texts(home);
        // The header's city comes first among the screen's texts.
        assertEquals("Bengaluru", texts.get(0));
        assertFalse(texts.contains("Dasara preparations begin at the palace"));
        boolean saved = false;
        // Any citizen node counts; saved becomes true once a single node has both uid 3 and city
        // 101, and |= keeps it true for later nodes.
        for (Object profile : (List<?>) AppTestRunner.server().nodes("citizen")) {
            saved |= profile.toString().contains("\"uid\":\"3\"") && profile.toString().contains("\"field_city\":[\"101\"]");
        }
        assertTrue(saved);

        // Clearing the queue lets the null check below see only what the second pick starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Dialog again = pickCity(home, "Bengaluru"); // the city already chosen
        AppHost.settle(300);
        assertFalse(again.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
