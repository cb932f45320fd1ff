/*
 * Checks two drawer screens against the test server: a moderator account turns a public post's
 * release off, and the Questions screen lists questions and opens one. Each test signs in through
 * AppHost, creates its own post with a nanosecond-stamped text, and then reaches the screen
 * through fromDrawer. Assertions poll with AppHost.await because the screens fill in from network
 * calls. The unrelease test then reads the server's stored nodes directly.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.PublicPostActivity;
import com.welnonex.welnonex.activities.PublicQuestionsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Public posts with release/unrelease for moderators, public questions. */
@RunWith(AppTestRunner.class)
public class PublicPostsTest {

    /**
     * Starts the app for whoever is signed in and waits for the home screen. It then opens the
     * drawer and taps the item by its label, so the activity returned is the one that tap started.
     */
    private static Activity fromDrawer(String item) {
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, item);
        return AppHost.next();
    }

    @Test
    public void moderatorUnreleasesPublicPostAndOthersNoLongerSeeIt() {
        // The nanoTime suffix makes the text unique per run, so the row lookups below find this
        // post and not an older one with the same words.
        String text = "Bus stop shelter broken near the market " + System.nanoTime();
        AppHost.signIn("9000000004", "101");
        AppHost.post("ideas", text, "Public Feed");

        // The post is authored by one account and moderated by another; this second account is the
        // one expected to see the release label.
        AppHost.signIn("9000000001", "101");
        Activity posts = fromDrawer("Public posts");
        assertEquals(PublicPostActivity.class, posts.getClass());
        assertTrue(AppHost.await(() -> AppHost.row(posts, text) != null, 20000));
        TextView release = AppHost.row(posts, text).findViewById(R.id.tvRelease);
        // A released post offers Unrelease, and after the click the label becomes Release, which
        // the check below waits for.
        assertEquals("Unrelease", release.getText().toString());
        release.performClick();
        assertTrue(AppHost.await(() -> ShadowToast.showedToast("Post unreleased"), 20000));
        // The row is looked up again inside the lambda on every poll rather than reused, so the
        // label read is the one currently bound.
        assertTrue(AppHost.await(() -> "Release".equals(((TextView) AppHost.row(posts, text).findViewById(R.id.tvRelease)).getText().toString()), 20000));
        // The server keeps the flag as a one-element string array, so an unreleased post shows
        // "released":["0"] in its node JSON.
        assertTrue(AppTestRunner.server().nodes("ideas").toString().contains("\"released\":[\"0\"]"));

        // a user without moderator rights sees neither the unreleased post nor release buttons
        AppHost.signIn("9000000003", "101");
        // This user's own post is waited for first, so the list is known to be loaded before the
        // unreleased post's absence is asserted. Without it, assertNull could pass on a screen
        // that had not loaded yet.
        String control = "Street lights are back on " + System.nanoTime();
        AppHost.post("ideas", control, "Public Feed");
        Activity others = fromDrawer("Public posts");
        assertTrue(AppHost.await(() -> AppHost.row(others, control) != null, 20000));
        assertNull(AppHost.row(others, text));
        assertTrue(AppHost.texts(others).stream().noneMatch(t -> t.equals("Release") || t.equals("Unrelease")));
    }

    @Test
    public void questionsFromDrawerListQuestionsAndOpenTheDetail() {
        String question = "Where should the new library be built " + System.nanoTime() + "?";
        AppHost.signIn("9000000002", "102");
        // The extra Questions tag is what puts this post on the Questions screen as well as the
        // public feed.
        AppHost.post("ideas", question, "Public Feed", "Questions");
        Activity questions = fromDrawer("Questions");
        assertEquals(PublicQuestionsActivity.class, questions.getClass());
        assertTrue(AppHost.await(() -> AppHost.row(questions, question) != null, 20000));
        // Besides the new question, a question already held by the server must be listed too.
        assertTrue(AppHost.texts(questions).contains("Which roads need repair first?"));
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        AppHost.tap(questions, question);
        Activity detail = AppHost.shown(AppHost.next());
        assertEquals(HomeDetailActivity.class, detail.getClass());
        // The detail screen loads its content after it opens, so the question text is polled for
        // rather than read at once.
        assertTrue(AppHost.await(() -> AppHost.texts(detail).contains(question), 20000));
    }
}
