/*
 * Autoplays one shared ExoPlayer inside whichever feed row is most visible once scrolling stops.
 * When the list goes idle, playVideo picks a target row, detaches the single PlayerView from its
 * old container and caches that row's views. It then prepares an HLS or progressive source and, on
 * the first STATE_READY, addVideoView places the surface into the row's media_container.
 * playPosition, lastPoisition, isPaused, isYvideo and isEnded are shared between the scroll
 * listener, the player listener and the public pause/start/release calls. Each playback state
 * change is reported through HomeActivity.saveVideoData. setMediaObjects and addFragment supply
 * the data and layout manager the listeners read.
 */
package com.welnonex.welnonex.autoplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.CacheDataSourceFactory;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.util.ArrayList;

/**
 * One PlayerView and one SimpleExoPlayer are created per list and moved from row to row, rather
 * than one per view holder.
 */
public class VideoPlayerRecyclerView extends RecyclerView {

    private static final String TAG = "VideoPlayerRecyclerView";

    // ui
    private ImageView thumbnail, volumeControl,imgFullScreen,thumbnail2;
    private ProgressBar progressBar;
    /**
     * Item view of the row that currently hosts the surface. The detach listener compares against
     * it to reset playback when that row leaves the window.
     */
    private View viewHolderParent;
    /**
     * The media_container of the current row; addVideoView adds videoSurfaceView here.
     */
    private FrameLayout frameLayout;
    /**
     * Single surface reused for every row; it must be removed from one parent before being added
     * to another.
     */
    private PlayerView videoSurfaceView;
    private SimpleExoPlayer videoPlayer;
    /**
     * Set by addFragment and read only in onScrolled; playVideo asks getLayoutManager() instead.
     */
    private LinearLayoutManager lm;
    YouTubePlayer ytPlayer;

    // vars
    private ArrayList<HomeResult> mediaObjects = new ArrayList<>();
    /**
     * Holds the display width (point.x) from init; getVisibleVideoSurfaceHeight adds it to a
     * negative row top to get the visible part.
     */
    private int videoSurfaceDefaultHeight = 0;
    /**
     * Display height in pixels, read once in init and not updated afterwards.
     */
    private int screenDefaultHeight = 0;
    private Context context;
    /**
     * Adapter position of the row chosen for playback, or -1 when none. playVideo returns early
     * when the new target equals it, so resetting it to -1 forces a replay.
     */
    private int playPosition = -1;
    /**
     * Position whose media URL was last prepared; stays -1 until playVideo prepares a non-null
     * URL, and is the row reported as "ended" when playback moves on.
     */
    private int lastPoisition = -1;
    /**
     * Last visible position seen by onScrolled. It starts at 0, so saveid is first called when the
     * last visible row differs from 0.
     */
    private int lastp =0;
    /**
     * True while videoSurfaceView is a child of frameLayout; STATE_READY adds the view only when
     * this is false.
     */
    private boolean isVideoViewAdded;
    private RequestManager requestManager;

    private VideosFragment videosFragment;

    /**
     * Must be called before scrolling for saveid reporting to work; until then onScrolled's calls
     * throw and the exception is swallowed.
     */
    public void addFragment(VideosFragment videosFragment, LinearLayoutManager lm){
        this.videosFragment = videosFragment;
        this.lm = lm;
    }

