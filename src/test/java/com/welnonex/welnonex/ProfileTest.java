/*
 * Tests the profile screen for the signed-in account and for another user, checking the screen and
 * the fake server together. fromDrawer launches the app and opens a drawer entry; choose waits
 * briefly and taps a popup item by title. The own-profile tests seed a post, a comment and a
 * bookmark through the API, browse the tabs and delete the post through its menu. Another test
 * uploads a picture by answering the chooser intent with a file. The other-user test reaches a
 * profile from the leaders list, then follows, reports, blocks and unblocks in that order.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.interfaces.API;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile: own profile tabs, deleting an own post and a new photo; another user's profile: follow, report, block. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Returns whichever activity the host starts next after the tap; callers check its class
     * themselves.
     */
    private static Activity fromDrawer(String item) {
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, item);
        return AppHost.next();
    }

    /**
     * The settle gives the popup time to show before its item is tapped.
     */
    private static void choose(String title) {
        AppHost.settle(300);
        AppHost.tapPopupItem(title);
    }

    @Test
    public void ownProfileTabsShowPostsCommentsAdsBookmarksAndOwnPostIsDeleted() {
        String post = "Old bicycles wanted for the school " + System.nanoTime();
        String comment = "Great news for commuters " + System.nanoTime();
        AppHost.signIn("9000000003", "101");
        String nid = AppHost.post("ideas", post, "Public Feed");
        // Comments on sample post 1001 and bookmarks sample post 1012, whose title the Saved tab
        // must show.
        AppHost.comment("1001", comment);
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("uid", "4");
        bookmark.addProperty("nid", "1012");
        AppHost.call(MyApp.retrofit.create(API.class).feedLikeBookmark("json/flag/bookmark.json", bookmark));

        Activity profile = fromDrawer("My profile");
        assertEquals(ProfileActivity.class, profile.getClass());
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.row(profile, post) != null, 20000));
        assertTrue(AppHost.texts(profile).contains("Meena Stores"));
        AppHost.tap(profile, "Comments");
        // A comment row may hold more text than the comment, so containment is checked.
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.texts(profile).stream().anyMatch(t -> t.contains(comment)), 20000));
        AppHost.tap(profile, "Ads");
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.texts(profile).contains("Shop assistant wanted"), 20000));
        AppHost.tap(profile, "Saved");
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.texts(profile).contains("Lake clean-up drive this Sunday"), 20000));

        // Returns to Posts because the delete menu belongs to post rows.
        AppHost.tap(profile, "Posts");
        assertTrue(AppHost.await(() -> AppHost.row(profile, post) != null, 20000));
        AppHost.row(profile, post).findViewById(R.id.ivMenu).performClick();
        choose("Delete Post");
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(sure).contains("Are you sure you want to delete this post?"));
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> AppHost.row(profile, post) == null, 20000));
        // The deletion is confirmed on the server: no ideas node keeps this nid.
        assertFalse(AppTestRunner.server().nodes("ideas").toString().contains("\"nid\":\"" + nid + "\""));
    }

    @Test
    public void ownPhotoFromGalleryIsUploadedAndSetOnProfile() throws Exception {
        AppHost.signIn("9000000004", "101");
        Activity profile = fromDrawer("My profile");
        assertTrue(AppHost.await(() -> AppHost.texts(profile).contains("Sunil Shetty"), 20000));
        profile.findViewById(R.id.llEdit2).performClick();
        AppHost.settle(300);
        // The photo-source dialog is taken as the first dialog the host has recorded.
        AppHost.dialogs().get(0).findViewById(R.id.llGallery).performClick();
        // the gallery (the host's part) hands back a picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery request goes out as a chooser started for a result, which the test answers
        // itself.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Delivers RESULT_OK with the file's Uri as data to the profile's result handling, as a
        // picker would.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(AppHost.await(() -> "Profile photo updated successfully".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue(AppTestRunner.server().nodes("citizen").toString(), AppTestRunner.server().nodes("citizen").toString().contains("\"uid\":\"5\""));
    }

    @Test
    public void otherUsersProfileFollowReportAndBlock() {
        AppHost.signIn("9000000004", "101");
        // Clears any follow from uid 5 to uid 3 so the profile opens on "Follow".
        AppHost.call(MyApp.retrofit.create(API.class).doUnfollow(body("uid", "5", "fuid", "3")));
        Activity leaders = fromDrawer("Leaders");
        assertTrue(AppHost.await(() -> AppHost.row(leaders, "Ravi Kumar") != null, 20000));
        // A click on the row itself, not on its follow toggle, opens the user's profile.
        AppHost.row(leaders, "Ravi Kumar").performClick();
        Activity profile = AppHost.shown(AppHost.next());
        assertEquals(ProfileActivity.class, profile.getClass());
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.texts(profile).contains("Ravi Kumar"), 20000));
        assertTrue(AppHost.texts(profile).contains("Follow"));
        AppHost.tap(profile, "Follow");
        assertTrue(AppHost.await(() -> AppHost.texts(profile).contains("Unfollow"), 20000));
        assertTrue(AppTestRunner.server().follows("5", "3"));

        // The viewed user's followers now include the signed-in account, which has just followed.
        AppHost.tap(profile, "Followers");
        Activity followers = AppHost.shown(AppHost.next());
        assertEquals(AllLeaderActivity.class, followers.getClass());
        assertTrue(AppHost.await(() -> AppHost.row(followers, "Sunil Shetty") != null, 20000));

        // llEdit opens the report and block menu; it is opened again before each action.
        profile.findViewById(R.id.llEdit).performClick();
        choose("Report User");
        assertTrue(AppHost.await(() -> AppHost.texts(ShadowDialog.getLatestDialog()).contains("Thank you. The user has been reported."), 20000));
        profile.findViewById(R.id.llEdit).performClick();
        choose("Block User");
        assertTrue(AppHost.await(() -> AppHost.texts(ShadowDialog.getLatestDialog()).contains("The user has been blocked."), 20000));
        // blocks is true after blocking and false after "UnBlock User", which the menu offers once
        // the user is blocked.
        assertTrue(AppTestRunner.server().blocks("5", "3"));
        profile.findViewById(R.id.llEdit).performClick();
        choose("UnBlock User");
        assertTrue(AppHost.await(() -> !AppTestRunner.server().blocks("5", "3"), 20000));
    }

    /**
     * Same alternating key and value builder: an odd argument count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps the later value.
     */
    private static JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
