package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A YouTube story opens the YouTube player on its video id. */
@RunWith(AppTestRunner.class)
public class YouTubeTest {

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The cinema chip's first story is a YouTube trailer; tapping it loads its video id into the player. */
    @Test
    public void youTubeStoryOpensThePlayerOnItsVideo() {
        Context c = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000001", "101");
        Activity home = HomeScreens.open();
        AppHost.await(() -> AppHost.texts(home).contains("Cinema"), 15000);
        AppHost.tap(home, "Cinema");
        Activity cinema = AppHost.next();
        assertTrue(AppHost.await(() -> AppHost.texts(cinema).contains("Trailer: monsoon thriller"), 15000));
        cinema.findViewById(R.id.vPager).findViewWithTag(0).findViewById(R.id.ivImageView).performClick();
        Activity player = AppHost.next();
        assertEquals(YouTubeVideoActivity.class, player.getClass());
        // The system tells the player's network observer that the device is online (the host has no
        // network service that would); the player then loads YouTube's IFrame page.
        ConnectivityManager cm = c.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        AppHost.settle(300);
        WebView web = webView(player.findViewById(R.id.youtube_player_view));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("youtube"));
        // Playing needs YouTube's servers, which the host can't reach; the page's script would then tell
        // the player it is ready, as here through the bridge the player gave the page.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        AppHost.settle(500);
        assertEquals("javascript:loadVideo('dQw4w9WgXcQ',0.0)", shadowOf(web).getLastLoadedUrl());
    }
}
