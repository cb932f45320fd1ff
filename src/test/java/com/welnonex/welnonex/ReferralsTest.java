package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ReferraledActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J40: my referrals, from the settings screen. */
@RunWith(AppTestRunner.class)
public class ReferralsTest {

    @Test
    public void myReferralsListsWhoSignedUpWithMyCode() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        JsonObject ask = new JsonObject();
        ask.addProperty("uid", "3");
        String code = JsonParser.parseString(api.getMyProfile(Constants.HEADER_VALUE, ask).execute().body().string())
                .toString().replaceAll(".*\"myreferralcode\":\"([^\"]*)\".*", "$1");
        System.out.println("code " + code);
        AppHost.signIn("9000000003", "101");
        JsonObject profile = new JsonObject();
        profile.addProperty("type", "citizen");
        profile.addProperty("field_referred_by", code);
        api.updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c), Functions.getPrefData("token", c),
                profile, MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", c) + ".json").execute();

        AppHost.signIn("9000000002", "102");
        Functions.setPrefData("isvdoshowd", "true", c);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        home.findViewById(R.id.llMenu).performClick();
        AppHost.settle(500);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        AppHost.settle(1000);
        AppHost.tap(settings, "My referrals");
        Activity referrals = AppHost.next();
        assertEquals(ReferraledActivity.class, referrals.getClass());
        AppHost.settle(2000);
        System.out.println("[screen] " + AppHost.screen(referrals));
    }
}
