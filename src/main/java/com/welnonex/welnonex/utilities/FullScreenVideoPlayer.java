package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Shows the given player full screen (its owner turns the screen to landscape). Closing it hands
 * the player back through the owner's startVideoInLandscape, which turns back to portrait and
 * reattaches the player to the list.
 */
public class FullScreenVideoPlayer extends DialogFragment {

    private final Context context;
    private final Activity act;
    private final SimpleExoPlayer player;
    private PlayerView playerView;

    /** Made again by the system after its process ended: the player went with it. */
    public FullScreenVideoPlayer() {
        this(null, null, null);
    }

    public FullScreenVideoPlayer(Context context, Activity act, SimpleExoPlayer player) {
        this.context = context;
        this.act = act;
        this.player = player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no player to show, it closes at once, without a dialog or a hand-back.
        if (player == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        playerView = new PlayerView(context);
        dialog.setContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        // Not when the owner itself is going away.
        if (act.isFinishing() || act.isChangingConfigurations()) {
            return;
        }
        if (act instanceof HomeActivity) {
            ((HomeActivity) act).startVideoInLandscape(player);
        } else if (act instanceof HomeDetailActivity) {
            ((HomeDetailActivity) act).startVideoInLandscape(player);
        } else if (act instanceof VideosActivity) {
            ((VideosActivity) act).startVideoInLandscape(player);
        }
    }
}
