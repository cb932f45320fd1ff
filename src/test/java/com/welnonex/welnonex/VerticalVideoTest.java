package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.autoplay.VideosFragment;
import com.welnonex.welnonex.flip.VerticalPagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The full-screen vertical video player, opened from the videos tab. */
@RunWith(AppTestRunner.class)
public class VerticalVideoTest {

    /** The playing row of the videos tab opens full screen on that video; swiping up plays the next one the server lists. */
    @Test
    public void tappingThePlayingVideoOpensItFullScreenThenTheOlderVideosOfTheCity() throws Exception {
        AppHost.signIn("9000000001", "101");
        String older = "Lalbagh flower show " + System.nanoTime(), newer = "Cubbon park walk " + System.nanoTime();
        String[] a = HomeScreens.post("news", older, "", true, 0), b = HomeScreens.post("news", newer, "", true, 0);
        Activity home = HomeScreens.open();
        AppHost.tap(home, "Videos");
        assertTrue(AppHost.screen(home), AppHost.await(() -> AppHost.texts(home).contains(newer), 15000));
        AppHost.await(() -> VideosFragment.mRecyclerView.getPlayer().getCurrentMediaItem() != null, 15000);
        VideosFragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_container).performClick();
        Activity full = AppHost.next();
        assertEquals(VideosActivity.class, full.getClass());
        assertTrue(AppHost.await(() -> AppHost.texts(full).contains(older), 15000)); // the next page: an older video of the city
        VerticalPagerAdapter pages = (VerticalPagerAdapter) VideosActivity.vPager.getAdapter();
        assertEquals(b[1], pages.playerE.getCurrentMediaItem().localConfiguration.uri.toString());

        VideosActivity.vPager.setCurrentItem(1); // swipe up
        AppHost.settle(500);
        assertEquals(a[1], pages.playerE.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(pages.playerE.getPlayWhenReady());

        // full screen, then the system makes the screen again (its process ended meanwhile): it opens, without the player
        full.findViewById(R.id.imgFullScreen).performClick();
        AppHost.settle(300);
        assertTrue(((VideosActivity) full).getSupportFragmentManager().findFragmentByTag("fullscreenvideo") != null);
        Activity restored = AppHost.recreate(full);
        AppHost.settle(500);
        assertEquals(null, ((VideosActivity) restored).getSupportFragmentManager().findFragmentByTag("fullscreenvideo"));
    }
}
