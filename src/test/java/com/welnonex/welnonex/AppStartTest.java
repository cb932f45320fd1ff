package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.utilities.Functions;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app's start-up work: the server's constants are fetched at a start and kept for a day. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void startFetchesTheServersConstantsAtMostOnceADay() {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        AppHost.launch();
        assertTrue(AppHost.await(() -> "25".equals(Functions.getPrefData("olderNotiReceiveTime", c)), 8000));
        assertEquals("https://newsapp.example/get", Functions.getPrefData("shareUrlWA", c));
        assertTrue(Functions.getPrefData("rptCmtRsons", c).contains("Abusive language"));

        // started again within the day: what is kept is not fetched again
        Functions.setPrefData("olderNotiReceiveTime", "", c);
        AppHost.launch();
        AppHost.settle(1500);
        assertEquals("", Functions.getPrefData("olderNotiReceiveTime", c));

        // a day later: fetched again
        Functions.setPrefData("constantValueTime", "" + (System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)), c);
        AppHost.launch();
        assertTrue(AppHost.await(() -> "25".equals(Functions.getPrefData("olderNotiReceiveTime", c)), 8000));
    }

    /** When the user leaves the app (it goes to the background), the time spent in it is kept and sent. */
    @Test
    public void leavingTheAppSendsTheTimeSpentInIt() {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        AppHost.launch();
        int before = AppTestRunner.server().records().size();
        AppHost.closeAll(); // the app's screens are paused and stopped: it is in the background
        String uid = Functions.getPrefData("uid", c);
        assertTrue(AppHost.await(() -> AppHost.json(AppTestRunner.server().records()).stream().skip(before).anyMatch(r ->
                r.optString("kind").equals("session_time") && r.optJSONObject("body").optString("uid").equals(uid)), 8000));
        assertTrue(Functions.getPrefData("sesTotalTime", c).matches("\\d+"));
    }
}
