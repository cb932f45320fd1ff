/*
 * Signs in, opens the home screen and taps the Hospitals category chip. It then checks the
 * LocalInfoActivity that opens: its first text is the chip's name, the expected entries and labels
 * are listed, and an unwanted entry is absent. Finally it taps a listed number and checks the dial
 * intent that follows.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.LocalInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The local information directory of a home category chip. */
@RunWith(AppTestRunner.class)
public class LocalInfoTest {

    /** The "Hospitals" chip names a server path: its entries for the user's city, each number dialable. */
    @Test
    public void hospitalsChipListsTheCitysNumbersAndDialsOne() {
        AppHost.signIn("9000000001", "101");
        Activity home = HomeScreens.open();
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Sports"), 15000));
        ((RecyclerView) home.findViewById(R.id.rvCatNews)).scrollToPosition(4);
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains("Hospitals"), 3000));
        AppHost.tap(home, "Hospitals");
        Activity info = AppHost.next();
        assertEquals(LocalInfoActivity.class, info.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(info).contains("Victoria Hospital"), 15000));
        assertEquals("Hospitals", AppHost.texts(info).get(0));
        assertTrue(AppHost.texts(info).contains("Reception"));
        assertFalse(AppHost.texts(info).contains("K R Hospital"));
        AppHost.tap(info, "08026701150");
        // The tap is checked through the intent the application recorded as started. It must be a
        // dial intent whose data is the tapped number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08026701150", dial.getData().toString());
    }
}
