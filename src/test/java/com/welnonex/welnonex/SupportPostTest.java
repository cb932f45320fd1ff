package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Support a post: an order for the amount, Razorpay checkout, the result reported and shown. */
@RunWith(AppTestRunner.class)
public class SupportPostTest {

    static String shown() {
        List<Dialog> dialogs = AppHost.dialogs();
        return dialogs.isEmpty() ? "" : String.join(" | ", AppHost.texts(dialogs.get(dialogs.size() - 1)));
    }

    @Test
    public void supportCreatesOrderOpensCheckoutAndReportsUnpaidAndPaidResults() throws Exception {
        AppHost.signIn("9000000001", "101");
        // frames follow the clock, as on a display: the detail screen's icons pulse without end
        ShadowChoreographer.setPaused(true);
        // the detail screen as the home feed's rows start it (HomeAdapter's extras)
        Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class)
                .putExtra("from", "HomeAdapter").putExtra("nid", "1012").putExtra("position", 0));
        assertTrue(AppHost.await(() -> AppHost.texts(detail).contains("Support independent local news"), 8000));
        int orders = AppTestRunner.server().orders().size();

        // "Other": an empty amount is refused by the app, zero by the server; no checkout opens
        AppHost.tap(detail, "Other");
        Dialog amount = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        AppHost.tap(amount, "Next");
        assertTrue(amount.isShowing());
        ((EditText) amount.findViewById(R.id.etCode)).setText("0");
        AppHost.tap(amount, "Next");
        AppHost.settle(1000);
        assertEquals(orders, AppTestRunner.server().orders().size());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // 50: an order of 5000 paise for the post, checkout opened with it; the user gives up there
        AppHost.tap(detail, "50");
        assertTrue(AppHost.await(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent checkout = Checkouts.opened(detail);
        String id = Checkouts.options(checkout).getString("order_id");
        assertEquals("5000", Checkouts.order(id).getString("amount"));
        assertEquals("1012", Checkouts.order(id).getString("nid"));
        assertEquals("5000", Checkouts.options(checkout).getString("amount"));
        Checkouts.cancel(detail, checkout);
        assertTrue(AppHost.await(() -> shown().contains("Payment Failed"), 3000));
        assertTrue(AppHost.await(() -> Checkouts.order(id).optString("status").equals("failed"), 3000));

        // the tests' own completed payment reaches the paid branch
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "Okay");
        AppHost.tap(detail, "100");
        assertTrue(AppHost.await(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent second = Checkouts.opened(detail);
        Checkouts.paid(detail, second, "pay_support_1");
        assertTrue(AppHost.await(() -> shown().contains("Payment successful. Thank you for your support!"), 3000));
        String paidId = Checkouts.options(second).getString("order_id");
        assertTrue(AppHost.await(() -> Checkouts.order(paidId).optString("status").equals("paid"), 3000));
    }
}
