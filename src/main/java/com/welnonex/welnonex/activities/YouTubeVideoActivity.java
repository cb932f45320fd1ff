/*
 * Plays the YouTube video whose id arrives in the "video_id" intent extra, using the player view
 * from the layout and loading the video once the player reports ready.
 */
package com.welnonex.welnonex.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnonex.welnonex.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubeVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // As a lifecycle observer the player view follows the activity's lifecycle events without
        // extra calls here.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Playback starts at 0 seconds; a missing extra passes null as the id.
                youTubePlayer.loadVideo(getIntent().getStringExtra("video_id"), 0);
            }
        });
    }
}
