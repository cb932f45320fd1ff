/*
 * Signs in, opens the Raise a dispute page from the settings screen and checks the support address
 * it shows. Tapping the address must start a chooser wrapping an ACTION_SENDTO intent, and its
 * mailto URI must carry that same address.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.RaiseDisputeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Raise a dispute: the settings row's page, its address tapped opens a mail composer addressed to it. */
@RunWith(AppTestRunner.class)
public class RaiseDisputeTest {

    @Test
    public void disputeAddressOpensMailComposerToIt() {
        AppHost.signIn("9000000001", "101");
        Activity dispute = Checkouts.settingsRow("Raise a dispute");
        assertEquals(RaiseDisputeActivity.class, dispute.getClass());
        // The screen dump is the failure message, so a missing address reports what was on screen
        // instead.
        assertTrue(AppHost.screen(dispute), AppHost.texts(dispute).contains("support@newsapp.example"));

        AppHost.tap(dispute, "support@newsapp.example");
        // The chooser is read from the dispute activity's shadow, since the tap starts it from
        // that screen.
        Intent chooser = shadowOf(dispute).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser under EXTRA_INTENT, not as the started intent
        // itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@newsapp.example", mail.getData().getSchemeSpecificPart());
    }
}
