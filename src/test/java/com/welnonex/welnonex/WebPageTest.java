/*
 * The single test opens the drawer, taps Privacy policy, and expects WebviewActivity with the
 * title Privacy Policy and its WebView pointed at Constants.PRIVACY_POLICY. It then clicks llBack
 * and expects the page to be finishing.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.WebviewActivity;
import com.welnonex.welnonex.utilities.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The drawer's "Privacy policy" opens the in-app web page with its title and loads its address; back closes it. */
@RunWith(AppTestRunner.class)
public class WebPageTest {

    @Test
    public void privacyPolicyOpensInTheAppsWebPage() {
        AppHost.signIn("9000000002", "102");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Privacy policy");
        Activity page = AppHost.next();
        assertEquals(WebviewActivity.class, page.getClass());
        assertTrue(AppHost.texts(page).contains("Privacy Policy"));
        WebView web = page.findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl, so nothing is fetched.
        assertEquals(Constants.PRIVACY_POLICY, shadowOf(web).getLastLoadedUrl());

        page.findViewById(R.id.llBack).performClick();
        // Only the finishing flag is checked, right after the click.
        assertTrue(page.isFinishing());
    }
}
