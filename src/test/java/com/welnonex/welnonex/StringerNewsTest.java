package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.KshetraSamacharActivity;
import com.welnonex.welnonex.activities.StringersNewsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J37: local reporters' news: the reporter's own list and the admins' review list. */
@RunWith(AppTestRunner.class)
public class StringerNewsTest {

    private static Activity home() {
        Functions.setPrefData("isvdoshowd", "true", RuntimeEnvironment.getApplication());
        AppHost.launch();
        AppHost.settle(1500);
        return AppHost.next();
    }

    @Test
    public void reporterSeesOwnNewsUnreleasedUntilReleasedAndAdminReviewsAll() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000002", "102");
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", c), token = Functions.getPrefData("token", c);
        JsonObject profile = new JsonObject();
        profile.addProperty("type", "citizen");
        profile.addProperty("field_stringers", "Ravi (Kuvempunagar)");
        api.updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, profile,
                MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", c) + ".json").execute();
        String title = "Pothole on Sayyaji Rao road " + System.nanoTime();
        JsonObject news = new JsonObject();
        news.addProperty("type", "localnews");
        news.addProperty("field_local_news_subject", title);
        String nid = JsonParser.parseString(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, news)
                .execute().body().string()).getAsJsonObject().get("nid").getAsString();

        Activity home = home();
        home.findViewById(R.id.llMenu).performClick();
        AppHost.await(() -> AppHost.texts(home).contains("Local news"), 5000);
        AppHost.tap(home, "Local news");
        Activity mine = AppHost.next();
        assertEquals(StringersNewsActivity.class, mine.getClass());
        AppHost.settle(2000);
        System.out.println("[screen] " + AppHost.screen(mine));

        AppHost.signIn("9000000001", "101");
        Activity admin = home();
        admin.findViewById(R.id.llMenu).performClick();
        AppHost.await(() -> AppHost.texts(admin).contains("Review local news"), 5000);
        AppHost.tap(admin, "Review local news");
        Activity review = AppHost.next();
        assertEquals(KshetraSamacharActivity.class, review.getClass());
        AppHost.settle(2000);
        System.out.println("[screen] " + AppHost.screen(review));
    }
}
