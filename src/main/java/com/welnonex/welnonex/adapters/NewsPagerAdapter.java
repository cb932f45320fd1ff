/*
 * Shows a swipeable pager of news items. Each page is inflated from row_news and filled with an
 * area chip, title, date, HTML body and one kind of media, chosen in this order: hosted video,
 * then YouTube thumbnail, then image. All pages share one ExoPlayer. initPlayer releases and
 * rebuilds it whenever the selected page (selPos2) holds a hosted video, and shows it in that
 * page's PlayerView, found in NewsActivity.vPager by its position tag. setPosition runs on each
 * page change: it logs "ended" for the old video, then starts or releases the player. Player
 * events go to NewsActivity.saveVideoData, and taps open detail, video or YouTube screens, handing
 * the playback position over through NewsActivity.seekToN.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.CacheDataSourceFactory;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.File;
import java.util.ArrayList;

/**
 * The Context is cast to NewsActivity in the constructor, the player listener and saveEnded, so
 * the adapter only works when created from a NewsActivity.
 */
@SuppressWarnings({"unused", "ConstantConditions", "ResultOfMethodCallIgnored", "RedundantCast"})
public class NewsPagerAdapter extends PagerAdapter {

    LayoutInflater mLayoutInflater;

    private Context mContext;
    // Loaded once in the constructor and reused as the placeholder for every Glide request.
    private Drawable placeholderId;
    private ArrayList<HomeResult> resultArrayList;
    // The single player shared by all pages. initP replaces it with a fresh instance on each
    // initPlayer call, so listeners and PlayerView bindings have to be attached after that
    // replacement.
    public  SimpleExoPlayer playerE;
    // Index of the selected page, written only by setPosition. instantiateItem starts or
    // reattaches video only for the page at this index.
    public int selPos2 = 0;
    // Playback position in milliseconds, captured when the player reports an error.
    public long currentpos = 0;
    // Set to true by onPlayerError and cleared whenever the player is paused and released.
    public boolean isError = false;
    // Position of the page whose views host the player UI. addPlayer0, addPlayer and setVisibility
    // find that page with findViewWithTag(currentPageId), which matches because instantiateItem
    // tags each page with its Integer position.
    public int currentPageId = 0;
    // True only when, on Android Q and later, a downloaded copy was found. It forces a progressive
    // source even if the network URL contains index.m3u8.
    private boolean isMp4 = false;
    // Computed once in the constructor. It is read only below Android Q, to decide whether the
    // public Pictures directory may be searched for a downloaded file.
    private boolean isPermission = false;
    // Set when a finished video advances the pager by itself. The next setPosition call then skips
    // saveEnded once and resets the flag, because the STATE_ENDED listener has already logged
    // "ended".
    private boolean isEnded = false;

    // A player is built here at once, so playerE is not null from construction on. The list is
    // kept by reference, not copied.
    public NewsPagerAdapter(Context context, ArrayList<HomeResult> resultArrayList) {

        mContext = context;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission((NewsActivity) mContext);
        initP();
        this.resultArrayList = resultArrayList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    // Builds a new player whose buffering uses the four Constants values (minimum, maximum, buffer
    // before start, buffer after a stall). It is called from the constructor and again by
    // initPlayer after the previous instance is released.
    private void initP() {

        DefaultLoadControl loadControl = new DefaultLoadControl
                .Builder()
                .setBufferDurationsMs(Constants.MIN_BUFFER,
                        Constants.MAX_BUFFER,
                        Constants.PLAYBACK_BUFFER,
                        Constants.PLAYBACK_REBUFFER)
                .build();

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
        playerE = new SimpleExoPlayer.Builder(mContext)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl).build();
    }


    // Only notifies the pager; the caller adds items to the shared list beforehand. Because
    // getItemPosition returns POSITION_NONE, every page is then destroyed and instantiated again.
    public void addData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key. The cast here
        // requires row_news's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated without a parent and added to the container further down, so a new view tree is
        // built for every page.
        final View itemView = mLayoutInflater.inflate(R.layout.row_news, null);
        TextView tvPostTitle = itemView.findViewById(R.id.tvPostTitle);
        AppCompatTextView tvArea = itemView.findViewById(R.id.tvAreaName);
        TextView tvDes = itemView.findViewById(R.id.tvDes);
        ImageView ivImage = itemView.findViewById(R.id.ivImageView);
        ImageView ivVideo = itemView.findViewById(R.id.ivVideo);
        ImageView img = itemView.findViewById(R.id.img);
        TextView tvDate = itemView.findViewById(R.id.tvDate);
        TextView tvSensiYt = itemView.findViewById(R.id.tvSensiYt);
        ProgressBar pb = itemView.findViewById(R.id.pb);
        PlayerView exoPlayerView = itemView.findViewById(R.id.exoplayer);