    /**
     * Needs lastPoisition to be a valid index, which holds only after playVideo has prepared a
     * URL. Reports the player's current position and buffered percentage for that row, passing its
     * nid twice.
     */
    public void saveEnded(){
        if (videoPlayer != null && mediaObjects.get(lastPoisition) != null){
            ((HomeActivity)HomeActivity.act).saveVideoData("ended",mediaObjects.get(lastPoisition).getNid(),mediaObjects.get(lastPoisition).getNid(),mediaObjects.get(lastPoisition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
        }
    }



    // controlling playback state
    private enum VolumeState {
        ON, OFF
    }

    /**
     * Current mute state, first set to ON in init; toggleVolume flips it and animateVolumeControl
     * picks the icon from it.
     */
    private VolumeState volumeState;

    // constructors
    public VideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The player must exist before setVolumeControl runs, because that method calls
     * videoPlayer.setVolume.
     */
    private void init(Context context) {
        // The application context is used for the player, the data sources and startActivity,
        // which is why the click intents add FLAG_ACTIVITY_NEW_TASK: Android requires it when
        // starting an activity from a non-activity context.
        this.context = context.getApplicationContext();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        videoSurfaceDefaultHeight = point.x;
        screenDefaultHeight = point.y;

        videoSurfaceView = new PlayerView(this.context);

        // ZOOM fills the container and crops the video to keep its aspect ratio, so rows show no
        // letterbox bars.
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // Builder arguments in order: minimum buffer, maximum buffer, buffer needed to start
        // playback, buffer needed to resume after a rebuffer, all in milliseconds.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
        .setBufferDurationsMs(
                Constants.MIN_BUFFER,
                Constants.MAX_BUFFER,
                Constants.PLAYBACK_BUFFER,
                Constants.PLAYBACK_REBUFFER).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);

        videoPlayer = new SimpleExoPlayer.Builder(context)
        .setTrackSelector(trackSelector)
        .setLoadControl(loadControl)
        .build();


        // No built-in controls; taps go to the frameLayout click listener and the volume icon
        // instead.
        videoSurfaceView.setUseController(false);
        videoSurfaceView.setPlayer(videoPlayer);

        setVolumeControl(VolumeState.ON);



        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only an idle list picks a video, so flings and drags do not restart playback on
                // every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    Log.d(TAG, "onScrollStateChanged: called.");
                    // thumbnail and thumbnail2 are assigned together in playVideo, so checking one
                    // covers both.
                    if (thumbnail!=null){
                        thumbnail.setVisibility(View.VISIBLE);
                        thumbnail2.setVisibility(View.INVISIBLE);
                    }

                    // canScrollVertically(1) is false at the bottom; the last item is then forced
                    // as the target, because the normal rule only weighs the first two visible
                    // rows.
                    if (!recyclerView.canScrollVertically(1)) {
                        playVideo(true);
                    } else {
                        playVideo(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    int visibleItemCount = lm.getChildCount();
                    int firstVisiblePosition = lm.findFirstVisibleItemPosition();

                    int lastVisiblePosition = lm.findLastVisibleItemPosition();
                    // saveid runs only when the last visible position changes, not on every scroll
                    // pixel.
                    if (lastp != lastVisiblePosition){
                        lastp=lastVisiblePosition;
                        // Called only when the last visible position changes.
                        videosFragment.saveid(visibleItemCount,firstVisiblePosition);
                    }

                }catch (Exception e){

                }


            }
        });

