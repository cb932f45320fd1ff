package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.OfferRedeemDetailActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A business owner redeems customers' coupon codes and sees an offer's statistics. */
@RunWith(AppTestRunner.class)
public class RedeemCouponTest {

    /** A coupon of the plan for the signed-in user: a subscription bought with the tests' own completed payment. */
    static String coupon(String plan) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String h = Constants.HEADER_VALUE, cookie = Functions.getPrefData("cookie", c), token = Functions.getPrefData("token", c);
        JsonObject body = new JsonObject();
        body.addProperty("plan_id", plan);
        body.addProperty("uid", Functions.getPrefData("uid", c));
        String id = new JSONObject(api.createSubscription(h, h, cookie, token, body).execute().body().string()).getString("id");
        JsonObject paid = new JsonObject();
        paid.addProperty("pn_order_id", id);
        paid.addProperty("status", "success");
        paid.addProperty("response", "{}");
        api.submitPaymentResponse(h, h, cookie, token, paid).execute().body().close();
        return new JSONArray(api.fetchIssuedCoupon(h, h, cookie, token, body).execute().body().string()).getJSONObject(0).getString("coupon_code");
    }

    /** The server's answer shown for the code typed and redeemed ("" when none shows). */
    static String redeem(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.etCoupon)).setText(code);
        int before = AppHost.dialogs().size();
        AppHost.tap(screen, "Redeem");
        return shown(before);
    }

    /** The text of the dialog shown over the ones before, once the progress dialog is gone. */
    static String shown(int before) {
        AppHost.await(() -> AppHost.dialogs().size() > before && !last().contains("Please wait"), 3000);
        return AppHost.dialogs().size() > before ? last() : "";
    }

    static String last() {
        return String.join(" | ", AppHost.texts(AppHost.dialogs().get(AppHost.dialogs().size() - 1)));
    }

    static void answer(String button) {
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), button);
        AppHost.settle(200);
    }

    @Test
    public void redeemsOnceRefusesUnknownAndRepeatForcesExpiredAndShowsStats() throws Exception {
        AppHost.newAccount("Ravi Customer", "102");
        String code = coupon("p1"); // "10% off groceries" of Meena Stores
        AppHost.signIn("9000000003", "101"); // Meena Stores
        Activity redeem = Checkouts.settingsRow("Redeem coupons");
        assertTrue(AppHost.await(() -> AppHost.texts(redeem).contains("Free delivery"), 5000));
        assertTrue(AppHost.texts(redeem).contains("10% off groceries"));

        assertEquals("", redeem(redeem, "")); // an empty field sends nothing
        assertTrue(redeem(redeem, "PNNOSUCH1").contains("This coupon code is not valid for your offers."));
        answer("Okay");
        assertTrue(redeem(redeem, code).contains("Coupon " + code + " redeemed: 10% off groceries"));
        answer("Okay");
        assertEquals("", ((EditText) redeem.findViewById(R.id.etCoupon)).getText().toString());
        assertTrue(redeem(redeem, code).contains("This coupon was already redeemed on "));
        answer("Okay");

        // a coupon of an ended offer: only with the confirmation
        assertTrue(redeem(redeem, "PNSWEETS24").contains("This coupon has expired. Redeem it anyway?"));
        answer("No");
        assertTrue(redeem(redeem, "PNSWEETS24").contains("This coupon has expired. Redeem it anyway?"));
        int before = AppHost.dialogs().size() - 1;
        answer("Yes");
        assertTrue(shown(before).contains("Coupon PNSWEETS24 redeemed: Festival sweets box"));
        answer("Okay");

        // the offer's statistics list the code redeemed
        AppHost.tap(redeem, "Check coupons"); // the first row's: "10% off groceries"
        Activity stats = AppHost.next();
        assertEquals(OfferRedeemDetailActivity.class, stats.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(stats).contains(code), 5000));
        assertTrue(AppHost.screen(stats), AppHost.texts(stats).stream().anyMatch(t -> t.startsWith("Issued - ")));
        assertTrue(AppHost.texts(stats).stream().anyMatch(t -> t.startsWith("Redeemed - ")));
    }
}
