package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.OffersListingActivity;
import com.welnonex.welnonex.activities.SubscriptionActivity;
import com.welnonex.welnonex.utilities.Functions;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The subscription pop-up on a post's detail, and a purchase through Razorpay checkout. */
@RunWith(AppTestRunner.class)
public class SubscriptionTest {

    /** Opens a post as the feed rows do, the day's free posts already read (the counters the earlier opens left). */
    static Activity openPost(String nid) {
        Context context = RuntimeEnvironment.getApplication();
        Functions.setPrefData("constantSub", "" + System.currentTimeMillis(), context);
        Functions.setPrefData("constantSubTotalCnt", Functions.getPrefData("subFreeFeed", context), context);
        Functions.setPrefData("constantSubRepeatCnt", "1", context);
        ShadowChoreographer.setPaused(true); // frames follow the clock: the detail's icons pulse without end
        Activity detail = AppHost.start(new Intent(context, HomeDetailActivity.class)
                .putExtra("from", "HomeAdapter").putExtra("nid", nid).putExtra("position", 0));
        AppHost.await(() -> AppHost.texts(detail).contains("Related news"), 8000);
        return detail;
    }

    static String dialog() {
        return AppHost.dialogs().isEmpty() ? "" : String.join(" | ", AppHost.texts(AppHost.dialogs().get(AppHost.dialogs().size() - 1)));
    }

    @Test
    public void popupListsPlansAndBuysOneUnpaidThenPaidWithCouponsIssued() throws Exception {
        AppHost.newAccount("Kiran Subscriber", "102");
        Activity splash = AppHost.launch(); // the start loads the server's constants: free posts before the pop-up
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        AppHost.next();
        assertTrue(AppHost.await(() -> !Functions.getPrefData("subFreeFeed", RuntimeEnvironment.getApplication()).isEmpty(), 5000));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Activity detail = openPost("1004");
        Intent popup = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("1004", popup.getStringExtra("nid"));
        Activity sub = AppHost.start(popup);
        assertTrue(AppHost.await(() -> AppHost.texts(sub).contains("Yearly"), 5000));
        assertTrue(AppHost.texts(sub).containsAll(java.util.Arrays.asList("Monthly", "₹49", "₹499", "₹350/-")));

        // a plan chosen: an order for its price, opened in checkout; the user gives up there
        AppHost.tap(sub, "Yearly");
        AppHost.tap(sub, "Subscribe");
        assertTrue(AppHost.await(() -> shadowOf(sub).peekNextStartedActivity() != null, 5000));
        Intent checkout = Checkouts.opened(sub);
        String id = Checkouts.options(checkout).getString("order_id");
        JSONObject order = Checkouts.order(id);
        assertEquals("p2", order.getString("plan_id"));
        assertEquals(49900, order.getInt("amount"));
        Checkouts.cancel(sub, checkout);
        assertTrue(AppHost.await(() -> dialog().contains("Your payment could not be completed. Please try again."), 3000));
        assertTrue(AppHost.await(() -> Checkouts.order(id).optString("status").equals("failed"), 3000));

        // again, paid (the tests' own completed payment): coupons issued and offered
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "Try Again");
        AppHost.tap(sub, "Subscribe");
        assertTrue(AppHost.await(() -> shadowOf(sub).peekNextStartedActivity() != null, 5000));
        Checkouts.paid(sub, Checkouts.opened(sub), "pay_sub_1");
        assertTrue(AppHost.await(() -> dialog().contains("Thank You!"), 3000));
        AppHost.settle(500);
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "Check your coupons");
        Activity coupons = AppHost.next();
        assertEquals(OffersListingActivity.class, coupons.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(coupons).contains("Free delivery"), 5000));
        assertTrue(AppHost.screen(coupons), AppHost.texts(coupons).contains("10% off groceries"));

        // a subscriber: the server's detail answer no longer asks for the pop-up
        Activity again = openPost("1008");
        assertTrue(AppHost.texts(again).contains("Related news"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