        final HomeResult homeResult = resultArrayList.get(position);


        //set area name
        if (homeResult.getArea_id() != null && homeResult.getArea_id().trim().length() > 0) {
            // The area chip shows only when the area id is non-blank. Tapping it logs an analytics
            // event and opens SwipeNewsActivity filtered to that area's id and name.
            tvArea.setVisibility(View.VISIBLE);
            tvArea.setText(homeResult.getArea_name());
            tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_AREA_FEEDS, Constants.GENERAL_LABEL);
                    Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                    intent.putExtra("name", homeResult.getArea_name());
                    intent.putExtra("type", "area");
                    intent.putExtra("areaid", homeResult.getArea_id());
                    intent.putExtra("fbtype", "AreaNews");
                    mContext.startActivity(intent);
                }
            });
        } else {
            tvArea.setVisibility(View.GONE);
        }
        //set post title

        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
            // A non-empty first subject is shown. A list whose first entry is empty only clears
            // the text and leaves the layout's visibility as it is. A null or empty list hides the
            // title.
            tvPostTitle.setVisibility(View.VISIBLE);
            tvPostTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
        } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
            tvPostTitle.setText("");

        } else {
            tvPostTitle.setVisibility(View.GONE);
        }
        //set date node_creation_time_ago_format
        if (homeResult.getNodeCreationTimeAgoFormat() != null && !homeResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
            // A null or empty relative-time string leaves the date blank.
            tvDate.setText(homeResult.getNodeCreationTimeAgoFormat());
        } else {
            tvDate.setText("");
        }
        //set body
        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
            // The body is filled only while the view's maxLines is at least NewsActivity.maxLines
            // + 1. On a freshly inflated view this depends on the layout's value; otherwise tvDes
            // keeps its layout text.
            if (tvDes.getMaxLines() >= NewsActivity.maxLines + 1) {
                // Double newlines are replaced first, then single ones, so "a\n\nb" becomes "a b"
                // before HTML parsing.
                String htmlModifiedContent = homeResult.getBodyValueO().get(0).replace("\n\n", " ").replace("\n", " ");
                // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT exists from API 24
                // (N); older devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvDes.setText(Html.fromHtml(htmlModifiedContent, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tvDes.setText(Html.fromHtml(htmlModifiedContent));
                }
                // First pass, before the title is measured: room for a two-line title is reserved,
                // so with maxLines 10 the body gets 8 lines.
                tvDes.setMaxLines(NewsActivity.maxLines - 2);
                // Posted to the title view so that it runs after layout, when getLineCount is
                // known. The body then gets the lines left over: maxLines 10 and a 3-line title
                // leave 7.
                tvPostTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        String content = homeResult.getBodyValueO().get(0).replace("\n\n", " ").replace("\n", " ");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvDes.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            tvDes.setText(Html.fromHtml(content));
                        }
                        tvDes.setMaxLines(NewsActivity.maxLines - tvPostTitle.getLineCount());
                    }
                });
            }
        } else {
            tvDes.setText("");
        }

        //Set Media
        if (homeResult.getVideoUrl().size() > 0) {
            ivVideo.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(15));
            Glide.with(mContext)
                    .load(homeResult.getVideoThumbnailUrl().get(0))
                    .apply(requestOptions)
                    .apply(new RequestOptions().placeholder(placeholderId))
                    .into(ivImage);
            Glide.with(mContext)
                    .load(homeResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId))
                    .into(img);

            tvSensiYt.setVisibility(View.GONE);

        } else if (homeResult.getYouTubeVideoThumbnailUrl().size() > 0) {
            // YouTube items never play inside the page. A play icon covers the thumbnail, and a
            // tap opens YouTubeVideoActivity.
            pb.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
            ivVideo.setVisibility(View.VISIBLE);
            ivVideo.setImageResource(R.drawable.ic_play_video);
            // getIsFieldSensitive() equal to "1" marks sensitive media. The image is blurred harder (25 against
            // 15) and the tvSensiYt notice is shown. getIsFieldSensitive() must not be null.
            if (homeResult.getIsFieldSensitive().equals("1")) {
                Glide.with(mContext)
                        .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                        .apply(new RequestOptions().placeholder(placeholderId))
                        .into(ivImage);
                tvSensiYt.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImage);
                tvSensiYt.setVisibility(View.GONE);
            }

        } else if (homeResult.getImageUrl().size() > 0) {
            // Image items hide the progress bar, the player and the play icon, and blur the image
            // the same way as YouTube thumbnails when it is sensitive.
            pb.setVisibility(View.GONE);

            exoPlayerView.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);

            if (homeResult.getIsFieldSensitive().equals("1")) {
                Glide.with(mContext)
                        .load(homeResult.getImageUrl().get(0))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                        .apply(new RequestOptions().placeholder(placeholderId))
                        .into(ivImage);
                tvSensiYt.setVisibility(View.VISIBLE);
            } else {
                // Exceptions thrown synchronously by the Glide call are swallowed, and the
                // sensitivity notice is hidden either way.
                try {
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImage);
                } catch (Exception e) {

                }
                tvSensiYt.setVisibility(View.GONE);
            }

        } else {
            // With no media, only the progress bar and player are hidden. ivImage, ivVideo and
            // tvSensiYt keep their layout state.
            pb.setVisibility(View.GONE);
            exoPlayerView.setVisibility(View.GONE);
        }


        // Taps need a network connection and pick their target with the same branch order used to
        // choose the media above.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Functions.isNetworkAvailable(mContext)) {
                    if (homeResult.getVideoUrl().size() > 0) {
                        // Subject and body default to empty strings when their lists are null or
                        // empty.
                        String subject = "";
                        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                            subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                        }
                        String body = "";
                        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                            body = homeResult.getBodyValueO().get(0);
                        }

                        // The shared player's position is stored in NewsActivity.seekToN. The next
                        // initPlayer run seeks to it and resets it to -1.
                        try {
                            if (playerE != null)
                                NewsActivity.seekToN = playerE.getCurrentPosition();
                        } catch (Exception e) {}

                        // The video screen receives the URL, the first thumbnail (or empty), share
                        // text, area, subject, body and node id.
                        mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                .putExtra("url", homeResult.getVideoUrl().get(0))
                                .putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()))
                                .putExtra("sharetext", homeResult.getFeedShareText())
                                .putExtra("areaid", homeResult.getArea_id())
                                .putExtra("areaname", homeResult.getArea_name())
                                .putExtra("subject", subject)
                                .putExtra("body", body)
                                .putExtra("nid", homeResult.getNid())
                        );

                    } else if (homeResult.getYouTubeVideoThumbnailUrl().size() > 0) {
                        // The video id is parsed from the first YouTube link input, which must
                        // exist whenever a YouTube thumbnail does. FLAG_ACTIVITY_NEW_TASK is set
                        // on this intent only.
                        String videoId = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                        Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                        intent.putExtra("video_id", videoId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        // Items with neither kind of video open the detail screen for this page's
                        // position and node id.
                        if (resultArrayList.get(selPos2) != null) {
                            gotoDetail(position, homeResult.getNid());
                        }
                    }

                } else {
                    // Without a network connection, nothing opens and a short toast is shown.
                    Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Each page is tagged with its Integer position so that the player helpers can find it
        // with findViewWithTag.
        container.addView(itemView);
        itemView.setTag(position);

        // The current page starts its video here when it is created, or takes the running player
        // back when it is re-created. Other pages start through setPosition.
        if (position == selPos2 && homeResult.getVideoUrl().size() > 0) {
            // STATE_IDLE means nothing is prepared, so the player is fully set up. Otherwise the
            // running player is bound to the newly created view. If it is already READY, the
            // overlay is removed right away, because the listener reacts only to state changes and
            // will not fire READY again.
            if (playerE.getPlaybackState() == Player.STATE_IDLE) {
                initPlayer(position, -1);
            } else {
                addPlayer();
                if (playerE.getPlaybackState() == Player.STATE_READY) {
                    setVisibility();
                }
            }
        }

        return itemView;
    }

    // The shared player's position is saved for resuming only when the item at this position has a
    // video. An analytics event is then logged, and HomeDetailActivity opens with the source tag,
    // node id, position and isLiked set to false.
    private void gotoDetail(int position, String nid) {

        try {
            if (playerE != null && resultArrayList.get(position).getVideoUrl().size() > 0)
                NewsActivity.seekToN = playerE.getCurrentPosition();
        } catch (Exception e) {

        }
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_NEWS_INSHORT, Constants.GENERAL_LABEL);

        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        intent.putExtra("from", "NewsAdapter");
        intent.putExtra("nid", nid);
        intent.putExtra("position", position);
        intent.putExtra("isLiked", false);
        mContext.startActivity(intent);
    }

    // Runs when a new page is selected. saveEnded has to run before selPos2 is overwritten because
    // it reads the previously selected item. A video page then gets a freshly built player; any
    // other page releases it.
    public void setPosition(final int position) {
        NewsActivity.isChanged = true;
        try {
            if (!isEnded)
                saveEnded();
            else
                isEnded = false;
        } catch (Exception e) {
        }
        // From here on selPos2 points at the new page, which instantiateItem and handleClick rely
        // on.
        selPos2 = position;
        if (resultArrayList.get(position).getVideoUrl().size() > 0) {
            currentPageId = position;
            initPlayer(position, -1);
        } else {
            hidePlayer();
        }

    }

    // Pauses and releases the player without building a new one. playerE keeps pointing at the
    // released instance until the next initPlayer call.
    public void hidePlayer() {
        pausePlayer();
        isError = false;
        playerE.release();
    }

    // Opens the detail screen for the selected page, the same as tapping a plain item.
    public void handleClick() {
        gotoDetail(selPos2, resultArrayList.get(selPos2).getNid());

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page key is the page's root view, so removing it from the container is all the
        // cleanup needed.
        container.removeView((LinearLayout) object);
    }

    private void pausePlayer() {
        if (playerE != null) {
            playerE.setPlayWhenReady(false);
            playerE.getPlaybackState();
        }
    }

     // Reports "ended" with the current position and buffered percentage, only when the selected
     // item has a video. The node id fills both id arguments, as in every saveVideoData call here.
     public void saveEnded() {

         if (resultArrayList.get(selPos2) != null && playerE != null && resultArrayList.get(selPos2).getVideoUrl().size() > 0) {
             ((NewsActivity) mContext).saveVideoData("ended", resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
         }

     }

    // pos is the page index, and position is a seek target in milliseconds, where -1 means none.
    // The order is pause, release, rebuild, choose source, show loading overlay, add listener,
    // prepare, seek, bind view. Binding comes last because the previous player instance was
    // released.
    public void initPlayer(final int pos, final long position) {

        // Reset on every call so that a downloaded copy found for an earlier page does not force a
        // progressive source for this one.
        isMp4 = false;

        pausePlayer();
        isError = false;
        playerE.release();

        // Set before addPlayer0 and addPlayer so that they update this page's views.
        currentPageId = pos;
        initP();
        String videoURL = resultArrayList.get(pos).getVideoUrl().get(0);

        // Prefer a previously downloaded copy of the video when one exists
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermission) {
            File destinationDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mContext.getResources().getString(R.string.app_name));
            if (!destinationDir.exists()) {
            } else {
                File fn = new File(destinationDir.getPath() + File.separator + resultArrayList.get(pos).getNid() + ".mp4");
                if (!fn.exists()) {
                } else {
                    videoURL = fn.getPath();
                }
            }
        }

        addPlayer0();
        Uri vUri;
        // On Android Q and later, Util.downloadedUri supplies a stored copy. If it returns null,
        // the network URL is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vUri = Util.downloadedUri(mContext, resultArrayList.get(pos).getNid());
            if (vUri == null) {
                vUri = Uri.parse(videoURL);
            } else {
              isMp4 = true;
            }
        } else {
            vUri = Uri.parse(videoURL);
        }
        // Set before prepare so that playback starts as soon as enough is buffered.
        playerE.setPlayWhenReady(true);
        // The listener is attached to the freshly built instance and captures pos, so its events
        // stay tagged with the page it was created for even after the selection moves on.
        playerE.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                isError = true;
                currentpos = playerE.getCurrentPosition();
                ((NewsActivity) mContext).saveVideoData("onPlayerError", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                ((NewsActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
                ((NewsActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                ((NewsActivity) mContext).saveVideoData("onPositionDiscontinuity", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), oldPosition.contentPositionMs, playerE.getBufferedPercentage());
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    ((NewsActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                }

            }
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Each of the four playback states is logged under its own label: idle, buffering,
                // play, ended.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        ((NewsActivity) mContext).saveVideoData("idle", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_BUFFERING:
                        ((NewsActivity) mContext).saveVideoData("buffering", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_READY:
                        ((NewsActivity) mContext).saveVideoData("play", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_ENDED:
                        ((NewsActivity) mContext).saveVideoData("ended", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                }
                // READY reveals the player only if this page still owns the UI (currentPageId ==
                // pos). ENDED advances to the next page if there is one, for example pos 3 in a
                // list of 5 moves to 4, and sets isEnded so that setPosition does not log "ended"
                // twice. The last item simply stays.
                if (playbackState == Player.STATE_READY) {
                    if (currentPageId == pos) {
                        setVisibility();
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    if (resultArrayList.size() > pos + 1) {
                        isEnded = true;
                        NewsActivity.vPager.setCurrentItem(pos + 1);
                    }
                }
            }
        });

        // HLS is detected by the substring index.m3u8 and read through CacheDataSourceFactory with
        // chunkless preparation. Everything else is progressive, over an HTTP factory that follows
        // cross-protocol redirects and has 30-second connect and read timeouts;
        // DefaultDataSourceFactory wraps it so that file and content URIs also play.
        if (!isMp4 && videoURL.contains("index.m3u8")) {
            CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(mContext);
            HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(vUri));
            playerE.setMediaSource(source);
            playerE.prepare();
        } else {
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)
                    .setReadTimeoutMs(30000)
                    .setConnectTimeoutMs(30000);
            DefaultDataSourceFactory dataSourcesFactory = new DefaultDataSourceFactory(mContext, dataSourceFactory);
            ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourcesFactory)
                    .createMediaSource(MediaItem.fromUri(vUri));
            playerE.setMediaSource(source);
            playerE.prepare();
        }
        // The explicit position is applied first. A pending seekToN then overrides it and is reset
        // to -1, so it is used only once.
        if (position != -1) {
            playerE.seekTo(position);
        }
        if (NewsActivity.seekToN != -1) {
            playerE.seekTo(NewsActivity.seekToN);
            NewsActivity.seekToN = -1;
        }
        // Binds the new instance to the page's PlayerView. The view itself stays invisible until
        // setVisibility runs on READY.
        addPlayer();
    }

    // Loading state: the player view turns INVISIBLE, keeping its space, while the progress bar
    // and sharp thumbnail show. If the page is not attached, findViewWithTag returns null and the
    // resulting exception is caught, so nothing changes.
    public void addPlayer0(){
        try {
            View view = NewsActivity.vPager.findViewWithTag(currentPageId);
            ProgressBar pb = view.findViewById(R.id.pb);
            PlayerView exoPlayerView = view.findViewById(R.id.exoplayer);
            ImageView img = view.findViewById(R.id.img);
            exoPlayerView.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    // Binds playerE to the current page's PlayerView. If the page is not found, the exception is
    // caught and nothing changes.
    public void addPlayer() {
        try {
            View view = NewsActivity.vPager.findViewWithTag(currentPageId);
            PlayerView exoPlayerView = view.findViewById(R.id.exoplayer);
            exoPlayerView.setPlayer(playerE);
        } catch (Exception e) {

        }
    }

    // Waits 200 ms, then looks up currentPageId at run time, so it updates whichever page owns the
    // player by then. It hides the progress bar and thumbnail, binds the player and shows the
    // player view. The Handler uses the calling thread's Looper.
    public void setVisibility() {
        try {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                View view = NewsActivity.vPager.findViewWithTag(currentPageId);
                if (view != null) {
                        PlayerView mPlayer = view.findViewById(R.id.exoplayer);
                        ProgressBar pb = view.findViewById(R.id.pb);
                        ImageView img = view.findViewById(R.id.img);
                        pb.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    mPlayer.setPlayer(playerE);
                    mPlayer.setVisibility(View.VISIBLE);
                }
                } catch (Exception e) {
                }
            }
        }, 200);
        } catch (Exception e) {

        }
    }

    // POSITION_NONE makes the pager destroy and recreate every page on each data change. That is
    // why instantiateItem has to bind the running player to the new view of the selected page.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
