/*
 * Checks that the referrals list shows an account that stored another account's referral code. The
 * code is fetched from the profile of uid 3 through the API. The second account then writes it
 * into its field_referred_by. The owner of the code signs in, goes through drawer, Settings and My
 * referrals, and must see the referred account but not an unrelated one.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ReferraledActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My referrals, from the settings screen. */
@RunWith(AppTestRunner.class)
public class ReferralsTest {

    @Test
    public void myReferralsListsWhoSignedUpWithMyCode() throws Exception {
        JsonObject ravi = new JsonObject();
        ravi.addProperty("uid", "3");
        // The regex keeps only the myreferralcode value from the JSON text; if that key were
        // missing, the whole string would come back unchanged.
        String code = JsonParser.parseString(MyApp.retrofit.create(API.class).getMyProfile(Constants.HEADER_VALUE, ravi).execute().body().string())
                .getAsJsonObject().toString().replaceAll(".*\"myreferralcode\":\"([^\"]*)\".*", "$1");
        AppHost.signIn("9000000003", "101");
        HomeScreens.updateProfile("field_referred_by", code); // as a sign-up with Ravi's code stores it

        AppHost.signIn("9000000002", "102");
        Activity home = HomeScreens.open();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        // A short settle before tapping lets the settings screen finish building its rows.
        AppHost.settle(300);
        AppHost.tap(settings, "My referrals");
        Activity referrals = AppHost.next();
        assertEquals(ReferraledActivity.class, referrals.getClass());
        // The list is filled from the server, so the referred account's name is polled for.
        assertTrue(AppHost.await(() -> AppHost.texts(referrals).contains("Meena Stores"), 15000));
        // An account that never stored the code must not be listed.
        assertFalse(AppHost.texts(referrals).contains("Sunil Shetty"));
    }
}
