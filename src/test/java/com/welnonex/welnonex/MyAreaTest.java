/*
 * Signs in with a cleared profile area and refuses the location permission that the feed's Select
 * Area chip asks for. It checks that a picker of the city's areas appears and survives the
 * activity being recreated. Picking an area must open its news, save the area's id in the
 * server-side profile and make the feed's first chip open that area. setArea talks to the server
 * directly, so the area is cleared before the test and again in a finally block whatever the
 * outcome, and profileOf reads the saved profile back from the test server.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The feed's "Select Area" asks for the location; refused, it offers the city's areas. The chosen
 * area is saved in the profile, its news open, and the feed's first chip then opens that area directly.
 */
@RunWith(AppTestRunner.class)
public class MyAreaTest {

    /** Sets the signed-in user's profile area through the app's profile update (setup and clean-up: the server is shared). */
    private static void setArea(String area) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        JsonObject body = new JsonObject();
        body.addProperty("type", "citizen");
        JsonObject und = new JsonObject();
        und.addProperty("und", area);
        body.add("field_location", und);
        // execute() runs the request synchronously, so the profile is updated before the next
        // step. Cookie, token and pid come from preferences, so a sign-in must come first.
        MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c),
                Functions.getPrefData("token", c), body, MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", c) + ".json").execute();
    }

    @Test
    public void refusedLocationOffersTheCitysAreasAndTheChoiceIsKept() throws Exception {
        AppHost.signIn("9000000002", "102");
        setArea("_none");
        // The finally block resets the area even when an assertion fails, so later tests on the
        // same server start without one.
        try {
            chooseArea();
        } finally {
            setArea("_none");
        }
    }

    private void chooseArea() {
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Select Area"), 5000));
        AppHost.tap(home, "Select Area");
        AppHost.settle(300);
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_FINE_LOCATION", ask.requestedPermissions[0]);
        // The activity receives the answer as the system would deliver it, with the same request
        // code and permission it asked for.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED}); // the user refuses

        DialogFragment shown = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("area");
        assertTrue(AppHost.await(() -> shown.getDialog() != null && AppHost.texts(shown.getDialog()).contains("Gokulam"), 5000));
        Activity restored = AppHost.recreate(home); // made again by the system (its process ended): so is the picker
        // The picker is looked up again in the recreated activity's fragment manager, because the
        // earlier reference belongs to the destroyed one.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) restored).getSupportFragmentManager().findFragmentByTag("area");
        assertTrue(AppHost.await(() -> picker.getDialog() != null && AppHost.texts(picker.getDialog()).contains("Gokulam"), 5000));
        List<String> areas = AppHost.texts(picker.getDialog());
        assertTrue(areas.contains("Kuvempunagar"));
        assertFalse(areas.contains("Jayanagar")); // another city's
        ListView list = picker.getDialog().findViewById(R.id.lvAreas);
        // List items are compared as strings, so the row whose item equals the area name is
        // clicked by its position.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Kuvempunagar".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }

        Activity areaNews = AppHost.next();
        assertEquals(SwipeNewsActivity.class, areaNews.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(areaNews).contains("Dasara preparations begin at the palace"), 5000));
        // Polled because the profile may be saved after the news screen opens; the area's id must
        // appear in the profile's field_location.
        assertTrue(AppHost.await(() -> profileOf("3").contains("\"field_location\":[\"503\"]"), 3000));

        areaNews.finish();
        AppHost.back(restored); // the feed's first chip now names the area and opens its news
        assertTrue(AppHost.await(() -> AppHost.texts(restored).contains("Kuvempunagar"), 5000));
        AppHost.tap(restored, "Kuvempunagar");
        Intent again = shadowOf(restored).getNextStartedActivity();
        assertEquals("503", again.getStringExtra("areaid"));
    }

    private static String profileOf(String uid) {
        for (Object p : (List<?>) AppTestRunner.server().nodes("citizen")) {
            // The quotes around the uid make the match exact: uid "3" matches "uid":"3" but not
            // "uid":"33".
            if (p.toString().contains("\"uid\":\"" + uid + "\"")) {
                return p.toString();
            }
        }
        // An empty string rather than null lets callers' contains checks simply return false until
        // the profile appears.
        return "";
    }
}
