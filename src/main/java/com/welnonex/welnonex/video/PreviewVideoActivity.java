/*
 * Plays a prepared video file in a loop and lets the user send it on to a post screen. The "type"
 * extra picks the file: "no" plays Variables.outputfile2, and "news" plays
 * Variables.output_filter_file and hides the next button. The next button copies the playing file
 * to Variables.output_filter_file, then opens SharePostActivity or CreateAdActivity depending on
 * the "from" extra. The player is built once in onCreate, paused in onStop, resumed in onStart and
 * onRestart, and released in onDestroy. Back asks for confirmation except in "news" mode.
 */
package com.welnonex.welnonex.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.BaseActivity;
import com.welnonex.welnonex.activities.CreateAdActivity;
import com.welnonex.welnonex.activities.SharePostActivity;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.File;

public class PreviewVideoActivity extends BaseActivity implements Player.Listener {

    SimpleExoPlayer player;
    PlayerView simpleExoPlayerView;
    String video_url;
    String type;
    TextView next_btn;
    private ProgressDialog pd;
    /**
     * Static, so it is shared by every instance; each onCreate resets it to 0.
     */
    public static int select_postion = 0;
    PlayerControlView controls;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_video_vdo);

        // Read without a default; GotopostScreen calls from.equals, so a missing extra makes the
        // next button throw NullPointerException.
        from = getIntent().getStringExtra("from");
        Intent sp = getIntent();
        simpleExoPlayerView = findViewById(R.id.exoplayer);
        next_btn = findViewById(R.id.next_btn);
        controls = findViewById(R.id.controls);


        type = sp.getStringExtra("type");
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.please_wait));


        select_postion = 0;

        // A type other than "no" or "news" leaves video_url null, and Set_Player then parses that
        // null value.
        if (type.equalsIgnoreCase("no")) {
            video_url = Variables.outputfile2;
            // Diagnostic log only; it records whether the trimmed file is present before playback.
            Log.e("ttt", "Exists+" + new File(Variables.outputfile2).exists() );
        } else if (type.equalsIgnoreCase("news")) {
            video_url = Variables.output_filter_file;
            // In "news" mode the file already is output_filter_file, so there is nothing to copy
            // or forward.
            next_btn.setVisibility(View.GONE);
        }

        findViewById(R.id.Goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The copy must finish before the post screen opens. If it throws, the error
                    // is logged and shown, and the user stays here.
                    Variables.copyFile(new File(video_url), new File(Variables.output_filter_file));
                    GotopostScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PreviewVideoActivity.this, "Could not save the video: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        Set_Player();


    }


    /**
     * Builds the player and attaches it to both the full player view and the separate control bar;
     * it must run after video_url is set.
     */
    private void Set_Player() {

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .build();


        // video_url is a local path with no scheme, which DefaultDataSource reads as a file.
        Uri videoURI = Uri.parse(video_url);
        // REPEAT_MODE_ALL loops the single item forever, and playWhenReady starts playback as soon
        // as prepare has buffered enough.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setPlayWhenReady(true);

        // The HTTP factory serves only http and https URIs; the local files played here go through
        // the file source of DefaultDataSourceFactory.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);

        DefaultDataSourceFactory mediaDataSourceFactory = new
                DefaultDataSourceFactory(this, dataSourceFactory);

        ProgressiveMediaSource mediaSource = new
                ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(videoURI));

        player.setMediaSource(mediaSource);
        // The media source must be set before prepare, which starts loading it.
        player.prepare();

        simpleExoPlayerView.setPlayer(player);
        // Both views share one player, so play, pause and seek stay in step between them.
        controls.setPlayer(player);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Pauses without releasing, so the position is kept for onStart to resume.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart also runs after onRestart, so playback is resumed twice with the same result.
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.removeListener(this);
            player.release();
            // Nulling the field makes the lifecycle null checks skip the player once it is
            // released.
            player = null;
        }
    }


    public void GotopostScreen() {
        // Only the exact value "sharepost" opens SharePostActivity; every other non-null value
        // opens CreateAdActivity.
        if (from.equals("sharepost")) {
            Intent intent = new Intent(this, SharePostActivity.class);
            // The target screen receives "video" as its "from" extra; this activity stays on the
            // back stack.
            intent.putExtra("from", "video");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CreateAdActivity.class);
            intent.putExtra("from", "video");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // "news" mode closes at once; every other type asks first, and only "yes" finishes the
        // activity.
        if (!type.equalsIgnoreCase("news")) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                            finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                        }
                    })
                    .create();

            // The styling runs in onShow because the dialog's buttons can be fetched only once it
            // is showing; both buttons get the same colour and bold type.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            });
            alertDialog.show();

        } else {
            finish();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }
}
