/*
 * Posts a news item with a unique title and opens the News reader from the home header. It checks
 * that the new story appears as the screen's second text and that tapping Like on it is recorded
 * on the server for the signed-in user.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The short-news reader opened from the home header. */
@RunWith(AppTestRunner.class)
public class NewsReaderTest {

    @Test
    public void newsButtonOpensTheNewestStoriesAndLikesTheOneShown() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        String title = "Ring road toll cut " + System.nanoTime();
        String nid = HomeScreens.post("news", title, "", false, 0)[0];
        Activity home = HomeScreens.open();
        AppHost.tap(home, "News");
        Activity news = AppHost.next();
        assertEquals(NewsActivity.class, news.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(news).contains(title), 15000));
        List<String> texts = AppHost.texts(news);
        // Index 1: the newest story's title follows the screen's first text.
        assertEquals(title, texts.get(1));

        AppHost.tap(news, "Like");
        // Polled, since the like reaches the server after the tap returns.
        assertTrue(AppHost.await(() -> HomeScreens.liked(nid, Functions.getPrefData("uid", c)), 15000));
    }
}
