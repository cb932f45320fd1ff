package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import com.welnonex.welnonex.activities.HomeDetailActivity;

/** Contact sync from the home feed's and the post detail's prompts, then the friends-on-the-app dialog. */
@RunWith(AppTestRunner.class)
public class ContactSyncTest {

    /** Signs in a user who saw the sync prompt's timer start more than two minutes ago, not following Ravi. */
    private static void userWithContacts(String username, String uid) {
        MyContactsTest.AddressBook.install();
        Context context = RuntimeEnvironment.getApplication();
        AppHost.signIn(username, "101");
        Functions.setPrefData("contactUIresyncTime", "" + (System.currentTimeMillis() - 3 * 60000), context);
        JsonObject unfollow = new JsonObject();
        unfollow.addProperty("uid", uid);
        unfollow.addProperty("fuid", "3");
        AppHost.call(MyApp.retrofit.create(API.class).doUnfollow(unfollow));
    }

    /** The prompt's "Continue", the system's permission question allowed (the host's part), then the friends dialog. */
    private static void allowAndFollowRavi(Activity activity, String uid) {
        Dialog explainer = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        assertTrue(AppHost.texts(explainer).contains("Find your friends"));
        explainer.findViewById(R.id.tvSubmit).performClick();
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // the friends on the app (Ravi, in the address book), offered to follow
        assertTrue(AppHost.await(() -> AppHost.dialogs().stream().anyMatch(d -> AppHost.texts(d).contains("Your friends on the app")
                && AppHost.texts(d).contains("Ravi Kumar")), 20000));
        Dialog friends = AppHost.dialogs().stream().filter(d -> AppHost.texts(d).contains("Your friends on the app")).findFirst().get();
        RecyclerView list = friends.findViewById(R.id.rvFriends);
        list.getChildAt(0).findViewById(R.id.tvFollow).performClick();
        assertTrue(AppHost.await(() -> AppTestRunner.server().follows(uid, "3"), 20000));
    }

    @Test
    public void homeFeedPromptSyncsContactsAndOffersFriendsToFollow() {
        userWithContacts("9000000003", "4");
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        View card = AppHost.scrollTo(home.findViewById(R.id.rvLocal), "Find your friends from contacts", 20000);
        assertTrue(AppHost.screen(home), card != null);
        AppHost.tap(home, "Find your friends from contacts");
        allowAndFollowRavi(home, "4");
    }

    @Test
    public void postDetailPromptSyncsContactsAndOffersFriendsToFollow() {
        userWithContacts("9000000004", "5");
        String title = "Power cut in Jayanagar tomorrow " + System.nanoTime();
        for (int i = 0; i < 4; i++) {
            AppHost.post("ideas", "Related notice " + i, "Public Feed"); // the prompt shows below the third related post
        }
        String nid = AppHost.post("ideas", title, "Public Feed");
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        // opened from a push notification, as WelnonexNotificationMessage opens a post
        Activity detail = AppHost.shown(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeDetailActivity.class)
                .putExtra("nid", nid).putExtra("from", "Notification").putExtra("noti", "yes")));
        assertTrue(AppHost.screen(detail), AppHost.scrollTo(detail.findViewById(R.id.rv_more), "Find your friends from contacts", 20000) != null);
        AppHost.tap(detail, "Find your friends from contacts");
        allowAndFollowRavi(detail, "5");
    }
}
