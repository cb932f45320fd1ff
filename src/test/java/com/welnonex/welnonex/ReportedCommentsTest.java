/*
 * Covers the moderator-only Reported comments drawer item. One account comments on node 1004, and
 * a second reports that comment through the API. A third account opens the list, masks the comment
 * and confirms the dialog. The test then waits for the row to leave the list, finds the app's
 * custom toast, and reads the server's stored comment to see masked set. The second test checks
 * that a non-moderator's drawer lacks the item.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ReportedCommentsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A moderator opens the reported comments from the drawer and masks one; others have no such item. */
@RunWith(AppTestRunner.class)
public class ReportedCommentsTest {

    /**
     * Launches the app and waits for home; the drawer is opened only after the pause, so its items
     * reflect the moderator check.
     */
    private static Activity homeWithDrawer() {
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        AppHost.settle(1500); // the profile call tells whether the user is a moderator
        HomeScreens.openDrawer(home);
        return home;
    }

    @Test
    public void moderatorMasksReportedComment() {
        Context context = RuntimeEnvironment.getApplication();
        String text = "Fake news, do not trust " + System.nanoTime();
        AppHost.signIn("9000000002", "102");
        // comment returns the server's cid for the new comment, which the report must name.
        String cid = AppHost.comment("1004", text);
        AppHost.signIn("9000000003", "101");
        JsonObject report = new JsonObject();
        report.addProperty("uid", Functions.getPrefData("uid", context));
        report.addProperty("cid", cid);
        report.addProperty("reason", "Spam");
        // The report goes straight through the API with the current session's cookie and token, so
        // it comes from the second account.
        AppHost.call(MyApp.retrofit.create(API.class).reportComment(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), report));

        AppHost.signIn("9000000001", "101");
        Activity home = homeWithDrawer();
        AppHost.tap(home, "Reported comments");
        Activity reported = AppHost.shown(AppHost.next());
        assertEquals(ReportedCommentsActivity.class, reported.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(reported).contains(text), 20000));
        RecyclerView list = reported.findViewById(R.id.rvMyPost);
        // Every visible row is checked because the list may hold other reported comments; only the
        // row with this text has its mask button clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tvContent); // none in the loading row
            if (content != null && text.equals(content.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.btnMask).performClick();
            }
        }
        // The mask click raises a confirmation AlertDialog, taken as the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm).contains("Mask this comment?"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The masked comment leaves the list only after the server's answer, so its absence is
        // polled for.
        assertTrue(AppHost.await(() -> !AppHost.texts(reported).contains(text), 20000));
        // the app's own toast view says so (other toasts may come after it)
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t ->
                t.getView() != null && "Comment masked...".equals(((TextView) t.getView().findViewById(R.id.tvM)).getText().toString())));
        // The stored comment keeps its author and text and gains masked:true. The expected JSON
        // fixes the key order cid, pid, uid, body, gif, masked, so the match depends on the server
        // writing them in that order.
        assertTrue(AppTestRunner.server().comments("1004").toString().contains("\"cid\":\"" + cid + "\",\"pid\":\"0\",\"uid\":\"3\",\"body\":\"" + text + "\",\"gif\":\"\",\"masked\":true"));
    }

    @Test
    public void usersWithoutModeratorRightsHaveNoReportedCommentsItem() {
        AppHost.signIn("9000000003", "101");
        // With the same pause as the moderator case, this account's open drawer must not list the
        // item.
        assertFalse(AppHost.texts(homeWithDrawer()).contains("Reported comments"));
    }
}
