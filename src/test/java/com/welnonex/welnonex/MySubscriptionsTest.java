/*
 * Takes a new account through buying the Monthly plan from My subscriptions. A checkout the user
 * abandons leaves no subscription, and a completed one lists the plan as active with its next
 * bill. Cancelling asks for confirmation first. After each step, reopen finishes the screen and
 * starts it again, so what it shows comes from a fresh load. dialog and tapDialog always act on
 * the newest dialog.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.MySubscriptionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** My subscriptions: the plans to buy, a purchase through checkout, the plan listed, cancelled with confirmation. */
@RunWith(AppTestRunner.class)
public class MySubscriptionsTest {

    static String dialog() {
        // Joins the newest dialog's texts with " | ", or gives "" when none is shown, so contains
        // checks just fail while waiting.
        return AppHost.dialogs().isEmpty() ? "" : String.join(" | ", AppHost.texts(AppHost.dialogs().get(AppHost.dialogs().size() - 1)));
    }

    static void tapDialog(String text) {
        // Throws when no dialog is shown, since get is then called with index -1.
        AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), text);
    }

    static Activity reopen(Activity mine) {
        mine.finish();
        Activity again = AppHost.start(new Intent(mine, MySubscriptionActivity.class)); // as the settings row starts it
        // The wait's result is not asserted here; callers check what the reopened screen must
        // show.
        AppHost.await(() -> AppHost.texts(again).contains("Your subscriptions"), 5000);
        return again;
    }

    @Test
    public void buysRecurringPlanUnpaidThenPaidAndCancelsAfterConfirming() throws Exception {
        AppHost.newAccount("Asha Subscriber", "101");
        Activity mine = Checkouts.settingsRow("My subscriptions");
        assertEquals(MySubscriptionActivity.class, mine.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(mine).contains("Monthly"), 5000));
        // Before any purchase only the plans are shown, without the Your subscriptions heading.
        assertFalse(AppHost.texts(mine).contains("Your subscriptions"));

        // a recurring plan is opened in checkout as a subscription; the user gives up there
        AppHost.tap(mine, "Monthly");
        AppHost.tap(mine, "Subscribe");
        // peek leaves the started intent in place for Checkouts.opened to read.
        assertTrue(AppHost.await(() -> shadowOf(mine).peekNextStartedActivity() != null, 5000));
        Intent checkout = Checkouts.opened(mine);
        String id = Checkouts.options(checkout).getString("subscription_id");
        // The subscription id in the checkout options must resolve, through Checkouts.order, to
        // the plan p1.
        assertEquals("p1", Checkouts.order(id).getString("plan_id"));
        Checkouts.cancel(mine, checkout);
        assertTrue(AppHost.await(() -> dialog().contains("Payment Failed"), 3000));
        tapDialog("Try Again");
        Activity unpaid = reopen(mine);
        // Waiting a full second and still finding no heading shows that the abandoned checkout
        // created no subscription.
        assertFalse(AppHost.await(() -> AppHost.texts(unpaid).contains("Your subscriptions"), 1000));

        // paid (the tests' own completed payment): listed with its next bill and a cancel button, no plans to buy
        AppHost.tap(unpaid, "Monthly");
        AppHost.tap(unpaid, "Subscribe");
        assertTrue(AppHost.await(() -> shadowOf(unpaid).peekNextStartedActivity() != null, 5000));
        Checkouts.paid(unpaid, Checkouts.opened(unpaid), "pay_sub_2");
        assertTrue(AppHost.await(() -> dialog().contains("Thank You!"), 3000));
        Activity paid = reopen(unpaid);
        assertTrue(AppHost.screen(paid), AppHost.texts(paid).contains("Subscription Status: active"));
        assertTrue(AppHost.texts(paid).stream().anyMatch(t -> t.startsWith("Next Bill on ")));
        assertFalse(AppHost.texts(paid).contains("Choose a plan"));

        // cancel: "No" keeps it, "Yes, cancel" ends it on the server
        AppHost.tap(paid, "Cancel subscription");
        assertTrue(dialog().contains("Do you really want to cancel your subscription?"));
        tapDialog("No");
        AppHost.settle(300);
        // Answering No must close the confirmation without cancelling; the reopen below checks
        // that the status stayed active.
        assertFalse(dialog().contains("Do you really want to cancel your subscription?"));
        Activity active = reopen(paid);
        assertTrue(AppHost.texts(active).contains("Subscription Status: active"));
        AppHost.tap(active, "Cancel subscription");
        tapDialog("Yes, cancel");
        assertTrue(AppHost.await(() -> dialog().contains("Your subscription has been cancelled."), 3000));
        Activity cancelled = reopen(active);
        assertTrue(AppHost.screen(cancelled), AppHost.texts(cancelled).contains("Subscription Status: cancelled"));
        assertTrue(AppHost.texts(cancelled).stream().anyMatch(t -> t.startsWith("Valid Till ")));
        // Once the subscription is cancelled, the plans to choose from are offered again.
        assertTrue(AppHost.await(() -> AppHost.texts(cancelled).contains("Choose a plan"), 3000));
    }
}
