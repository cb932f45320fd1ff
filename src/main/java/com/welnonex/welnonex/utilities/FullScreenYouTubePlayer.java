/*
 * Shows a YouTube video in a dialog fragment that covers the screen. The id travels in the
 * fragment's arguments. onCreate copies the id and the host activity into fields, and
 * onCreateDialog later reads both to build the dialog and its player view. On dismiss the player
 * is released, and unless the host is going away, control returns to the host's inline player.
 */
package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays a YouTube video id full screen from its start. Closing it calls the owner's
 * startYoutubeVideoInLandscape again, which turns back to portrait and resumes the inline player.
 */
public class FullScreenYouTubePlayer extends DialogFragment {

    private Activity act;
    private String videoId;
    private YouTubePlayerView youTubePlayerView;

    /**
     * The framework calls this no-argument constructor when it recreates the fragment, and the
     * restored arguments still carry the id.
     */
    public FullScreenYouTubePlayer() {
    }

    /**
     * The video id is kept in the arguments, so it survives recreation; act is the hosting
     * activity, read in onCreate.
     */
    public FullScreenYouTubePlayer(Activity act, String videoId) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
        // Expects arguments holding "videoId", as set by the two-argument constructor.
        videoId = getArguments().getString("videoId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        youTubePlayerView = new YouTubePlayerView(act);
        // The YouTubePlayer instance only arrives in onReady, so the video cannot be loaded any
        // earlier.
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // A start offset of 0 seconds plays the video from its beginning.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
        dialog.setContentView(youTubePlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view exists only if onCreateDialog ran.
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
        // A host that is finishing or rotating is not asked to restart its inline video.
        if (act.isFinishing() || act.isChangingConfigurations()) {
            return;
        }
        // Other hosts just see the dialog close.
        if (act instanceof HomeDetailActivity) {
            ((HomeDetailActivity) act).startYoutubeVideoInLandscape(videoId);
        }
    }
}
