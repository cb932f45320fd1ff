/*
 * Tests the post detail screen reached from the home feed. Posts and comments are seeded through
 * the API under different accounts, then the post is opened from its feed row and used as a user
 * would use it. Assertions check both the screen and the fake server's record, so a change that
 * only updates the UI fails. REPLY is needed to find comment rows by their whole shown text. type
 * inserts characters one at a time so listeners see each key. openFromHomeFeed pauses the
 * choreographer before opening the detail screen so its endless animations cannot stall the test.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.GifActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Post detail: the post from a feed row, its comments, a new comment with a mention and a GIF, likes. */
@RunWith(AppTestRunner.class)
@Config(shadows = SoftKeyboard.class)
public class PostDetailTest {


    /**
     * The "reply" link text that every comment row ends with; rows are found by their full text,
     * so comment lookups must append it.
     */
    static final String REPLY = " ..ರಿಪ್ಲೈ ಮಾಡಿ";

    /** Types the text at the end of the field, key by key. */
    static void type(EditText field, String text) {
        // Focus and a caret at the end make each insert land after the existing text.
        field.requestFocus();
        field.setSelection(field.length());
        for (char c : text.toCharArray()) {
            // Inserting at the selection, rather than replacing the whole text with setText, moves
            // the caret like a keystroke and notifies the field's text watchers once per
            // character.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
            // A 50 ms settle per key lets work posted by the watchers run before the next key
            // arrives.
            AppHost.settle(50);
        }
    }

    /**
     * Launches the app, scrolls the local feed for up to 20 s to the row with this title, taps it
     * and asserts that a HomeDetailActivity opened. The choreographer is still paused when this
     * returns.
     */
    static Activity openFromHomeFeed(String title) {
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        View row = AppHost.scrollTo(home.findViewById(R.id.rvLocal), title, 20000);
        assertTrue(AppHost.screen(home), row != null);
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        AppHost.tap(home, title);
        Activity detail = AppHost.shown(AppHost.next());
        assertEquals(HomeDetailActivity.class, detail.getClass());
        return detail;
    }

