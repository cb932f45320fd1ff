package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Search people": trending items first; three letters or more find users by name; a pick opens the profile and is kept as recent. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Test
    public void searchShowsTrendingFindsUsersByNameAndKeepsThePick() {
        AppHost.signIn("9000000003", "101");
        AppHost.launch();
        AppHost.settle(1500);
        Activity home = AppHost.next();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "Search people");
        Activity search = AppHost.next();
        assertEquals(SearchActivity.class, search.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(search).contains("Trending"), 5000));
        RecyclerView trending = search.findViewById(R.id.rvMviewd);
        assertTrue(trending.getAdapter().getItemCount() > 0); // the week's most read, liked and discussed posts

        EditText query = search.findViewById(R.id.etSearch);
        query.setText("Ra"); // too short: nobody is looked up
        AppHost.settle(1000);
        assertFalse(AppHost.texts(search).contains("Ravi Kumar"));
        query.setText("Ravi");
        assertTrue(AppHost.await(() -> AppHost.texts(search).contains("Ravi Kumar"), 5000));
        assertTrue(AppHost.texts(search).contains("MLA, Mysuru"));
        assertFalse(AppHost.texts(search).contains("Asha Rao"));

        AppHost.tap(search, "Ravi Kumar");
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("uid"));
        query.setText(""); // an empty query shows no results, only the recent pick
        AppHost.settle(500);
        assertFalse(search.findViewById(R.id.rvUsers).isShown());
        assertTrue(AppHost.texts(search).contains("Ravi Kumar"));
    }
}
