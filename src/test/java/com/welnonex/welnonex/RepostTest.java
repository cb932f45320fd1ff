/*
 * Exercises the repost screen reached from a home feed row's retweet control. The first test makes
 * a quote repost with a comment and a plain one without. It checks the server's ideas nodes for
 * field_pid pointing at each original, for the quote flag, and the row label changing to
 * Retweeted. The second feeds the screen twelve picks through SearchActivity's static
 * searchNodeObject and bringBack. It then checks that the comment text tags every person, a
 * repeated one included.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.RepostActivity;
import com.welnonex.welnonex.activities.SearchActivity;
import com.welnonex.welnonex.models.NodeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A quote repost and a plain repost from home feed rows become "ideas" nodes pointing at the originals. */
@RunWith(AppTestRunner.class)
public class RepostTest {

    @Test
    public void quoteAndPlainRepostFromFeedRows() {
        String quoted = "Water supply cut on Tuesday " + System.nanoTime();
        String plain = "Free eye camp at the ward office " + System.nanoTime();
        AppHost.signIn("9000000001", "101");
        // post returns the new node's nid, which each repost must reference in field_pid.
        String quotedNid = AppHost.post("ideas", quoted, "Public Feed");
        String plainNid = AppHost.post("ideas", plain, "Public Feed");
        AppHost.signIn("9000000003", "101");
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        // scrollTo searches the home list until the row appears or 20 seconds pass; the screen
        // dump is the failure message.
        assertTrue(AppHost.screen(home), AppHost.scrollTo(home.findViewById(R.id.rvLocal), quoted, 20000) != null);

        AppHost.row(home, quoted).findViewById(R.id.llRetweet).performClick();
        Activity repost = AppHost.shown(AppHost.next());
        assertEquals(RepostActivity.class, repost.getClass());
        ((EditText) repost.findViewById(R.id.etComment)).setText("Please store water tonight");
        AppHost.tap(repost, "Repost");
        assertTrue(AppHost.await(() -> "Retweeted successfully".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // A successful repost closes its screen.
        assertTrue(repost.isFinishing());
        String ideas = AppTestRunner.server().nodes("ideas").toString();
        // The nodes dump is the failure message, so a missing field_pid shows what the server did
        // store.
        assertTrue(ideas, ideas.contains("\"field_pid\":[\"" + quotedNid + "\"]"));
        assertTrue(ideas.contains("\"body\":[\"Please store water tonight\"]"));
        // A short settle lets the home row rebind before its label is read.
        AppHost.settle(300);
        assertEquals("Retweeted", ((TextView) AppHost.row(home, quoted).findViewById(R.id.tvRetweet)).getText().toString());

        // a plain repost copies the original's text
        AppHost.scrollTo(home.findViewById(R.id.rvLocal), plain, 20000).findViewById(R.id.llRetweet).performClick();
        Activity plainRepost = AppHost.shown(AppHost.next());
        AppHost.tap(plainRepost, "Repost");
        // Without a toast checked here, the screen finishing is the sign that the plain repost
        // went through.
        assertTrue(AppHost.await(plainRepost::isFinishing, 20000));
        String after = AppTestRunner.server().nodes("ideas").toString();
        assertTrue(after, after.contains("\"field_pid\":[\"" + plainNid + "\"]"));
        // The quote flag is 0 for a plain repost.
        assertTrue(after.contains("\"field_is_retweeted_with_qoute\":[\"0\"]"));
    }

    @Test
    public void tagsElevenPeopleThenTheFirstAgain() {
        String post = "Ward meeting on Sunday " + System.nanoTime();
        AppHost.signIn("9000000001", "101");
        AppHost.post("ideas", post, "Public Feed");
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        AppHost.scrollTo(home.findViewById(R.id.rvLocal), post, 20000).findViewById(R.id.llRetweet).performClick();
        Activity repost = AppHost.shown(AppHost.next());
        // each person picked on the search screen is tagged when this screen comes back; the recent list keeps ten
        for (int i = 0; i <= 11; i++) {
            // Each pass sets the static pick that the search screen would leave, then brings the
            // repost screen back as if returning from search. i % 11 gives uids 100 to 110 for i =
            // 0 to 10, and i = 11 repeats uid 100 as Person 0.
            SearchActivity.searchNodeObject = new NodeObject("");
            SearchActivity.searchNodeObject.setUid("" + (100 + i % 11));
            SearchActivity.searchNodeObject.setTitle("Person " + i % 11);
            AppHost.bringBack(repost, repost.getIntent());
        }
        String text = ((EditText) repost.findViewById(R.id.etComment)).getText().toString();
        // Person 10 shows the eleventh pick is tagged even though the recent list keeps ten. Two
        // occurrences of Person 0 show the repeat is tagged again, and no other title contains
        // that text.
        assertTrue(text, text.contains("Person 10") && text.indexOf("Person 0") != text.lastIndexOf("Person 0"));
    }
}
