/*
 * The single test signs in, opens the drawer and clicks its Top News entry by id. It waits for a
 * state story to confirm that TopNewsAllActivity has loaded. It then checks for the heading and a
 * story of the user's city, and for the absence of another city's story. Tapping a story must
 * start HomeDetailActivity with that story's nid, 1004.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.TopNewsAllActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Top news" lists the user's city and state top stories; a story opens its detail. */
@RunWith(AppTestRunner.class)
public class TopNewsTest {

    @Test
    public void topNewsListsTheCitysAndStatesTopStoriesAndOpensOne() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        home.findViewById(R.id.llTopNewsAll).performClick(); // the drawer's "Top news" (the feed shows that label too)
        Activity top = AppHost.next();
        assertEquals(TopNewsAllActivity.class, top.getClass());
        // This story is the signal that the list arrived; the other texts are checked only after
        // it.
        assertTrue(AppHost.await(() -> AppHost.texts(top).contains("State cabinet clears new water policy"), 5000));
        List<String> texts = AppHost.texts(top);
        assertTrue(texts.contains("Top News"));
        assertTrue(texts.contains("Dasara preparations begin at the palace"));
        assertFalse(texts.contains("Metro Green Line extension opens to the public")); // another city's

        AppHost.tap(top, "Dasara preparations begin at the palace");
        // The detail screen is not run here: the started intent is read back and its target and
        // nid extra are checked.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra("nid"));
    }
}
