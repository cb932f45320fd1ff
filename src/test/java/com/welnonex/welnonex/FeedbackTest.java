/*
 * Drives the feedback screen from a signed-in home screen. A message of only spaces must raise a
 * toast and leave the server's feedback node count unchanged. A unique message must then raise the
 * success toast, be stored as a node body, and lead back to the home screen.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.FeedbackActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Feedback sent from the drawer becomes a "feedback" node on the server; an empty message is refused. */
@RunWith(AppTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackFromDrawerIsStoredAndEmptyMessageRefused() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Feedback");
        Activity feedback = AppHost.shown(AppHost.next());
        assertEquals(FeedbackActivity.class, feedback.getClass());

        // Counted on the server before the blank submit, so the comparison below shows that
        // nothing was stored.
        int before = AppTestRunner.server().nodes("feedback").size();
        ((EditText) feedback.findViewById(R.id.etMessage)).setText("   ");
        AppHost.tap(feedback, "Submit");
        AppHost.settle(500);
        assertEquals("Please fill up required field.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppTestRunner.server().nodes("feedback").size());

        // The nanoTime suffix keeps the message unique, so the contains check below can only match
        // this run's node.
        String message = "The city news loads slowly " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.etMessage)).setText(message);
        AppHost.tap(feedback, "Submit");
        assertTrue(AppHost.await(() -> "Feedback sent successfully".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // a feedback node on the server holds the message as its body
        assertTrue(AppTestRunner.server().nodes("feedback").toString().contains("\"body\":[\"" + message + "\"]"));
        assertEquals(HomeActivity.class, AppHost.next().getClass());
    }
}
