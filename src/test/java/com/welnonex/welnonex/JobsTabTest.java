/*
 * Creates a paid Real Estate ad through the app's API as a signed-in user, then opens the jobs tab
 * of the home screen. An empty category shows its empty message. The Real Estate chip lists the
 * new ad but not an ad already on the server. Starting the home screen with an ad's nid in canid
 * must open with that ad first.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The jobs and classifieds tab of HomeActivity. */
@RunWith(AppTestRunner.class)
public class JobsTabTest {

    /**
     * Takes the text two places after the "Category:" label as the first ad's title. If the label
     * is missing, indexOf gives -1 and this reads index 1.
     */
    private static String firstAd(Activity home) {
        List<String> texts = AppHost.texts(home);
        return texts.get(texts.indexOf("Category:") + 2);
    }

    @Test
    public void jobsTabListsTheAdsOfEachCategoryChipAndOpensOnTheAdItIsGiven() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        String flat = "2BHK for rent " + System.nanoTime();
        JsonObject ad = new JsonObject();
        ad.addProperty("type", "business_advertisement");
        ad.addProperty("field_local_news_subject", flat);
        ad.addProperty("field_classified_category", "Real Estate");
        ad.addProperty("field_received_payment", "1");
        MyApp.retrofit.create(API.class).createAd(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", c),
                Functions.getPrefData("token", c), ad).execute();
        Activity home = HomeScreens.open();
        AppHost.tap(home, "Jobs");
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Real Estate"), 15000));
        AppHost.tap(home, "Vehicles");
        // Tapping a chip switches the list; Vehicles has no ads here, so its empty text must show.
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("No ads in this category yet."), 15000));
        AppHost.tap(home, "Real Estate");
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(flat), 15000));
        assertFalse(AppHost.texts(home).contains("No ads in this category yet."));
        assertFalse(AppHost.texts(home).contains("Shop assistant wanted"));

        // As ClassifiedAdsAdapter and CreateAdActivity open an ad: HomeActivity with its nid as canid.
        Activity byId = AppHost.start(new Intent(c, HomeActivity.class).putExtra("canid", "1013"));
        assertTrue(AppHost.await(() -> AppHost.texts(byId).contains("Shop assistant wanted"), 15000));
        // The ad named by canid must come first in the list, not merely be present.
        assertEquals("Shop assistant wanted", firstAd(byId));
    }
}
