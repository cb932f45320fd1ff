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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J08: the videos tab of HomeActivity. */
@RunWith(AppTestRunner.class)
public class VideosTabTest {

    /** Posts a news item with an uploaded video as the signed-in user; returns {nid, video URL}. */
    static String[] postVideo(String title) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", c), token = Functions.getPrefData("token", c);
        JsonObject file = new JsonObject();
        file.addProperty("file", java.util.Base64.getEncoder().encodeToString(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        file.addProperty("filename", "clip" + System.nanoTime() + ".mp4");
        JsonObject f = JsonParser.parseString(api.imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, file)
                .execute().body().string()).getAsJsonObject();
        JsonObject node = new JsonObject();
        node.addProperty("type", "news");
        node.add("field_local_news_subject", und("value", title));
        node.add("field_video", und("fid", f.get("fid").getAsString()));
        JsonObject n = JsonParser.parseString(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, node)
                .execute().body().string()).getAsJsonObject();
        return new String[]{n.get("nid").getAsString(), f.get("url").getAsString()};
    }

    private static JsonObject und(String key, String value) {
        JsonObject v = new JsonObject(), o = new JsonObject();
        v.addProperty(key, value);
        JsonArray a = new JsonArray();
        a.add(v);
        o.add("und", a);
        return o;
    }

    @Test
    public void videosTabPlaysTheServedVideoAndSendsWatchEvents() throws Exception {
        AppHost.signIn("9000000001", "101");
        String title = "Flyover opening video " + System.nanoTime();
        String[] video = postVideo(title);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        AppHost.await(() -> AppHost.texts(home).contains(title), 8000);
        System.out.println("[screen] " + AppHost.screen(home));
        assertTrue(AppHost.texts(home).contains(title));
        SimpleExoPlayer player = VideosFragment.mRecyclerView.getPlayer();
        AppHost.await(() -> player.getCurrentMediaItem() != null, 5000);
        assertEquals(video[1], player.getCurrentMediaItem().localConfiguration.uri.toString());

        AppHost.tap(home, "Home");
        AppHost.await(() -> AppTestRunner.server().records().toString().contains(video[1]), 5000);
        System.out.println(AppTestRunner.server().records());
    }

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
            postVideo("Ward video " + i);
        }
        Context c = RuntimeEnvironment.getApplication();
        long hour = 3600_000L, now = System.currentTimeMillis();
        Functions.setPrefData("ratingShownTime", "" + (now - hour), c);
        Functions.setPrefData("inviteShownTime", "" + (now - 48 * hour), c);
        AppHost.launch();
        AppHost.settle(1500);
        Activity first = AppHost.next();
        AppHost.await(() -> AppHost.texts(first).contains("Ward video 4"), 8000);
        assertFalse("shown again one hour later", ratingShownAtRow4(first));

        Functions.setPrefData("ratingShownTime", "" + (now - 48 * hour), c);
        Functions.setPrefData("inviteShownTime", "", c);
        Activity home = AppHost.start(new Intent(c, HomeActivity.class));
        AppHost.tap(home, "Videos");
        AppHost.await(() -> AppHost.texts(home).contains("Ward video 4"), 8000);
        assertTrue("not shown two days later", ratingShownAtRow4(home));
        View row = VideosFragment.mRecyclerView.findViewHolderForAdapterPosition(4).itemView;
        ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) row.findViewById(R.id.etComment)).setText("Too dark " + now);
        AppHost.tap(home, "Submit");
        AppHost.await(() -> AppTestRunner.server().nodes("ratings").toString().contains("Too dark " + now), 5000);
        String rating = ((java.util.List<?>) AppTestRunner.server().nodes("ratings")).get(0).toString();
        assertTrue(rating, rating.contains("\"title\":\"2\"") && rating.contains("Too dark " + now));
    }
}
