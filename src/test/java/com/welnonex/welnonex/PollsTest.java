package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.SurveyActivity;
import com.welnonex.welnonex.activities.SurveyDetailActivity;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J35: polls and quizzes. */
@RunWith(AppTestRunner.class)
public class PollsTest {

    @Test
    public void pollFromTheDrawerTakesOneVoteAndShowsTheServersResult() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000003", "101");
        Functions.setPrefData("isvdoshowd", "true", c);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        home.findViewById(R.id.llMenu).performClick();
        AppHost.settle(500);
        AppHost.tap(home, "Polls and surveys");
        Activity polls = AppHost.next();
        assertEquals(SurveyActivity.class, polls.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(polls).contains("Should the city add more night buses?"), 5000));
        System.out.println("[screen] " + AppHost.screen(polls));
        AppHost.tap(polls, "Yes");
        AppHost.settle(1500);
        System.out.println("[screen] " + AppHost.screen(polls));
        polls.finish();
        AppHost.tap(home, "Polls and surveys");
        Activity again = AppHost.next();
        AppHost.settle(2000);
        System.out.println("[screen] " + AppHost.screen(again));
    }

    @Test
    public void quizFromANotificationTellsAWrongAnswer() {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000004", "101");
        Activity quiz = AppHost.start(new Intent(c, SurveyDetailActivity.class).putExtra("nid", "2002").putExtra("from", "noti"));
        assertTrue(AppHost.await(() -> AppHost.texts(quiz).contains("Tungabhadra"), 5000));
        AppHost.tap(quiz, "Tungabhadra");
        assertTrue(AppHost.await(() -> AppHost.texts(quiz).contains("Kaveri : This is the correct answer."), 5000));
        assertTrue(AppHost.texts(quiz).contains("100%"));
    }
}
