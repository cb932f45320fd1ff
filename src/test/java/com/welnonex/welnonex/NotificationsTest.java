package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.NotificationsActivity;
import com.welnonex.welnonex.activities.ViewMoreActivities;
import com.welnonex.welnonex.interfaces.API;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bell opens the user's notifications, paged to the end; a notification opens its post; "View all" opens the activity feed. */
@RunWith(AppTestRunner.class)
public class NotificationsTest {

    /** uid likes nid `times` times (unliking in between): each like is a new event. */
    private static void likes(String uid, String nid, int times) throws Exception {
        API api = MyApp.retrofit.create(API.class);
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("nid", nid);
        for (int i = 0; i < times; i++) {
            api.feedLikeBookmark(MyApp.base_URL + "json/flag/like.json", body).execute();
            api.feedLikeBookmark(MyApp.base_URL + "json/flag/undolike.json", body).execute();
        }
    }

    private static Activity openNotifications() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        home.findViewById(R.id.llNotification).performClick(); // the bell
        Activity noti = AppHost.next();
        assertEquals(NotificationsActivity.class, noti.getClass());
        return noti;
    }

    @Test
    public void notificationsArePagedToTheEndAndOpenTheirPost() throws Exception {
        likes("4", "1010", 11); // Meena Stores likes Ravi's question: more than a page of notifications
        Activity noti = openNotifications();
        assertTrue(AppHost.await(() -> AppHost.texts(noti).contains("Meena Stores liked your post"), 5000));
        assertTrue(AppHost.texts(noti).contains("Notifications"));

        RecyclerView list = noti.findViewById(R.id.rvMyPost);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppHost.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return "No More Comments Available".equals(ShadowToast.getTextOfLatestToast());
        }, 10000));
        assertTrue(list.getAdapter().getItemCount() >= 11);

        list.scrollToPosition(0);
        AppHost.settle(300);
        AppHost.tap(noti, "Meena Stores liked your post");
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1010", post.getStringExtra("nid"));
    }

    @Test
    public void activitiesOfFollowedUsersLeadToTheActivityFeed() throws Exception {
        likes("2", "1004", 1); // a notification for Ravi: the sections show above the first one
        likes("2", "1012", 8); // Asha Rao, whom Ravi follows, likes a post again and again
        Activity noti = openNotifications();
        assertTrue(AppHost.await(() -> AppHost.texts(noti).contains("View all"), 5000));
        assertTrue(AppHost.texts(noti).contains("Activities"));
        assertTrue(AppHost.texts(noti).contains("Asha Rao liked a post"));

        AppHost.tap(noti, "View all");
        Activity more = AppHost.next();
        assertEquals(ViewMoreActivities.class, more.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(more).contains("Asha Rao liked a post"), 5000)); // the older ones
    }
}
