/*
 * Tests the poll and quiz screens end to end against the fake server. One test votes on a poll
 * from the drawer list and compares the shown percentage with the server's own figure from
 * serverShareOfYes. It then checks the share intent and finds the same result under Settings → My
 * polls. The other test opens a quiz straight from notification extras and picks a wrong answer.
 * The server's share is fetched after the vote, so the figure already counts it.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.SurveyActivity;
import com.welnonex.welnonex.activities.SurveyDetailActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Polls and quizzes. */
@RunWith(AppTestRunner.class)
public class PollsTest {

    /** The "Yes" share the server computed for poll 2001, as the app shows percentages. */
    private static String serverShareOfYes(String uid) throws Exception {
        // Builds the getPoll body for poll 2001 as seen by the given uid.
        JsonObject q = new JsonObject();
        q.addProperty("nid", "2001");
        q.addProperty("uid", uid);
        // Reads the first poll in the returned array, then the first entry of its result list,
        // then that entry's percentage.
        double p = JsonParser.parseString(MyApp.retrofit.create(API.class).getPoll(Constants.HEADER_VALUE, q).execute().body().string())
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject().get("percentage").getAsDouble();
        // The ##.## pattern keeps at most two decimals and drops trailing zeros, so 66.666 gives
        // "66.67%" and 50.0 gives "50%"; the decimal separator follows the default locale.
        return new java.text.DecimalFormat("##.##").format(p) + "%";
    }

    /** From the drawer: the poll takes one vote, shows the server's result, and stays answered in "My polls". */
    @Test
    public void pollTakesOneVoteAndShowsTheServersResult() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000003", "101"); // has not voted in the sample data
        Activity home = HomeScreens.open();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Polls and surveys");
        Activity polls = AppHost.next();
        assertEquals(SurveyActivity.class, polls.getClass());
        androidx.recyclerview.widget.RecyclerView list = polls.findViewById(R.id.rvMyPost);
        // Waits for more than two cards, but the result is not asserted; scrollTo below makes its
        // own 15 s search.
        AppHost.await(() -> list.getAdapter().getItemCount() > 2, 15000);
        assertTrue(AppHost.scrollTo(list, "Should the city add more night buses?", 15000) != null);
        AppHost.tap(polls, "Yes");
        assertTrue(AppHost.await(() -> AppHost.texts(polls).stream().anyMatch(t -> t.endsWith("%")), 15000)); // results replace the choices
        // Uses the uid the app stored at sign-in, so the server is asked for the same user's view
        // of the poll.
        String share = serverShareOfYes(Functions.getPrefData("uid", c));
        assertTrue(AppHost.screen(polls), AppHost.texts(polls).contains(share));
        // the answered card's Share sends its image and the app's link to WhatsApp
        AppHost.row(polls, "Should the city add more night buses?").findViewById(R.id.llSharePoll).performClick();
        Intent whatsApp = org.robolectric.Shadows.shadowOf(polls).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // Besides the card image in the stream extra, the text must end with the poll link the
        // server returned.
        assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://newsapp.example/get")); // the server's poll link

        // Closes the list so the drawer path is taken again from a fresh home screen.
        polls.finish();
        Activity again = HomeScreens.open();
        HomeScreens.openDrawer(again);
        AppHost.tap(again, "Settings");
        Activity settings = AppHost.next();
        AppHost.settle(300);
        AppHost.tap(settings, "My polls");
        Activity mine = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(mine).contains("Should the city add more night buses?"), 15000)); // the one poll taken
        List<String> texts = AppHost.texts(mine);
        assertTrue(texts.contains(share));
        assertFalse(texts.contains("Which river flows through Srirangapatna?"));
    }

    /** A quiz opened from its notification: a wrong pick shows the right answer beside the results. */
    @Test
    public void quizFromANotificationTellsTheRightAnswerAfterAWrongPick() {
        AppHost.signIn("9000000004", "101");
        // The nid and from="noti" extras are what a notification tap would send, so the list
        // screen is skipped.
        Activity quiz = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SurveyDetailActivity.class)
                .putExtra("nid", "2002").putExtra("from", "noti"));
        assertTrue(AppHost.await(() -> AppHost.texts(quiz).contains("Tungabhadra"), 15000));
        AppHost.tap(quiz, "Tungabhadra");
        assertTrue(AppHost.await(() -> AppHost.texts(quiz).contains("Kaveri : This is the correct answer."), 15000));
        // After the wrong pick, both the correct-answer line and a 100% result must be on screen.
        assertTrue(AppHost.texts(quiz).contains("100%"));
    }
}
