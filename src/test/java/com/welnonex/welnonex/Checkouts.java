package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import org.json.JSONObject;

/**
 * The Razorpay checkout that the app opens (com.razorpay.CheckoutActivity, the served library) as the tests
 * meet it: here it completes no payment, so a user can only give up. paid() is the tests' own stand-in for
 * a completed payment, used only to reach the app's paid branch.
 */
final class Checkouts {
    private Checkouts() {
    }

    /** The settings screen as a user opens it: the app's start, the drawer's "Settings". */
    static Activity settings() {
        Activity splash = AppHost.launch();
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        Activity home = AppHost.next();
        ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout))
                .openDrawer(androidx.core.view.GravityCompat.START, false);
        AppHost.settle(300);
        AppHost.tap(home, "Settings");
        Activity settings = AppHost.next();
        shadowOf(settings.getApplication()).clearNextStartedActivities(); // Home's permission requests
        AppHost.settle(1000);
        return settings;
    }

    /** The screen of a settings row, tapped as a user does. */
    static Activity settingsRow(String row) {
        Activity settings = settings();
        AppHost.await(() -> AppHost.texts(settings).contains(row), 5000);
        AppHost.tap(settings, row);
        return AppHost.next();
    }

    /** The server's order or subscription with the id, as {id, kind, entity, uid, nid, plan_id, amount, status}. */
    static JSONObject order(String id) {
        for (Object o : AppTestRunner.server().orders()) { // the server's classes: read as text
            try {
                JSONObject order = new JSONObject(o.toString());
                if (order.getString("id").equals(id)) {
                    return order;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The checkout the app asked for last (its intent), with the options it was opened with. */
    static Intent opened(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals("" + intent, "com.razorpay.CheckoutActivity", intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static JSONObject options(Intent checkout) throws Exception {
        return new JSONObject(checkout.getStringExtra("OPTIONS"));
    }

    /** Runs the checkout screen, backs out of it and confirms "Cancel Payment"; the app gets its result. */
    static void cancel(Activity caller, Intent checkout) {
        Activity screen = AppHost.start(checkout);
        AppHost.settle(300);
        screen.onBackPressed();
        AppHost.settle(300);
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "Cancel Payment");
        AppHost.settle(300);
        AppHost.result(caller, checkout, screen);
        AppHost.settle(500);
    }

    /** The tests' stand-in for a completed payment: the result a checkout gives after one (code 1). */
    static void paid(Activity caller, Intent checkout, String paymentId) throws Exception {
        String order = options(checkout).optString("order_id", options(checkout).optString("subscription_id"));
        JSONObject result = new JSONObject().put("razorpay_payment_id", paymentId).put("razorpay_order_id", order)
                .put("razorpay_signature", "test");
        shadowOf(caller).receiveResult(checkout, 1, new Intent().putExtra("RESULT", result.toString()));
        AppHost.settle(500);
    }
}