        // When the row holding the surface is detached (scrolled off or recycled), resetting frees
        // the surface and sets playPosition to -1, so the row replays on return.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                if (viewHolderParent != null && viewHolderParent.equals(view)) {
                    resetVideoView();
                }

            }
        });

        videoPlayer.addListener(new Player.Listener() {

                                    // Reports a "seeking" event whenever ExoPlayer signals a
                                    // change of its seek-back increment; the handler below does
                                    // the same for seek-forward.
                                    @Override
                                    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                                        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                                        try {
                                            ((HomeActivity)HomeActivity.act).saveVideoData("seeking",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                        }catch (Exception e){

                                        }
                                    }

                                    @Override
                                    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                                        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
                                        try {
                                            ((HomeActivity)HomeActivity.act).saveVideoData("seeking",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                        }catch (Exception e){

                                        }
                                    }

                                    // The error is only reported; the player is not re-prepared
                                    // here.
                                    @Override
                                    public void onPlayerError(PlaybackException error) {
                                        try {
                                            ((HomeActivity)HomeActivity.act).saveVideoData("onPlayerError",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                        }catch (Exception e){

                                        }
                                    }

                                    // Handled in two passes: the first if-chain updates the UI and
                                    // advances the feed, the second reports the new state.
                                    @Override
                                    public void onPlaybackStateChanged(int state) {

                                        if (state == Player.STATE_BUFFERING){
                                            if (progressBar!=null)
                                            progressBar.setVisibility(View.VISIBLE);
                                        }else if (state == Player.STATE_READY) {

                                            if (progressBar!=null)
                                            progressBar.setVisibility(View.GONE);

                                            // The surface is attached only on the first READY, so
                                            // the row's thumbnail stays visible until the player
                                            // has decoded data.
                                            if (!isVideoViewAdded){
                                                addVideoView();
                                            }

                                            // A pausePlayer call made while the source was loading
                                            // stays in force. pausePlayerTwo stops output without
                                            // changing isPaused.
                                            if (isPaused) {

                                                pausePlayerTwo();
                                            }
                                        }
                                        else if (state == Player.STATE_ENDED) {

                                            Log.d(TAG, "onPlayerStateChanged: Video ended.");

                                            // On end, a row that is not last is marked read at 100
                                            // and the list advances. For example, size 5 and
                                            // playPosition 3 scroll to row 4, while row 4 seeks to
                                            // 0 and plays again.
                                            if (playPosition < (mediaObjects.size() - 1)) {

                                                try {
                                                    if (mediaObjects.get(playPosition) != null) {
                                                        MyApp.getInstance().markFeedRead(mediaObjects.get(playPosition).getNid(), 100, true);
                                                    }
                                                }catch (Exception e){}

                                                try {
                                                    // Set before scrolling so the next playVideo skips
                                                    // its own "ended" report; this listener's second
                                                    // pass already sends one.
                                                    isEnded = true;

                                                    // move on to the next item
                                                    VideosFragment.mRecyclerView.getLayoutManager().scrollToPosition(playPosition + 1);
                                                    // scrollToPosition alone does not change the scroll
                                                    // state. The small smooth scroll runs through
                                                    // SETTLING to IDLE, which triggers playVideo for the
                                                    // new row.
                                                    VideosFragment.mRecyclerView.smoothScrollBy(0, 100);
                                                }catch (Exception e){}
                                            }
                                            else {
                                                try {
                                                    videoPlayer.seekTo(0);
                                                }catch (Exception e){}
                                            }
                                        }

                                        // report the state change
                                        if (state == Player.STATE_IDLE) {
                                            try {
                                                ((HomeActivity)HomeActivity.act).saveVideoData("idle",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                            }catch (Exception e){

                                            }
                                        }
                                        else if (state == Player.STATE_BUFFERING) {
                                            try {
                                                ((HomeActivity)HomeActivity.act).saveVideoData("buffering",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                            }catch (Exception e){

                                            }
                                        }
                                        else if (state == Player.STATE_READY) {
                                            try {
                                                ((HomeActivity)HomeActivity.act).saveVideoData("play",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                            }catch (Exception e){

                                            }
                                        }
                                        else if (state == Player.STATE_ENDED) {
                                            try {
                                                ((HomeActivity)HomeActivity.act).saveVideoData("ended",mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getNid(),mediaObjects.get(playPosition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                                            }catch (Exception e){

                                            }

                                        }
                                    }


                                }
        );

    }

    private boolean isPaused = false;
    private boolean isYvideo = false;
    private boolean isEnded = false;


    /**
     * Chooses the row to play, reports the previous one as ended, binds the new row's views, and
     * either prepares its video URL or, for a row without one, shows the play icon and pauses.
     * isEndOfList bypasses the visibility comparison and targets the last item.
     */
    public void playVideo(boolean isEndOfList) {

        try {
            int targetPosition;

            if (!isEndOfList) {
                int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

                // if there is more than 2 list-items on the screen, set the difference to be 1
                if (endPosition - startPosition > 1) {
                    endPosition = startPosition + 1;
                }

                // something is wrong. return.
                if (startPosition < 0 || endPosition < 0) {
                    return;
                }

                // if there is more than 1 list-item on the screen
                if (startPosition != endPosition) {
                    int startPositionVideoHeight = getVisibleVideoSurfaceHeight(startPosition);
                    int endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition);

                    // The row showing more pixels wins. On a tie the lower row, endPosition, is
                    // chosen.
                    targetPosition = startPositionVideoHeight > endPositionVideoHeight ? startPosition : endPosition;
                } else {
                    targetPosition = startPosition;
                }
            } else {
                targetPosition = mediaObjects.size() - 1;
            }

            Log.d(TAG, "playVideo: target position: " + targetPosition);

            // video is already playing so return
            if (targetPosition == playPosition) {
                return;
            }

            try {
                // Skipped once after an automatic end, because the player listener already sent
                // "ended"; this path then clears isEnded. Otherwise the old row is reported with
                // the player's position before the media is replaced.
                if (!isEnded && lastPoisition != -1)
                    ((HomeActivity)HomeActivity.act).saveVideoData("ended",mediaObjects.get(lastPoisition).getNid(),mediaObjects.get(lastPoisition).getNid(),mediaObjects.get(lastPoisition).getVideoUrl().get(0),videoPlayer.getCurrentPosition(),videoPlayer.getBufferedPercentage());
                else isEnded = false;
            }catch (Exception e){

            }

            // set the position of the list-item that is to be played
            playPosition = targetPosition;

            if (videoSurfaceView == null) {
                return;
            }

            // remove any old surface views from previously playing videos
            videoSurfaceView.setVisibility(INVISIBLE);
            // Detaching clears isVideoViewAdded, so the next STATE_READY re-adds the surface to
            // the new row's container.
            removeVideoView(videoSurfaceView);

            // Converts the adapter position to a child index, relying on children being ordered
            // from the first visible item. For example, target 7 with first visible 6 gives child
            // 1.
            int currentPosition =
                    targetPosition -
                            ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

            View child = getChildAt(currentPosition);

            if(child != null){

                // The adapter is expected to store the VideoPlayerViewHolder as the item view's
                // tag.
                AutoPlayVideoAdapter.VideoPlayerViewHolder holder = (AutoPlayVideoAdapter.VideoPlayerViewHolder) child.getTag();

                if (holder == null) {
                    playPosition = -1;
                    return;
                }

                // These views are cached so that the player listener, addVideoView and
                // resetVideoView act on the row now playing.
                thumbnail = holder.thumbnail;
                thumbnail2 = holder.thumbnail2;
                progressBar = holder.progressBar;
                volumeControl = holder.volumeControl;
                imgFullScreen = holder.imgFullScreen;

                viewHolderParent = holder.itemView;
                requestManager = holder.requestManager;
                frameLayout = holder.itemView.findViewById(R.id.media_container);

                // A non-empty video URL list selects the ExoPlayer path; otherwise the row is
                // handled as a YouTube item.
                if (mediaObjects.get(targetPosition).getVideoUrl() != null && mediaObjects.get(targetPosition).getVideoUrl().size() != 0) {
                    isYvideo = false;
                    holder.iconPlay.setVisibility(GONE);
                    progressBar.setVisibility(VISIBLE);
                    holder.volumeControl.setVisibility(VISIBLE);
                    holder.imgFullScreen.setVisibility(VISIBLE);
                    // Volume state persists across rows, so the new row's icon is refreshed to
                    // match it.
                    animateVolumeControl();
                    // Rebinds the surface to the current player instance, which setExoPlyer may
                    // have replaced.
                    videoSurfaceView.setPlayer(videoPlayer);
                    volumeControl.setOnClickListener(videoViewClickListener);


                    String mediaUrl = mediaObjects.get(targetPosition).getVideoUrl().get(0);
                    if (mediaUrl != null) {
                        lastPoisition = targetPosition;
                        // URLs containing "index.m3u8" are played as HLS through
                        // CacheDataSourceFactory. Chunkless preparation lets ExoPlayer prepare
                        // from the playlist without first downloading a segment.
                        if (mediaUrl.contains("index.m3u8")){

                            CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(context);
                            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                                            .setAllowChunklessPreparation(true)
                                            .createMediaSource(MediaItem.fromUri(mediaUrl));

                            videoPlayer.setMediaSource(mediaSource);
                            videoPlayer.prepare();

                        }
                        else {
                            // Other URLs are played as progressive files over HTTP with 30-second
                            // connect and read timeouts, following redirects between http and
                            // https.
                            final DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                                    .setAllowCrossProtocolRedirects(true).setReadTimeoutMs(30000).setConnectTimeoutMs(30000);

                            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, httpDataSourceFactory);

                            ProgressiveMediaSource videoSource =
                                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                                            .createMediaSource(MediaItem.fromUri(mediaUrl));

                            videoPlayer.setMediaSource(videoSource);

                            videoPlayer.prepare();
                        }

                        // The source is prepared even while paused, so startPlayer can resume
                        // without preparing again.
                        if (!isPaused) {
                            videoPlayer.setPlayWhenReady(true);
                        }
                    }
                } else {
                    progressBar.setVisibility(GONE);
                    holder.iconPlay.setVisibility(VISIBLE);
                    holder.volumeControl.setVisibility(GONE);
                    holder.imgFullScreen.setVisibility(GONE);
                    isYvideo = true;
                    // This stops the previous row's audio without setting isPaused, so scrolling
                    // back to a video row autoplays it.
                    pausePlayerTwo();
                }

                // The listener reads playPosition when tapped, not targetPosition at bind time,
                // and is replaced on each playVideo.
                frameLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (mediaObjects.get(playPosition).getVideoUrl() != null && mediaObjects.get(playPosition).getVideoUrl().size() > 0){

                                // The static seekTo hands the current position to VideosActivity
                                // so full-screen playback continues from there.
                                VideosActivity.seekTo = videoPlayer.getCurrentPosition();

                                HomeResult mediaObj = mediaObjects.get(playPosition);

                                // Each extra defaults to an empty string when its list is null or
                                // empty.
                                String videoUrl = "";
                                String videoThumb = "";
                                String feedTitle = "";
                                String feedDes = "";

                                if (mediaObj.getVideoUrl() != null && mediaObj.getVideoUrl().size() > 0)
                                    videoUrl = mediaObj.getVideoUrl().get(0);

                                if (mediaObj.getVideoThumbnailUrl() != null && mediaObj.getVideoThumbnailUrl().size() > 0)
                                    videoThumb = mediaObj.getVideoThumbnailUrl().get(0);

                                if (mediaObj.getFieldLocalNewsSubjectValue() != null && mediaObj.getFieldLocalNewsSubjectValue().size() > 0)
                                    feedTitle = mediaObj.getFieldLocalNewsSubjectValue().get(0);

                                if (mediaObj.getBodyValue() != null && mediaObj.getBodyValue().size() > 0)
                                    feedDes = mediaObj.getBodyValue().get(0);

                                Intent intent =
                                        new Intent(context,
                                                VideosActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .putExtra("url", videoUrl)
                                                .putExtra("thumb", videoThumb)
                                                .putExtra("sharetext", mediaObj.getFeedShareText())
                                                .putExtra("areaid", mediaObj.getArea_id())
                                                .putExtra("areaname", mediaObj.getArea_name())
                                                .putExtra("subject", feedTitle)
                                                .putExtra("body", feedDes)
                                                .putExtra("nid", mediaObj.getNid());
                                context.startActivity(intent);

                            }else {

                                // The YouTube branch reads the first link input without a size
                                // check; any failure is swallowed by the surrounding catch.
                                String videoId = YouTubeUrlParser.getVideoId(mediaObjects.get(playPosition).getFieldYouTubeVideoLinkInput().get(0));
                                MyApp.getInstance().trackScreenView(HomeActivity.act,Constants.YOUTUBE_VIDEO_SCREEN);
                                Intent intent = new Intent(context, YouTubeVideoActivity.class);
                                intent.putExtra("video_id", videoId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            }

                        }catch (Exception e){}
                    }
                });

            }
        }
        catch (Exception e){

        }
    }

    /**
     * Lets callers store the current position into VideosActivity.seekTo outside of a tap.
     */
    public void setSeek(){
        if (videoPlayer!=null){
            try {
                VideosActivity.seekTo = videoPlayer.getCurrentPosition();
            }catch (Exception e){

            }
        }
    }

    /**
     * Returns the visible region of the video surface on the screen.
     * if some is cut off, it will return less than the @videoSurfaceDefaultHeight
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        try {
            // The parameter shadows the playPosition field. The row's top y in the window decides
            // which formula applies, and a missing child or any exception gives 0.
            int at = playPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            Log.d(TAG, "getVisibleVideoSurfaceHeight: at: " + at);

            View child = getChildAt(at);
            if (child == null) {
                return 0;
            }

            int[] location = new int[2];
            child.getLocationInWindow(location);

            // A row whose top is above the window returns top plus videoSurfaceDefaultHeight, for
            // example -200 + 1080 = 880. Otherwise it returns the screen height minus top, for
            // example 1920 - 1500 = 420.
            if (location[1] < 0) {
                return location[1] + videoSurfaceDefaultHeight;
            } else {
                return screenDefaultHeight - location[1];
            }
        }catch (Exception e){

        }
        return 0;
    }

    // Remove the old player
    private void removeVideoView(PlayerView videoView) {

        // Removes the surface from whatever parent it has, then clears the click listener on
        // viewHolderParent.
        try {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent == null) {
                return;
            }

            int index = parent.indexOfChild(videoView);
            if (index >= 0) {
                parent.removeViewAt(index);
                isVideoViewAdded = false;
                viewHolderParent.setOnClickListener(null);
            }
        }catch (Exception e){

        }

    }

    /**
     * Multiplies before dividing so integer division keeps precision; for example, 30000 ms of
     * 120000 ms gives 25.
     */
    public int chkDuration(){
        long ss = (videoPlayer.getCurrentPosition()*100);
        return (int) (ss /  videoPlayer.getDuration());
    }

    public int getPlayPosition(){
        return playPosition;
    }

    /**
     * Returns null after releasePlayer.
     */
    public SimpleExoPlayer getPlayer(){
        if (videoPlayer!=null){
            return videoPlayer;
        }else {
            return null;
        }


    }

    /**
     * Detaching before attaching makes PlayerView rebind its surface to the new player, which then
     * starts playing.
     */
    public void setExoPlyer(SimpleExoPlayer playerr) {
        videoPlayer = playerr;
        videoSurfaceView.setPlayer(null);
        videoSurfaceView.setPlayer(videoPlayer);
        videoPlayer.setPlayWhenReady(true);
    }

    /**
     * isPaused keeps later READY states and playVideo from starting output. The position saved in
     * HomeActivity.curPlayTime is what startPlayer seeks back to. YouTube rows are skipped because
     * the player is already stopped there.
     */
    public void pausePlayer(){

        try {
            isPaused = true;
            if (videoPlayer != null && !isYvideo) {

                HomeActivity.curPlayTime = videoPlayer.getCurrentPosition();
                videoPlayer.setPlayWhenReady(false);
                videoPlayer.getPlaybackState();

            }
        }catch (Exception e){

        }

    }

    /**
     * Pauses output without touching isPaused or curPlayTime, so playback can restart
     * automatically on the next video row.
     */
    public void pausePlayerTwo(){

        try {
            if (videoPlayer!=null){
                videoPlayer.setPlayWhenReady(false);
                videoPlayer.getPlaybackState();
            }
        }catch (Exception e){

        }

    }

    /**
     * Clears isPaused and resumes. A saved curPlayTime is applied once and then reset to the -1
     * sentinel.
     */
    public void startPlayer(){
        try {
            isPaused = false;
            if (videoPlayer!=null && !isYvideo){
                videoPlayer.setPlayWhenReady(true);
                videoPlayer.getPlaybackState();
                if(HomeActivity.curPlayTime!=-1){
                    videoPlayer.seekTo(HomeActivity.curPlayTime);
                    HomeActivity.curPlayTime = -1;
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Runs from the player listener on the main thread, where new Handler() binds to that thread's
     * looper.
     */
    private void addVideoView() {

        try {
            frameLayout.addView(videoSurfaceView);
            // thumbnail2 is shown before the surface becomes visible and hidden 350 ms later,
            // covering the surface while its first frames appear.
            thumbnail2.setVisibility(View.VISIBLE);
            isVideoViewAdded = true;
            videoSurfaceView.requestFocus();
            videoSurfaceView.setVisibility(View.VISIBLE);
            videoSurfaceView.setAlpha(1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    thumbnail2.setVisibility(View.INVISIBLE);
                }
            }, 350);
        }catch (Exception e){

        }

    }

    /**
     * Acts only while the surface is attached, so repeated detach events do nothing.
     */
    private void resetVideoView() {

        try {
            if (isVideoViewAdded) {
                removeVideoView(videoSurfaceView);
                // With playPosition at -1, playVideo will not treat the returning row as already
                // playing.
                playPosition = -1;
                videoSurfaceView.setVisibility(INVISIBLE);
                thumbnail.setVisibility(VISIBLE);
                thumbnail2.setVisibility(INVISIBLE);
            }
        }catch (Exception e){

        }

    }

    /**
     * Exposed so callers can cover or uncover the current row's surface with its second thumbnail.
     */
    public void makeThumbnailVisible(){
        try {
            if (thumbnail2 != null) {
                thumbnail2.setVisibility(VISIBLE);
            }
        }catch (Exception e){

        }
    }

    public void makeThumbnailUnVisible(){
        try {
            if (thumbnail2 != null) {
                thumbnail2.setVisibility(INVISIBLE);
            }
        }catch (Exception e){

        }
    }

    /**
     * isPaused is set so nothing restarts output. No new player is created here; setExoPlyer is
     * the shown way to supply one.
     */
    public void releasePlayer() {

        try {
            isPaused = true;
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }

            viewHolderParent = null;
        }catch (Exception e){

        }

    }

    /**
     * Attached to the volume icon of each row that plays through ExoPlayer.
     */
    private OnClickListener videoViewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            toggleVolume();
        }
    };

    /**
     * Toggles the volume on the player.
     */
    private void toggleVolume() {

        try {
            if (videoPlayer != null) {
                if (volumeState == VolumeState.OFF) {
                    Log.d(TAG, "togglePlaybackState: enabling volume.");
                    setVolumeControl(VolumeState.ON);

                } else if (volumeState == VolumeState.ON) {
                    Log.d(TAG, "togglePlaybackState: disabling volume.");
                    setVolumeControl(VolumeState.OFF);

                }
            }
        }catch (Exception e){

        }


    }

    /**
     * The state is stored before animateVolumeControl so the icon reflects the new value. During
     * init volumeControl is still null, so only the volume changes.
     */
    private void setVolumeControl(VolumeState state) {

        try {
            volumeState = state;
            if (state == VolumeState.OFF) {
                videoPlayer.setVolume(0f);
                animateVolumeControl();
            } else if (state == VolumeState.ON) {
                videoPlayer.setVolume(1f);
                animateVolumeControl();
            }
        }catch (Exception e){

        }

    }

    /**
     * Sets the volume icon resource from volumeState; it does nothing until a row's volumeControl
     * is cached.
     */
    private void animateVolumeControl() {

        try {
            if (volumeControl != null) {
                if (volumeState == VolumeState.OFF) {
                    volumeControl.setImageResource(R.drawable.ic_volume_off_grey_24dp);
                } else if (volumeState == VolumeState.ON) {
                    volumeControl.setImageResource(R.drawable.ic_volume_up_grey_24dp);

                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here; positions
     * must match the adapter's.
     */
    public void setMediaObjects(ArrayList<HomeResult> mediaObjects){
        this.mediaObjects = mediaObjects;

    }

    /**
     * Appends to the current list, so positions of existing items stay valid.
     */
    public void addMediaObjects(ArrayList<HomeResult> mediaObjects){
        this.mediaObjects.addAll(mediaObjects);

    }

}
