/*
 * Checks the Network tab of the home screen for a signed-in user and for a guest. The signed-in
 * test starts from a user who follows nobody and checks the prompt and its Follow People button.
 * It then sets up follows, a like and two reposts directly through the API and opens a new
 * HomeActivity. That tab must show a row for the liked post and one grouped row for the shared
 * repost. The guest test stores only language and constituency, with no sign-in, and expects the
 * login message and the sign-in sheet.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.fragments.NetworkingFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The network tab of HomeActivity. */
@RunWith(AppTestRunner.class)
public class NetworkingTabTest {

    /** With nobody followed the tab offers people to follow; once followed, their likes and reposts show as rows. */
    @Test
    public void networkTabShowsWhatFollowedPeopleLiked() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000004", "101"); // follows nobody in the sample data
        Activity home = HomeScreens.open();
        AppHost.tap(home, "Network");
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(c.getString(R.string.networking_msg)), 15000));
        AppHost.tap(home, "Follow People");
        // The button's intent is read from the application's record of started activities and must
        // ask AllLeaderActivity for the leader type.
        Intent people = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllLeaderActivity.class.getName(), people.getComponent().getClassName());
        assertEquals("leader", people.getStringExtra("type"));

        API api = MyApp.retrofit.create(API.class);
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", Functions.getPrefData("uid", c));
        follow.addProperty("fuid", "3");
        // execute() is synchronous, so the follow and the like are on the server before the home
        // screen is opened again.
        api.doFollow(follow).execute();
        JsonObject like = new JsonObject();
        like.addProperty("uid", "3");
        like.addProperty("nid", "1001");
        api.feedLikeBookmark(MyApp.base_URL + "json/flag/like.json", like).execute();

        // A new HomeActivity is started so the tab loads again with the follow in place.
        Activity again = AppHost.start(new Intent(c, HomeActivity.class));
        AppHost.tap(again, "Network");
        // the followed person's other posts and comments may come first: the user scrolls to the like
        assertTrue(AppHost.await(() -> NetworkingFragment.rvNetworking.getAdapter() != null
                && NetworkingFragment.rvNetworking.getAdapter().getItemCount() > 0, 15000));
        android.view.View row = AppHost.scrollTo(NetworkingFragment.rvNetworking, "Ravi Kumar liked this", 15000);
        assertTrue(row != null);
        assertTrue(AppHost.row(row, "Metro Green Line extension opens to the public") != null); // the liked post's row
        assertFalse(AppHost.texts(again).contains(c.getString(R.string.networking_msg)));

        // two followed people repost one post: one row for it, whose line opens the list of both reposters
        String nid = AppHost.post("ideas", "Ward meeting on Friday " + System.nanoTime(), "Public Feed");
        for (String reposter : new String[]{"9000000001", "9000000002"}) {
            AppHost.signIn(reposter, "101");
            // Each sign-in replaces the stored cookie and token, so each call runs in that
            // reposter's session. field_pid in both bodies carries the new post's nid.
            AppHost.call(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c),
                    Functions.getPrefData("token", c), JsonParser.parseString("{\"node\":{\"type\":\"ideas\",\"field_pid\":{\"und\":[{\"value\":\""
                            + nid + "\"}]},\"field_is_retweeted_with_qoute\":{\"und\":{\"value\":\"0\"}}}}").getAsJsonObject()));
        }
        AppHost.signIn("9000000004", "101");
        // follow still holds the uid read earlier, which belongs to this same account; only fuid
        // changes, from 3 to 2.
        follow.addProperty("fuid", "2");
        api.doFollow(follow).execute();
        Activity third = AppHost.start(new Intent(c, HomeActivity.class));
        AppHost.tap(third, "Network");
        assertTrue(AppHost.await(() -> NetworkingFragment.rvNetworking.getAdapter() != null
                && NetworkingFragment.rvNetworking.getAdapter().getItemCount() > 0, 15000));
        // The two reposts of one post collapse into a single row that names one reposter and
        // counts the other.
        assertTrue(AppHost.scrollTo(NetworkingFragment.rvNetworking, "Ravi Kumar and 1 others reposted", 15000) != null);
        AppHost.tap(third, "Ravi Kumar and 1 others reposted");
        Activity reposters = AppHost.next();
        assertEquals(AllLeaderActivity.class, reposters.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(reposters).containsAll(java.util.List.of("Asha Rao", "Ravi Kumar")), 15000));
    }

    /** A guest is shown why the tab is empty and its button opens the sign-in sheet. */
    @Test
    public void guestIsAskedToLogIn() {
        Context c = RuntimeEnvironment.getApplication();
        // Only the language and constituency are stored and nobody signs in, so the tab opens for
        // a guest.
        Functions.setPrefData(com.welnonex.welnonex.utilities.Constants.SELECTED_LANGUAGE, "en", c);
        Functions.setPrefData("constituency", "101", c);
        Activity home = HomeScreens.open();
        AppHost.tap(home, "Network");
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(c.getString(R.string.msg_networking_nonlogin)), 15000));
        AppHost.tap(home, "Login");
        AppHost.settle(500);
        assertTrue(AppHost.screen(home), AppHost.texts(AppHost.dialogs().get(0)).contains("Send OTP"));
    }
}
