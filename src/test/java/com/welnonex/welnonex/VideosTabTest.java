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

    /** Posts a news item (with an uploaded video file when video) as the signed-in user; returns {nid, video URL}. */
    static String[] post(String title, boolean video) throws Exception {
        return post(title, video, 0);
    }

    /** The same, with that many uploaded images. */
    static String[] post(String title, boolean video, int images) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", c), token = Functions.getPrefData("token", c);
        JsonObject node = new JsonObject(), f = new JsonObject();
        node.addProperty("type", "news");
        node.add("field_local_news_subject", und("value", title));
        if (video) {
            f = upload(api, cookie, token, "clip" + System.nanoTime() + ".mp4");
            node.add("field_video", und("fid", f.get("fid").getAsString()));
            node.add("field_video_thumbnail", und("fid", upload(api, cookie, token, "thumb.png").get("fid").getAsString()));
        }
        JsonArray imageFids = new JsonArray();
        for (int i = 0; i < images; i++) {
            imageFids.add(und("fid", upload(api, cookie, token, "photo.png").get("fid").getAsString()).getAsJsonArray("und").get(0));
        }
        JsonObject und = new JsonObject();
        und.add("und", imageFids);
        node.add("field_capture_image_for_idea_exp", und);
        JsonObject n = JsonParser.parseString(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, node)
                .execute().body().string()).getAsJsonObject();
        return new String[]{n.get("nid").getAsString(), video ? f.get("url").getAsString() : ""};
    }

    /** Whether the server counts the user's like on the post (its detail answer). */
    static boolean liked(String nid, String uid) throws Exception {
        JsonObject q = new JsonObject();
        q.addProperty("nid", nid);
        q.addProperty("uid", uid);
        return MyApp.retrofit.create(API.class).nodeDetail(Constants.HEADER_VALUE, q).execute().body().string()
                .contains("\"is_feed_liked\":true");
    }

    private static JsonObject upload(API api, String cookie, String token, String name) throws Exception {
        JsonObject file = new JsonObject();
        file.addProperty("file", java.util.Base64.getEncoder().encodeToString(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        file.addProperty("filename", name);
        return JsonParser.parseString(api.imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, file)
                .execute().body().string()).getAsJsonObject();
    }

    private static JsonObject und(String key, String value) {
        JsonObject v = new JsonObject(), o = new JsonObject();
        v.addProperty(key, value);
        JsonArray a = new JsonArray();
        a.add(v);
        o.add("und", a);
        return o;
    }

    /** First launch after setup lands on the videos tab: the row in view plays the server's file; leaving the tab sends the events. */
    @Test
    public void videosTabPlaysTheServedVideoAndSendsWatchEvents() throws Exception {
        AppHost.signIn("9000000001", "101");
        String title = "Flyover opening video " + System.nanoTime();
        String[] video = post(title, true);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(title), 8000));
        SimpleExoPlayer player = VideosFragment.mRecyclerView.getPlayer();
        AppHost.await(() -> player.getCurrentMediaItem() != null, 5000);
        assertEquals(video[1], player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());

        AppHost.tap(home, "Home");
        assertFalse(player.getPlayWhenReady());
        assertTrue(AppHost.await(() -> AppTestRunner.server().records().toString().contains(video[1]), 5000));
        String events = AppTestRunner.server().records().toString();
        assertTrue(events, events.contains("\"event_type\":\"buffering\",\"event_location\":\"videotab\"")
                && events.contains("\"nid\":\"" + video[0] + "\""));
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
            post("Ward video " + i, true);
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
