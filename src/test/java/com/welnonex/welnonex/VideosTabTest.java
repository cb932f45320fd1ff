/*
 * Two tests share the signed-in user 9000000001 and the static VideosFragment.mRecyclerView. The
 * first posts a video, opens the Videos tab and checks that the player plays that video's URL. It
 * scrolls the list until the end toast appears, then leaves the tab and looks for the watch events
 * on the server. The second seeds the rating card's shown time and uses ratingShownAtRow4 twice,
 * once expecting the card hidden and once shown. It then submits a two-star rating with a comment.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import com.welnonex.welnonex.activities.HomeActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The videos tab of HomeActivity. */
@RunWith(AppTestRunner.class)
public class VideosTabTest {

    /** The row in view plays the server's video file; the list pages to its end; leaving the tab pauses and sends the watch events. */
    @Test
    public void videosTabPlaysTheServedVideoAndSendsWatchEvents() throws Exception {
        AppHost.signIn("9000000001", "101");
        String title = "Flyover opening video " + System.nanoTime();
        // As used below, index 0 is the post's nid and index 1 its video URL.
        String[] video = HomeScreens.post("news", title, "", true, 0);
        Activity home = HomeScreens.open();
        AppHost.tap(home, "Videos");
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(title), 15000));
        SimpleExoPlayer player = VideosFragment.mRecyclerView.getPlayer();
        // This wait is not asserted; the URL comparison below is what fails if no item was loaded.
        AppHost.await(() -> player.getCurrentMediaItem() != null, 15000);
        assertEquals(video[1], player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // At most five pages: each pass scrolls to the last row and waits up to 3 s for either the
        // end toast or a longer list; the loop stops early once the toast shows.
        for (int page = 0; page < 5 && !"No more local available".equals(ShadowToast.getTextOfLatestToast()); page++) {
            VideosFragment.mRecyclerView.scrollToPosition(VideosFragment.mRecyclerView.getAdapter().getItemCount() - 1);
            AppHost.await(() -> "No more local available".equals(ShadowToast.getTextOfLatestToast()), 3000); // or the next page came
        }
        assertEquals("No more local available", ShadowToast.getTextOfLatestToast());

        AppHost.tap(home, "Home");
        // Checked right after the tap, so the pause must happen as part of switching tabs.
        assertFalse(player.getPlayWhenReady());
        // The events reach the server asynchronously; once any record names the video URL, the
        // batch is taken as sent.
        assertTrue(AppHost.await(() -> AppTestRunner.server().records().toString().contains(video[1]), 15000));
        String events = AppTestRunner.server().records().toString();
        // Both substrings are searched in the whole records text, so they may come from different
        // records.
        assertTrue(events, events.contains("\"event_type\":\"buffering\",\"event_location\":\"videotab\"")
                && events.contains("\"nid\":\"" + video[0] + "\""));
    }

    /**
     * Scrolls row 4 into view, gives it 800 ms and reports whether the card's title is anywhere on
     * the screen.
     */
    private static boolean ratingShownAtRow4(Activity home) {
        VideosFragment.mRecyclerView.scrollToPosition(4);
        AppHost.settle(800);
        return AppHost.texts(home).contains("Rate this video");
    }

    /** The rating card at row 4 comes back 24 h after it was last shown; 3 stars or fewer send a "ratings" node. */
    @Test
    public void ratingCardIsThrottledByItsOwnShownTimeAndSendsALowRating() throws Exception {
        AppHost.signIn("9000000001", "101");
        for (int i = 0; i < 5; i++) {
            HomeScreens.post("news", "Ward video " + i, "", true, 0);
        }
        Context c = RuntimeEnvironment.getApplication();
        long hour = 3600_000L, now = System.currentTimeMillis();
        // Times are stored as decimal millisecond strings; one hour ago is now minus 3 600 000,
        // well inside the card's 24 h gap.
        Functions.setPrefData("ratingShownTime", "" + (now - hour), c);
        Functions.setPrefData("inviteShownTime", "" + (now - 48 * hour), c);
        Activity first = HomeScreens.open();
        AppHost.tap(first, "Videos");
        AppHost.await(() -> AppHost.texts(first).contains("Ward video 4"), 15000);
        assertFalse("shown again one hour later", ratingShownAtRow4(first));

        // 48 hours ago is now minus 172 800 000 ms, past the 24 h gap, so the card must appear
        // this time.
        Functions.setPrefData("ratingShownTime", "" + (now - 48 * hour), c);
        Functions.setPrefData("inviteShownTime", "", c);
        // A new HomeActivity is started so the tab is built again after the preference change.
        Activity home = AppHost.start(new Intent(c, HomeActivity.class));
        AppHost.tap(home, "Videos");
        AppHost.await(() -> AppHost.texts(home).contains("Ward video 4"), 15000);
        assertTrue("not shown two days later", ratingShownAtRow4(home));
        View row = VideosFragment.mRecyclerView.findViewHolderForAdapterPosition(4).itemView;
        ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) row.findViewById(R.id.etComment)).setText("Too dark " + now);
        AppHost.tap(home, "Submit");
        AppHost.await(() -> AppTestRunner.server().nodes("ratings").toString().contains("Too dark " + now), 15000);
        String rating = ((java.util.List<?>) AppTestRunner.server().nodes("ratings")).get(0).toString();
        // The star count is expected in the node's title, as "2"; the node read is the list's
        // first.
        assertTrue(rating, rating.contains("\"title\":\"2\"") && rating.contains("Too dark " + now));
    }
}
