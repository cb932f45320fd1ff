/*
 * Drives the leaders list screen in two ways: the way a user reaches it, and by starting it
 * directly once per list type. Each test checks both the rows shown and what the fake server
 * records. The first test resets a follow edge through the API, then goes home → drawer → Leaders
 * and toggles follow on one row, checking the server's follow state after each change. The second
 * seeds a post, a comment, follow changes, a contact and likes under two accounts, signs back in,
 * and opens each list type with the extras its callers send.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** People lists: the leaders list from the drawer with follow/unfollow, and each list type its callers open. */
@RunWith(AppTestRunner.class)
public class PeopleListsTest {

    /**
     * Follows and then unfollows one leader, checking the server after each step so the button
     * text is not the only evidence.
     */
    @Test
    public void leadersFromDrawerFollowAndUnfollowWithConfirmation() {
        AppHost.signIn("9000000004", "101");
        // Removes any follow from uid 5 to uid 3 so the row starts at "Follow" whatever the shared
        // server state holds; the later follows("5", "3") checks show uid 5 is the signed-in
        // account.
        AppHost.call(MyApp.retrofit.create(API.class).doUnfollow(body("uid", "5", "fuid", "3")));
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Leaders");
        Activity leaders = AppHost.shown(AppHost.next());
        assertEquals(AllLeaderActivity.class, leaders.getClass());
        // Rows arrive from the network, so the test polls for up to 20 s for the row before
        // reading its button.
        assertTrue(AppHost.await(() -> AppHost.row(leaders, "Ravi Kumar") != null, 20000));
        assertTrue(AppHost.texts(leaders).contains("All Leaders"));
        assertEquals("Follow", followButton(leaders).getText().toString());
        // Following takes effect without a confirmation dialog, unlike the unfollow below.
        followButton(leaders).performClick();
        assertTrue(AppHost.await(() -> "Unfollow".equals(followButton(leaders).getText().toString()), 20000));
        assertTrue(AppTestRunner.server().follows("5", "3"));

        // A second click on the button, which now reads "Unfollow", opens a confirmation, and
        // nothing changes until its positive button is pressed.
        followButton(leaders).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm).contains("Are you sure you want to unfollow?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> "Follow".equals(followButton(leaders).getText().toString()), 20000));
        assertFalse(AppTestRunner.server().follows("5", "3"));
    }

    /**
     * Each type picks its own endpoint and request; started with the extras its callers (feed rows, comment
     * likes, profile counters, suggestion strips) send, each list shows the people the server's state holds.
     */
    @Test
    public void eachListTypeShowsItsPeople() {
        Context context = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        AppHost.signIn("9000000001", "101");
        // The nanoTime suffix keeps the title from matching posts made by other runs against the
        // same server.
        String nid = AppHost.post("ideas", "Ward meeting on Saturday " + System.nanoTime(), "Public Feed");
        String cid = AppHost.comment(nid, "I will come");
        // Shapes the follow graph of uid 2, the uid that every list below is opened with.
        AppHost.call(api.doFollow(body("uid", "2", "fuid", "4")));
        AppHost.call(api.doUnfollow(body("uid", "2", "fuid", "3")));
        AppHost.call(api.submitContacts(Constants.HEADER_VALUE, body("uid", "2", "contacts", "+91 90000 00002", "is_data_repeating", "false")));
        AppHost.signIn("9000000003", "101");
        // The first argument picks the endpoint path: one path likes a node by nid, the other
        // likes a comment by cid.
        AppHost.call(api.feedLikeBookmark("json/flag/like.json", body("uid", "4", "nid", nid)));
        AppHost.call(api.feedLikeBookmark("json/flag/like/comment.json", body("uid", "4", "cid", cid)));
        // Signs in again as the poster before any list opens, so every list is viewed as that
        // account.
        AppHost.signIn("9000000001", "101");

        // cid carries the comment id for comment likes and the post id for the post-like lists;
        // where it is null, getStringExtra on the screen's side returns null.
        String[][] lists = {
                // type, cid extra, uid extra, a person the list shows
                {"followers", null, "2", "Meena Stores"},
                {"following", null, "2", "Meena Stores"},
                {"likes", cid, "2", "Meena Stores"},
                {"likesfeed", nid, "2", "Meena Stores"},
                {"networkLiked", nid, "2", "Meena Stores"},
                {"suggested", null, "2", "Ravi Kumar"},
                {"suggestedHome", null, "2", "Ravi Kumar"},
                {"suggFriendsNews", "0", "2", "Ravi Kumar"},
                {"activefriends", null, "2", "Ravi Kumar"},
        };
        // Each type gets a fresh activity, finished at the end of its pass so screens do not pile
        // up.
        for (String[] list : lists) {
            Activity people = AppHost.shown(AppHost.start(new Intent(context, AllLeaderActivity.class)
                    .putExtra("type", list[0]).putExtra("cid", list[1]).putExtra("uid", list[2])));
            // The failure message holds the type and a dump of the screen, so a failure names the
            // list that broke.
            assertTrue(list[0] + ": " + AppHost.screen(people), AppHost.await(() -> AppHost.row(people, list[3]) != null, 20000));
            people.finish();
        }
    }

    /**
     * Looks the row up again on every call, so the toggle stays current after the list rebinds; it
     * throws NullPointerException when the row is absent.
     */
    private static TextView followButton(Activity leaders) {
        return AppHost.row(leaders, "Ravi Kumar").findViewById(R.id.tvFollow);
    }

    /**
     * Builds a flat JSON object from alternating key and value arguments: body("uid", "5", "fuid",
     * "3") gives {"uid":"5","fuid":"3"}. An odd count throws ArrayIndexOutOfBoundsException, and a
     * repeated key keeps the later value.
     */
    private static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
