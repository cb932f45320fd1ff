/*
 * Posts a news item with two images and no video as a signed-in user, then finds it on the home
 * feed and opens its detail. It taps the second image and checks the full-screen viewer: its first
 * text is the expected name, and its pager holds two pages and starts on the second.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.viewpager.widget.ViewPager;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ImageViewActivity;
import com.welnonex.welnonex.fragments.HomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The images of a post open full screen. */
@RunWith(AppTestRunner.class)
public class ImageViewerTest {

    @Test
    public void tappingAPostsSecondImageOpensTheViewerOnIt() throws Exception {
        AppHost.signIn("9000000001", "101");
        String title = "Two views of the new bus stand " + System.nanoTime();
        // Uploading two images gives the detail screen a second image view to tap.
        HomeScreens.post("news", title, "", false, 2);
        Activity home = HomeScreens.open();
        AppHost.await(() -> HomeFragment.rvHome != null && HomeFragment.rvHome.getAdapter().getItemCount() > 1, 15000);
        // The new post is expected at row 1, so scrolling there brings it into view before the
        // title wait.
        HomeFragment.rvHome.scrollToPosition(1);
        assertTrue(AppHost.await(() -> AppHost.texts(home).contains(title), 15000));
        AppHost.tap(home, title);
        Activity detail = AppHost.next();
        assertEquals(HomeDetailActivity.class, detail.getClass());
        AppHost.await(() -> detail.findViewById(R.id.iv2) != null && detail.findViewById(R.id.iv2).getVisibility() == android.view.View.VISIBLE, 15000);
        detail.findViewById(R.id.iv2).performClick();
        Activity viewer = AppHost.next();
        assertEquals(ImageViewActivity.class, viewer.getClass());
        assertEquals("Asha Rao", AppHost.texts(viewer).get(0));
        ViewPager pager = viewer.findViewById(R.id.vpImageView);
        assertEquals(2, pager.getAdapter().getCount());
        // Item 1 is the second image, the one tapped.
        assertEquals(1, pager.getCurrentItem());
    }
}
