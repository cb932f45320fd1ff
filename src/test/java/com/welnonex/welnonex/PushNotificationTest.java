/*
 * Drives the app's FCM service directly. deliver builds a data Bundle and hands it to
 * onMessageReceived of a newly created service. It then returns whatever notification that call
 * added to the shadow NotificationManager. opens reads the Intent stored in a notification's
 * PendingIntent, so a test sees which screen a tap would start without sending it. The tests cover
 * the channel and localized text, the keys that pick the target screen, the age limit for stale
 * messages, and the token and topic registration done on first launch.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SurveyDetailActivity;
import com.welnonex.welnonex.activities.ViewMoreActivities;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.WelnonexNotificationMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * FCM data messages delivered to the app's messaging service as the host delivers them; the
 * notification posted and the screen its tap opens; the token and the topics. The subscriptions
 * themselves go to Firebase's servers, which can't be had here: only what the app stores and
 * confirms to its own server is checked.
 */
@RunWith(AppTestRunner.class)
public class PushNotificationTest {

    /**
     * All notifications currently posted through the shadow NotificationManager; deliver compares
     * two of these lists to tell new from old.
     */
    static List<Notification> shown() {
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers a data message sent `ago` seconds back; returns the notification it posted, or null. */
    static Notification deliver(long ago, String... keyValues) {
        // A snapshot taken before delivery, so only what this message adds is returned.
        List<Notification> before = shown();
        Bundle data = new Bundle();
        // The sent time is in epoch seconds, pushed back by ago. For example, ago = 1560 (26
        // minutes) gives now minus 1560.
        data.putString("notification_sent_time", "" + (System.currentTimeMillis() / 1000 - ago));
        // keyValues is read as key, value pairs and must hold an even number of strings.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        // Each message gets a new service instance, built through Robolectric so that its onCreate
        // has run before the message arrives.
        Robolectric.buildService(WelnonexNotificationMessage.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> after = shown();
        // Removing the earlier notifications leaves only what this message posted; at most one is
        // allowed per message.
        after.removeAll(before);
        assertTrue(after.size() <= 1);
        return after.isEmpty() ? null : after.get(0);
    }

    static Intent opens(Notification n) {
        // The saved intent is what the PendingIntent would start, read without firing it.
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void postNotificationOpensThePost() throws Exception {
        // With English selected, the lang_title_en text is shown instead of title, as the
        // EXTRA_TEXT check below confirms.
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "en", RuntimeEnvironment.getApplication());
        Notification n = deliver(60, "title", "Metro extension opens", "lang_title_en", "Metro Green Line opens today",
                "tickerText", "1001");
        assertEquals("PublicNext", n.getChannelId());
        assertEquals("Metro Green Line opens today", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        n.contentIntent.send();                              // the user taps it: the post's screen is asked for
        // The tap goes through the application's shadow, so the started activity is read from
        // there rather than from any screen.
        Intent tapped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("1001", tapped.getStringExtra("nid"));
        assertEquals("Notification", tapped.getStringExtra("from"));
    }

    @Test
    public void aLocalizedTitleWithoutTheHighlightedWordIsStillShown() {
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "en", RuntimeEnvironment.getApplication());
        // The highlight word does not occur in the localized title, yet the notification is still
        // posted with that title as its text.
        Notification n = deliver(0, "title", "Ravi Kumar follows you", "lang_title_en", "A reader follows you",
                "uid", "3", "color_code", "#1E88E5", "color_content_word", "Ravi Kumar");
        assertNotNull(n);
        assertEquals("A reader follows you", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void keysChooseTheScreenAndStaleMessagesAreDropped() {
        // One message per routing key: the multiple-notification flag, sid, uid alone, and
        // landing_location. The sid message also carries uid and still opens the survey screen, so
        // sid outranks uid.
        Intent many = opens(deliver(0, "title", "3 new updates", "is_multiple_notification_available", "true"));
        assertEquals(ViewMoreActivities.class.getName(), many.getComponent().getClassName());
        Intent survey = opens(deliver(0, "title", "New poll", "sid", "2001", "uid", "3"));
        assertEquals(SurveyDetailActivity.class.getName(), survey.getComponent().getClassName());
        // The survey id travels in the nid extra, the same extra a post's id uses.
        assertEquals("2001", survey.getStringExtra("nid"));
        Intent person = opens(deliver(0, "title", "Ravi Kumar follows you", "uid", "3"));
        assertEquals(ProfileActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("3", person.getStringExtra("uid"));
        Intent tab = opens(deliver(0, "title", "New videos", "landing_location", "2"));
        assertEquals(HomeActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("2", tab.getStringExtra("landing_location"));

        assertNull(deliver(26 * 60, "title", "Old news", "tickerText", "1001"));   // over the 25-minute limit
        Functions.setPrefData("olderNotiReceiveTime", "60", RuntimeEnvironment.getApplication());  // the server's limit
        // With a stored limit of 60 in place of the default, the same message 26 minutes old is
        // now posted.
        assertNotNull(deliver(26 * 60, "title", "Old news", "tickerText", "1001"));
    }

    @Test
    public void newTokenIsStoredAndTopicsAreConfirmed() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildService(WelnonexNotificationMessage.class).create().get().onNewToken("new-token");
        assertEquals("new-token", Functions.getPrefData("FCMTOKEN", context));
        // FCMUPDATED stays false right after a new token arrives.
        assertFalse(Functions.getBooleanPrefData("FCMUPDATED", context));

        AppHost.newAccount("Tara Topics", "102");
        String uid = Functions.getPrefData("uid", context);
        // The account is created before the launch because the topics include the new account's
        // uid.
        AppHost.launch();                                    // the first start fetches the topics and confirms them
        assertTrue(AppHost.await(() -> "true".equals(Functions.getPrefData("topSubCompltd", context)), 8000));
        // The stored topics for this account are a JSON array string: all, the city of code 102,
        // and the user's own uid.
        assertEquals("[\"all\",\"city_102\",\"user_" + uid + "\"]", Functions.getPrefData("topicNames", context));
        // The server must have logged a topics_registered record naming this uid.
        assertTrue(AppHost.json(AppTestRunner.server().records()).stream().anyMatch(r ->
                r.optString("kind").equals("topics_registered") && r.optJSONObject("body").optString("uid").equals(uid)));
    }
}
