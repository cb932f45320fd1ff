/*
 * Checks that local reporters' news reaches the right lists. An account is made a reporter through
 * a profile update and posts a uniquely titled story. The test then checks that the drawer's list
 * and the Settings list show the story with its release state, and not another reporter's. The
 * preferences are then cleared so an admin can sign in on the same device. The admin's review list
 * shows the story as unreleased, then as released after the release call is made directly through
 * the API and the list is reopened.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.KshetraSamacharActivity;
import com.welnonex.welnonex.activities.StringersNewsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Local reporters' news: the reporter's own lists and the admins' review list. */
@RunWith(AppTestRunner.class)
public class StringerNewsTest {

    /** A reporter's news shows in the reporter's lists only, unreleased; the admins' list shows it and its release. */
    @Test
    public void reporterSeesOnlyOwnNewsAndAdminReviewsAllWithTheirReleaseState() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000002", "102");
        // Setting field_stringers on the profile is what gives this account the reporter role and
        // its "Local news" entries.
        HomeScreens.updateProfile("field_stringers", "Ravi (Kuvempunagar)"); // made a local reporter
        // The nanoTime suffix makes the title and body unique across runs, so text lookups find
        // only this post.
        String title = "Pothole on Sayyaji Rao road " + System.nanoTime(), body = "Two-wheelers skid near the circle " + System.nanoTime();
        // The first element post returns is the node id, which the release call needs later.
        String nid = HomeScreens.post("localnews", title, body, false, 0)[0];

        Activity home = HomeScreens.open();
        HomeScreens.openDrawer(home);
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Local news"), 15000));
        AppHost.tap(home, "Local news");
        Activity mine = AppHost.next();
        assertEquals(StringersNewsActivity.class, mine.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(mine).contains(body), 15000));
        // This text belongs to another reporter's story, so it must not appear in this reporter's
        // list.
        assertFalse(AppHost.texts(mine).contains("Forty vendors moved in this week."));
        mine.finish();
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(settings).contains("Local news"), 15000)); // for reporters only
        AppHost.tap(settings, "Local news");
        Activity own = AppHost.next();
        assertEquals(KshetraSamacharActivity.class, own.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(own).contains(title), 15000));
        // In the reporter's own list, the release state is the second text after the title.
        assertEquals("Unreleased", AppHost.texts(own).get(AppHost.texts(own).indexOf(title) + 2));
        assertFalse(AppHost.texts(own).contains("Malleshwaram market gets new stalls"));

        // An admin signs in on the same phone (sign-out clears the app's preferences).
        c.getSharedPreferences("WELNONEX_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
        AppHost.signIn("9000000001", "101");
        Activity admin = HomeScreens.open();
        HomeScreens.openDrawer(admin);
        assertTrue(AppHost.await(() -> AppHost.texts(admin).contains("Review local news"), 15000));
        AppHost.tap(admin, "Review local news");
        Activity review = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(review).contains(title), 15000)); // another reporter's news
        // The three texts before the title form the row's head: the reporter's name first and the
        // release state third.
        List<String> row = AppHost.texts(review).subList(AppHost.texts(review).indexOf(title) - 3, AppHost.texts(review).indexOf(title));
        assertEquals("Ravi Kumar", row.get(0)); // the reporter
        assertEquals("Unreleased", row.get(2));
        JsonObject release = new JsonObject(); // the app's release call: no screen of the app releases local news
        release.addProperty("nid", nid);
        release.addProperty("value", "1");
        // The release is sent straight through the API because no screen of the app offers it.
        MyApp.retrofit.create(API.class).releasePostApi(Constants.HEADER_VALUE, release).execute();
        review.finish();
        // The review list is opened again, so it loads the state after the release.
        Activity again = HomeScreens.open();
        HomeScreens.openDrawer(again);
        AppHost.tap(again, "Review local news");
        Activity after = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(after).contains(title), 15000));
        // After the release, the state is expected directly before the title.
        assertEquals("Released", AppHost.texts(after).get(AppHost.texts(after).indexOf(title) - 1));
    }
}
