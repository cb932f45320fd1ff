package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.BusinessAdsActivity;
import com.welnonex.welnonex.activities.CreateAdActivity;
import com.welnonex.welnonex.activities.ProfileSettingsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The sales staff's business ads: the list from Settings, an unpaid ad released with its payment recorded. */
@RunWith(AppTestRunner.class)
public class BusinessAdsTest {

    /**
     * Setup: the signed-in user saves an unpaid classified ad with a photo, through the app's own calls
     * (imageUpload, createAd) and with the body CreateAdActivity sends for one (the dates of a one-week
     * plan); the checkout is then given up, so the ad stays unpublished. Returns the ad's dates (MM/dd/yyyy).
     */
    static String[] unpaidAd(String title) {
        Context context = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", context), token = Functions.getPrefData("token", context);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JsonObject file = new JsonObject();
        file.addProperty("filepath", "public://ad.jpg");
        file.addProperty("filename", "ad.jpg");
        file.addProperty("file", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT));
        String fid = JsonParser.parseString(AppHost.call(api.imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, file)))
                .getAsJsonObject().get("fid").getAsString();

        SimpleDateFormat mdy = new SimpleDateFormat("MM/dd/yyyy", Locale.ROOT);
        Calendar day = Calendar.getInstance();
        String from = mdy.format(day.getTime());
        day.add(Calendar.DAY_OF_YEAR, 7);
        String to = mdy.format(day.getTime());
        String ad = "{\"type\":\"business_advertisement\",\"title\":\"Classified\","
                + "\"body\":{\"und\":[{\"value\":\"Fresh flowers, home delivery\"}]},\"field_city\":{\"und\":[\"101\"]},"
                + "\"field_event_start_date\":{\"und\":[{\"value\":{\"date\":\"" + from + "\"},\"value2\":{\"date\":\"" + to + "\"}}]},"
                + "\"field_classified_category\":{\"und\":\"Jobs\"},"
                + "\"field_local_news_subject\":{\"und\":[{\"value\":\"" + title + "\"}]},"
                + "\"field_phone_number\":{\"und\":[{\"value\":\"9000000003\"}]},"
                + "\"field_capture_image_for_idea_exp\":{\"und\":[{\"fid\":\"" + fid + "\"}]}}";
        AppHost.call(api.createAd(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token,
                JsonParser.parseString(ad).getAsJsonObject()));
        return new String[]{from, to};
    }

    @Test
    public void salesPersonReleasesAnUnpaidAdRecordingThePayment() throws Exception {
        String title = "Florist needs a driver " + System.nanoTime();
        AppHost.newAccount("Rosa Flowers", "101");
        String[] dates = unpaidAd(title);
        JSONObject saved = new JSONObject(AppHost.node("business_advertisement", title));
        assertEquals("0", saved.getString("status"));

        AppHost.signIn("9000000004", "101"); // Sunil Shetty, of the sales staff
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        assertEquals(ProfileSettingsActivity.class, settings.getClass());
        assertTrue(AppHost.screen(settings), AppHost.await(() -> AppHost.texts(settings).contains("Business ads"), 5000));
        AppHost.tap(settings, "Business ads");
        Activity ads = AppHost.next();
        assertEquals(BusinessAdsActivity.class, ads.getClass());

        // the unpaid ad is listed, not yet released
        androidx.recyclerview.widget.RecyclerView list = ads.findViewById(R.id.rvBusinessAds);
        View row = AppHost.scrollTo(list, title, 8000);
        assertNotNull(AppHost.screen(ads), row);
        assertEquals(View.GONE, row.findViewById(R.id.tvRelease).getVisibility());
        shadowOf(ads.getApplication()).clearNextStartedActivities(); // earlier permission requests (the system's part)
        row.findViewById(R.id.ivMenu).performClick();
        AppHost.settle(300);
        AppHost.tapPopupItem("Edit");

        // the ad's form for the sales staff: the ad's own details and dates, "Payment received?" and Release
        Activity form = AppHost.awaitNext();
        assertEquals(CreateAdActivity.class, form.getClass());
        EditText etTitle = form.findViewById(R.id.etTitle);
        assertTrue(AppHost.screen(form), AppHost.await(() -> etTitle.getText().toString().equals(title), 5000));
        assertTrue(AppHost.screen(form), AppHost.texts(form).containsAll(java.util.Arrays.asList("Payment received?", "Release",
                dmy(dates[0]), dmy(dates[1]))));
        AppHost.tap(form, "Yes");
        assertTrue(((RadioButton) form.findViewById(R.id.rbYes)).isChecked());
        AppHost.settle(200);
        AppHost.tap(form, "Release");
        assertTrue(AppHost.screen(form), AppHost.await(() -> AppHost.dialogs().stream()
                .anyMatch(d -> AppHost.texts(d).contains("Your information has been updated.")), 8000));

        // the server's ad: released, its payment received, its dates kept
        JSONObject released = new JSONObject(AppHost.node("business_advertisement", title));
        assertEquals(saved.getString("nid"), released.getString("nid"));
        assertEquals("1", released.getString("status"));
        JSONObject fields = released.getJSONObject("fields");
        assertEquals("1", fields.getJSONArray("field_received_payment").getString(0));
        assertEquals(dates[0], fields.getJSONArray("field_event_start_date").getString(0));
        assertEquals(dates[1], fields.getJSONArray("field_event_start_date_end").getString(0));

        // OK closes the form; the list, shown again, marks the ad released
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "Okay");
        assertTrue(AppHost.await(form::isFinishing, 3000));
        AppHost.back(ads);
        assertTrue(AppHost.await(() -> {
            View again = AppHost.row(ads, title);
            return again != null && again.findViewById(R.id.tvRelease).getVisibility() == View.VISIBLE
                    && AppHost.texts(ads).contains("Released");
        }, 8000));

        // the sales staff take the ad down again, so the city's job list shows its sample ads first to later tests
        Context context = RuntimeEnvironment.getApplication();
        AppHost.call(MyApp.retrofit.create(API.class).deletePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context),
                MyApp.base_URL + "mobileapp/node/" + saved.getString("nid") + ".json"));
    }

    private static String dmy(String mdy) {
        return mdy.substring(3, 5) + "/" + mdy.substring(0, 2) + mdy.substring(5);
    }
}