    /**
     * One flow on a single post: see a comment, like the post and the comment, send a comment with
     * a mention and a GIF, reply through the reply link, then find the related post.
     */
    @Test
    public void postFromFeedShowsCommentsTakesCommentWithMentionAndGifAndLikes() {
        String title = "Night market opens in Malleshwaram " + System.nanoTime();
        String question = "Will it stay open on Sundays?";
        String related = "Stall list for the night market " + System.nanoTime();
        // One account posts both the related post and the main post, and a second account writes
        // the comment that the first account then views.
        AppHost.signIn("9000000003", "101");
        AppHost.post("ideas", related, "Public Feed");
        String nid = AppHost.post("ideas", title, "Public Feed");
        AppHost.signIn("9000000002", "102");
        // The cid is kept so the reply can later be matched by its parent pid.
        String cid = AppHost.comment(nid, question);
        AppHost.signIn("9000000003", "101");
        Activity detail = openFromHomeFeed(title);
        String shown = question + REPLY; // each comment ends in its "reply" link
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.row(detail, shown) != null, 20000));

        // like the post
        detail.findViewById(R.id.llLikes).performClick();
        assertTrue(AppHost.await(() -> AppHost.texts(detail).contains("likes"), 20000));
        // The like is checked on the server too, under uid 4, the id this file's other requests
        // send for the viewing account.
        assertTrue(AppTestRunner.server().likers(nid).contains("4"));

        // like the comment
        AppHost.row(detail, shown).findViewById(R.id.ivLikes).performClick();
        // The comment starts with no likes, so a single like makes it read "1 Like".
        assertTrue(AppHost.await(() -> AppHost.texts(detail).contains("1 Like"), 20000));

        // a comment that mentions Ravi, picked from the search, with a GIF
        EditText comment = detail.findViewById(R.id.etComment);
        comment.requestFocus();
        // SoftKeyboard is the shadow installed by @Config; the keyboard must be up for the GIF
        // button check below.
        SoftKeyboard.show(detail, 300);
        // Only part of the name is typed so that "@Rav" brings up the user search list rvUsers.
        type(comment, "Thanks @Rav");
        View users = detail.findViewById(R.id.rvUsers);
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.row(users, "Ravi Kumar") != null, 20000));
        // Picking the row puts the picked user's mention marker in the field, which the server
        // check below looks for.
        AppHost.row(users, "Ravi Kumar").performClick();
        type(comment, "for the update");
        // the GIF button shows while the keyboard is up
        assertTrue(detail.findViewById(R.id.ivGif).isShown());
        detail.findViewById(R.id.ivGif).performClick();
        // Picking the first GIF finishes GifActivity, and the pick reaches the sent comment as a
        // numeric gif id.
        Activity gifs = AppHost.shown(AppHost.next());
        assertEquals(GifActivity.class, gifs.getClass());
        assertTrue(AppHost.await(() -> ((androidx.recyclerview.widget.RecyclerView) gifs.findViewById(R.id.rvMyPost)).getChildCount() > 0, 20000));
        ((androidx.recyclerview.widget.RecyclerView) gifs.findViewById(R.id.rvMyPost)).getChildAt(0).performClick();
        assertTrue(gifs.isFinishing());
        AppHost.back(detail);
        detail.findViewById(R.id.llSubmitComment).performClick();
        // Waits until the comment reaches the server, recognised by the mention marker in its
        // body.
        assertTrue(AppHost.await(() -> AppTestRunner.server().comments(nid).toString().contains("p-er_n3,Ravi Kumarp-er__n"), 20000));
        String sent = AppTestRunner.server().comments(nid).toString();
        // the mention is sent as its marker, the GIF as its file id
        assertTrue(sent, sent.matches("(?s).*\"uid\":\"4\",\"body\":\"Thanks p-er_n3,Ravi Kumarp-er__n for the update\",\"gif\":\"\\d+\".*"));

        // a reply through the comment's "reply" link
        TextView asked = AppHost.row(detail, shown).findViewById(R.id.tvComment);
        // The comment text holds clickable spans, and the last one is the trailing reply link, so
        // clicking it opens the reply dialog.
        ClickableSpan[] links = ((Spanned) asked.getText()).getSpans(0, asked.length(), ClickableSpan.class);
        links[links.length - 1].onClick(asked);
        // The reply dialog is the newest dialog the host has recorded.
        Dialog reply = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        ((EditText) reply.findViewById(R.id.etComment)).setText("Yes, till 10 pm");
        reply.findViewById(R.id.llSubmitComment).performClick();
        // Matches a comment whose pid is the asked comment's cid and whose uid is 4, with a body
        // ending in the typed text; [^"]* lets the body carry a prefix.
        assertTrue(AppTestRunner.server().comments(nid).toString(), AppHost.await(() -> AppTestRunner.server().comments(nid).toString()
                .matches("(?s).*\"pid\":\"" + cid + "\",\"uid\":\"4\",\"body\":\"[^\"]*Yes, till 10 pm\".*"), 20000));

        // related posts follow the post
        assertTrue(AppHost.scrollTo(detail.findViewById(R.id.rv_more), related, 20000) != null);
    }

    /** Back from a related post's own detail screen, the like goes to the first post, and back on the feed its row shows it. */
    @Test
    public void backFromARelatedPostTheLikeIsTheFirstPosts() {
        String title = "Lake cleanup this Sunday " + System.nanoTime();
        String related = "Volunteers for the lake cleanup " + System.nanoTime();
        AppHost.signIn("9000000003", "101");
        String relatedNid = AppHost.post("ideas", related, "Public Feed");
        String nid = AppHost.post("ideas", title, "Public Feed");
        // The related post is liked beforehand through the API, so its own detail screen opens
        // already liked.
        com.google.gson.JsonObject like = new com.google.gson.JsonObject();
        like.addProperty("uid", "4");
        like.addProperty("nid", relatedNid);
        AppHost.call(MyApp.retrofit.create(com.welnonex.welnonex.interfaces.API.class).feedLikeBookmark("json/flag/like.json", like));
        Activity detail = openFromHomeFeed(title);
        assertTrue(AppHost.screen(detail), AppHost.scrollTo(detail.findViewById(R.id.rv_more), related, 20000) != null);
        AppHost.tap(detail, related);
        Activity second = AppHost.shown(AppHost.next());
        assertEquals(HomeDetailActivity.class, second.getClass());
        assertTrue(AppHost.screen(second), AppHost.await(() -> AppHost.texts(second).contains("likes"), 20000)); // liked, as shown
        // The second detail screen is closed and the first brought back, so the next like must
        // reach the first post's state.
        second.finish();
        AppHost.back(detail);

        // likers(nid) proves the like went to the first post; the related post's likers still
        // holding uid 4 shows its like was not toggled off.
        detail.findViewById(R.id.llLikes).performClick();
        assertTrue(AppHost.await(() -> AppTestRunner.server().likers(nid).contains("4"), 20000));
        assertTrue(AppTestRunner.server().likers(relatedNid).contains("4"));

        // back on the feed, its row is liked and not bookmarked
        assertTrue(AppHost.await(() -> AppHost.texts(detail).contains("likes"), 20000));
        // Closing detail returns to home, and the row is read by nid from the feed adapter's
        // static list; get() throws if no row has this nid.
        detail.findViewById(R.id.imgBack).performClick();
        com.welnonex.welnonex.models.HomeResult row = com.welnonex.welnonex.fragments.HomeFragment.homeAdapter.resultArrayList.stream()
                .filter(r -> r != null && nid.equals(r.getNid())).findFirst().get();
        assertTrue(row.getIsFeedLiked());
        // A null bookmark flag counts as not bookmarked.
        assertTrue(row.getFeedBookmarked() == null || !row.getFeedBookmarked());
    }

    /** A next page of related posts that cannot be fetched takes its loading row away. */
    @Test
    public void aNextPageOfRelatedPostsThatCannotBeFetchedTakesItsLoadingRowAway() {
        AppHost.signIn("9000000003", "101");
        // Twelve extra posts push the related list past ten rows, so scrolling to its end asks for
        // another page.
        for (int i = 1; i <= 12; i++) {
            AppHost.post("ideas", "Ward notice " + System.nanoTime(), "Public Feed");
        }
        String title = "Ward meeting on Friday " + System.nanoTime();
        AppHost.post("ideas", title, "Public Feed");
        Activity detail = openFromHomeFeed(title);
        androidx.recyclerview.widget.RecyclerView more = detail.findViewById(R.id.rv_more);
        assertTrue(AppHost.screen(detail), AppHost.await(() -> more.getAdapter().getItemCount() > 10, 20000));
        // Keeps the adapter's live backing list so its last row can be read after the failed
        // fetch.
        java.util.List<?> rows = ((HomeDetailActivity) detail).moreNewsAdapter.moreNewsData;
        // The toast count before the failure; the wait below needs a new toast, showing the fetch
        // failed.
        int toasts = ShadowToast.shownToastCount();
        retrofit2.Retrofit online = MyApp.retrofit;
        // Swaps the shared static Retrofit for one aimed at port 1 on localhost, where the
        // connection is refused; code that reads MyApp.retrofit at call time picks it up.
        MyApp.retrofit = online.newBuilder().baseUrl("http://localhost:1/").build();   // the connection is refused
        try {
            more.scrollToPosition(rows.size() - 1);
            assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > toasts, 8000));
        } finally {
            MyApp.retrofit = online;
        }
        AppHost.settle(300);
        // After the failure, the last row must no longer be the placeholder whose type is "load".
        assertTrue(!"load".equals(((com.welnonex.welnonex.models.MoreNewsData) rows.get(rows.size() - 1)).getType()));
    }

    /** An empty comment is refused; a report needs a reason; a moderator masks a comment; comments page by ten. */
    @Test
    public void commentRulesReportsMaskingAndPaging() {
        String title = "Ward 12 garbage pickup moved to mornings " + System.nanoTime();
        AppHost.signIn("9000000003", "101");
        String nid = AppHost.post("ideas", title, "Public Feed");
        AppHost.signIn("9000000002", "102");
        // Eleven comments are one more than a first page of ten, so the oldest lands on the next
        // page.
        for (int i = 1; i <= 11; i++) {
            AppHost.comment(nid, "Comment number " + i);
        }
        AppHost.signIn("9000000001", "101"); // a moderator
        Activity detail = openFromHomeFeed(title);
        String newest = "Comment number 11" + REPLY, oldest = "Comment number 1" + REPLY;
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.row(detail, newest) != null, 20000));

        // Sending with an empty field must raise a toast and leave the server at its 11 comments.
        detail.findViewById(R.id.llSubmitComment).performClick();
        assertEquals("Blank comments are not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(11, AppTestRunner.server().comments(nid).size());

        // the first page holds ten comments; the oldest comes with "Load more comments"
        assertTrue(AppHost.row(detail, oldest) == null);
        AppHost.tap(detail, "Load more comments");
        assertTrue(AppHost.await(() -> AppHost.row(detail, oldest) != null, 20000));

        // For a moderator the report icon asks about masking instead of opening the report popup.
        AppHost.row(detail, newest).findViewById(R.id.imgReportOne).performClick();
        AlertDialog mask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(mask).contains("Mask this comment?"));
        mask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A masked comment keeps its body on the server, with masked set to true.
        assertTrue(AppHost.await(() -> AppTestRunner.server().comments(nid).toString().contains("\"body\":\"Comment number 11\",\"gif\":\"\",\"masked\":true"), 20000));
    }

    /**
     * As a regular account the report icon opens a popup, and sending a report needs a chosen
     * reason.
     */
    @Test
    public void reportingACommentNeedsAReason() {
        String title = "New bus route to the airport " + System.nanoTime();
        // The same account posts and views, while another account writes the comment being
        // reported.
        AppHost.signIn("9000000002", "102");
        String nid = AppHost.post("ideas", title, "Public Feed");
        AppHost.signIn("9000000001", "101");
        AppHost.comment(nid, "Buy tickets on my site, cheap");
        AppHost.signIn("9000000002", "102");
        Activity detail = openFromHomeFeed(title);
        String spam = "Buy tickets on my site, cheap" + REPLY;
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.row(detail, spam) != null, 20000));
        AppHost.row(detail, spam).findViewById(R.id.imgReportOne).performClick();
        AppHost.settle(300);
        AppHost.tapPopupItem("Report Comment");
        Dialog reasons = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        assertTrue(AppHost.texts(reasons).contains("Spam"));
        // With no radio button checked, the report is refused with a toast.
        reasons.findViewById(R.id.tvReport).performClick();
        assertEquals("Please select reason first", ShadowToast.getTextOfLatestToast());
        ((android.widget.RadioGroup) reasons.findViewById(R.id.rgReasons)).check(0);
        reasons.findViewById(R.id.tvReport).performClick();
        // The server records one report on the comment.
        assertTrue(AppHost.await(() -> AppTestRunner.server().comments(nid).toString().contains("\"reports\":1"), 20000));
    }
}
