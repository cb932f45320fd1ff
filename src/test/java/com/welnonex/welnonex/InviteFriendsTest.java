/*
 * Opens the invite dialog from a signed-in home screen's drawer and checks its text for the user's
 * city. It then taps Invite and checks the share intent: a send action aimed at one fixed package,
 * carrying that text and an image file written into the external cache. A second attempt with
 * activity checking on must end in a toast instead, since no app takes the intent.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import com.welnonex.host.AppTestRunner;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "Invite friends" dialog shows the city's invite text; Invite fetches text and image and shares both to WhatsApp. */
@RunWith(AppTestRunner.class)
public class InviteFriendsTest {

    /**
     * Returns the newest dialog, taken to be the one the tap just opened.
     */
    private static Dialog openInvite(Activity home) {
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Invite friends");
        List<Dialog> shown = AppHost.dialogs();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void inviteSharesTheCitysTextAndImageToWhatsAppOrSaysItIsMissing() {
        AppHost.signIn("9000000001", "101");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        Application app = RuntimeEnvironment.getApplication();
        // Clears activities started so far, so the first intent read after Invite is the share.
        shadowOf(app).clearNextStartedActivities();

        Dialog invite = openInvite(home);
        assertTrue(AppHost.texts(invite).contains("Bengaluru news, first. Join me on the news app:"));
        AppHost.tap(invite, "Invite");
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] share = new Intent[1];
        assertTrue(AppHost.await(() -> (share[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        assertEquals(Intent.ACTION_SEND, share[0].getAction());
        assertEquals("com.whatsapp", share[0].getPackage());
        assertTrue(share[0].getStringExtra(Intent.EXTRA_TEXT).startsWith("Bengaluru news, first. Join me on the news app:"));
        Uri image = share[0].getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("invite.png", image.getLastPathSegment());
        assertTrue(new File(app.getExternalCacheDir(), "my_images/invite.png").length() > 0); // downloaded from the server

        shadowOf(app).checkActivities(true); // no app on this device takes the WhatsApp intent
        AppHost.tap(openInvite(home), "Invite");
        assertTrue(AppHost.await(() -> "WhatsApp is not installed".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
