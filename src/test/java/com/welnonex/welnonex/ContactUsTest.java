/*
 * Drives the drawer's "Contact us" entry end to end: a signed-in user reaches the home screen,
 * opens the contact screen, waits for the server's numbers and addresses, then taps one of each
 * and checks the intent that tap starts.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ContactUsActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Contact us" shows the server's numbers and addresses; a number opens the dialer, an address the mail app. */
@RunWith(AppTestRunner.class)
public class ContactUsTest {

    @Test
    public void contactUsShowsTheServersContactsAndDialsOrMailsThem() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        // A fixed 1.5 s pause lets the launch reach the home screen before next() takes the newest
        // started activity.
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Contact us");
        Activity contact = AppHost.next();
        assertEquals(ContactUsActivity.class, contact.getClass());
        // The list fills from a server reply, so the test waits up to 5 s for the last address
        // before reading every text at once.
        assertTrue(AppHost.await(() -> AppHost.texts(contact).contains("news@newsapp.example"), 5000));
        List<String> texts = AppHost.texts(contact);
        assertTrue(texts.containsAll(List.of("+919000000010", "+919000000011", "help@newsapp.example")));

        AppHost.tap(contact, "+919000000011");
        // A number must open the dialer with a tel: URI, so the user still confirms before any
        // call is placed.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919000000011", dial.getDataString());
        AppHost.tap(contact, "news@newsapp.example");
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:news@newsapp.example", mail.getDataString());
    }
}
