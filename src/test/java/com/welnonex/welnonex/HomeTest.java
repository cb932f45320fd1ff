/*
 * Covers the home screen. A web link to a post passes through the splash to its detail. A fresh
 * account with more than loadMoreLmt posts sees the tabs and its city and pages the feed until the
 * count stops growing. A failing next page shows a toast and leaves no loading row. The
 * maintenance state, on home or on the first run's city list, shows a dialog whose OK finishes
 * that screen. Finally blocks restore the maintenance switch and the Retrofit client.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.welnonex.host.AppTestRunner;
import com.welnonex.server.StubServer;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.Constants;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;

/** App link, home shell, home feed paging, and the server's maintenance answer (503). */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void appLinkOpensThePostItNames() {
        AppHost.signIn("9000000002", "102");
        // A view intent as a browser would send it; the splash must take it first and hand over to
        // the post's detail screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsportal.example/news/dasara-preparations-1004"));
        Activity splash = AppHost.start(link);
        assertEquals("SplashScreenActivity", splash.getClass().getSimpleName());
        Activity detail = AppHost.shown(AppHost.next());
        assertEquals(HomeDetailActivity.class, detail.getClass());
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.texts(detail).contains("Dasara preparations begin at the palace"), 8000));
    }

    @Test
    public void homeShowsTabsAndCityAndPagesTheFeedToItsEnd() {
        AppHost.newAccount("Paging reader", "103");
        String last = "Hubballi notice " + System.nanoTime() + " ";
        // Two posts more than loadMoreLmt make the feed longer than one load, so the paging loop
        // has a next page to fetch.
        for (int i = 1; i <= Constants.loadMoreLmt + 2; i++) {
            AppHost.post("ideas", last + i, "Public Feed");
        }
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        assertEquals(HomeActivity.class, home.getClass());
        // rvHome is static and set by the fragment, so it and its adapter are null-checked before
        // counting.
        assertTrue(AppHost.await(() -> HomeFragment.rvHome != null && HomeFragment.rvHome.getAdapter() != null
                && HomeFragment.rvHome.getAdapter().getItemCount() > Constants.loadMoreLmt, 10000));
        assertTrue(AppHost.texts(home).containsAll(List.of("Hubballi", "Home", "Videos", "Network", "Jobs")));

        // scrolled to its end, the feed asks for the next page until the server has no more
        RecyclerView feed = HomeFragment.rvHome;
        int firstPage = feed.getAdapter().getItemCount();
        int rows = firstPage;
        // At most ten scrolls to the last row; a pass where the count does not grow ends the loop.
        // Example: a first page of 12, a scroll to 14, then 14 again stops after the second
        // scroll.
        for (int page = 0; page < 10; page++) {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            AppHost.settle(1500);
            int now = feed.getAdapter().getItemCount();
            if (now == rows) {
                break;
            }
            rows = now;
        }
        assertTrue(rows > firstPage);
        feed.scrollToPosition(rows - 1);
        AppHost.settle(1500);
        assertEquals(rows, feed.getAdapter().getItemCount());
    }

    @Test
    public void aNextPageThatCannotBeFetchedTakesItsLoadingRowAway() {
        AppHost.newAccount("Offline reader", "103");
        for (int i = 1; i <= Constants.loadMoreLmt + 2; i++) {
            AppHost.post("ideas", "Dharwad notice " + System.nanoTime(), "Public Feed");
        }
        AppHost.launch();
        AppHost.awaitNext();
        assertTrue(AppHost.await(() -> HomeFragment.rvHome != null && HomeFragment.rvHome.getAdapter() != null
                && HomeFragment.rvHome.getAdapter().getItemCount() > Constants.loadMoreLmt, 10000));
        // A reference to the adapter's list, so the last check sees any row removed after the
        // failure.
        List<HomeResult> rows = HomeFragment.homeAdapter.resultArrayList;
        int toasts = ShadowToast.shownToastCount();
        // While MyApp.retrofit points at a closed local port the next-page fetch fails; finally
        // restores the working client.
        Retrofit online = MyApp.retrofit;
        MyApp.retrofit = online.newBuilder().baseUrl("http://localhost:1/").build();   // the connection is refused
        try {
            HomeFragment.rvHome.scrollToPosition(rows.size() - 1);
            // A toast shown after the count taken above marks the failed fetch as handled.
            assertTrue(AppHost.await(() -> ShadowToast.shownToastCount() > toasts, 8000));
        } finally {
            MyApp.retrofit = online;
        }
        AppHost.settle(300);
        // The loading row added for the fetch must be gone from the end.
        assertNotEquals("load", rows.get(rows.size() - 1).getType());
    }

    @Test
    public void maintenanceAnswerShowsTheMaintenanceDialog() {
        AppHost.signIn("9000000002", "102");
        // Set before launch so home's calls meet the maintenance answer; finally clears it for
        // later tests.
        StubServer.setMaintenance(true);
        try {
            AppHost.launch();
            Activity home = AppHost.awaitNext();
            assertTrue(AppHost.await(() -> AppHost.dialogs().stream()
                    .anyMatch(d -> AppHost.texts(d).contains("The server is under maintenance. Please try again after some time.")), 8000));
            Dialog maintenance = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
            AppHost.tap(maintenance, "OK");
            assertTrue(home.isFinishing());
        } finally {
            StubServer.setMaintenance(false);
        }
    }

    @Test
    public void maintenanceAnswerToTheFirstRunsCityListShowsTheMaintenanceDialog() {
        Activity splash = AppHost.launch();
        // Set after the splash is up but before the language tap, so it is the city list's fetch
        // that meets the maintenance answer.
        StubServer.setMaintenance(true);
        try {
            AppHost.tap(splash, "English");
            Activity cities = AppHost.next();
            assertTrue(AppHost.await(() -> AppHost.dialogs().stream()
                    .anyMatch(d -> AppHost.texts(d).contains("The server is under maintenance. Please try again after some time.")), 8000));
            AppHost.tap(AppHost.dialogs().get(AppHost.dialogs().size() - 1), "OK");
            assertTrue(cities.isFinishing());
        } finally {
            StubServer.setMaintenance(false);
        }
    }
}
