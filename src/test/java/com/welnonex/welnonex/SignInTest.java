/*
 * Walks a guest through phone sign-up from the home drawer. The test opens Settings without an
 * account, which brings up the sign-in sheet. It checks that the Google and Facebook buttons hand
 * over to their SDK screens and leave the sheet showing. It then enters a fresh phone number and
 * reads the OTP from the stub server's sent SMS. It enters a wrong PIN, then the right one, then
 * an empty name and a real one, checking each refusal. At the end it checks the stored login
 * flags, the cookie and token, and the citizen node on the server. Tapping Settings again then
 * opens the screen directly.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.server.StubServer;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.ProfileSettingsActivity;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** A guest signs up by phone from the home drawer: OTP by SMS, PIN, name, citizen profile. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @Test
    public void guestSignsUpByPhoneRefusingWrongPinAndEmptyName() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored language and constituency are what let the launch land on Home, as asserted
        // below, rather than on the first-run list.
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "en", context);
        Functions.setPrefData("constituency", "102", context);
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        assertEquals(HomeActivity.class, home.getClass());

        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");                      // needs an account: the sign-in sheet opens
        AppHost.await(() -> !AppHost.dialogs().isEmpty(), 3000);
        // The sheet is taken as the most recently shown dialog, after waiting for at least one to
        // appear.
        Dialog sheet = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        assertTrue(AppHost.texts(sheet).contains("Send OTP"));
        // Google and Facebook hand over to their SDKs' sign-in screens (declared in the manifest), which
        // can't sign in here; the sheet stays for the phone path
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Each pair holds a button's text and the class-name suffix of the SDK activity it should
        // start.
        for (String[] service : new String[][]{{"Google", "SignInHubActivity"}, {"Facebook", "FacebookActivity"}}) {
            AppHost.tap(sheet, service[0]);
            Intent sdk = app.getNextStartedActivity();
            assertTrue(sdk.getComponent().getClassName().endsWith(service[1]));
            // A non-null resolveActivityInfo shows the SDK activity is declared and can be
            // resolved in this package.
            assertNotNull(sdk.resolveActivityInfo(context.getPackageManager(), 0));
            AppHost.settle(100);
        }
        assertTrue(sheet.isShowing());
        // The suffix is 10000000 plus a value below 89999999, so it always has eight digits. For
        // example, 123456789 microseconds gives 33456790, a suffix of 43456790 and the number
        // "9743456790". This gives each run a new number.
        String phone = "97" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        ((TextView) sheet.findViewById(R.id.etMobile)).setText(phone);
        sheet.findViewById(R.id.tvNext).performClick();
        assertTrue(AppHost.await(() -> AppHost.texts(sheet).contains("Enter OTP sent to " + phone), 5000));

        List<StubServer.Sms> sms = StubServer.sentMessages();
        // The last message sent is the one for this number, which the next assertion confirms.
        StubServer.Sms last = sms.get(sms.size() - 1);
        assertEquals(phone, last.to);
        // The pattern matches only whole four-digit groups, and the loop keeps the last one found.
        Matcher group = Pattern.compile("\\b\\d{4}\\b").matcher(last.text);
        String code = "";
        while (group.find()) {
            code = group.group();                           // the last 4-digit group, as the app's SMS reader takes it
        }
        TextView pin = sheet.findViewById(R.id.txt_pin_entry);
        // The wrong PIN is chosen so that it always differs from the real code, even when the code
        // is "0000".
        pin.setText(code.equals("0000") ? "1111" : "0000");  // a wrong PIN is refused on the spot
        sheet.findViewById(R.id.tvNext).performClick();
        assertEquals("Invalid code.", String.valueOf(pin.getError()));
        // A refused PIN must not have set the login flag.
        assertTrue(!Functions.getBooleanPrefData("isLogin", context));

        AppHost.settle(100);                                // ButterKnife takes one tap per frame
        // The number is new, so the server rejects it at first. The app then registers and logs
        // in, and asks for a name because no profile exists yet.
        pin.setText(code);                                  // new number: 401, register, login, no profile yet
        sheet.findViewById(R.id.tvNext).performClick();
        assertTrue(AppHost.await(() -> AppHost.texts(sheet).contains("Submit"), 8000));
        TextView name = sheet.findViewById(R.id.etName);
        // Tapping Next with the name still empty must set the mandatory-field error, not submit.
        sheet.findViewById(R.id.tvNext).performClick();      // an empty name is refused
        assertEquals("This field is mandatory", String.valueOf(name.getError()));

        AppHost.settle(100);
        name.setText("Kiran Test " + phone);
        sheet.findViewById(R.id.tvNext).performClick();
        assertTrue(AppHost.await(() -> "Successfully Logged In!".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(Functions.getBooleanPrefData("isLogin", context) && Functions.getBooleanPrefData("isProfileCreated", context));
        // The cookie must start with "SESS" and the token must be non-empty, showing both were
        // stored from the login.
        assertTrue(Functions.getPrefData("cookie", context).startsWith("SESS") && !Functions.getPrefData("token", context).isEmpty());
        String uid = Functions.getPrefData("uid", context);
        // The server must hold a citizen node for this uid, titled with the entered name and with
        // the phone among its fields.
        assertTrue(AppHost.json(AppTestRunner.server().nodes("citizen")).stream().anyMatch(n -> n.optString("uid").equals(uid)
                && n.optString("title").equals("Kiran Test " + phone) && n.optString("fields").contains(phone)));

        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Settings");                      // signed in: Settings opens now
        assertEquals(ProfileSettingsActivity.class, AppHost.next().getClass());
    }
}
