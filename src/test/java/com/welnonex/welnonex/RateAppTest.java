/*
 * Opens the drawer's rating dialog twice on one home screen. A two-star rating with a comment is
 * submitted and must be stored by the server as a ratings node. A five-star rating must close the
 * dialog and start a store intent on its own.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Rate us" dialog; a low rating with a comment becomes a "ratings" node, a high one opens the store. */
@RunWith(AppTestRunner.class)
public class RateAppTest {

    /**
     * The dialog added last to the shown list is taken to be the one this tap just opened.
     */
    private static Dialog openRating(Activity home) {
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Rate us");
        List<Dialog> shown = AppHost.dialogs();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void lowRatingIsSentWithItsCommentAndHighRatingOpensTheStore() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();

        Dialog rate = openRating(home);
        assertTrue(AppHost.texts(rate).contains("Rate us"));
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2);
        String comment = "Too many ads " + System.nanoTime();
        ((EditText) rate.findViewById(R.id.etComment)).setText(comment);
        AppHost.tap(rate, "Submit");
        assertTrue(AppHost.await(() -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The comment's nanoTime suffix picks out this run's node among older ratings; if none
        // matches, sent stays null.
        JsonObject sent = null;
        for (Object n : (List<?>) AppTestRunner.server().nodes("ratings")) {
            if (n.toString().contains(comment)) {
                sent = JsonParser.parseString(n.toString()).getAsJsonObject();
            }
        }
        // The star count is stored in title as a string, and uid is the signed-in account's.
        assertEquals("2", sent.get("title").getAsString());
        assertEquals("3", sent.get("uid").getAsString());

        // Earlier started activities are cleared, so the next read returns the store intent and
        // nothing older.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rate = openRating(home);
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        // Setting five stars alone closes the dialog; no Submit tap is made.
        assertTrue(!rate.isShowing());
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.welnonex.welnonex", store.getDataString());
    }
}
