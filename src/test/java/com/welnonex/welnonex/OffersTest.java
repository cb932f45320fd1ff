/*
 * Walks a new account from an empty My coupons screen through the Yearly plan's offers and an
 * offer's detail. It then completes a purchase and opens the coupons it gives, each with a code, a
 * validity date and a phone number that dials. A second test opens a coupon of an existing account
 * whose detail has no images and checks that tapping the image area starts nothing. shows polls a
 * screen's texts for up to five seconds.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.OfferDetailActivity;
import com.welnonex.welnonex.activities.OffersListingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Offers of a plan and the user's own coupons, each opened to its detail. */
@RunWith(AppTestRunner.class)
public class OffersTest {

    static boolean shows(Activity screen, String text) {
        return AppHost.await(() -> AppHost.texts(screen).contains(text), 5000);
    }

    @Test
    public void offersOfPlanThenMyCouponsAfterPurchase() throws Exception {
        AppHost.newAccount("Nina Couponholder", "101");
        Activity settings = Checkouts.settings();
        AppHost.tap(settings, "My coupons");
        Activity none = AppHost.next();
        assertTrue(AppHost.screen(none), shows(none, "No coupons yet"));
        // Finishing each opened screen returns to the settings screen, which the next tap uses.
        none.finish();

        // the offers of the chosen plan, from its "coupons worth" link
        AppHost.tap(settings, "My subscriptions");
        Activity mine = AppHost.next();
        assertTrue(shows(mine, "Yearly"));
        AppHost.tap(mine, "Yearly");
        // The Coupons worth link belongs to the plan selected by the previous tap.
        AppHost.tap(mine, "Coupons worth");
        Activity offers = AppHost.next();
        assertEquals(OffersListingActivity.class, offers.getClass());
        assertTrue(shows(offers, "Free delivery"));
        assertTrue(AppHost.screen(offers), AppHost.texts(offers).containsAll(java.util.Arrays.asList("10% off groceries", "10% Off", "Rs 250 Off")));
        assertFalse(AppHost.texts(offers).contains("Festival sweets box")); // an ended offer of no plan
        AppHost.tap(offers, "Free delivery");
        Activity offer = AppHost.next();
        assertEquals(OfferDetailActivity.class, offer.getClass());
        assertTrue(AppHost.texts(offer).containsAll(java.util.Arrays.asList("Free delivery", "For a year", "8th Cross, Malleshwaram")));
        offer.finish();
        // Both are finished so that the subscriptions screen, with Yearly still chosen, is the one
        // that buys.
        offers.finish();

        // bought (the tests' own completed payment): the plan's coupons are the user's, each with its code
        AppHost.tap(mine, "Subscribe");
        assertTrue(AppHost.await(() -> shadowOf(mine).peekNextStartedActivity() != null, 5000));
        Checkouts.paid(mine, Checkouts.opened(mine), "pay_offers_1");
        mine.finish();
        AppHost.tap(settings, "My coupons");
        Activity coupons = AppHost.next();
        assertTrue(shows(coupons, "Free delivery"));
        assertTrue(AppHost.screen(coupons), AppHost.texts(coupons).contains("10% off groceries"));
        AppHost.tap(coupons, "Free delivery");
        Activity coupon = AppHost.next();
        // The coupon's code line starts with "Code : PN"; the result is null when no such line is
        // shown.
        String code = AppHost.texts(coupon).stream().filter(t -> t.startsWith("Code : PN")).findFirst().orElse(null);
        assertTrue(AppHost.screen(coupon), code != null);
        assertTrue(AppHost.texts(coupon).stream().anyMatch(t -> t.startsWith("Validity Date: ")));
        AppHost.tap(coupon, "+919000000003");
        Intent dial = shadowOf(coupon).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919000000003", dial.getData().toString());
    }

    @Test
    public void tappingTheImageOfACouponWithoutImagesOpensNothing() {
        AppHost.signIn("9000000002", "102");
        Activity settings = Checkouts.settings();
        AppHost.tap(settings, "My coupons");
        Activity coupons = AppHost.next();
        // This existing account's coupons include the offer that the plan's offer list leaves out.
        assertTrue(AppHost.screen(coupons), shows(coupons, "Festival sweets box"));
        AppHost.tap(coupons, "Festival sweets box");
        Activity offer = AppHost.next();
        assertEquals(OfferDetailActivity.class, offer.getClass());
        offer.findViewById(R.id.flImage).performClick();
        // peek returns null because the tap started no activity.
        assertNull(shadowOf(offer).peekNextStartedActivity());
    }
}
