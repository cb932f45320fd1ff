/*
 * Opens each kind of swipe story list from the place the app starts it and checks that each list
 * shows its own stories and not another kind's. The home feed's top-local and top-news links, the
 * Sports and area chips, and two directly built intents each lead to a SwipeNewsActivity. stories
 * waits for one expected story, takes the screen's texts and closes the screen, so the next list
 * read is a fresh one.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The swipe story lists, each kind from where the app opens it. */
@RunWith(AppTestRunner.class)
public class SwipeStoriesTest {

    /** The story list the app started last, once it shows the expected story; then closed. */
    private static List<String> stories(Activity started, String expected) {
        // A null argument means the list was started by a tap, so it is taken as the next started
        // activity.
        Activity list = started != null ? started : AppHost.next();
        assertEquals(SwipeNewsActivity.class, list.getClass());
        // The screen dump is the failure message, showing what the list held if the story never
        // appeared.
        assertTrue(AppHost.screen(list), AppHost.await(() -> AppHost.texts(list).contains(expected), 15000));
        List<String> texts = AppHost.texts(list);
        // The list is finished before returning, so the next tap's started activity is not
        // confused with this one.
        list.finish();
        return texts;
    }

    @Test
    public void eachKindOfStoryListShowsItsOwnStories() {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        Activity home = HomeScreens.open();
        // The home feed is awaited so its links and chips exist before they are tapped.
        AppHost.await(() -> AppHost.texts(home).contains("State cabinet clears new water policy"), 15000);

        home.findViewById(R.id.tv_top_local).performClick();
        List<String> local = stories(null, "Metro Green Line extension opens to the public");
        // The local list's first text is the city name.
        assertEquals("Bengaluru", local.get(0));
        assertFalse(local.contains("Hubballi airport adds night flights"));
        home.findViewById(R.id.tv_top_news).performClick();
        assertFalse(stories(null, "State cabinet clears new water policy").contains("Metro Green Line extension opens to the public"));
        AppHost.tap(home, "Sports");
        assertFalse(stories(null, "Karnataka win the Ranji opener").contains("Metro Green Line extension opens to the public"));
        // The area list must contain its heading and leave out a story from another area.
        AppHost.tap(home, "Jayanagar"); // the area chip, named after the area of the user's profile
        List<String> area = stories(null, "Metro Green Line extension opens to the public");
        assertTrue(area.contains("Area News"));
        assertFalse(area.contains("Malleshwaram market gets new stalls"));

        // As an ad author's badge (viewProfile) and the cinema strip's "see all" card open them.
        stories(AppHost.start(new Intent(c, SwipeNewsActivity.class).putExtra("name", "Meena Stores")
                .putExtra("type", "business_ad").putExtra("fbtype", "BusinessProfile")), "Shop assistant wanted");
        // The cinema list is opened with a node id and must leave out the trailer story.
        List<String> cinema = stories(AppHost.start(new Intent(c, SwipeNewsActivity.class).putExtra("name", "Cinema")
                .putExtra("type", "cinema").putExtra("nid", "1006").putExtra("fbtype", "Cinema")), "New Kannada film crosses 100 crore");
        assertFalse(cinema.contains("Trailer: monsoon thriller"));
    }
}
