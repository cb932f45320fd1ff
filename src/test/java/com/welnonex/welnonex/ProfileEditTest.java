/*
 * Checks that the own profile's Profile tab writes edited fields to the server and reads them
 * back. It also checks that bad input is refused before anything is saved. Each test creates a
 * fresh account and reaches the tab through openProfileTab, which waits for stored city data and
 * for the profile header to show the account's name. Fields are set directly with setText and read
 * back with text. The second opening shows what the server now returns for the account.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.utilities.Functions;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The own profile's Profile tab saves its fields (updateMyProfile) and shows them again (getMyProfile). */
@RunWith(AppTestRunner.class)
public class ProfileEditTest {

    /** Home, drawer "My profile", then the Profile tab of the own profile. */
    static Activity openProfileTab(String title) {
        AppHost.launch();
        // A fixed settle before next() gives the launch time to bring up home.
        AppHost.settle(1500);
        Activity home = AppHost.next();
        // The drawer is opened only once cityResp is in preferences; the wait's result is not
        // asserted.
        AppHost.await(() -> !Functions.getPrefData("cityResp", home).isEmpty(), 5000);
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "My profile");
        Activity profile = AppHost.next();
        assertEquals(ProfileActivity.class, profile.getClass());
        // The header must show the given account name, so later steps run on the loaded profile.
        assertTrue(AppHost.await(() -> AppHost.texts(profile).contains(title), 5000));
        AppHost.tap(profile, "Profile");
        // Waits for the Update button text, which shows the Profile tab is up; the result is not
        // asserted.
        AppHost.await(() -> AppHost.texts(profile).contains("Update"), 3000);
        return profile;
    }

    /**
     * Sets the text in one call, with no per-key events.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new account per test keeps the edits away from other tests' accounts.
        AppHost.newAccount("Nila Test", "101");
        Activity profile = openProfileTab("Nila Test");
        type(profile, R.id.etName, "Nila Rao");
        type(profile, R.id.etAboutme, "Teacher in Jayanagar");
        type(profile, R.id.etEmail, "nila@example.org");
        type(profile, R.id.etQualification, "B.Ed");
        type(profile, R.id.etProfession, "Teacher");
        // A pick in the drop-down: the spinner reports it at its next layout, with the row's view
        ((Spinner) profile.findViewById(R.id.spinGender)).setSelection(2, false);     // Female
        ((Spinner) profile.findViewById(R.id.spinnerCity)).setSelection(1, false);    // Mysuru
        AppHost.settle(300);
        profile.findViewById(R.id.tvDob).performClick();   // the empty date field shows only its hint
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is the fifth month; the reopened profile shows
        // this date in a long format.
        picker.updateDate(1990, 4, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(300);
        AppHost.tap(profile, "Update");
        assertTrue(AppHost.await(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("102", Functions.getPrefData("constituency", context));    // the city change is applied

        String uid = Functions.getPrefData("uid", context);
        // Finds the saved citizen node by the uid in preferences; get() throws if the server holds
        // none.
        JSONObject node = AppHost.json(AppTestRunner.server().nodes("citizen")).stream()
                .filter(n -> n.optString("uid").equals(uid)).findFirst().get();
        assertEquals("Nila Rao", node.getString("title"));
        // The about text is stored inside the node's fields string, so only containment is
        // checked.
        assertTrue(node.getString("fields").contains("Teacher in Jayanagar"));

        profile.finish();                                   // opened again: the fields come from getMyProfile
        Activity again = openProfileTab("Nila Rao");
        // Waits for the about field to fill from the server before reading all the fields.
        AppHost.await(() -> text(again, R.id.etAboutme).equals("Teacher in Jayanagar"), 3000);
        assertEquals("Teacher in Jayanagar", text(again, R.id.etAboutme));
        assertEquals("nila@example.org", text(again, R.id.etEmail));
        assertEquals("B.Ed", text(again, R.id.etQualification));
        assertEquals("Teacher", text(again, R.id.etProfession));
        assertEquals("Monday, May 14, 1990", text(again, R.id.tvDob));
        // Spinner choices are compared by item text, not by position.
        assertEquals("Female", ((Spinner) again.findViewById(R.id.spinGender)).getSelectedItem().toString());
        assertEquals("Mysuru", ((Spinner) again.findViewById(R.id.spinnerCity)).getSelectedItem().toString());
    }

    @Test
    public void emptyNameBadEmailAndNoGenderAreRefused() {
        AppHost.newAccount("Omar Test", "101");
        Activity profile = openProfileTab("Omar Test");
        // A name of only a space is refused like an empty one.
        type(profile, R.id.etName, " ");
        AppHost.tap(profile, "Update");
        assertEquals(profile.getString(R.string.empty_name_not_allowed), ShadowToast.getTextOfLatestToast());
        type(profile, R.id.etName, "Omar Khan");
        // The email is checked only after the name passes, so each refusal is reached in turn.
        type(profile, R.id.etEmail, "omar-at-example");
        AppHost.settle(100);
        AppHost.tap(profile, "Update");
        assertEquals(profile.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        // An empty email is accepted, so the next refusal comes from the gender spinner.
        type(profile, R.id.etEmail, "");
        AppHost.settle(100);
        AppHost.tap(profile, "Update");                     // gender still "Select gender"
        assertEquals(profile.getString(R.string.please_select_gender), ShadowToast.getTextOfLatestToast());
        AppHost.settle(500);
        assertTrue(AppHost.texts(profile).contains("Omar Test"));    // nothing was saved
    }
}
