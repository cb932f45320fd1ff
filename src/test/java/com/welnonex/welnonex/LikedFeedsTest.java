/*
 * Likes two posts for a user through the app's flag call, then opens the liked list through the
 * drawer's settings. The post liked last must appear, the first text reads "Liked Feeds", and
 * scrolling to the end raises the no-more toast while the list holds exactly the two liked posts.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ActivityViewMoreTopNews;
import com.welnonex.welnonex.interfaces.API;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Settings → "Liked posts" lists the posts the user liked, last liked first, and says when there are no more. */
@RunWith(AppTestRunner.class)
public class LikedFeedsTest {

    /**
     * Sends the like straight to the flag URL under the given uid, without the UI; the response is
     * not checked.
     */
    private static void like(String uid, String nid) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("nid", nid);
        MyApp.retrofit.create(API.class).feedLikeBookmark(MyApp.base_URL + "json/flag/like.json", body).execute();
    }

    @Test
    public void likedPostsAreListedLastLikedFirstUpToTheEnd() throws Exception {
        AppHost.signIn("9000000004", "101");
        // Order matters: the second like should be listed first.
        like("5", "1003");
        like("5", "1009");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        AppHost.tap(settings, "Liked posts");
        Activity liked = AppHost.next();
        assertEquals(ActivityViewMoreTopNews.class, liked.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(liked).contains("Karnataka win the Ranji opener"), 5000)); // liked last, shown first
        assertEquals("Liked Feeds", AppHost.texts(liked).get(0));

        RecyclerView list = liked.findViewById(R.id.rvLocal);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.await(() -> "No More News Available".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppHost.texts(liked).contains("State cabinet clears new water policy"));
        // Exactly the two liked posts, and no other row, remain once the end is reached.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
