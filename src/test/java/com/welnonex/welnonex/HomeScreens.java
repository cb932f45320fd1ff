package com.welnonex.welnonex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.robolectric.RuntimeEnvironment;

/** Setup shared by the tests of the home tabs, readers and drawer screens: the home screen, its drawer, posts. */
final class HomeScreens {
    private HomeScreens() {
    }

    /** The app started from the launcher as a returning user (the videos tab was shown before): HomeActivity. */
    static Activity open() {
        Context c = RuntimeEnvironment.getApplication();
        Functions.setPrefData("isvdoshowd", "true", c);
        AppHost.launch();
        return AppHost.awaitNext();
    }

    /**
     * Opens the drawer by its menu button (unless it is open), drawing frames as the display draws them:
     * a slide left from before (a drawer closing after a tap) ends first, then the drawer slides open.
     */
    static void openDrawer(Activity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        AppHost.frames(home, 600);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            home.findViewById(R.id.llMenu).performClick();
        }
        assertTrue(AppHost.screen(home), AppHost.awaitDrawn(home, () -> drawer.isDrawerOpen(GravityCompat.START), 20000));
    }

    /** Stores a post of the signed-in user through the app's calls (uploads as files); returns {nid, video URL}. */
    static String[] post(String type, String title, String body, boolean video, int images) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", c), token = Functions.getPrefData("token", c);
        JsonObject node = new JsonObject(), f = new JsonObject();
        node.addProperty("type", type);
        node.add("field_local_news_subject", und("value", title));
        node.add("body", und("value", body));
        if (video) {
            f = upload(api, cookie, token, "clip" + System.nanoTime() + ".mp4");
            node.add("field_video", und("fid", f.get("fid").getAsString()));
            node.add("field_video_thumbnail", und("fid", upload(api, cookie, token, "thumb.png").get("fid").getAsString()));
        }
        JsonArray pics = new JsonArray();
        for (int i = 0; i < images; i++) {
            pics.add(und("fid", upload(api, cookie, token, "photo.png").get("fid").getAsString()).get("und").getAsJsonArray().get(0));
        }
        JsonObject und = new JsonObject();
        und.add("und", pics);
        node.add("field_capture_image_for_idea_exp", und);
        JsonObject n = JsonParser.parseString(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, node)
                .execute().body().string()).getAsJsonObject();
        return new String[]{n.get("nid").getAsString(), video ? f.get("url").getAsString() : ""};
    }

    /** Whether the server counts the user's like on the post (its detail answer). */
    static boolean liked(String nid, String uid) {
        JsonObject q = new JsonObject();
        q.addProperty("nid", nid);
        q.addProperty("uid", uid);
        try {
            return MyApp.retrofit.create(API.class).nodeDetail(Constants.HEADER_VALUE, q).execute().body().string()
                    .contains("\"is_feed_liked\":true");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Updates fields of the signed-in user's profile through the app's updateMyProfile call. */
    static void updateProfile(String field, String value) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        JsonObject profile = new JsonObject();
        profile.addProperty("type", "citizen");
        profile.addProperty(field, value);
        MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c),
                Functions.getPrefData("token", c), profile, MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", c) + ".json").execute();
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
}
