package com.welnonex.welnonex.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ImageViewActivity;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.HomeResultCallBack;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AustinBandData;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.MoreNewsData;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.utilities.AutoScrollViewPager;
import com.welnonex.welnonex.utilities.CacheDataSourceFactory;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.welnonex.welnonex.activities.HomeDetailActivity.isPauseDetail;
import static com.welnonex.welnonex.activities.HomeDetailActivity.listActiveFriends;
import static com.welnonex.welnonex.activities.HomeDetailActivity.listSuggested;
import static com.welnonex.welnonex.utilities.Constants.*;
import static com.welnonex.welnonex.utilities.Functions.getBooleanPrefData;
import static com.welnonex.welnonex.utilities.Functions.getPrefData;
import static com.welnonex.welnonex.utilities.Functions.isNetworkAvailable;
import static com.welnonex.welnonex.utilities.Functions.setPrefData;

/**
 * One adapter instance owns one ExoPlayer, built in the constructor, and at most one YouTube
 * player. Every VideoHolder writes its cover, spinner, frame and option views into adapter fields,
 * so those fields always point at the video row created most recently. Most click handlers and the
 * player listener cast mContext to HomeDetailActivity and call into it.
 */
public class MoreNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. An item type of "load" maps to TYPE_LOAD,
     * "video" maps to TYPE_VIDEO, and anything else, null included, maps to TYPE_DATA. They are
     * instance fields, so every adapter carries its own copy of the same three values.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    public final int TYPE_VIDEO = 2;
    /**
     * The backing list, kept by reference as passed in. getItemCount reads its size and rows index
     * it by adapter position, so a caller that changes the list must then call notifyDataChanged
     * for the rows and the paging guard to follow.
     */
    public List<MoreNewsData> moreNewsData;
    /**
     * Set by addDetail. rvComments and tvCountComment are overwritten by whichever holder was
     * created or detail row was bound last.
     */
    public HomeResultCallBack homeResultCallBack;
    public RecyclerView rvComments;
    public TextView tvCountComment;
    /**
     * The single ExoPlayer behind the video row. initVideo builds it, setExoPlyer swaps in another
     * one, and releasePlayer releases it and sets it to null. After that, the null checks in the
     * start, pause and save methods make them skip it.
     */
    private SimpleExoPlayer videoPlayer;
    /**
     * Set only inside the YouTube listener's onReady, once the player view has finished
     * initializing. Until then it is null, so startPlayer and pause2Player skip it, while
     * startYouTube calls it directly.
     */
    YouTubePlayer ytPlayer;
    /**
     * Built once in initVideo and added into the current frameLayout by addVideoView the first
     * time playback reaches READY. The same view object serves every bind of the video row.
     */
    private PlayerView videoSurfaceView;
    /**
     * Cover images of the latest video row. thumbnail sits under the player, and thumbnail2 is the
     * cover that is shown over the surface at start and after playback ends.
     */
    private ImageView thumbnail, thumbnail2;
    private ProgressBar progressBar;
    private FrameLayout frameLayout;
    private Context mContext;
    private RelativeLayout llOptions;
    private LinearLayout imgWap, imgReplay;
    private ImageView iconWap;
    /**
     * nid is the detail post id from addDetail, used for likes and for reopening the post as the
     * original. fromVal is the constructor's from argument with null turned into an empty string,
     * so the equals check in the see-original logic cannot throw.
     */
    private String nid, fromVal = "";
    /**
     * seekValue and callAgain carry a position that came back from VideosActivity across two
     * prepares of the video row. -1 means no position is pending.
     */
    public long seekValue = -1;
    public boolean callAgain = false;
    /**
     * The looping animator sets of animFab and animFab2, kept so that the next call can stop the
     * running loop before it builds a new one.
     */
    private AnimatorSet set, set4;
    /**
     * The detail post handed to addDetail. The player listener, the video row and saveEnded read
     * this field, while the detail row reads result 0 of homeResultCallBack into a local of the
     * same name.
     */
    private HomeResult homeResult;
    /**
     * firstPos is the adapter position of the detail row. videoSurfaceDefaultHeight and
     * screenDefaultHeight hold the display width and height in pixels, taken in initVideo.
     */
    private int firstPos, videoSurfaceDefaultHeight, screenDefaultHeight;
    /**
     * Loaded once in the constructor and shared as the placeholder of most Glide requests in this
     * adapter.
     */
    private Drawable placeholderId;
    /**
     * Paging guards. isLoading is set when onLoadMore fires and cleared only by notifyDataChanged.
     * isMoreDataAvailable starts true and is switched off through setMoreDataAvailable to stop
     * further requests.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * isVideoViewAdded: the surface is in the frame. isVideoStarted: playback reached READY once,
     * so later binds resume instead of preparing. isNidSubmitted: ids already sent. isStarted:
     * media prepared, so startPlayer may resume. isPaused: set by the pause methods and read by
     * the scroll listener. isAbove: API 26 or higher, which gates the pulse animations.
     * isInviteShown and isContactSync decide whether the invite and contact-sync cards show.
     */
    private boolean isVideoViewAdded, isUnreadFetched, isVideoStarted, isNidSubmitted, isStarted, isPaused, isAbove, isOnBoard, isInviteShown, isContactSync;
    OnLoadMoreListener loadMoreListener;
    private String uid;
    /**
     * isCompleted marks that playback ended and the replay options are up; startPlayer will not
     * resume the ExoPlayer while it holds. isClicked lets the replay button suppress one
     * end-of-playback handling. isCalled records that the video row has prepared media once, which
     * changes how pending seek positions are applied.
     */
    private Boolean isCompleted = false;
    private Boolean isClicked = false;
    private Boolean isCalled = false;
    /**
     * Screen width in pixels from the system display metrics. Detail images and ad bitmaps are
     * scaled to this width, keeping their aspect ratio.
     */
    private int deviceWidth = 0;
    /**
     * Updated by the scroll listener from the layout manager. Both stay 0 until the first
     * onScrolled call, so startPlayer treats row 0 as visible before any scroll or layout pass has
     * reported.
     */
    public int visiblePosition, visibleCPosition;
    /**
     * Native ads for related rows. Entry k is shown on the row at position 5k+4, that is positions
     * 4, 9, 14 and so on. addDetail replaces it with a new empty list.
     */
    ArrayList<NativeAd> listAds;
    /**
     * Classified ad items shown in the carousel on the row right after the detail row.
     * addClassiAds stores an empty list for null or empty input.
     */
    private List<MoreNewsData> listClassiAds;
    PlayerView simpleExoPlayerView;

    /**
     * The context must be a HomeDetailActivity, because the constructor and most click handlers
     * cast it. The player is built right away through initVideo, before any row binds. uid is read
     * from preferences here and again in addDetail.
     */
    public MoreNewsAdapter(Context context, List<MoreNewsData> moreNewsData, String from) {
        // API 26 (Android O) or higher turns on the pulsing share icons in the detail and video
        // rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isAbove = true;
        } else {
            isAbove = false;
        }
        mContext = context;
        if (from == null) {
            fromVal = "";
        } else {
            fromVal = from;
        }
        // Taken from the system resources rather than the activity, so it is the full display
        // width in pixels.
        deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        isInviteShown = false;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        initVideo();
        this.moreNewsData = moreNewsData;
        // The stored user id. It is sent with likes and follows, compared with the author of ideas
        // cards, and passed to the likes and suggestions lists.
        uid = getPrefData("uid", mContext);
        // Decided once per adapter. Tapping the sync card turns it off and redraws, which hides
        // the card for the rest of this adapter's life.
        isContactSync = Util.showContactSyncUI((HomeDetailActivity) mContext);
    }

    /**
     * Takes the display size, builds the surface view and the ExoPlayer with the buffer sizes from
     * Constants, and attaches one listener. That listener reports playback events to the activity
     * and drives the cover, spinner and replay options of the latest video row.
     */
    private void initVideo() {
        // Display.getSize gives the area available to the app, which can be smaller than the
        // physical screen when system bars take space.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // videoSurfaceDefaultHeight gets point.x, the display width in pixels, and
        // screenDefaultHeight gets point.y, the height.
        videoSurfaceDefaultHeight = point.x;
        screenDefaultHeight = point.y;

        videoSurfaceView = new PlayerView(mContext);
        // Zoom mode fills the frame and crops the overflowing edges of the video instead of
        // letterboxing it.
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // The four Constants values go in the order DefaultLoadControl expects, all in
        // milliseconds: minimum buffer, maximum buffer, buffer needed to start playback, and
        // buffer needed to resume after a stall.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(Constants.MIN_BUFFER, Constants.MAX_BUFFER, Constants.PLAYBACK_BUFFER, Constants.PLAYBACK_REBUFFER).build();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(mContext);

        // The player uses the custom load control above and a default track selector; the listener
        // below is attached to this object only.
        videoPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(defaultTrackSelector).setLoadControl(loadControl).build();

        // The built-in controls are off. Taps on the video frame open VideosActivity instead, and
        // the replay and share buttons come from the row layout.
        videoSurfaceView.setUseController(false);
        videoSurfaceView.setPlayer(videoPlayer);

        // Every callback reads homeResult and its first video URL, so addDetail must have set a
        // post with at least one video URL before the player emits any event.
        videoPlayer.addListener(new Player.Listener() {

            // The activity receives the event name, the post id twice, the first video URL, the
            // position in milliseconds and the buffered percentage.
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                ((HomeDetailActivity) mContext).saveVideoData("onPlayerError", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
            }

            // Called when the player's seek-forward increment setting changes. It is logged under
            // the "seeking" event name.
            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
                ((HomeDetailActivity) mContext).saveVideoData("seeking", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
            }

            // Same logging as the forward case, for a change of the seek-back increment.
            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                ((HomeDetailActivity) mContext).saveVideoData("seeking", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
            }

            // Logs the position before the jump, from oldPosition, instead of the current one.
            // Example: a seek from 8000 ms to 20000 ms is logged with 8000.
            @Override
            public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
                ((HomeDetailActivity) mContext).saveVideoData("onPositionDiscontinuity", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), oldPosition.contentPositionMs, videoPlayer.getBufferedPercentage());
            }


            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // This first switch only reports the state to the activity. The second switch
                // below changes the UI, and both run for every state change.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        ((HomeDetailActivity) mContext).saveVideoData("idle", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
                        break;
                    case Player.STATE_BUFFERING:
                        ((HomeDetailActivity) mContext).saveVideoData("buffering", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
                        break;
                    case Player.STATE_READY:
                        ((HomeDetailActivity) mContext).saveVideoData("play", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
                        break;
                    case Player.STATE_ENDED:
                        ((HomeDetailActivity) mContext).saveVideoData("ended", homeResult.getNid(), homeResult.getNid(), homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
                        break;
                }

                // UI reaction to the same state. IDLE has no case here and leaves the UI as it is.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        // progressBar stays null until a VideoHolder exists, so buffering before
                        // that has no visible spinner.
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        // READY marks the video as started, so a later bind of the row resumes
                        // instead of preparing again. It also hides the spinner and inserts the
                        // surface view the first time only.
                        isVideoStarted = true;
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        if (!isVideoViewAdded) {
                            addVideoView();
                        }
                        break;
                    // If the replay button has isClicked set, this end is ignored and the flag is
                    // reset. Otherwise the row shows its cover and the replay and share options,
                    // and on API 26 and up the share icon pulses.
                    case Player.STATE_ENDED:
                        if (isClicked) {
                            isClicked = false;
                        } else {
                            isCompleted = true;
                            thumbnail2.setVisibility(View.VISIBLE);
                            llOptions.setVisibility(View.VISIBLE);
                            if (isAbove) {
                                animFab2(iconWap);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows the cover of the latest video row over the surface. Before any video row exists
     * thumbnail2 is null and nothing happens.
     */
    public void makeThumbnailVisible() {
        try {
            if (thumbnail2 != null)
                thumbnail2.setVisibility(View.VISIBLE);
        } catch (Exception ex) {

        }
    }

    /**
     * Hides the cover of the latest video row completely (GONE). Before any video row exists
     * nothing happens.
     */
    public void makeThumbnailUnVisible() {
        try {
            if (thumbnail2 != null)
                thumbnail2.setVisibility(View.GONE);
        } catch (Exception ex) {
        }
    }

    /**
     * First visible adapter position as last reported by the scroll listener, or 0 before any
     * report.
     */
    public int getVisiblePosition() {
        return visiblePosition;
    }


    /**
     * Points the adapter and the surface view at the given player and starts playback as soon as
     * it is ready. Detaching with setPlayer(null) first makes the view drop its old binding before
     * it attaches the new one. Later pause, start, save and release calls act on this player.
     */
    public void setExoPlyer(SimpleExoPlayer exo) {
        videoPlayer = exo;
        videoSurfaceView.setPlayer(null);
        videoSurfaceView.setPlayer(videoPlayer);
        videoPlayer.setPlayWhenReady(true);
    }

    /**
     * Resumes the YouTube player. It may only be called after onReady has set ytPlayer.
     */
    public void startYouTube() {
        ytPlayer.play();
    }

    /**
     * Called from the READY state until it succeeds once. The cover stays shown for 250 ms after
     * the surface is added and is then hidden, which keeps the cover up while the first frame
     * appears. If the add throws, for example because frameLayout is still null, the failure is
     * swallowed and isVideoViewAdded stays false, so the next READY tries again.
     */
    private void addVideoView() {
        try {
            frameLayout.addView(videoSurfaceView);
            thumbnail2.setVisibility(View.VISIBLE);
            isVideoViewAdded = true;
            videoSurfaceView.requestFocus();
            videoSurfaceView.setVisibility(View.VISIBLE);
            videoSurfaceView.setAlpha(1);
            // The delayed hide reads thumbnail2 when it runs, not when it is posted, so it acts on
            // whichever video row is the latest at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    thumbnail2.setVisibility(View.INVISIBLE);
                }
            }, 250);
        } catch (Exception ex) {

        }
    }

    /**
     * Marks result 0 as retweeted, so the next bind of the detail row shows the retweeted icon and
     * label, and redraws every row.
     */
    public void refreshRetweet() {
        homeResultCallBack.getResult().get(0).setIsRetweeted("1");
        notifyDataSetChanged();
    }

    /**
     * Must run before the list is shown, because the detail and video rows read homeResultCallBack
     * and homeResult without null checks. It also replaces the native-ad list with an empty one,
     * so addAds must be called after it.
     */
    public void addDetail(int firstPos, String nid, HomeResultCallBack resultCallBack, HomeResult htResult) {
        this.listAds = new ArrayList<>();
        homeResultCallBack = resultCallBack;
        homeResult = htResult;
        this.firstPos = firstPos;
        this.nid = nid;
        // Read from preferences again so later like and follow requests send the current stored
        // value.
        uid = getPrefData("uid", mContext);
    }

    /**
     * Sets the comment count of result 0. Any failure, such as there being no results yet, is
     * swallowed.
     */
    public void addComment(String commentCount) {
        try {
            homeResultCallBack.getResult().get(0).setCommentCount(commentCount);
            notifyDataSetChanged();
        } catch (Exception ex) {

        }

    }

    /**
     * Maps each view type to its layout. Any code other than TYPE_DATA and TYPE_VIDEO, which here
     * means TYPE_LOAD, gets the plain loading row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_DATA) {
            view = inflater.inflate(R.layout.custom_row_more_news, parent, false);
            return new ViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            view = inflater.inflate(R.layout.row_video_in_detail, parent, false);
            return new VideoHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_load, parent, false);
            return new LoadHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type string is compared case-sensitively, so only the exact strings "load" and
        // "video" pick those rows. Other values, such as "onBoard", bind as data rows.
        if (moreNewsData.get(position).getType() != null && moreNewsData.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else if (moreNewsData.get(position).getType() != null && moreNewsData.get(position).getType().equals("video")) {
            return TYPE_VIDEO;
        } else {
            return TYPE_DATA;
        }
    }

    /**
     * The scroll listener is added only when the list uses a LinearLayoutManager. With any other
     * manager visiblePosition never changes, and the reading-time calls and auto-pause below never
     * run.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager llm = (LinearLayoutManager) mLayoutManager;


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // RecyclerView also calls onScrolled with dx and dy of 0 when the visible
                    // range changes after a layout, so these values update without a user scroll.
                    // An empty list yields -1, which falls into the addTime branches below.
                    visiblePosition = llm.findFirstVisibleItemPosition();
                    visibleCPosition = llm.findFirstCompletelyVisibleItemPosition();

                    // Reading-time tracking. While the detail content is at the top, startTime is
                    // called; once the list has scrolled past it, addTime is called. With firstPos
                    // 1, first visible positions 0 and 1 both count as the top; otherwise only 0
                    // does.
                    if (firstPos == 1) {
                        if (visiblePosition == 0 || visiblePosition == 1) {
                            ((HomeDetailActivity) mContext).startTime();
                        } else {
                            ((HomeDetailActivity) mContext).addTime();
                        }
                    } else {
                        if (visiblePosition == 0)
                            ((HomeDetailActivity) mContext).startTime();
                        else
                            ((HomeDetailActivity) mContext).addTime();
                    }

                    // Auto-pause runs only when firstPos is 1. With row 0 first visible, playback
                    // resumes if it was paused; any other first row pauses through pause2Player,
                    // which stores no resume position. Example: scrolling until position 2 is
                    // first pauses, and scrolling back to 0 resumes. This runs on every scroll
                    // event, not once per change.
                    if (firstPos == 1) {
                        if (visiblePosition == 0) {
                            if (isPaused)
                                startPlayer();
                        } else {
                            pause2Player();
                        }
                    }
                }
            });
        }
    }


    /**
     * Reports an "ended" event for the detail post with the current position. It does nothing
     * after releasePlayer or before addDetail.
     */
    public void saveEnded() {
        if (videoPlayer != null) {
            if (homeResult != null) {
                ((HomeDetailActivity) mContext).saveVideoData("ended", homeResult.getNid(), homeResult.getNid(),
                        homeResult.getVideoUrl().get(0), videoPlayer.getCurrentPosition(), videoPlayer.getBufferedPercentage());
            }
        }
    }

    /**
     * Frees the ExoPlayer and sets the field to null, so every later start, pause or save skips
     * it. The YouTube player is not touched. Only setExoPlyer puts a player back into this
     * adapter.
     */
    public void releasePlayer() {
        try {
            if (videoPlayer != null) {
                videoPlayer.release();
                videoPlayer = null;
            }
        } catch (Exception ex) {

        }
    }

    public void startPlayer() {
        try {
            // The ExoPlayer resumes only when three things hold: row 0 is the first visible row,
            // playback has not ended, and the detail screen is not paused. isStarted stays false
            // until the video row has prepared media. Pending positions are checked in a fixed
            // order: VideosActivity, then HomeDetailActivity, then NewsActivity. Only the first
            // one that is not -1 is applied and cleared, and applying the HomeDetailActivity one
            // also clears the NewsActivity one; the others are left for a later call.
            if (((visiblePosition == 0) && !isCompleted) && !HomeDetailActivity.isPauseDetail) {
                if (videoPlayer != null && isStarted) {
                    isPaused = false;
                    videoPlayer.setPlayWhenReady(true);
                    videoPlayer.getPlaybackState();

                    if (VideosActivity.seekTo != -1) {
                        videoPlayer.seekTo(VideosActivity.seekTo);
                        VideosActivity.seekTo = -1;
                    } else if (HomeDetailActivity.curPlayTimeHD != -1) {
                        videoPlayer.seekTo(HomeDetailActivity.curPlayTimeHD);
                        HomeDetailActivity.curPlayTimeHD = -1;
                        NewsActivity.seekToN = -1;
                    } else if (NewsActivity.seekToN != -1) {
                        videoPlayer.seekTo(NewsActivity.seekToN);
                        NewsActivity.seekToN = -1;
                    }
                }
            }

            // The YouTube player resumes whenever it exists and the detail screen is not paused,
            // whatever row is visible and whether or not the ExoPlayer conditions above held.
            if (ytPlayer != null && !HomeDetailActivity.isPauseDetail) {
                isPaused = false;
                ytPlayer.play();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Pauses both players without saving a resume position, unlike pausePlayer. The scroll
     * listener uses it. isPaused is set as soon as either player exists.
     */
    public void pause2Player() {
        try {
            if (ytPlayer != null) {
                isPaused = true;
                ytPlayer.pause();
            }
            if (videoPlayer != null) {
                isPaused = true;
                videoPlayer.setPlayWhenReady(false);
                videoPlayer.getPlaybackState();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Pauses both players and stores the ExoPlayer's current position in three statics:
     * HomeActivity.curPlayTime, HomeDetailActivity.curPlayTimeHD and NewsActivity.seekToN.
     * startPlayer and the video row later seek to one of them and reset it to -1. Example: pausing
     * at 15000 ms sets all three to 15000.
     */
    public void pausePlayer() {
        try {
            if (ytPlayer != null) {
                isPaused = true;
                ytPlayer.pause();
            }
            if (videoPlayer != null) {
                isPaused = true;
                // The position reads have their own try, so a failure there still lets the pause
                // below run.
                try {
                    HomeActivity.curPlayTime = videoPlayer.getCurrentPosition();
                    HomeDetailActivity.curPlayTimeHD = videoPlayer.getCurrentPosition();
                    NewsActivity.seekToN = videoPlayer.getCurrentPosition();
                } catch (Exception ex) {

                }

                videoPlayer.setPlayWhenReady(false);
                videoPlayer.getPlaybackState();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Load-more fires while binding the last row, and only when more data is available, no load is
     * in flight, a listener is set and the position is above 4; a list of five or fewer rows
     * therefore never pages. isLoading stays true until notifyDataChanged. Example: with 20 rows,
     * binding position 19 calls onLoadMore once. Load rows bind nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null && position > 4) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(holder.itemView, moreNewsData.get(position), position);
        } else if (getItemViewType(position) == TYPE_VIDEO) {

            ((VideoHolder) holder).bindData(holder.itemView, position);
        }
    }


    /**
     * Every entry counts, including load and video marker items and the detail row.
     */
    @Override
    public int getItemCount() {
        return (moreNewsData.size());
    }

    public void setProgress(final int progress) {
        notifyDataSetChanged();
    }

    /**
     * Appends to the ads list rather than replacing it. Entry k feeds the row at position 5k+4. A
     * null argument makes addAll throw, and that failure is swallowed.
     */
    public void addAds(ArrayList<NativeAd> listAds) {
        try {
            if (this.listAds == null) {
                this.listAds = new ArrayList<>();
            }
            this.listAds.addAll(listAds);
        } catch (Exception e) {

        }
    }


    /**
     * Keeps the caller's list by reference, or stores an empty list for null or empty input, so
     * the carousel check on the row after the detail row sees a size of 0 and hides the block.
     */
    public void addClassiAds(List<MoreNewsData> listClassiAds) {
        if (listClassiAds == null || listClassiAds.size() == 0) {
            this.listClassiAds = new ArrayList<>();
        } else {
            this.listClassiAds = listClassiAds;
        }
    }

    /**
     * Enables the onboarding click path on related cards whose type is "onBoard"; there is no call
     * that turns it off again.
     */
    public void isOnBoard() {
        isOnBoard = true;
    }

    /**
     * Advances the shown counter of the onboarding entry with this nid in the stored JSON list:
     * missing or blank goes to "1", "1" to "2", "2" to "3", and "3" stays. When the last entry of
     * the list goes from "2" to "3", OnBoardDataComplete is saved as "yes". Only the first match
     * changes, then the whole list is saved back. Example: entry 5 of 5 at "2" becomes "3" and
     * sets the flag; entry 4 of 5 does not.
     */
    private void updateOnBoard(String nid) {
        // The anonymous TypeToken subclass keeps the generic list type, so Gson builds OnBoardData
        // objects instead of plain maps. OnBoardData must hold a JSON list here; an empty string
        // parses to null and the loop below then throws.
        ArrayList<OnBoardData> listOnBoard = new Gson().fromJson(getPrefData("OnBoardData", mContext).trim(),
                new TypeToken<ArrayList<OnBoardData>>() {
                }.getType());

        for (int i = 0; i < listOnBoard.size(); i++) {
            OnBoardData bData = listOnBoard.get(i);
            if (bData.getNid().equals(nid)) {
                if (bData.getShown() != null && bData.getShown().trim().length() != 0) {
                    if (bData.getShown().equals("1")) {
                        bData.setShown("2");
                    } else if (bData.getShown().equals("2")) {
                        bData.setShown("3");
                        if (i == listOnBoard.size() - 1) {
                            setPrefData("OnBoardDataComplete", "yes", mContext);
                        }
                    }
                } else {
                    bData.setShown("1");
                }
                listOnBoard.set(i, bData);
                // The list is saved inside the loop and the loop stops at the first match, so a
                // missing nid leaves the stored data unchanged.
                setPrefData("OnBoardData", new Gson().toJson(listOnBoard), mContext);
                break;
            }
        }
    }

    /**
     * Holds the row_load layout and binds nothing.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One layout serves both the detail row and the related rows. bindData shows llDetail at the
     * detail position and cardView elsewhere, hiding the other group. Views are bound with
     * ButterKnife, so every R.id listed here must exist in custom_row_more_news.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llIdeas)
        LinearLayout llIdeas;
        @BindView(R.id.llAd)
        LinearLayout llAd;
        @BindView(R.id.llAd2)
        LinearLayout llAd2;
        @BindView(R.id.cvParent)
        CardView cvParent;
        @BindView(R.id.llSupport)
        LinearLayout llSupport;
        @BindView(R.id.tvSupportMsg)
        AppCompatTextView tvSupportMsg;
        @BindView(R.id.tvSupportAmt1)
        AppCompatTextView tvSupportAmt1;
        @BindView(R.id.tvSupportAmt2)
        AppCompatTextView tvSupportAmt2;
        @BindView(R.id.tvSupportAmt3)
        AppCompatTextView tvSupportAmt3;
        @BindView(R.id.tvSupportAmtOthers)
        AppCompatTextView tvSupportAmtOthers;
        @BindView(R.id.tvDeletedPost)
        AppCompatTextView tvDeletedPost;
        @BindView(R.id.tvc)
        TextView tvc;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivImageViewP)
        ImageView ivImageViewP;
        @BindView(R.id.ivImageView2)
        ImageView ivImageView2;
        @BindView(R.id.ivUtubeView2)
        ImageView ivUtubeView2;
        @BindView(R.id.llDetail)
        LinearLayout llDetail;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.ivVideoP)
        ImageView ivVideoP;
        @BindView(R.id.cv)
        CardView cv;
        @BindView(R.id.rivLeader)
        RoundedImageView rivLeader;
        @BindView(R.id.rivLeaderP)
        RoundedImageView rivLeaderP;
        @BindView(R.id.tvLeaderName)
        TextView tvLeaderName;
        @BindView(R.id.tvLeaderNameP)
        AppCompatTextView tvLeaderNameP;
        @BindView(R.id.imgOg)
        ImageView imgOg;
        @BindView(R.id.imgOgP)
        ImageView imgOgP;
        @BindView(R.id.tvTime2)
        TextView tvTime2;
        @BindView(R.id.tvTimeP)
        AppCompatTextView tvTimeP;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.ivVerified2)
        ImageView ivVerified2;
        @BindView(R.id.ivVerifiedP)
        ImageView ivVerifiedP;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvSubmit)
        TextView tvSubmit;
        @BindView(R.id.tvSkip)
        ImageView tvSkip;
        @BindView(R.id.llInviteFriends)
        LinearLayout llInviteFriends;
        @BindView(R.id.tvSensiYt)
        TextView tvSensiYt;
        @BindView(R.id.tvPostDesP)
        AppCompatTextView tvPostDesP;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.flImageP)
        FrameLayout flImageP;
        @BindView(R.id.iconWa)
        ImageView iconWa;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.imgAd)
        ImageView imgAd;
        @BindView(R.id.imgAd2)
        ImageView imgAd2;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikes;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
        @BindView(R.id.tvSeeOriginalContent)
        TextView tvSeeOriginalContent;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikes;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;
        @BindView(R.id.flUtube2)
        FrameLayout flUtube2;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.cardView)
        LinearLayout cardView;
        @BindView(R.id.llOgInfo)
        LinearLayout llOgInfo;
        @BindView(R.id.llOgInfoP)
        LinearLayout llOgInfoP;
        @BindView(R.id.tvTitleOg)
        AppCompatTextView tvTitleOg;
        @BindView(R.id.tvTitleOgP)
        AppCompatTextView tvTitleOgP;
        @BindView(R.id.tvUrl)
        AppCompatTextView tvUrl;
        @BindView(R.id.tvUrlP)
        AppCompatTextView tvUrlP;
        @BindView(R.id.rv_activefriends)
        RecyclerView rv_activefriends;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.rv_suggested)
        RecyclerView rv_suggested;
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.ll_l_c)
        LinearLayout ll_l_c;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.imgCallNow)
        ImageView imgCallNow;
        @BindView(R.id.imgChatNow)
        ImageView imgChatNow;
        @BindView(R.id.tvSyncContact)
        AppCompatTextView tvSyncContact;
        @BindView(R.id.imgContactSync)
        ImageView imgContactSync;
        @BindView(R.id.tvPostTitle2)
        TextView tvPostTitle2;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvAreaName)
        AppCompatTextView tvAreaName;
        @BindView(R.id.tvAreaNameR)
        AppCompatTextView tvAreaNameR;
        @BindView(R.id.llGroup)
        LinearLayout llGroup;
        @BindView(R.id.llClassifiedAds)
        LinearLayout llClassifiedAds;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.ll_suggested)
        LinearLayout ll_suggested;
        @BindView(R.id.rlSyncContact)
        RelativeLayout rlSyncContact;
        @BindView(R.id.ll_activeUsers)
        LinearLayout ll_activeUsers;
        @BindView(R.id.tvSall)
        TextView tvSall;
        @BindView(R.id.tvSallActive)
        TextView tvSallActive;
        @BindView(R.id.tvHeader)
        TextView tvHeader;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;
        @BindView(R.id.tvPostTitleP)
        AppCompatTextView tvPostTitleP;
        @BindView(R.id.dots_indicator)
        WormDotsIndicator dots_indicator;
        @BindView(R.id.vpClassifiedAds)
        AutoScrollViewPager vpClassifiedAds;
        @BindView(R.id.tvLocalClassifieds)
        AppCompatTextView tvLocalClassifieds;

        public ViewHolder(View itemView) {
            super(itemView);
            // These lookups run before ButterKnife.bind. The bind then sets tvLikes, ivLikes and
            // llLikes again from R.id.tvLikeUnlike, R.id.ivLikeUnlike and R.id.llLikes, and those
            // bound views are the ones used. tvCountComment and rvComments are
            // reassigned every time a holder is created.
            tvCountComment = itemView.findViewById(R.id.tvCountComment);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            ivLikes = itemView.findViewById(R.id.ivLikes);
            llLikes = itemView.findViewById(R.id.llLikes);
            rvComments = itemView.findViewById(R.id.rvComments);
            ButterKnife.bind(this, itemView);
        }

        /**
         * At pos equal to firstPos the row renders the full post from result 0 of
         * homeResultCallBack and ignores homeData. At any other position it renders homeData as a
         * compact card, plus any ad, carousel or suggestion block placed at that position. Because
         * holders are recycled, each block's visibility is set on every bind.
         */
        void bindData(final View itemView, MoreNewsData homeData, int pos) {
            // Detail branch. It hides the related-card group and the per-position ad blocks first,
            // so a holder recycled from a related row does not keep them.
            if (pos == firstPos) {
                llDetail.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                llAd2.setVisibility(View.GONE);
                llClassifiedAds.setVisibility(View.GONE);
                try {
                    // The invite card shows at most once per 24 hours across launches. With a
                    // saved time, it shows only if 24 or more whole hours passed, and then
                    // restamps the time. Example: saved 30 hours ago gives hour 30 and shows; 5
                    // hours ago hides. With no saved time, or when this adapter already showed it,
                    // the else branch shows the card and stores the current time.
                    if (!isInviteShown && getPrefData("inviteShownTime", mContext).trim().length() != 0) {
                        // The saved value is the millisecond time string written below; a value
                        // that does not parse throws, and the outer catch skips the rest of the
                        // invite block.
                        long timeDifference = System.currentTimeMillis() - Long.parseLong(getPrefData("inviteShownTime", mContext));
                        int hour = (int) TimeUnit.MILLISECONDS.toHours(timeDifference);
                        if (hour >= 24) {
                            setPrefData("inviteShownTime", System.currentTimeMillis() + "", mContext);
                            isInviteShown = true;
                            llInviteFriends.setVisibility(View.VISIBLE);
                        } else {
                            llInviteFriends.setVisibility(View.GONE);
                        }
                    } else {
                        isInviteShown = true;
                        llInviteFriends.setVisibility(View.VISIBLE);
                        setPrefData("inviteShownTime", System.currentTimeMillis() + "", mContext);
                    }
                    // The invite text is the invite value of the city entry whose value equals the
                    // saved constituency. Example: with entries (A, X) and (B, Y) and constituency
                    // B, index 1 gives Y. An unknown constituency makes indexOf return -1, get
                    // throws, and the inner catch leaves the layout's default text.
                    if (isInviteShown) {
                        ArrayList<ConstituencyResult> cityList = new Gson().fromJson(getPrefData("cityResp", mContext).trim(),
                                new TypeToken<ArrayList<ConstituencyResult>>() {
                                }.getType());

                        ArrayList<String> listValues = new ArrayList<>();
                        ArrayList<String> listInvite = new ArrayList<>();

                        for (int i = 0; i < cityList.size(); i++) {
                            ConstituencyResult cR = cityList.get(i);
                            listValues.add(cR.getValue());
                            listInvite.add(cR.getInvite());
                        }
                        try {
                            String inv = listInvite.get(listValues.indexOf(getPrefData("constituency", mContext)));
                            tvContent.setText(inv);
                        } catch (Exception e) {

                        }
                        // Skip and submit both clear isInviteShown. Skip also hides the card;
                        // submit leaves it visible and asks the activity to fetch the invite
                        // content.
                        tvSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_SKIP_INVITE_DETAIL, GENERAL_LABEL);
                                isInviteShown = false;
                                llInviteFriends.setVisibility(View.GONE);
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isInviteShown = false;
                                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, EVENT_INVITE_FRIENDS_DETAIL, GENERAL_LABEL);
                                ((HomeDetailActivity) mContext).apiFetchInviteContent();
                            }
                        });
                    }
                } catch (Exception ex) {

                }
                // Read again from this row's own view, so the activity's comment list and count go
                // to the detail row being bound rather than to the latest holder created.
                rvComments = itemView.findViewById(R.id.rvComments);
                tvCountComment = itemView.findViewById(R.id.tvCountComment);
                // This local shadows the homeResult field. The detail row reads result 0 of the
                // callback, while the video row and the player listener use the field set in
                // addDetail.
                HomeResult homeResult = homeResultCallBack.getResult().get(0);

                // Starts the endless pulse on the share icon each time the detail row binds.
                // animFab stops the previous loop first, so rebinding does not stack animations.
                if (isAbove) {
                    animFab(iconWa);
                }

                // The support block shows when receive_support_on is "1". The first three amounts
                // fill the preset buttons, and tapping one passes that amount string to
                // createOrder. With fewer than three amounts, or none, get throws and the catch
                // skips every click handler, while any text already set stays. The fourth button
                // opens the activity's amount entry.
                if (homeResult.getReceive_support_on() != null && homeResult.getReceive_support_on().equals("1")) {
                    llSupport.setVisibility(View.VISIBLE);
                    tvSupportMsg.setText(homeResult.getSupport_message());
                    setUpFadeAnimation(tvSupportMsg);
                    try {
                        List<String> listamount = homeResult.getSupport_amount_array();
                        tvSupportAmt1.setText(listamount.get(0));
                        tvSupportAmt2.setText(listamount.get(1));
                        tvSupportAmt3.setText(listamount.get(2));
                        tvSupportAmt1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT,
                                        EVENT_AMOUNT_ENTERED, GENERAL_LABEL);
                                ((HomeDetailActivity) mContext).createOrder(listamount.get(0));
                            }
                        });
                        tvSupportAmt2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT,
                                        EVENT_AMOUNT_ENTERED, GENERAL_LABEL);
                                ((HomeDetailActivity) mContext).createOrder(listamount.get(1));
                            }
                        });
                        tvSupportAmt3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(EVENT_SUPPORT_PUBLICNEXT,
                                        EVENT_AMOUNT_ENTERED, GENERAL_LABEL);
                                ((HomeDetailActivity) mContext).createOrder(listamount.get(2));
                            }
                        });
                        tvSupportAmtOthers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((HomeDetailActivity) mContext).enterAmount();
                            }
                        });
                    } catch (Exception ex) {

                    }
                } else {
                    llSupport.setVisibility(View.GONE);
                }

                // A repost shows its parent, the first entry of getParentNode, inside cvParent.
                // With no parent node but parent_availability "0", the card shows the deleted-post
                // notice and its tap does nothing. Otherwise the card hides.
                if (homeResult.getParentNode() != null && homeResult.getParentNode().size() > 0) {
                    cvParent.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    tvDeletedPost.setVisibility(View.GONE);
                    final HomeResult hm = homeResult.getParentNode().get(0);
                    if (hm.getName() != null && hm.getName().length() > 0) {
                        tvLeaderNameP.setText(hm.getName());
                    } else {
                        tvLeaderNameP.setText("");
                    }

                    if (hm.getFieldVerifiedUserValue() != null && hm.getFieldVerifiedUserValue().equals("1")) {
                        ivVerifiedP.setVisibility(View.VISIBLE);
                    } else {
                        ivVerifiedP.setVisibility(View.GONE);
                    }

                    // The parent body uses the same tag markers and offset arithmetic as the
                    // detail body further down, writing into tvPostDesP instead of tvDetail.
                    if (hm.getBodyValueO() != null && hm.getBodyValueO().size() > 0 &&
                            !hm.getBodyValueO().get(0).equalsIgnoreCase("")) {
                        tvPostDesP.setVisibility(View.VISIBLE);
                        String tempStr = "" + Html.fromHtml(hm.getBodyValueO().get(0).replace(
                                "\n", "<br>"));
                        final Matcher matcher = Pattern.compile("(p-er_n|p-er__n)").matcher(
                                tempStr);
                        String[] rrStr = StringUtils.substringsBetween
                                (tempStr, "p-er_n", "p-er__n");
                        String htmlBody = hm.getBodyValueO().get(0).replace(
                                "\n", "<br>");
                        if (rrStr != null && rrStr.length > 0) {
                            ArrayList<Integer> listStartPos = new ArrayList<>();
                            ArrayList<String> uids = new ArrayList<>();
                            for (int i = 0; i < rrStr.length; i++) {
                                String[] charS = rrStr[i].split(",");
                                uids.add(charS[0]);
                                htmlBody = htmlBody.replace("p-er_n" +
                                        charS[0] + "," +
                                        charS[1] +
                                        "p-er__n", charS[1]);
                            }
                            int start = 0;
                            int len = 0;
                            int index = 0;

                            // Start offsets of the tags once the markers and user ids are removed
                            while (matcher.find()) {
                                // start doubles as a toggle: 0 means the next match should be an
                                // opening marker, 1 a closing one. Its offset value is used only
                                // inside the opening branch.
                                if (start == 0) {
                                    start = matcher.start();
                                    listStartPos.add(start - len);
                                    len += 6;
                                    start = 1;
                                } else {
                                    len += 7;
                                    len += uids.get(index).length();
                                    len++;
                                    index++;
                                    start = 0;
                                }
                            }
                            // The spans go on the rendered htmlBody, where each tagged run is
                            // already cut down to the bare name, so the offsets from the loop
                            // above line up with it.
                            SpannableString ss = new SpannableString(Html.fromHtml("" + htmlBody));
                            for (int i = 0; i < rrStr.length; i++) {
                                String[] charS = rrStr[i].split(",");
                                final String uid = charS[0];
                                final String rest = charS[1];

                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View textView) {
                                        MyApp.getInstance().trackEvent
                                                (CAT_PROFILE_CLICKS, CLICK_ON_TAGGED_USER,
                                                        GENERAL_LABEL);
                                        mContext.startActivity(new Intent(mContext, ProfileActivity.class).
                                                putExtra("uid", uid));
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                    }
                                };
                                ss.setSpan(clickableSpan, listStartPos.get(i),
                                        listStartPos.get(i) + rest.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                ss.setSpan(new ForegroundColorSpan(mContext.getResources().
                                        getColor(R.color.colorBlue)), listStartPos.get(i),
                                        listStartPos.get(i) + rest.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvPostDesP.setText(ss);
                            tvPostDesP.setMovementMethod(LinkMovementMethod.getInstance());
                            tvPostDesP.setHighlightColor(Color.TRANSPARENT);
                        } else {
                            tvPostDesP.setText(Html.fromHtml(hm.getBodyValueO().get(0)));
                        }
                    } else {
                        tvPostDesP.setVisibility(View.GONE);
                    }

                    // The parent title shows only when its first subject entry is non-empty;
                    // otherwise the title view is hidden.
                    if (hm.getFieldLocalNewsSubjectValue() != null && hm.getFieldLocalNewsSubjectValue().size() > 0
                            && !hm.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase(""))
                        tvPostTitleP.setText(hm.getFieldLocalNewsSubjectValue().get(0));
                    else
                        tvPostTitleP.setVisibility(View.GONE);


                    if (hm.getNodeCreationTimeAgoFormat() != null && hm.getNodeCreationTimeAgoFormat().trim().length() > 0) {
                        tvTimeP.setText(hm.getNodeCreationTimeAgoFormat());
                    } else {
                        tvTimeP.setText("");
                    }

                    // Parent author avatar, with the user drawable while loading and when no URL
                    // is given.
                    if (hm.getProfileImageUrl() != null && !hm.getProfileImageUrl().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(hm.getProfileImageUrl()).
                                apply(new RequestOptions().placeholder(R.drawable.user)).
                                into(rivLeaderP);
                    } else {
                        rivLeaderP.setImageResource(R.drawable.user);
                    }

                    // The frame is made visible before the media check, so only the no-media case
                    // below hides it.
                    flImageP.setVisibility(View.VISIBLE);

                    // Parent thumbnail order: uploaded video thumbnail, then YouTube thumbnail,
                    // then first image. The play badge shows for both video kinds; with no media
                    // the whole image frame hides.
                    if (hm.getVideoUrl() != null && hm.getVideoUrl().size() > 0) {
                        Glide.with(mContext).load(hm.getVideoThumbnailUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageViewP);
                        ivVideoP.setVisibility(View.VISIBLE);
                    } else if (hm.getFieldYouTubeVideoLinkInput() != null && hm.getFieldYouTubeVideoLinkInput().size() > 0) {
                        Glide.with(mContext).load(hm.getYouTubeVideoThumbnailUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageViewP);
                        ivVideoP.setVisibility(View.VISIBLE);
                    } else if (hm.getImageUrl() != null && hm.getImageUrl().size() > 0) {
                        Glide.with(mContext).load(hm.getImageUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageViewP);
                        ivVideoP.setVisibility(View.GONE);
                    } else {
                        flImageP.setVisibility(View.GONE);
                    }

                    // Opens the parent post in a new HomeDetailActivity with an empty from value.
                    // The sensitive-click event is logged when the item at this row position, not
                    // the parent, is marked "1", and it carries the parent's nid.
                    cvParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (moreNewsData.get(pos).getIsFieldSensitive().equals("1"))
                                MyApp.getInstance().trackEvent(CLICK_ON_SENSITIVE,
                                        hm.getNid(), GENERAL_LABEL);

                            Intent i = new Intent(mContext, HomeDetailActivity.class);
                            i.putExtra("from", "");
                            i.putExtra("nid", hm.getNid());
                            i.putExtra("position", pos);
                            i.putExtra("isLiked", false);
                            mContext.startActivity(i);
                        }
                    });

                    // The link preview shows when the source URL is not blank. A missing
                    // description or domain becomes empty text, and a missing image falls back to
                    // web_thumbnail, which is also the error image. Tapping opens the source URL
                    // with ACTION_VIEW.
                    if (hm.getField_source_url() != null &&
                            hm.getField_source_url().trim().length() > 0) {
                        llOgInfoP.setVisibility(View.VISIBLE);

                        if (hm.getField_og_description() != null &&
                                hm.getField_og_description().trim().length() > 0)
                            tvTitleOgP.setText(hm.getField_og_description());
                        else
                            tvTitleOgP.setText("");

                        if (hm.getField_og_source_url_domain() != null &&
                                hm.getField_og_source_url_domain().trim().length() > 0)
                            tvUrlP.setText(hm.getField_og_source_url_domain());
                        else
                            tvUrlP.setText("");

                        if (hm.getField_og_image_url() != null &&
                                hm.getField_og_image_url().trim().length() > 0) {
                            Glide.with(mContext).
                                    load(hm.getField_og_image_url()).
                                    apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).
                                    apply(new RequestOptions().error(R.drawable.web_thumbnail)).
                                    into(imgOgP);
                        } else {
                            Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOgP);
                        }

                        llOgInfoP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_WEB_LINK_CLICKED, GENERAL_LABEL);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(hm.getField_source_url()));
                                mContext.startActivity(browserIntent);
                            }
                        });
                    } else {
                        llOgInfoP.setVisibility(View.GONE);
                    }

                } else {
                    if (homeResult.getParent_availability() != null &&
                            homeResult.getParent_availability().equals("0")) {
                        cvParent.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                        tvDeletedPost.setVisibility(View.VISIBLE);
                        cvParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        cvParent.setVisibility(View.GONE);
                    }
                }

                // Retweet state of the detail post: the retweeted icon, label and primary colour
                // when the flag is "1", the plain ones otherwise.
                if (homeResult.getIsRetweeted() != null && homeResult.getIsRetweeted().equals("1")) {
                    icRetweet.setImageResource(R.drawable.icon_retweeted);
                    tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                    tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    icRetweet.setImageResource(R.drawable.icon_retweet);
                    tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                    tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
                }

                // Link preview of the detail post itself, with the same fallbacks and tap
                // behaviour as the parent's preview above.
                if (homeResult.getField_source_url() != null && homeResult.getField_source_url().trim().length() > 0) {
                    llOgInfo.setVisibility(View.VISIBLE);

                    if (homeResult.getField_og_description() != null && homeResult.getField_og_description().trim().length() > 0)
                        tvTitleOg.setText(homeResult.getField_og_description());
                    else
                        tvTitleOg.setText("");

                    if (homeResult.getField_og_source_url_domain() != null && homeResult.getField_og_source_url_domain().trim().length() > 0)
                        tvUrl.setText(homeResult.getField_og_source_url_domain());
                    else
                        tvUrl.setText("");
                    if (homeResult.getField_og_image_url() != null && homeResult.getField_og_image_url().trim().length() > 0) {
                        Glide.with(mContext).load(homeResult.getField_og_image_url()).
                                apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).
                                apply(new RequestOptions().error(R.drawable.web_thumbnail)).
                                into(imgOg);
                    } else {
                        Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                    }

                    llOgInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_WEB_LINK_CLICKED, GENERAL_LABEL);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeResult.getField_source_url()));
                            mContext.startActivity(browserIntent);
                        }
                    });
                } else {
                    llOgInfo.setVisibility(View.GONE);
                }

                // Only logged-in users with a created profile can repost; others are sent to login
                // with "RePost". A post already marked retweeted does nothing on tap. The bundle
                // copies the post's fields with empty-string defaults and pos 0, and hands it to
                // Util.repost.
                llRetweet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getBooleanPrefData("isLogin", mContext) && getBooleanPrefData("isProfileCreated", mContext)) {
                            if (homeResult.getIsRetweeted() == null || !homeResult.getIsRetweeted().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "detailFeed");
                                bundle.putInt("pos", 0);
                                bundle.putString("nid", homeResult.getNid());
                                bundle.putString("name", homeResult.getName());
                                bundle.putString("time", homeResult.getNodeCreationTimeAgoFormat());

                                if (homeResult.getFieldVerifiedUserValue() != null &&
                                        homeResult.getFieldVerifiedUserValue().equals("1")) {
                                    bundle.putString("verified", "1");
                                } else {
                                    bundle.putString("verified", "0");
                                }

                                if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 &&
                                        !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                                    bundle.putString("des", homeResult.getBodyValueO().get(0));
                                } else {
                                    bundle.putString("des", "");
                                }

                                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase(""))
                                    bundle.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                                else
                                    bundle.putString("title", "");

                                if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase(""))
                                    bundle.putString("userimg", homeResult.getProfileImageUrl());
                                else
                                    bundle.putString("userimg", "");

                                // The id lists and the YouTube link are optional. A failure here
                                // leaves those keys out of the bundle, and the repost still goes
                                // ahead.
                                try {
                                    bundle.putStringArrayList("videoids", homeResult.getVdIds());
                                    bundle.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                                    bundle.putStringArrayList("imgids", homeResult.getImgIds());

                                    if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0)
                                        bundle.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                                } catch (Exception ex) {

                                }

                                // feedimg and isvideo follow the same video, YouTube, image order
                                // as the thumbnails, with isvideo "1" for either kind of video and
                                // "0" otherwise.
                                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                                    bundle.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                                    bundle.putString("isvideo", "1");
                                } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                    bundle.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                                    bundle.putString("isvideo", "1");
                                } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                    bundle.putString("feedimg", homeResult.getImageUrl().get(0));
                                    bundle.putString("isvideo", "0");
                                } else {
                                    bundle.putString("feedimg", "");
                                    bundle.putString("isvideo", "0");
                                }
                                Util.repost((HomeDetailActivity) mContext, bundle);
                            }
                        } else {
                            ((HomeDetailActivity) mContext).gotoLogin("RePost");
                        }
                    }
                });

                // Comma-separated ids sent once through apiSubmitnids: the post nid followed by
                // the nid of each detailed ad shown. Example: post 100 with ads 7 and 9 gives
                // "100,7,9". For questions, or when no ads exist, it is the post nid alone.
                String cids = "";

                try {
                    cids = homeResult.getNid();

                    // A new vertical layout manager is set on every bind of the detail row, before
                    // the activity fills the comments.
                    rvComments.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

                    // For questions, both comment labels read "answer" and the body text is set to
                    // 34dp.
                    if (homeResult.getIs_question()) {
                        tvComment.setText(mContext.getResources().getString(R.string.answer));
                        tvc.setText(mContext.getResources().getString(R.string.answer));
                        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
                    }

                    // Focuses the activity's comment box and asks for the soft keyboard, unless
                    // commentting_permission is "1", in which case the tap does nothing.
                    llComments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeResult.getCommentting_permission() == null ||
                                    !homeResult.getCommentting_permission().equals("1")) {
                                ((HomeDetailActivity) mContext).etComment.requestFocus();
                                InputMethodManager imm = (InputMethodManager) mContext.
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(((HomeDetailActivity) mContext).etComment,
                                        InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });

                    // Detailed ads show only for non-question posts. An ad whose pos equals
                    // "1-DetailedAdvertisement", ignoring case, goes into imgAd; every other ad
                    // goes into imgAd2. Several ads for the same slot each reload it and reset its
                    // click handler in turn.
                    if (!homeResult.getIs_question()) {
                        if (homeResultCallBack.getDetailed_node_advertisement() != null &&
                                homeResultCallBack.getDetailed_node_advertisement().size() > 0) {
                            for (int r = 0; r < homeResultCallBack.getDetailed_node_advertisement().
                                    size(); r++) {
                                final AustinBandData ab = homeResultCallBack.
                                        getDetailed_node_advertisement().get(r);
                                if (ab.getPos().equalsIgnoreCase("1-DetailedAdvertisement")) {
                                    imgAd.setVisibility(View.VISIBLE);

                                    try {
                                        cids += "," + ab.getNid();
                                        Glide.with(mContext).asBitmap().
                                                load(ab.getImageUrl().get(0)).
                                                apply(new RequestOptions().
                                                        placeholder(placeholderId)).
                                                into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady
                                                            (@NonNull Bitmap resource,
                                                             @Nullable Transition<? super Bitmap> transition) {
                                                        // Scales the bitmap to full screen width, keeping
                                                        // its aspect ratio. Example: a 540x300 bitmap on a
                                                        // 1080-pixel-wide screen gives a ratio of 2.0 and a
                                                        // height of 600. Only the height is written to the
                                                        // layout params.
                                                        double ratio = (double) deviceWidth
                                                                /
                                                                (double) resource.getWidth();
                                                        int height = (int) (ratio * resource.getHeight());
                                                        imgAd.getLayoutParams().height = height;
                                                        imgAd.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                                    }
                                                });
                                    } catch (Exception ex) {

                                    }

                                    // An ad with a video URL opens VideosActivity with type "ad".
                                    // Otherwise its URL opens with ACTION_VIEW, and an empty URL
                                    // does nothing. The analytics event fires on every tap.
                                    imgAd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyApp.getInstance().trackEvent
                                                    (CAT_DA, ab.getNid(), GENERAL_LABEL);
                                            if (ab.getVideo_url() != null && ab.getVideo_url().size() > 0) {
                                                mContext.startActivity(new Intent(mContext, VideosActivity.class).
                                                        putExtra("url", ab.getVideo_url().get(0)).
                                                        putExtra("thumb", "").
                                                        putExtra("sharetext", "").
                                                        putExtra("subject", "").
                                                        putExtra("body", "").
                                                        putExtra("type", "ad").
                                                        putExtra("nid", ab.getNid()));
                                            } else {
                                                String url = ab.getUrl();
                                                if (url != null && url.trim().length() > 0) {
                                                    if (!url.contains("http")) {
                                                        url = "http://" + url;
                                                    }
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    mContext.startActivity(browserIntent);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Same loading, scaling and click rules as imgAd above, for
                                    // every ad that is not in the first slot.
                                    imgAd2.setVisibility(View.VISIBLE);

                                    try {
                                        cids += "," + ab.getNid();
                                        Glide.with(mContext).asBitmap().
                                                load(ab.getImageUrl().get(0)).
                                                apply(new RequestOptions().
                                                        placeholder(placeholderId)).
                                                into(new CustomTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady
                                                            (@NonNull Bitmap resource,
                                                             @Nullable Transition<? super Bitmap> transition) {
                                                        double ratio = (double) deviceWidth
                                                                /
                                                                (double) resource.getWidth();
                                                        int height = (int) (ratio * resource.getHeight());
                                                        imgAd2.getLayoutParams().height = height;
                                                        imgAd2.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                                    }
                                                });
                                    } catch (Exception ex) {

                                    }

                                    imgAd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyApp.getInstance().trackEvent
                                                    (CAT_DA, ab.getNid(), GENERAL_LABEL);
                                            if (ab.getVideo_url() != null && ab.getVideo_url().size() > 0) {
                                                mContext.startActivity(new Intent(mContext, VideosActivity.class).
                                                        putExtra("url", ab.getVideo_url().get(0)).
                                                        putExtra("thumb", "").
                                                        putExtra("sharetext", "").
                                                        putExtra("subject", "").
                                                        putExtra("body", "").
                                                        putExtra("type", "ad").
                                                        putExtra("nid", ab.getNid()));
                                            } else {
                                                String url = ab.getUrl();
                                                if (url != null && url.trim().length() > 0) {
                                                    if (!url.contains("http")) {
                                                        url = "http://" + url;
                                                    }
                                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                    mContext.startActivity(browserIntent);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                // One analytics event per category value each time the detail row binds, so
                // rebinding logs them again. A null category list throws and is swallowed.
                try {
                    for (int j = 0; j < homeResult.getFieldCategoryValue().size(); j++) {
                        MyApp.getInstance().trackEvent(CAT_FEEDS_CATEGORY, homeResult.getFieldCategoryValue().get(j), GENERAL_LABEL);
                    }
                } catch (Exception ex) {

                }

                // tvCountLikes shows the string as given, while the activity's likes counter gets
                // its int value, or 0 when the string is null or empty.
                if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().equalsIgnoreCase("")) {
                    tvCountLikes.setText(homeResult.getLikeCount());
                    int likeCount = Integer.parseInt(homeResult.getLikeCount());
                    ((HomeDetailActivity) mContext).likes = likeCount;
                } else
                    ((HomeDetailActivity) mContext).likes = 0;

                try {
                    // The see-original link shows when this screen was not itself opened with from
                    // "seeOriginal", the post has a source language, a language is selected, and
                    // the two differ. Tapping reopens the same nid with from "seeOriginal" and
                    // finishes this activity, so the new screen does not offer the link again.
                    if ((!fromVal.equals("seeOriginal")) && homeResult.getSourceLanguage() != null &&
                            getPrefData(SELECTED_LANGUAGE, mContext).trim().length() > 0) {
                        if (!homeResult.getSourceLanguage().
                                equals(getPrefData(SELECTED_LANGUAGE, mContext))) {
                            tvSeeOriginalContent.setVisibility(View.VISIBLE);
                            tvSeeOriginalContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(mContext, HomeDetailActivity.class);
                                    i.putExtra("from", "seeOriginal");
                                    i.putExtra("nid", nid);
                                    i.putExtra("position", 0);
                                    i.putExtra("isLiked", false);
                                    mContext.startActivity(i);
                                    ((HomeDetailActivity) mContext).finish();
                                }
                            });
                        } else {
                            tvSeeOriginalContent.setVisibility(View.GONE);
                        }
                    } else {
                        tvSeeOriginalContent.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }


                if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 &&
                        !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {

                    // Offsets are measured on the HTML-rendered text (tempStr) because the spans
                    // are applied to Html.fromHtml(htmlBody), not to the raw body. Newlines become
                    // <br> before rendering, since HTML rendering would otherwise fold them into
                    // spaces.
                    String tempStr = "" + Html.fromHtml(homeResult.getBodyValueO().get(0).replace(
                            "\n", "<br>"));
                    final Matcher matcher = Pattern.compile("(p-er_n|p-er__n)").matcher(
                            tempStr);
                    String[] rrStr = StringUtils.substringsBetween(tempStr, "p-er_n",
                            "p-er__n");
                    String htmlBody = homeResult.getBodyValueO().get(0).replace(
                            "\n", "<br>");
                    if (rrStr != null && rrStr.length > 0) {
                        ArrayList<Integer> listStartPos = new ArrayList<>();
                        ArrayList<String> uids = new ArrayList<>();
                        // Each rrStr entry has the form "id,name". The whole marked run is
                        // replaced by the name in htmlBody, and htmlBody is the text that gets
                        // rendered. Only the part before the first comma (the id) and the part
                        // between the first and second comma (the name) are used, so a name that
                        // contains a comma is cut at it. Every entry must contain a comma, because
                        // charS[1] is read without a check.
                        for (int i = 0; i < rrStr.length; i++) {
                            String[] charS = rrStr[i].split(",");
                            uids.add(charS[0]);

                            htmlBody = htmlBody.replace("p-er_n" +
                                    charS[0] + "," +
                                    charS[1] +
                                    "p-er__n", charS[1]);
                        }
                        int start = 0;
                        int len = 0;
                        int index = 0;

                        // Each opening marker records its offset minus len, the characters removed
                        // so far. Each tag removes 6 for the opening marker, 7 for the closing
                        // one, plus the id and its comma. Example: "Hi p-er_n42,Annp-er__n and
                        // p-er_n7,Bop-er__n" gives 3-0=3 and 27-16=11, which are where Ann and Bo
                        // start in "Hi Ann and Bo".
                        while (matcher.find()) {
                            if (start == 0) {
                                start = matcher.start();
                                listStartPos.add(start - len);
                                len += 6;
                                start = 1;
                            } else {
                                len += 7;
                                len += uids.get(index).length();
                                len++;
                                index++;
                                start = 0;
                            }
                        }
                        SpannableString ss = new SpannableString(Html.fromHtml("" + htmlBody));
                        for (int i = 0; i < rrStr.length; i++) {
                            String[] charS = rrStr[i].split(",");
                            final String uid = charS[0];
                            final String rest = charS[1];

                            // Tapping a tag opens ProfileActivity with the id part as uid.
                            // updateDrawState removes the underline. The blue colour comes from
                            // the separate ForegroundColorSpan that is added over the same range.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View textView) {
                                    MyApp.getInstance().trackEvent
                                            (CAT_PROFILE_CLICKS, CLICK_ON_TAGGED_USER,
                                                    GENERAL_LABEL);
                                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).
                                            putExtra("uid", uid));
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Each span runs from the recorded offset for the length of the name,
                            // so in the example Ann covers 3 to 6 and Bo 11 to 13.
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                            // the span.
                            ss.setSpan(clickableSpan, listStartPos.get(i),
                                    listStartPos.get(i) + rest.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().
                                            getColor(R.color.colorBlue)), listStartPos.get(i),
                                    listStartPos.get(i) + rest.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. The
                        // transparent highlight hides the selection flash on a tap.
                        tvDetail.setText(ss);
                        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                        tvDetail.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        // Untagged bodies still turn newlines into <br>. On API 24 and up compact
                        // mode separates block elements with a single line break; older versions
                        // use the legacy one-argument call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvDetail.setText(Html.fromHtml(homeResult.getBodyValueO().get(0)
                                    .replace("\n","<br>"), Html.FROM_HTML_MODE_COMPACT));
                        }
                        else {
                            tvDetail.setText(Html.fromHtml(homeResult.getBodyValueO().get(0)
                                    .replace("\n","<br>")));
                        }

                    }
                } else {
                    tvDetail.setVisibility(View.GONE);
                }

                // The title gets the same newline handling and API split as the untagged body;
                // without a non-empty first subject entry the title view is hidden.
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvPostTitle2.setText(Html.fromHtml(homeResult.getFieldLocalNewsSubjectValue().get(0).replace("\n","<br>"), Html.FROM_HTML_MODE_COMPACT));
                    }
                    else {
                        tvPostTitle2.setText(Html.fromHtml(homeResult.getFieldLocalNewsSubjectValue().get(0).replace("\n","<br>")));
                    }
                } else {
                    tvPostTitle2.setVisibility(View.GONE);
                }

                // Only a non-empty count updates the activity's comments counter and
                // tvCountComment. The inner check trims, so a blank string such as " " sets the
                // counter to 0 but is still shown as text.
                if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                    if (homeResult.getCommentCount() != null && homeResult.getCommentCount().trim().length() != 0) {
                        ((HomeDetailActivity) mContext).comments = Integer.parseInt(homeResult.getCommentCount());
                    } else {
                        ((HomeDetailActivity) mContext).comments = 0;
                    }
                    tvCountComment.setText(homeResult.getCommentCount());
                }

                // isLiked is the HomeDetailActivity field that apiLike also flips. A null like flag
                // from the server leaves its current value in place.
                if (homeResult.getIsFeedLiked() != null)
                    ((HomeDetailActivity) mContext).isLiked = homeResult.getIsFeedLiked();

                // Both checks read the same flag. The second one below sets the like_select and
                // like_unselect drawables, so those are the icons that remain after this bind.
                if (((HomeDetailActivity) mContext).isLiked) {
                    ivLikes.setImageResource(R.drawable.ic_liked);
                    tvLikes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    ivLikes.setImageResource(R.drawable.ic_like_post);
                    tvLikes.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
                }

                if (((HomeDetailActivity) mContext).isLiked) {
                    ivLikes.setImageResource(R.drawable.like_select);
                    tvLikes.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    ivLikes.setImageResource(R.drawable.like_unselect);
                    tvLikes.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
                }

                try {
                    //if likes are available, then only show the like layout
                    if (homeResultCallBack.getResult().get(0).getLike() == 0) {
                        llLikeCnt.setVisibility(View.GONE);
                    } else {
                        llLikeCnt.setVisibility(View.VISIBLE);
                        String like = "" + homeResultCallBack.getResult().get(0).getLike();
                        tvLikeCnt.setText(like);
                    }
                } catch (Exception e) {

                }

                // Opens the list of users who liked result 0, passing its nid as cid and type
                // "likesfeed". With a like count of 0 the tap does nothing.
                llLikeCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeResultCallBack.getResult().get(0).getLike() != 0) {
                            MyApp.getInstance().trackEvent(EVENT_COMMENT_REPLY,
                                    CLICK_ON_LIKES_BY_FEED, GENERAL_LABEL);
                            Intent ii = new Intent(mContext, AllLeaderActivity.class);
                            ii.putExtra("type", "likesfeed");
                            ii.putExtra("uid", uid);
                            ii.putExtra("cid", "" + homeResultCallBack.getResult().get(0).getNid());
                            mContext.startActivity(ii);
                        }
                    }
                });

                // Liking needs a network connection and a logged-in user with a profile; otherwise
                // it shows the offline toast or routes to login with "Like".
                llLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable(mContext)) {
                            if (getBooleanPrefData("isLogin", mContext) && getBooleanPrefData("isProfileCreated", mContext)) {
                                // The button is disabled until the like call answers, so repeated
                                // taps cannot send duplicate requests. It is enabled again once
                                // the call answers or fails.
                                llLikes.setClickable(false);
                                apiLike(nid, uid, ivLikes, tvLikes, llLikes);
                            } else {
                                ((HomeDetailActivity) mContext).gotoLogin("Like");
                            }
                        } else
                            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                });

                flUtube2.setVisibility(View.GONE);

                // Up to four images show: the first at full width in ivImageView2, scaled like the
                // ads, and the next three in the small group iv2 to iv4. Images after the fourth
                // appear only in the viewer. The area label shows only when the post has at least
                // one image.
                if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                    for (int k = 0; k < homeResult.getImageUrl().size(); k++) {
                        if (k == 0) {
                            try {
                                ivImageView2.setVisibility(View.VISIBLE);

                                Glide.with(mContext).asBitmap().
                                        load(homeResult.getImageUrl().get(0)).
                                        apply(new RequestOptions().
                                                placeholder(placeholderId)).
                                        into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady
                                                    (@NonNull Bitmap resource,
                                                     @Nullable Transition<? super Bitmap> transition) {
                                                double ratio = (double) deviceWidth
                                                        /
                                                        (double) resource.getWidth();
                                                int height = (int) (ratio * resource.getHeight());
                                                ivImageView2.getLayoutParams().height = height;
                                                ivImageView2.setImageBitmap(resource);
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                            }
                                        });
                            } catch (Exception ex) {

                            }
                        } else if (k == 1) {
                            // The group row is made visible by any second, third or fourth image;
                            // each small view is shown only for an image that exists.
                            llGroup.setVisibility(View.VISIBLE);
                            iv2.setVisibility(View.VISIBLE);
                            try {
                                Glide.with(mContext).load(homeResult.getImageUrl().get(1)).
                                        apply(new RequestOptions().placeholder(placeholderId)).
                                        into(iv2);
                            } catch (Exception ex) {
                            }
                        } else if (k == 2) {
                            iv3.setVisibility(View.VISIBLE);
                            llGroup.setVisibility(View.VISIBLE);
                            try {
                                Glide.with(mContext).load(homeResult.getImageUrl().get(2)).
                                        apply(new RequestOptions().placeholder(placeholderId)).
                                        into(iv3);
                            } catch (Exception ex) {
                            }
                        } else if (k == 3) {
                            iv4.setVisibility(View.VISIBLE);
                            llGroup.setVisibility(View.VISIBLE);
                            try {
                                Glide.with(mContext).load(homeResult.getImageUrl().get(3)).
                                        apply(new RequestOptions().placeholder(placeholderId)).
                                        into(iv4);
                            } catch (Exception ex) {
                            }
                        }
                    }

                    // The area label opens the area feed in SwipeNewsActivity with type "area" and
                    // fbtype "AreaNews".
                    if (homeResult.getArea_id() != null &&
                            homeResult.getArea_id().trim().length() > 0) {
                        tvAreaName.setVisibility(View.VISIBLE);
                        tvAreaName.setText(homeResult.getArea_name());
                        tvAreaName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CLICK_AREA_FEEDS, GENERAL_LABEL);
                                Intent ii = new Intent(mContext, SwipeNewsActivity.class);
                                ii.putExtra("name", homeResult.getArea_name());
                                ii.putExtra("type", "area");
                                ii.putExtra("areaid", homeResult.getArea_id());
                                ii.putExtra("fbtype", "AreaNews");
                                mContext.startActivity(ii);
                            }
                        });
                    } else {
                        tvAreaName.setVisibility(View.GONE);
                    }
                } else {
                    ivImageView2.setVisibility(View.GONE);
                    tvAreaName.setVisibility(View.GONE);
                }

                // Opens the post's first YouTube link in YouTubeVideoActivity by video id, as a
                // new task; without a network connection it shows the offline toast instead.
                flUtube2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable(mContext)) {
                            if (homeResult.getFieldYouTubeVideoLinkInput() != null &&
                                    homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {

                                String vid = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));

                                MyApp.getInstance().trackScreenView((HomeDetailActivity) mContext
                                        , YOUTUBE_VIDEO_SCREEN);

                                Intent intentF = new Intent(mContext, YouTubeVideoActivity.class);
                                intentF.putExtra("video_id", vid);
                                intentF.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intentF);
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Opens the image viewer at the first image with the full list; it needs a network
                // connection. iv2, iv3 and iv4 below open it at images 1, 2 and 3 and skip the
                // network check.
                ivImageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable(mContext)) {
                            if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                String title = "";
                                if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                                    title = homeResult.getName();
                                }
                                mContext.startActivity(new Intent(mContext, ImageViewActivity.class).
                                        putExtra("image", homeResult.getImageUrl().get(0)).
                                        putExtra("title", title).
                                        putExtra("images", (Serializable) homeResult.getImageUrl()));
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "";
                        if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                            title = homeResult.getName();
                        }
                        mContext.startActivity(new Intent(mContext, ImageViewActivity.class).
                                putExtra("image", homeResult.getImageUrl().get(1)).
                                putExtra("title", title).
                                putExtra("images", (Serializable) homeResult.getImageUrl()));
                    }
                });
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "";
                        if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                            title = homeResult.getName();
                        }
                        mContext.startActivity(new Intent(mContext, ImageViewActivity.class).
                                putExtra("image", homeResult.getImageUrl().get(2)).
                                putExtra("title", title).
                                putExtra("images", (Serializable) homeResult.getImageUrl()));
                    }
                });
                iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "";
                        if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                            title = homeResult.getName();
                        }
                        mContext.startActivity(new Intent(mContext, ImageViewActivity.class).
                                putExtra("image", homeResult.getImageUrl().get(3)).
                                putExtra("title", title).
                                putExtra("images", (Serializable) homeResult.getImageUrl()));
                    }
                });

                // Video posts go through the activity's downloadFile in "share" mode. The last
                // dot-separated piece of the first video URL is passed as the extension, so a URL
                // ending in clip.mp4 gives "mp4". Other posts log a share action and share the
                // text and nid as a link.
                llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String splitIt = "";
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            splitIt = homeResult.getVideoUrl().get(0);
                            String[] s = splitIt.split("\\.");
                            ((HomeDetailActivity) mContext).downloadFile(homeResult,
                                    homeResult.getVideoUrl(), "share",
                                    homeResult.getFeedShareText(),
                                    homeResult.getFeedShareText(),
                                    homeResult.getNid(), splitIt, s[s.length - 1]);
                        } else {
                            MyApp.getInstance().trackAction(FROM_DETAIL, uid, homeResult.getNid(),
                                    SHARE_TYPE_GENEREAL, CONTENT_TYPE_LINK);
                            Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                        }
                    }
                });

                ((HomeDetailActivity) mContext).addComments();

                // Call and chat buttons appear only for business_advertisement posts whose
                // matching field is not blank. getNodeType is compared without a null check.
                if (homeResult.getNodeType().equalsIgnoreCase("business_advertisement")) {
                    try {
                        if (homeResult.getField_phone_number() != null &&
                                homeResult.getField_phone_number().trim().length() != 0) {
                            imgCallNow.setVisibility(View.VISIBLE);
                            imgCallNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.getInstance().trackEvent(EVENT_CALL_NOW,
                                            homeResult.getNid() + "", GENERAL_LABEL);
                                    // ACTION_DIAL opens the dialer with the number filled in; it
                                    // does not place the call.
                                    mContext.startActivity(new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" +
                                                    homeResult.getField_phone_number())));
                                }
                            });
                        } else {
                            imgCallNow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    try {
                        // The chat button opens the stored link with ACTION_VIEW; a failure to
                        // start it, such as no app to handle it, is swallowed.
                        if (homeResult.getField_whatsapp_link() != null &&
                                homeResult.getField_whatsapp_link().trim().length() != 0) {
                            imgChatNow.setVisibility(View.VISIBLE);
                            imgChatNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        MyApp.getInstance().trackEvent(EVENT_CHAT_NOW,
                                                homeResult.getNid() + "", GENERAL_LABEL);
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse(homeResult.getField_whatsapp_link()));
                                        mContext.startActivity(browserIntent);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else {
                            imgChatNow.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {

                    }
                } else {
                    imgCallNow.setVisibility(View.GONE);
                    imgChatNow.setVisibility(View.GONE);
                }

                // Same split as llShare, but with "wa" mode for video posts and Util.shareWa for
                // the others.
                imgWa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String splitIt = "";

                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            splitIt = homeResult.getVideoUrl().get(0);
                            String[] s = splitIt.split("\\.");
                            ((HomeDetailActivity) mContext).downloadFile(homeResult,
                                    homeResult.getVideoUrl(), "wa",
                                    homeResult.getFeedShareText(),
                                    homeResult.getFeedShareText(),
                                    homeResult.getNid(), splitIt, s[s.length - 1]);
                        } else {
                            MyApp.getInstance().trackAction(FROM_DETAIL, uid, homeResult.getNid(),
                                    SHARE_TYPE_WA, CONTENT_TYPE_LINK);
                            Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                        }
                    }
                });


                // The id list is sent once per adapter, on the first bind of the detail row.
                // Rebinding later does not send it again.
                if (!isNidSubmitted) {
                    isNidSubmitted = true;
                    ((HomeDetailActivity) mContext).apiSubmitnids(cids);
                }

                try {
                    // Active friends come from the activity's static list. The card shows only
                    // when that list has entries, and its "see all" opens the full list.
                    if (listActiveFriends != null && listActiveFriends.size() > 0) {
                        ll_activeUsers.setVisibility(View.VISIBLE);
                        rv_activefriends.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        SuggestedAdapter sda = new SuggestedAdapter(((HomeDetailActivity) mContext),
                                "active", mContext, listActiveFriends);
                        rv_activefriends.setAdapter(sda);
                        tvSallActive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent ii = new Intent(mContext, AllLeaderActivity.class);
                                ii.putExtra("type", "activefriends");
                                ii.putExtra("uid", uid);
                                mContext.startActivity(ii);
                            }
                        });

                    } else {
                        ll_activeUsers.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }

                tvHeader.setVisibility(View.VISIBLE);
            } else {
                // Related-row branch. It first hides the detail-only extras a recycled holder
                // might still show, then adds the carousel at firstPos + 1, suggestions and the
                // contact-sync card at firstPos + 3, and a native ad on every fifth position.
                ll_suggested.setVisibility(View.GONE);
                rlSyncContact.setVisibility(View.GONE);
                ll_activeUsers.setVisibility(View.GONE);
                // A new ClassifiedAdsAdapter is built and auto-scroll is started each time this
                // row binds.
                if (pos == firstPos + 1 && listClassiAds != null && listClassiAds.size() > 0) {
                    llClassifiedAds.setVisibility(View.VISIBLE);
                    ClassifiedAdsAdapter sda =
                            new ClassifiedAdsAdapter(mContext, listClassiAds);
                    vpClassifiedAds.setAdapter(sda);
                    dots_indicator.setViewPager(vpClassifiedAds);
                    vpClassifiedAds.startAutoScroll();
                    vpClassifiedAds.setCycle(true);

                    tvLocalClassifieds.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,
                                    LOCAL_CLASSIFIED_LABEL, GENERAL_LABEL);
                            Intent i = new Intent(mContext, HomeActivity.class);
                            i.putExtra("canid", "01");
                            mContext.startActivity(i);
                        }
                    });
                } else {
                    llClassifiedAds.setVisibility(View.GONE);
                }

                // Suggestions show when the activity's static listSuggested has entries. There is
                // no else here because the branch above already hid ll_suggested for this bind.
                if (pos == firstPos + 3) {
                    try {
                        if (listSuggested != null && listSuggested.size() > 0) {
                            ll_suggested.setVisibility(View.VISIBLE);
                            rv_suggested.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                            SuggestedAdapter sda = new SuggestedAdapter(((HomeDetailActivity) mContext),
                                    "suggested", mContext, listSuggested);
                            rv_suggested.setAdapter(sda);
                            tvSall.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent ii = new Intent(mContext, AllLeaderActivity.class);
                                    ii.putExtra("type", "suggested");
                                    ii.putExtra("uid", uid);
                                    mContext.startActivity(ii);
                                }
                            });
                        }
                    } catch (Exception ex) {

                    }
                    try {
                        // Tapping sync turns isContactSync off for this adapter, asks the activity
                        // for contacts, and redraws, so the card disappears.
                        if (isContactSync) {
                            rlSyncContact.setVisibility(View.VISIBLE);

                            if (Functions.getPrefData("contactSyncImage", mContext).trim().length() > 0) {
                                Glide.with(mContext).
                                        load(Functions.getPrefData("contactSyncImage", mContext)).
                                        apply(new RequestOptions().placeholder(placeholderId)).
                                        into(imgContactSync);
                            }

                            tvSyncContact.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isContactSync = false;
                                    MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK,
                                            EVENT_ASK_FOR_CONTACT_DETAIL, GENERAL_LABEL);
                                    ((HomeDetailActivity) mContext).askForContact();
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            rlSyncContact.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {

                    }
                }

                llDetail.setVisibility(View.GONE);

                // Example: pos 9 gives mod 0 and pp 1, so listAds.get(1) is shown; pos 7 gives mod
                // 3 and the block hides. A null entry, or a list shorter than pp + 1, also hides
                // it. Positions count from 0 across the whole list, detail and video rows
                // included.
                int mod = (pos + 1) % 5;

                if (mod == 0) {
                    int pp = ((pos + 1) / 5) - 1;
                    try {
                        if (listAds.size() > pp) {
                            if (listAds.get(pp) == null) {
                                llAd2.setVisibility(View.GONE);
                            } else {
                                NativeAd nativeAd = listAds.get(pp);
                                llAd2.setVisibility(View.VISIBLE);
                                // The native template view inside llAd2 renders the ad object
                                // directly.
                                TemplateView template = llAd2.findViewById(R.id.my_template);
                                template.setNativeAd(nativeAd);
                            }
                        } else {
                            llAd2.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        llAd2.setVisibility(View.GONE);
                    }
                } else {
                    llAd2.setVisibility(View.GONE);
                }
                cardView.setVisibility(View.VISIBLE);

                // Onboarding cards, when the adapter flag is set and the item type is "onBoard",
                // advance the stored counter and open the item's video in VideosActivity with type
                // "onboard". Every other card opens the item in a new HomeDetailActivity with from
                // "MoreNewsAdapter".
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOnBoard && moreNewsData.get(pos).getType() != null && moreNewsData.get(pos).getType().equals("onBoard")) {
                            updateOnBoard(moreNewsData.get(pos).getNid());
                            MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL,
                                    CLICK_ON_ONBOARD, GENERAL_LABEL);
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).
                                    putExtra("url", moreNewsData.get(pos).getVideoUrl().get(0)).
                                    putExtra("thumb", moreNewsData.get(pos).getVideoThumbnailUrl().
                                            get(0)).
                                    putExtra("sharetext", "").
                                    putExtra("subject", "").
                                    putExtra("body", "").
                                    putExtra("type", "onboard").
                                    putExtra("nid", moreNewsData.get(pos).getNid()));
                        } else {
                            MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, CLICK_ON_MORE_NEWS, GENERAL_LABEL);
                            if (moreNewsData.get(pos).getIsFieldSensitive().equals("1"))
                                MyApp.getInstance().trackEvent(CLICK_ON_SENSITIVE,
                                        moreNewsData.get(pos).getNid(), GENERAL_LABEL);
                            Intent i = new Intent(mContext, HomeDetailActivity.class);
                            i.putExtra("from", "MoreNewsAdapter");
                            i.putExtra("nid", moreNewsData.get(pos).getNid());
                            i.putExtra("position", pos);
                            i.putExtra("isLiked", false);
                            mContext.startActivity(i);
                        }
                    }
                });

                // Ideas nodes get an author header with avatar, name, time, verified badge and
                // follow button. Other nodes show only the date line.
                if (homeData.getNodeType() != null && homeData.getNodeType().equalsIgnoreCase("ideas")) {
                    tvDate.setVisibility(View.GONE);
                    llIdeas.setVisibility(View.VISIBLE);

                    if (homeData.getProfileImageUrl() != null &&
                            !homeData.getProfileImageUrl().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(homeData.getProfileImageUrl()).
                                apply(new RequestOptions().placeholder(R.drawable.user)).
                                into(rivLeader);
                    } else {
                        rivLeader.setImageResource(R.drawable.user);
                    }

                    if (homeData.getName() != null && !homeData.getName().equalsIgnoreCase(""))
                        tvLeaderName.setText(homeData.getName());
                    else
                        tvLeaderName.setText("");

                    if (homeData.getNodeCreationTimeAgoFormat() != null && !homeData.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                        tvTime2.setText(homeData.getNodeCreationTimeAgoFormat());
                    } else {
                        tvTime2.setText("");
                    }

                    if (homeData.getField_verified_user_value() != null && homeData.getField_verified_user_value().equals("1")) {
                        ivVerified2.setVisibility(View.VISIBLE);
                    } else {
                        ivVerified2.setVisibility(View.GONE);
                    }

                    // No follow button on the user's own posts. A followed author shows "unfollow"
                    // only when getFollowing is not blank, and otherwise no button. A not-followed
                    // author shows "follow" on the filled background.
                    if (!homeData.getUid().equalsIgnoreCase(uid)) {
                        tvFollow.setVisibility(View.VISIBLE);
                        if (homeData.getIs_user_following()) {
                            if (homeData.getFollowing().trim().length() > 0) {
                                tvFollow.setVisibility(View.VISIBLE);
                                tvFollow.setText(mContext.getString(R.string.unfollow));
                                tvFollow.setBackground(null);
                                tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                            } else {
                                tvFollow.setVisibility(View.GONE);
                            }
                        } else {
                            tvFollow.setVisibility(View.VISIBLE);
                            tvFollow.setText(mContext.getString(R.string.follow));
                            tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                            tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                        }

                        tvFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkAvailable(mContext)) {
                                    if (getBooleanPrefData("isLogin", mContext) && getBooleanPrefData("isProfileCreated", mContext)) {
                                        if (homeData.getIs_user_following()) {
                                            // Unfollow asks for confirmation first; follow goes
                                            // straight to the API. Both pass this row's position
                                            // so the reply can update moreNewsData and redraw the
                                            // row.
                                            final AlertDialog dialoga = new AlertDialog
                                                    .Builder(mContext)
                                                    .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                                    .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            MyApp.getInstance().trackEvent(CAT_UNFOLLOW, EVENT_RELATED_NEWS, GENERAL_LABEL);
                                                            apiDoUnfollow(homeData.getUid(), uid, pos, false);
                                                        }
                                                    })
                                                    .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                        }
                                                    })
                                                    .create();
                                            // The buttons are styled in onShow because getButton
                                            // returns them only after the dialog has been shown.
                                            dialoga.setOnShowListener(new DialogInterface.OnShowListener() {
                                                @Override
                                                public void onShow(DialogInterface dialog) {
                                                    dialoga.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                                    dialoga.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                                    dialoga.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                                    dialoga.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                                }
                                            });
                                            dialoga.show();
                                        } else {
                                            MyApp.getInstance().trackEvent(CAT_FOLLOW, EVENT_RELATED_NEWS, GENERAL_LABEL);
                                            apiDoFollow(homeData.getUid(), uid, pos, false);
                                        }
                                    } else {
                                        ((HomeDetailActivity) mContext).gotoLogin("Follow");
                                    }
                                } else {
                                    Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }

                    // Passes the node type, the name as currently displayed, the author uid and an
                    // empty role to viewProfile.
                    llIdeas.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS,
                                    PROFILE_FROM_RELATED_NEWS, GENERAL_LABEL);
                            viewProfile(homeData.getNodeType(), tvLeaderName.getText().toString(),
                                    homeData.getUid(),
                                    "");
                        }
                    });

                } else {

                    tvDate.setVisibility(View.VISIBLE);
                    llIdeas.setVisibility(View.GONE);

                    if (homeData.getNodeCreationTimeAgoFormat() != null && !homeData.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                        tvDate.setText(homeData.getNodeCreationTimeAgoFormat());
                    } else {
                        tvDate.setText("");
                    }
                }

                // The title falls back to the first body entry, with tagged users turned into
                // tappable spans as in the detail body. A failure in that path is swallowed and
                // leaves the title unchanged.
                if (homeData.getFieldLocalNewsSubjectValue() != null && homeData.getFieldLocalNewsSubjectValue().size() > 0) {
                    tvPostTitle.setText(Html.fromHtml(homeData.getFieldLocalNewsSubjectValue().get(0)));
                } else {
                    if (homeData.getBodyValue() != null && homeData.getBodyValue().size() > 0) {
                        try {
                            String tempStr = "" + Html.fromHtml(homeData.getBodyValue().get(0).replace(
                                    "\n", "<br>"));
                            final Matcher matcher = Pattern.compile("(p-er_n|p-er__n)").matcher(
                                    tempStr);
                            String[] rrStr = StringUtils.substringsBetween
                                    (tempStr, "p-er_n", "p-er__n");
                            String htmlBody = homeData.getBodyValue().get(0).replace(
                                    "\n", "<br>");
                            if (rrStr != null && rrStr.length > 0) {
                                ArrayList<Integer> listStartPos = new ArrayList<>();
                                ArrayList<String> uids = new ArrayList<>();
                                for (int i = 0; i < rrStr.length; i++) {
                                    String[] charS = rrStr[i].split(",");
                                    uids.add(charS[0]);
                                    htmlBody = htmlBody.replace("p-er_n" +
                                            charS[0] + "," +
                                            charS[1] +
                                            "p-er__n", charS[1]);
                                }
                                int start = 0;
                                int len = 0;
                                int index = 0;

                                // listStartPos gets one entry per opening marker found in the
                                // rendered text, and the span loop below reads entry i for rrStr
                                // entry i, so the two counts must match.
                                while (matcher.find()) {
                                    if (start == 0) {
                                        start = matcher.start();
                                        listStartPos.add(start - len);
                                        len += 6;
                                        start = 1;
                                    } else {
                                        len += 7;
                                        len += uids.get(index).length();
                                        len++;
                                        index++;
                                        start = 0;
                                    }
                                }
                                SpannableString ss = new SpannableString(Html.fromHtml("" + htmlBody));
                                for (int i = 0; i < rrStr.length; i++) {
                                    String[] charS = rrStr[i].split(",");
                                    final String uid = charS[0];
                                    final String rest = charS[1];

                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View textView) {
                                            MyApp.getInstance().trackEvent
                                                    (CAT_PROFILE_CLICKS, CLICK_ON_TAGGED_USER,
                                                            GENERAL_LABEL);
                                            mContext.startActivity(new Intent(mContext, ProfileActivity.class).
                                                    putExtra("uid", uid));
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setUnderlineText(false);
                                        }
                                    };
                                    ss.setSpan(clickableSpan, listStartPos.get(i),
                                            listStartPos.get(i) + rest.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().
                                                    getColor(R.color.colorBlue)), listStartPos.get(i),
                                            listStartPos.get(i) + rest.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                tvPostTitle.setText(ss);
                                tvPostTitle.setMovementMethod(LinkMovementMethod.getInstance());
                                tvPostTitle.setHighlightColor(Color.TRANSPARENT);
                            } else {
                                tvPostTitle.setText(Html.fromHtml(homeData.getBodyValue().get(0)));
                            }
                        } catch (Exception ex) {

                        }

                    } else {
                        tvPostTitle.setText("");
                    }
                }
                // Same area label as in the detail row, without the analytics event.
                if (homeData.getArea_id() != null &&
                        homeData.getArea_id().trim().length() > 0) {
                    tvAreaNameR.setVisibility(View.VISIBLE);
                    tvAreaNameR.setText(homeData.getArea_name());
                    tvAreaNameR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent ii = new Intent(mContext, SwipeNewsActivity.class);
                            ii.putExtra("name", homeData.getArea_name());
                            ii.putExtra("type", "area");
                            ii.putExtra("areaid", homeData.getArea_id());
                            ii.putExtra("fbtype", "AreaNews");
                            mContext.startActivity(ii);
                        }
                    });
                } else {
                    tvAreaNameR.setVisibility(View.GONE);
                }

                // The frame is made visible first, so only an ideas node with no media hides it
                // below.
                flImage.setVisibility(View.VISIBLE);

                // Thumbnail choice follows the parent card: uploaded video, then YouTube, then
                // first image. A getIsFieldSensitive() of "1" blurs the thumbnail and shows the sensitive notice.
                // A row with no media keeps its frame visible unless it is an ideas node. These
                // lists are read without null checks.
                if (homeData.getVideoUrl().size() > 0) {

                    ivVideo.setVisibility(View.VISIBLE);
                    ivVideo.setImageResource(R.drawable.ic_play_video);

                    // A blur radius of 25 is applied before the placeholder, and the sensitive
                    // notice is shown on top.
                    if (homeData.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext).load(homeData.getVideoThumbnailUrl().get(0)).
                                apply(bitmapTransform(new BlurTransformation(25))).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext).load(homeData.getVideoThumbnailUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.GONE);
                    }
                } else if (homeData.getYouTubeVideoThumbnailUrl().size() > 0) {
                    ivVideo.setVisibility(View.VISIBLE);
                    ivVideo.setImageResource(R.drawable.ic_play_video);

                    if (homeData.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext).
                                load(homeData.getYouTubeVideoThumbnailUrl().get(0)).
                                apply(bitmapTransform(new BlurTransformation(25))).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext).load(homeData.getYouTubeVideoThumbnailUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.GONE);
                    }
                } else if (homeData.getImageUrl().size() > 0) {
                    ivVideo.setVisibility(View.GONE);
                    if (homeData.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext).load(homeData.getImageUrl().get(0)).
                                apply(bitmapTransform(new BlurTransformation(25))).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext).load(homeData.getImageUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).
                                into(ivImageView);

                        tvSensiYt.setVisibility(View.GONE);
                    }
                } else {
                    ivVideo.setVisibility(View.GONE);
                    tvSensiYt.setVisibility(View.GONE);
                    // clear cancels any load still aimed at this recycled view, so a late result
                    // from an earlier item cannot replace the placeholder.
                    Glide.with(mContext).clear(ivImageView);
                    ivImageView.setImageDrawable(placeholderId);
                    if (homeData.getNodeType() != null && homeData.getNodeType().equalsIgnoreCase("ideas")) {
                        flImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The constructor writes the row's cover, spinner, frame and option views into adapter fields,
     * where the player listener and addVideoView use them, so the latest VideoHolder created owns
     * that shared UI.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ytPlView)
        YouTubePlayerView ytPlView;

        @BindView(R.id.tvAreaName)
        AppCompatTextView tvAreaName;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.imgFullScreen)
        ImageView imgFullScreen;
        @BindView(R.id.fmVideo)
        FrameLayout fmVideo;
        @BindView(R.id.fmYtube)
        FrameLayout fmYtube;


        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            thumbnail2 = itemView.findViewById(R.id.thumbnail2);
            progressBar = itemView.findViewById(R.id.progressBar);
            frameLayout = itemView.findViewById(R.id.fm);
            llOptions = itemView.findViewById(R.id.llOptions);
            imgWap = itemView.findViewById(R.id.imgWap);
            iconWap = itemView.findViewById(R.id.iconWap);
            imgReplay = itemView.findViewById(R.id.imgReplay);

        }

        /**
         * An uploaded video takes priority over YouTube: with a video URL the ExoPlayer path runs
         * and the YouTube frame hides; otherwise the first YouTube link is loaded. The full-screen
         * button shows only for uploaded video.
         */
        void bindData(final View itemView, int pos) {
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.GONE);
                imgFullScreen.setVisibility(View.VISIBLE);
                // Pauses here and hands the same player object to the activity for landscape
                // playback.
                imgFullScreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.setPlayWhenReady(false);
                        ((HomeDetailActivity) mContext).startVideoInLandscape(videoPlayer);
                    }
                });
            } else {
                imgD.setVisibility(View.GONE);
                imgFullScreen.setVisibility(View.GONE);
            }

            // The cover is loaded on every bind; a missing thumbnail list throws and is swallowed.
            try {
                Glide.with(mContext).
                        load(homeResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().
                        placeholder(placeholderId)).
                        into(thumbnail2);
            } catch (Exception ex) {

            }

            // Area label with the same click behaviour and analytics event as in the detail row.
            if (homeResult.getArea_id() != null &&
                    homeResult.getArea_id().trim().length() > 0) {
                tvAreaName.setVisibility(View.VISIBLE);
                tvAreaName.setText(homeResult.getArea_name());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(CAT_BUTTON_CLICK, CLICK_AREA_FEEDS, GENERAL_LABEL);
                        Intent ii = new Intent(mContext, SwipeNewsActivity.class);
                        ii.putExtra("name", homeResult.getArea_name());
                        ii.putExtra("type", "area");
                        ii.putExtra("areaid", homeResult.getArea_id());
                        ii.putExtra("fbtype", "AreaNews");
                        mContext.startActivity(ii);
                    }
                });
            } else {
                tvAreaName.setVisibility(View.GONE);
            }

            try {

                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0 &&
                        homeResult.getVideoUrl().get(0) != null) {
                    fmVideo.setVisibility(View.VISIBLE);
                    fmYtube.setVisibility(View.GONE);

                    // Media is prepared only until playback first reaches READY. Later binds call
                    // startPlayer instead and, if playback had ended, show the replay options and
                    // pulse the share icon again.
                    if (!isVideoStarted) {
                        try {
                            Glide.with(mContext).
                                    load(homeResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().
                                    placeholder(placeholderId)).
                                    into(thumbnail);
                        } catch (Exception ex) {

                        }

                        // The cover over the surface starts hidden; the READY and ENDED handling
                        // shows it when needed.
                        thumbnail2.setVisibility(View.INVISIBLE);
                        videoSurfaceView.setPlayer(videoPlayer);
                        String url = homeResult.getVideoUrl().get(0);

                        if (url != null) {
                            // 30-second connect and read timeouts. Cross-protocol redirects are
                            // allowed, so an http URL may redirect to https and the other way
                            // round.
                            DefaultHttpDataSource.Factory httpDataSourceFactory = new
                                    DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setReadTimeoutMs(30000).setConnectTimeoutMs(30000);
                            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, httpDataSourceFactory);

                            // A URL containing index.m3u8 is treated as HLS and read through
                            // CacheDataSourceFactory. Chunkless preparation lets the player
                            // prepare from the playlist alone when it lists the formats. Any other
                            // URL is read as a progressive file through the plain HTTP factory.
                            if (url.contains("index.m3u8")) {
                                CacheDataSourceFactory dataSourceFactory2 = new CacheDataSourceFactory(mContext);

                                MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory2).setAllowChunklessPreparation(true).createMediaSource(MediaItem.fromUri(url));
                                videoPlayer.setMediaSource(videoSource);
                                videoPlayer.prepare();
                            } else {
                                MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url));
                                videoPlayer.setMediaSource(videoSource);
                                videoPlayer.prepare();
                            }

                            // The first prepare of this adapter, with isCalled false, never seeks.
                            // Later prepares with no pending VideosActivity position and no
                            // seekValue use curPlayTimeHD, else seekToN, and clear the one used. A
                            // pending VideosActivity.seekTo is applied, copied into seekValue and
                            // cleared, and callAgain is set; the next prepare seeks to seekValue
                            // again and clears both. Example: seekTo 42000 seeks to 42000 now and
                            // once more on the following prepare.
                            if ((VideosActivity.seekTo == -1 && seekValue == -1) || !isCalled) {
                                if (HomeDetailActivity.curPlayTimeHD != -1 && isCalled) {
                                    videoPlayer.seekTo(HomeDetailActivity.curPlayTimeHD);
                                    HomeDetailActivity.curPlayTimeHD = -1;
                                } else if (NewsActivity.seekToN != -1 && isCalled) {
                                    videoPlayer.seekTo(NewsActivity.seekToN);
                                    NewsActivity.seekToN = -1;
                                }
                            } else if (callAgain) {
                                callAgain = false;
                                if (seekValue != -1) {
                                    videoPlayer.seekTo(seekValue);
                                    seekValue = -1;
                                }
                            } else {
                                callAgain = true;
                                videoPlayer.seekTo(VideosActivity.seekTo);
                                seekValue = VideosActivity.seekTo;
                                VideosActivity.seekTo = -1;
                            }

                            isCalled = true;
                            // The media is prepared either way, but playback starts only when the
                            // detail screen is not paused; startPlayer can resume it later because
                            // isStarted is set just below.
                            if (!isPauseDetail) {
                                videoPlayer.setPlayWhenReady(true);
                            }

                            isStarted = true;
                        }
                    } else {
                        startPlayer();
                        if (isCompleted) {
                            llOptions.setVisibility(View.VISIBLE);


                            if (isAbove) {
                                animFab2(iconWap);
                            }
                        }
                    }
                } else {

                    fmVideo.setVisibility(View.GONE);
                    fmYtube.setVisibility(View.VISIBLE);

                    // The YouTube view is initialized once per adapter. The first bind loads the
                    // video in onReady; later binds put a new controller on the current view for
                    // the existing player and resume it.
                    if (ytPlayer == null) {
                        final String vidoeId = YouTubeUrlParser.getVideoId(
                                homeResult.getFieldYouTubeVideoLinkInput().get(0));

                        AbstractYouTubePlayerListener ytPlayerListener = new AbstractYouTubePlayerListener() {

                            // Loads the video from 0 seconds with the library's default UI. If the
                            // detail screen is paused at that moment, the video is paused right
                            // after loading. The full-screen button pauses here and hands the
                            // video id to the activity.
                            @Override
                            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                                DefaultPlayerUiController controller = new DefaultPlayerUiController(ytPlView, youTubePlayer);
                                ytPlView.setCustomPlayerUi(controller.getRootView());
                                youTubePlayer.loadVideo(vidoeId, 0);
                                ytPlayer = youTubePlayer;
                                if (isPauseDetail)
                                    ytPlayer.pause();
                                controller.setFullScreenButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ytPlayer.pause();
                                        ((HomeDetailActivity) mContext).startYoutubeVideoInLandscape(vidoeId);
                                    }
                                });
                            }

                            @Override
                            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                                super.onError(youTubePlayer, error);
                            }
                        };

                        IFramePlayerOptions customPlayerOptions = null;
                        // controls(0) hides the IFrame player's own controls, leaving the
                        // controller set in onReady as the only UI.
                        customPlayerOptions = new IFramePlayerOptions.Builder().controls(0).build();

                        ytPlView.initialize(ytPlayerListener, customPlayerOptions);
                    } else {
                        DefaultPlayerUiController controller = new DefaultPlayerUiController(ytPlView, ytPlayer);
                        ytPlView.setCustomPlayerUi(controller.getRootView());
                        ytPlayer.play();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replay clears the ended state, hides the options and cover, and restarts from 0.
            // isClicked is set before these calls and cleared right after them; if either call
            // throws, it stays set and the next end of playback is ignored once.
            imgReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_REPLAY_VIDEO_FROM_DETAIL, GENERAL_LABEL);

                    isCompleted = false;
                    isClicked = true;
                    llOptions.setVisibility(View.GONE);
                    thumbnail2.setVisibility(View.GONE);
                    try {
                        videoPlayer.seekTo(0);
                        videoPlayer.setPlayWhenReady(true);
                        isClicked = false;
                    } catch (Exception e) {

                    }
                }
            });

            // Shares the uploaded video through downloadFile in "wa" mode, with the last
            // dot-separated piece of its URL as the extension.
            imgWap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_WHATSAPP_VIDEO_FROM_DETAIL, GENERAL_LABEL);

                    String splitIt = homeResult.getVideoUrl().get(0);
                    String[] s = splitIt.split("\\.");
                    ((HomeDetailActivity) mContext).downloadFile(homeResult,
                            homeResult.getVideoUrl(), "wa",
                            homeResult.getFeedShareText(),
                            homeResult.getFeedShareText(),
                            homeResult.getNid(), splitIt, s[s.length - 1]);
                }
            });

            // Tapping the video opens VideosActivity as a new task and passes the current position
            // through the VideosActivity.seekTo static for the seek logic above. At or past the
            // duration it stores -1; when the duration is unknown ExoPlayer reports C.TIME_UNSET,
            // a large negative value, so -1 is stored then too.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPlayer.getCurrentPosition() >= videoPlayer.getDuration())
                        VideosActivity.seekTo = -1;
                    else
                        VideosActivity.seekTo = videoPlayer.getCurrentPosition();


                    // Subject and body fall back to empty strings when their lists are null or
                    // empty.
                    String sub = homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 ?
                            homeResult.getFieldLocalNewsSubjectValue().get(0) : "";
                    String body = homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 ?
                            homeResult.getBodyValue().get(0) : "";
                    MyApp.getInstance().trackEvent(CAT_BUTTON_LABEL, EVENT_VIDEO_CLICKED_DETAIL,
                            GENERAL_LABEL);
                    mContext.
                            startActivity(new Intent(mContext, VideosActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("url", homeResult.getVideoUrl().get(0))
                                    .putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", homeResult.getFeedShareText())
                                    .putExtra("areaid", homeResult.getArea_id())
                                    .putExtra("areaname", homeResult.getArea_name())
                                    .putExtra("subject", sub)
                                    .putExtra("body", body)
                                    .putExtra("nid", homeResult.getNid()));
                }
            });
        }
    }

    /**
     * Called from onBindViewHolder when the last row binds. The implementer appends rows and then
     * calls notifyDataChanged, or calls setMoreDataAvailable(false) when nothing more exists.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Redraws all rows and clears isLoading, which re-arms load-more. Plain notifyDataSetChanged
     * leaves isLoading set, and paging stays stopped.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * The id is the position itself. If the host turns on stable ids, an item's id changes
     * whenever rows are inserted before it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Passing false stops onLoadMore from firing; passing true re-enables it.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Sends uid and fuid to the unfollow endpoint. Only a 200 reply that passes
     * Util.checkResponseCode is parsed. A TRUE result clears following on result 0 when isHome is
     * set, or on the related item at pos otherwise; any parsed 200 reply redraws the row at pos.
     * The one caller, in the related-card click handler, passes isHome false.
     */
    private void apiDoUnfollow(String fuid, String finalUid, final int pos, final Boolean isHome) {
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("uid", finalUid);
        gsonObject.addProperty("fuid", fuid);

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = apiService.doUnfollow(gsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull
                    retrofit2.Response<ResponseBody> response) {
                boolean cont = Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext));
                if (cont && response.code() == 200) {
                    try {
                        // The body stream can be read once; a parse failure, a missing body or a
                        // null result is swallowed, and the row is not redrawn.
                        LikeUnlikeFollowUnfollowCallBack responseBody = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                        String res = responseBody.getResult();
                        if (res.equalsIgnoreCase("TRUE")) {
                            if (isHome) {
                                homeResultCallBack.getResult().get(0).setUserFollowing(false);
                                homeResultCallBack.getResult().get(0).setFollowing("");
                            } else {
                                moreNewsData.get(pos).setIs_user_following(false);
                                moreNewsData.get(pos).setFollowing("");
                            }
                        }
                        notifyItemChanged(pos);
                    } catch (Exception e) {

                    }
                }
            }

            // A network failure shows the error's message in a toast and leaves the follow state
            // as it was.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The follow counterpart of apiDoUnfollow: a TRUE result sets the following flag and the
     * following text "true". trackFollow is recorded before the request, whatever its outcome.
     */
    private void apiDoFollow(String fuid, String finalUid, final int pos, final Boolean isHome) {
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("uid", finalUid);
        gsonObject.addProperty("fuid", fuid);

        MyApp.getInstance().trackFollow();

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = apiService.doFollow(gsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean cont = Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext));
                if (cont && response.code() == 200) {
                    try {
                        LikeUnlikeFollowUnfollowCallBack responseBody = new Gson().
                                fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                        String res = responseBody.getResult();

                        if (res.equalsIgnoreCase("TRUE")) {
                            if (isHome) {
                                homeResultCallBack.getResult().get(0).setUserFollowing(true);
                                homeResultCallBack.getResult().get(0).setFollowing("true");
                            } else {
                                moreNewsData.get(pos).setIs_user_following(true);
                                moreNewsData.get(pos).setFollowing("true");
                            }
                        }
                        notifyItemChanged(pos);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The endpoint follows the activity's isLiked: undolike when the post is liked, like otherwise.
     * On a TRUE result, isLiked flips, the like count of result 0 moves by one, and every row
     * redraws. Example: a liked post with 12 likes becomes unliked with 11.
     */
    public void apiLike(final String nid, final String finalUid, final ImageView iv, final TextView tv, final LinearLayout llLikes) {
        JsonObject gsonObject = new JsonObject();
        gsonObject.addProperty("uid", finalUid);
        gsonObject.addProperty("nid", nid);

        // The endpoint follows the activity's current isLiked, read when the call is made, not
        // when the reply arrives.
        String url = "";
        if (((HomeDetailActivity) mContext).isLiked) {
            MyApp.getInstance().trackEvent(CAT_UNLIKE, nid, GENERAL_LABEL);
            url = "json/flag/undolike.json";
        } else {
            MyApp.getInstance().trackEvent(CAT_LIKE, nid, GENERAL_LABEL);
            url = "json/flag/like.json";
        }

        API apiService = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = apiService.feedLikeBookmark(url, gsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Re-enabled first, so any reply, including an error code or a body that does not
                // parse, unlocks the button.
                llLikes.setClickable(true);
                boolean cont = Util.checkResponseCode(response.code(), ((HomeDetailActivity) mContext));
                if (cont && response.code() == 200) {
                    try {
                        LikeUnlikeFollowUnfollowCallBack responseBody = new Gson().
                                fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                        String res = responseBody.getResult();
                        // Any result other than TRUE leaves the like state, the count and the rows
                        // unchanged.
                        if (res.equalsIgnoreCase("TRUE")) {

                            if (((HomeDetailActivity) mContext).isLiked) {
                                homeResultCallBack.getResult().get(0).setFeedLiked(false);
                                ((HomeDetailActivity) mContext).isLiked = false;
                                int cntL = homeResultCallBack.getResult().get(0).getLike() - 1;
                                homeResultCallBack.getResult().get(0).setLike(cntL);
                            } else {
                                homeResultCallBack.getResult().get(0).setFeedLiked(true);
                                ((HomeDetailActivity) mContext).isLiked = true;
                                int cntL = homeResultCallBack.getResult().get(0).getLike() + 1;
                                homeResultCallBack.getResult().get(0).setLike(cntL);
                            }

                            llLikes.setClickable(true);
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // A network failure unlocks the button and shows the error's message; the like state
            // does not change.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                llLikes.setClickable(true);
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * localnews, statenews and business_advertisement nodes, matched ignoring case, open
     * SwipeNewsActivity with a matching type and fbtype and the name as given. Any other node type
     * opens ProfileActivity for the uid with the role as nodeAuthorRole.
     */
    public void viewProfile(String nodetype, String uName, String uid, String role) {
        if (nodetype.equalsIgnoreCase("localnews")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_LOCAL_NEWS, GENERAL_LABEL);
            Intent ii = new Intent(mContext, SwipeNewsActivity.class);
            ii.putExtra("name", uName);
            ii.putExtra("type", "localnews");
            ii.putExtra("fbtype", "LocalProfile");
            mContext.startActivity(ii);
        } else if (nodetype.equalsIgnoreCase("statenews")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_STATE_NEWS, GENERAL_LABEL);
            Intent ii = new Intent(mContext, SwipeNewsActivity.class);
            ii.putExtra("name", uName);
            ii.putExtra("type", "statenews");
            ii.putExtra("fbtype", "StateProfile");
            mContext.startActivity(ii);
        } else if (nodetype.equalsIgnoreCase("business_advertisement")) {
            MyApp.getInstance().trackEvent(CAT_PROFILE_CLICKS, EVENT_BUSINESS_AD, GENERAL_LABEL);
            Intent ii = new Intent(mContext, SwipeNewsActivity.class);
            ii.putExtra("name", uName);
            ii.putExtra("type", "business_ad");
            ii.putExtra("fbtype", "BusinessProfile");
            mContext.startActivity(ii);
        } else {
            mContext.startActivity(new Intent(mContext, ProfileActivity.class).
                    putExtra("uid", uid).
                    putExtra("nodeAuthorRole", role));
        }
    }

    /**
     * Pulses the view between scale 1.0 and 0.6: it grows and then shrinks, 700 ms each, so one
     * cycle takes 1.4 s. It loops forever by restarting the set when it ends. An earlier loop
     * is stopped, its listener removed, before a new one is built.
     */
    public void animFab2(final View view) {

        try {
            // removeAllListeners must come before cancel: cancel fires onAnimationEnd, and the
            // listener would otherwise start the old loop again.
            if (set4 != null) {
                set4.removeAllListeners();
                set4.cancel();
            }
        } catch (Exception e) {

        }

        ObjectAnimator scaleDownX1 = ObjectAnimator.ofFloat(view,
                "scaleX", 1f, 0.6f);
        ObjectAnimator scaleDownY1 = ObjectAnimator.ofFloat(view,
                "scaleY", 1f, 0.6f);
        // translationZ is in pixels, so going from 1 to 0.6 changes the elevation by less than a
        // pixel alongside the scale.
        ObjectAnimator t1 = ObjectAnimator.ofFloat(view,
                "translationZ", 1f, 0.6f);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(scaleDownX1, scaleDownY1, t1);
        set1.setDuration(700);
        // The accelerate interpolator starts slowly and speeds up, so each half of the pulse ends
        // with its fastest movement.
        set1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(view,
                "scaleX", 0.6f, 1f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(view,
                "scaleY", 0.6f, 1f);
        ObjectAnimator t2 = ObjectAnimator.ofFloat(view,
                "translationZ", 0.6f, 1f);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(scaleDownX2, scaleDownY2, t2);
        set2.setDuration(700);
        set2.setInterpolator(new AccelerateInterpolator());


        set4 = new AnimatorSet();
        set4.playSequentially(set2, set1);
        // The loop comes from this listener: each end starts the same set again, so it runs until
        // the next animFab2 call removes the listener and cancels it.
        set4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    set4.start();
                } catch (Exception ex) {

                }
            }
        });
        set4.start();
    }

    /**
     * The same endless pulse as animFab2, kept in the separate field set so both icons can pulse
     * at once. It runs between 1.1 and 0.6, so the icon briefly grows past its normal size; one
     * cycle still takes 1.4 s.
     */
    public void animFab(final View view) {

        // As in animFab2, the listener is removed before cancel so the cancelled set does not
        // restart itself.
        try {
            if (set != null) {
                set.removeAllListeners();
                set.cancel();
            }
        } catch (Exception e) {

        }

        ObjectAnimator scaleDownX1 = ObjectAnimator.ofFloat(view,
                "scaleX", 1.1f, 0.6f);
        ObjectAnimator scaleDownY1 = ObjectAnimator.ofFloat(view,
                "scaleY", 1.1f, 0.6f);
        ObjectAnimator t1 = ObjectAnimator.ofFloat(view,
                "translationZ", 1.1f, 0.6f);

        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(scaleDownX1, scaleDownY1, t1);
        set1.setDuration(700);
        set1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleDownX2 = ObjectAnimator.ofFloat(view,
                "scaleX", 0.6f, 1.1f);
        ObjectAnimator scaleDownY2 = ObjectAnimator.ofFloat(view,
                "scaleY", 0.6f, 1.1f);
        ObjectAnimator t2 = ObjectAnimator.ofFloat(view,
                "translationZ", 0.6f, 1.1f);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(scaleDownX2, scaleDownY2, t2);
        set2.setDuration(700);
        set2.setInterpolator(new AccelerateInterpolator());


        // Grows from 0.6 to 1.1, then shrinks back, and restarts itself from the listener below.
        set = new AnimatorSet();
        set.playSequentially(set2, set1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    set.start();
                } catch (Exception ex) {

                }
            }
        });
        set.start();
    }

    /**
     * Fades the text between 30% and full opacity forever: fade-out and fade-in each last 2 s
     * after a 20 ms offset, and each starts the other when it ends. Every bind of the detail row
     * calls it again, and startAnimation replaces the animation the view was running.
     */
    private void setUpFadeAnimation(final TextView view) {
        final Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(2000);
        fadeIn.setStartOffset(20);

        final Animation fadeOut = new AlphaAnimation(1.0f, 0.3f);
        fadeOut.setDuration(2000);
        fadeOut.setStartOffset(20);

        // Each listener checks the view before chaining, then starts the opposite fade on it.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.startAnimation(fadeOut);
                }
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view != null) {
                    view.startAnimation(fadeIn);
                }
            }
        });

        // The cycle begins with the fade-out because the text starts fully opaque.
        view.startAnimation(fadeOut);
    }
}
