/*
 * Builds the pages of a ViewPager whose entries are videos, native ads or a suggested-friends
 * grid, and drives one shared ExoPlayer so that only the selected video plays. A null entry in
 * resultArrayList marks a non-video page: the ad at the same index in listAds fills it, or the
 * suggested-friends grid does if that ad is null. Each page view is tagged with its position, and
 * most helpers find the current page through VideosActivity.vPager.findViewWithTag(currentPageId).
 * Every page change goes through onPageSelected: it logs the end of the old video, updates
 * selPos2, swaps ad visibility, then either rebuilds the player with initPlayer or releases it.
 * The context must be a VideosActivity, because it is cast to one for playback control, sharing,
 * downloads and analytics.
 */
package com.welnonex.welnonex.flip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.adapters.SuggestedFriendsAdapter;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.models.VideoData;
import com.welnonex.welnonex.utilities.CacheDataSourceFactory;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.google.android.ads.nativetemplates.TemplateView;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class VerticalPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Held for the adapter's lifetime and cast to VideosActivity throughout, so any other Context
     * type fails at the first cast in the constructor.
     */
    private Context mContext;
    /**
     * Page data indexed by pager position; a null element marks an ad or suggested-friends page
     * rather than a video.
     */
    private ArrayList<VideoData> resultArrayList;
    /**
     * Indexed in parallel with resultArrayList; it is only read for positions whose video entry is
     * null.
     */
    private ArrayList<NativeAd> listAds;
    /**
     * The single player shared by all pages; initPlayer releases it and replaces it with a new
     * instance on each video change, so outside holders of an old reference end up with a released
     * player.
     */
    public SimpleExoPlayer playerE;
    /**
     * Position tag of the page the player belongs to; addPlayer, addPlayer0, setVisibility and
     * nullifyPlayer use it to find the page view.
     */
    public int currentPageId = 0;
    public ArrayList<AllLeadersResult> allLeadersResults = new ArrayList<>();
    private Drawable placeholderId;
    /**
     * Last selected pager position, updated in onPageSelected only after the previous item's
     * "ended" event has been logged against the old value.
     */
    public int selPos2 = 0;
    /**
     * Only written, with the playback position in ms, when the player reports an error.
     */
    public long currentpos = 0;
    public boolean isError = false;
    /**
     * Checked once in the constructor; initPlayer uses it to decide whether to look for a
     * downloaded copy on pre-Q devices.
     */
    private boolean isPermission = false;
    /**
     * True on API 26 and above, and only then do the share icons get their pulse animation.
     */
    private boolean isAbove = false;
    /**
     * Compared with "onboard", which hides the sharing bar, and "ad", which shows the options
     * overlay when the last video ends.
     */
    private String type = "";
    private boolean isFirst = true;
    /**
     * Set only through isOnBoard(); once set, items typed "onBoard" hide sharing and update the
     * stored onboarding counters.
     */
    private boolean isOnBoard = false;
    /**
     * Reset to false by each initPlayer; it becomes true when a downloaded copy is found on Q and
     * above, which forces a progressive source even if the URL is HLS.
     */
    private boolean isMp4 = false;
    /**
     * Cleared after the first onboarding update, so each adapter instance updates the stored
     * counters at most once.
     */
    private boolean isOnBoardShown = true;
    /**
     * Set when playback ends and the pager advances by itself, so the following onPageSelected
     * skips logging a second "ended" event.
     */
    private boolean isEnded = false;
    private String uid;
    /**
     * Holds the page last matched in isViewFromObject. ViewPager also keeps neighbouring pages, so
     * this view need not belong to the page on screen.
     */
    private View viewV;

    LayoutInflater mLayoutInflater;

    /**
     * Builds the first player through initP before the lists are stored; initP does not read them,
     * so this order is harmless.
     */
    public VerticalPagerAdapter(String type, Context context, ArrayList<VideoData> resultArrayList, ArrayList<NativeAd> listAds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            isAbove = true;
        mContext = context;
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        this.type = type;
        // Casts the context, so the adapter can only be built from a VideosActivity.
        isPermission = Util.checkPermission((VideosActivity) mContext);
        initP();
        this.listAds = listAds;
        this.resultArrayList = resultArrayList;
        uid = Functions.getPrefData("uid", context);

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a fresh player whose buffer limits come from Constants, in the order min buffer, max
     * buffer, buffer to start playback and buffer to resume after a rebuffer, all in ms.
     */
    private void initP() {
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(Constants.MIN_BUFFER,
                Constants.MAX_BUFFER,
                Constants.PLAYBACK_BUFFER,
                Constants.PLAYBACK_REBUFFER).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
        playerE = new SimpleExoPlayer.Builder(mContext)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
    }

    public int getSelPos2() {
        return selPos2;
    }

    @Override
    public int getCount() {
        // Counts the null ad or suggestion slots as pages too.
        return resultArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page objects are the inflated root views themselves, so identity comparison suffices;
        // the cast requires that root to be a RelativeLayout.
        boolean isv =  view == (RelativeLayout) object;

        if (isv){
            viewV = (RelativeLayout) object;
        }

        return isv;
    }

    /**
     * Puts the current page in its loading state (progress bar and blurred thumbnail shown, player
     * view hidden) while initPlayer prepares new media; setVisibility reverses this once playback
     * is ready.
     */
    public void addPlayer0() {
        try {
            View v = VideosActivity.vPager.findViewWithTag(currentPageId);

            // Any lookup failure, such as the page not being attached yet and v being null, is
            // swallowed, leaving the page in whatever state it was in.
            ProgressBar pb = v.findViewById(R.id.pb);
            ImageView img = v.findViewById(R.id.img);
            PlayerView exoplayer = v.findViewById(R.id.exoplayer);
            PlayerControlView controls = v.findViewById(R.id.controls);
            exoplayer.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
        } catch (Exception ignore){}
    }

    /**
     * Returns false only when the expanded body text was open and has just been collapsed with
     * playback resumed; in all other cases, including any exception, it returns true.
     */
    public boolean checkVisibility() {
        try {
            View v = VideosActivity.vPager.findViewWithTag(currentPageId);
            FrameLayout llSubject = v.findViewById(R.id.llSubject);
            RelativeLayout llBody = v.findViewById(R.id.llBody);
            if (llBody.getVisibility() == View.VISIBLE) {
                llBody.setVisibility(View.GONE);
                llSubject.setVisibility(View.VISIBLE);
                ((VideosActivity) mContext).startPlayer();
                return false;
            } else return true;
        } catch (Exception ignore){}
        return true;

    }

    /**
     * Attaches the current player to the page's PlayerView; initPlayer calls this last, after the
     * media is prepared.
     */
    public void addPlayer() {
        try {
            View v = VideosActivity.vPager.findViewWithTag(currentPageId);
            PlayerView exoplayer = v.findViewById(R.id.exoplayer);
            exoplayer.setPlayer(playerE);
        } catch (Exception ignoretrace){}
    }

    /**
     * Runs 200 ms later on the looper of the calling thread, and looks up currentPageId only when
     * it runs; if the page changed in that gap, the newly current page gets the player.
     */
    public void setVisibility() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        View v = VideosActivity.vPager.findViewWithTag(currentPageId);
                        if (v != null) {
                            PlayerView exoplayer = v.findViewById(R.id.exoplayer);
                            ProgressBar pb = v.findViewById(R.id.pb);
                            ImageView img = v.findViewById(R.id.img);
                            // Both the PlayerView and the separate PlayerControlView are bound to
                            // the same player, so the controls act on the video being shown.
                            PlayerControlView controls = v.findViewById(R.id.controls);
                            pb.setVisibility(View.GONE);
                            exoplayer.setPlayer(playerE);
                            controls.setPlayer(playerE);
                            exoplayer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e){e.printStackTrace();}

                }
            }, 200);
        } catch (Exception ignoretrace){}


    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page is inflated without a parent and added to the container below; destroyItem
        // then removes it by identity.
        View v = mLayoutInflater.inflate(R.layout.row_flip_video, null);

        PlayerView exoplayer = v.findViewById(R.id.exoplayer);
        ImageView img = v.findViewById(R.id.img);

        ImageView imgShare = v.findViewById(R.id.imgShare);
        ImageView imgWa = v.findViewById(R.id.imgWa);
        ImageView imgD = v.findViewById(R.id.imgD);
        AppCompatTextView tvTitle = v.findViewById(R.id.tvTitle);
        AppCompatTextView tvSubject = v.findViewById(R.id.tvSubject);
        AppCompatTextView tvReadMore = v.findViewById(R.id.tvReadMore);
        AppCompatTextView tvContent = v.findViewById(R.id.tvContent);
        FrameLayout llSubject = v.findViewById(R.id.llSubject);
        RelativeLayout llBody = v.findViewById(R.id.llBody);
        LinearLayout imgClose = v.findViewById(R.id.imgClose);
        TemplateView my_template = v.findViewById(R.id.my_template);
        RelativeLayout rlContent = v.findViewById(R.id.rlContent);
        LinearLayout llSuggested = v.findViewById(R.id.llSuggested);
        // The replay button hides the end-of-video options overlay and restarts the shared player
        // from 0 ms.
        LinearLayout imgReplay = v.findViewById(R.id.imgReplay);
        LinearLayout imgWap = v.findViewById(R.id.imgWap);
        LinearLayout llSharing = v.findViewById(R.id.llSharing);
        RelativeLayout llOptions = v.findViewById(R.id.llOptions);

        imgReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llOptions.setVisibility(View.GONE);
                try {
                    // Wrapped in a try because playerE may already have been released when the
                    // current page is not a video.
                    playerE.seekTo(0);
                    playerE.setPlayWhenReady(true);
                } catch (Exception ignore){}
            }
        });

        ImageView imgFullScreen = v.findViewById(R.id.imgFullScreen);

        if (resultArrayList.get(position) != null) {

            // Sharing is hidden for the whole adapter when type is "onboard", or per item when
            // onboarding mode is on and the item type is "onBoard".
            if (type.equals("onboard") || (isOnBoard && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("onBoard"))) {
                llSharing.setVisibility(View.GONE);
            } else {
                llSharing.setVisibility(View.VISIBLE);
            }

            VideoData homeResult = resultArrayList.get(position);
            llSuggested.setVisibility(View.GONE);
            my_template.setVisibility(View.GONE);
            // The WhatsApp icon pulses only on API 26 and above.
            if (isAbove) {
                animFab(imgWa);
            }

            // The page root itself takes no clicks or focus, so touches reach its child views and
            // listeners.
            v.setClickable(false);
            v.setFocusable(false);

            // Opening the full text pauses playback; the close button, a touch on the body or
            // checkVisibility collapse it again and restart playback.
            tvReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp.getInstance().trackEvent(Constants.CAT_VIDEOS, Constants.EVENT_READ_MORE, Constants.GENERAL_LABEL);
                    llBody.setVisibility(View.VISIBLE);
                    llSubject.setVisibility(View.GONE);
                    ((VideosActivity) mContext).pausePlayer();
                }
            });

            imgFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerE.setPlayWhenReady(false);
                    ((VideosActivity) mContext).startVideoInLandscape(playerE);
                }
            });

            // Returns false, so the touch is not consumed and the body collapses on the first
            // touch of any kind.
            llBody.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    llBody.setVisibility(View.GONE);
                    llSubject.setVisibility(View.VISIBLE);
                    ((VideosActivity) mContext).startPlayer();
                    return false;
                }
            });

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llBody.setVisibility(View.GONE);
                    llSubject.setVisibility(View.VISIBLE);
                    ((VideosActivity) mContext).startPlayer();
                }
            });

            exoplayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // The small and the large WhatsApp buttons both share the item at this position.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VideosActivity) mContext).whatsapp(position);
                }
            });

            imgWap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VideosActivity) mContext).whatsapp(position);
                }
            });

            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VideosActivity) mContext).share(position);
                }
            });

            imgD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Util.isFile decides whether this item's video is already stored; if not, the
                    // download is started and the icon switches at once, before the download
                    // completes.
                    if (Util.isPermission((VideosActivity) mContext)) {
                        if (Util.isFile(mContext, homeResult.getVideoUrl(), homeResult.getNid())) {
                            Toast toast = Toast.makeText(mContext, "Already downloaded", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            ((VideosActivity) mContext).download(position);
                            imgD.setImageResource(R.drawable.icon_vds);
                        }
                    }
                }
            });

            try {
                // Only the first body value is used, and Read more appears only when it has
                // non-blank text.
                if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && homeResult.getBodyValue().get(0) != null && homeResult.getBodyValue().get(0).trim().length() > 0) {
                    try {
                        // uu is the rendered plain text, and the tag positions are measured in it;
                        // s is the raw HTML, with newlines turned into br tags, and the markers
                        // are replaced in it.
                        String uu = "" + Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>"));
                        // Matches the opening marker "p-er_n" (6 characters) or the closing
                        // "p-er__n" (7), so a well-formed body produces alternating open and close
                        // matches.
                        Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                        Matcher matcher = pattern.matcher(uu);


                        String s = homeResult.getBodyValue().get(0).replace("\n", "<br>");

                        // Each tag reads "p-er_n" + user id + "," + name + "p-er__n"; this pulls
                        // out the "id,name" text between each pair.
                        String[] tags = StringUtils.substringsBetween(uu, "p-er_n", "p-er__n");

                        if (tags != null && tags.length > 0) {

                            String spanStr1 = s;

                            //List containing the tag positions
                            List<Integer> tagPositionList = new ArrayList<>();
                            List<String> userId = new ArrayList<>();

                            for (int i = 0; i < tags.length; i++) {

                                // Splits at the first and any later commas; only parts 0 and 1 are
                                // used, and a tag without a comma throws, which the catch below
                                // swallows.
                                String tt[] = tags[i].split(",");
                                String uid = tt[0];
                                String uname = tt[1];
                                userId.add(uid);

                                // Replaces each whole marker with just the name, so the HTML
                                // rendered later shows plain names at the positions computed
                                // below.
                                spanStr1 = spanStr1.replace("p-er_n" + uid + "," + uname + "p-er__n", uname);

                            }

                            // Example: in "Hi p-er_n42,Annp-er__n!" the opener matches at 3, so 3
                            // is stored and offset becomes 6; the closer matches at 15 and offset
                            // becomes 6+7+2+1=16; the rendered text "Hi Ann!" gets its span over 3
                            // to 6.
                            int spanCount = 0;
                            int offset = 0;
                            int tagIndex = 0;

                            // Shift each tag start by the marker and id characters removed before it
                            while (matcher.find()) {
                                // spanCount alternates between 0 and 1, so even-numbered matches
                                // are treated as openers and odd-numbered ones as closers;
                                // tagIndex moves forward once per closer.
                                if (spanCount == 0) {
                                    tagPositionList.add(matcher.start() - offset);
                                    offset += 6;
                                    spanCount = 1;
                                } else {
                                    offset += 7;
                                    offset = offset + userId.get(tagIndex).length() + 1;
                                    tagIndex++;
                                    spanCount = 0;
                                }
                            }


                            // The text is rendered again after the markers are removed, so its
                            // character positions line up with tagPositionList.
                            Spanned spanned = Html.fromHtml(spanStr1);

                            Spannable spannableString = new SpannableString(spanned);

                            for (int j = 0; j < tags.length; j++) {

                                String tt[] = tags[j].split(",");
                                String uid = tt[0];
                                String uname = tt[1];

                                // Each span captures this tag's user id and opens that user's
                                // profile when the name is tapped.
                                ClickableSpan clickableSpan2 = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);
                                    }
                                };

                                // The span covers exactly the name's length from the computed
                                // start; the same range also gets the blue color.
                                spannableString.setSpan(clickableSpan2, tagPositionList.get(j), tagPositionList.get(j) + uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int color1 = mContext.getResources().getColor(R.color.colorBlue);
                                spannableString.setSpan(new ForegroundColorSpan(color1), tagPositionList.get(j), tagPositionList.get(j) + uname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvContent.setText(spannableString);
                            // LinkMovementMethod is required for the ClickableSpans to receive
                            // taps, and the transparent highlight removes the press flash.
                            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            tvContent.setHighlightColor(Color.TRANSPARENT);

                        } else {
                            // With no tags, the raw first body value is rendered as HTML, newlines
                            // left as they are.
                            tvContent.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                        }
                    } catch (Exception ignore) {
                    }
                    // Reached even if parsing above failed, so Read more can show while tvContent
                    // keeps its inflated text.
                    try {
                        tvReadMore.setVisibility(View.VISIBLE);
                    } catch (Exception ignoretrace) {
                        tvReadMore.setVisibility(View.GONE);
                    }
                } else {
                    tvReadMore.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
                tvReadMore.setVisibility(View.GONE);
            }

            try {
                // Fills both the collapsed title and the subject in the expanded body from the
                // first subject value; a missing, blank or failing subject hides the subject bar.
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && homeResult.getFieldLocalNewsSubjectValue().get(0) != null && homeResult.getFieldLocalNewsSubjectValue().get(0).trim().length() > 0) {
                    String subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                    tvTitle.setText(subject);
                    tvSubject.setText(subject);
                    llSubject.setVisibility(View.VISIBLE);
                } else llSubject.setVisibility(View.GONE);
            } catch (Exception igno) {
                llSubject.setVisibility(View.GONE);
            }

            // The thumbnail is loaded with BlurTransformation(150) as the page background; the
            // list is assumed to be non-null.
            if (homeResult.getVideoThumbnailUrl().size() > 0) {
                Glide.with(mContext)
                        .load(homeResult.getVideoThumbnailUrl().get(0))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(150)))
                        .into(img);
            }

        } else {
            try {
                // An ad at this index takes the page; it stays INVISIBLE, still holding its layout
                // space, unless this is the selected page, and setPosition shows it once it is
                // selected.
                if (listAds.get(position) != null) {
                    NativeAd ad = listAds.get(position);
                    rlContent.setVisibility(View.GONE);
                    llSuggested.setVisibility(View.GONE);
                    if (position != selPos2) {
                        my_template.setVisibility(View.INVISIBLE);
                    } else {
                        my_template.setVisibility(View.VISIBLE);
                    }
                    my_template.setTag(position);
                    my_template.setNativeAd(ad);
                } else {
                    rlContent.setVisibility(View.GONE);
                    my_template.setVisibility(View.GONE);
                    // Without an ad, the page shows the suggested-friends grid, but only if
                    // suggestions are loaded; otherwise the page stays empty.
                    if (allLeadersResults != null && allLeadersResults.size() > 0) {
                        llSuggested.setVisibility(View.VISIBLE);
                        RecyclerView rvSuggested = v.findViewById(R.id.rvSuggested);
                        AppCompatTextView tvSall = v.findViewById(R.id.tvSall);
                        // Suggestions are laid out in two columns; "see all" appears only when
                        // there are more than 4 of them.
                        rvSuggested.setLayoutManager(new GridLayoutManager(mContext, 2));
                        rvSuggested.setNestedScrollingEnabled(false);
                        rvSuggested.setAdapter(new SuggestedFriendsAdapter((VideosActivity) mContext, "video", mContext, allLeadersResults));
                        if (allLeadersResults.size() > 4) {
                            tvSall.setVisibility(View.VISIBLE);
                        } else {
                            tvSall.setVisibility(View.GONE);
                        }
                        tvSall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent i = new Intent(mContext, AllLeaderActivity.class);
                                    i.putExtra("type", "suggFriendsVideo");
                                    // Passes the nid of the fourth suggestion (index 3), which is
                                    // guaranteed to exist here because the button only shows when
                                    // the list has more than 4 entries.
                                    i.putExtra("cid", allLeadersResults.get(3).getNid());
                                    i.putExtra("uid", Functions.getPrefData("uid", mContext));
                                    mContext.startActivity(i);
                                } catch (Exception ignore) {

                                }
                            }
                        });
                    }
                }
            } catch (Exception ignore){}
        }

        // The tag is set before initPlayer runs below, so its findViewWithTag(0) lookups can find
        // this page.
        container.addView(v);
        v.setTag(position);

        // Page 0 starts playing, with no seek offset, each time it is instantiated; other pages
        // start from onPageSelected.
        if (resultArrayList.get(position) != null && position == 0) {
            initPlayer(position, -1);
        }
        return v;
    }

    /**
     * Replaces the contents in place, so grids already built share the same list object and see
     * the new entries, though no adapter is notified here.
     */
    public void addSuggestedData(List<AllLeadersResult> allLeadersResults1){
        allLeadersResults.clear();
        allLeadersResults.addAll(allLeadersResults1);
    }

    /**
     * Pulses the view forever: it grows from 0.7 to 1 over 800 ms, then shrinks back over 700 ms,
     * and restarts each time it ends while the view is still attached to a window.
     */
    public void animFab(final View fab) {
        // Shrink step: 1 down to 0.7 in scale and elevation, played after the grow step defined
        // below.
        ObjectAnimator animX = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1f, .7f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1f, .7f);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animX, animY, ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 1f, .7f));
        set2.setDuration(700);
        set2.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animX1 = ObjectAnimator.ofFloat(fab, View.SCALE_X, .7f, 1f);
        ObjectAnimator animY1 = ObjectAnimator.ofFloat(fab, View.SCALE_Y, .7f, 1f);

        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(animX1, animY1, ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, .7f, 1f));
        set3.setDuration(800);
        set3.setInterpolator(new AccelerateInterpolator());

        Path p = new Path();
        p.moveTo(0, 0);

        p.lineTo(0.5f, 1.3f);
        p.lineTo(0.75f, 0.8f);
        p.lineTo(1, 1);

        Interpolator inter = PathInterpolatorCompat.create(p);

        final AnimatorSet set4 = new AnimatorSet();
        // The grow step runs first and then the shrink step, for one cycle of 1.5 s.
        set4.playSequentially(set3, set2);
        set4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // Checked only when a cycle ends, so a detached page's icon finishes its
                    // current cycle and then stops.
                    if (fab.isAttachedToWindow())
                        set4.start();
                } catch (Exception ignore) {
                }
            }
        });
        set4.start();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem returned.
        container.removeView((RelativeLayout) object);
    }

    /**
     * Releases the shared player so nothing plays behind an ad or suggestion page; initPlayer
     * builds a new one before the next video.
     */
    public void hidePlayer() {
        pausePlayer();
        isError = false;
        playerE.release();
    }

    /**
     * For a non-video page it binds and shows the ad, or falls back to the suggestions; for a
     * video page it hides the ad templates of both neighbours so they do not show while peeking.
     */
    public void setPosition(final int pos) {
        if (resultArrayList.get(pos) == null) {
            // This lookup is outside any try, so the page tagged pos must already be attached when
            // a non-video page is selected.
            View v = VideosActivity.vPager.findViewWithTag(pos);
            TemplateView my_template = v.findViewById(R.id.my_template);
            LinearLayout llSuggested = v.findViewById(R.id.llSuggested);
            if (listAds.get(pos) != null) {
                my_template.setNativeAd(listAds.get(pos));
                my_template.setVisibility(View.VISIBLE);
            } else {
                llSuggested.setVisibility(View.VISIBLE);
                my_template.setVisibility(View.GONE);
            }
        } else {
            try {
                // A missing neighbour, or one without a template, throws and is ignored, for
                // example at the two ends of the list.
                View v1 = VideosActivity.vPager.findViewWithTag(pos - 1);
                TemplateView my_template1 = v1.findViewById(R.id.my_template);
                my_template1.setVisibility(View.INVISIBLE);
            } catch (Exception ignore){}
            try {
                View v2 = VideosActivity.vPager.findViewWithTag(pos + 1);
                TemplateView my_template2 = v2.findViewById(R.id.my_template);
                my_template2.setVisibility(View.INVISIBLE);
            } catch (Exception ignore){}
        }
    }

    public void saveEnded(){
        // Logs an "ended" event for the selected item with the player's current position and
        // buffered percent; the nid is passed as both ids.
        if (resultArrayList.get(selPos2) != null && playerE != null)
            ((VideosActivity) mContext).saveVideoData("ended", resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // selPos2 still holds the previous page here, so the "ended" event goes to the video
            // being left, unless STATE_ENDED already logged it and advanced automatically.
            if (!isEnded) {
                if (resultArrayList.get(selPos2) != null && playerE != null)
                    ((VideosActivity) mContext).saveVideoData("ended", resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getNid(), resultArrayList.get(selPos2).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            } else {
                isEnded = false;
            }
        } catch (Exception e){}
        ((VideosActivity) mContext).addTime(false);
        VideosActivity.isChanged = true;

        // Updated before setPosition and initPlayer so that later events are logged against the
        // new page.
        selPos2 = position;
        setPosition(position);
        if (resultArrayList.get(position) != null) {
            MyApp.getInstance().trackEvent(Constants.CAT_VIDEOS, Constants.EVENT_SCROLL_ON_VIDEOS, Constants.GENERAL_LABEL);
            currentPageId = position;
            ((VideosActivity) mContext).adjustProgress(position);
            ((VideosActivity) mContext).tracknids(position);
            // Both pending seek values are cleared, so a swipe always starts the new video from
            // the beginning.
            NewsActivity.seekToN = -1;
            VideosActivity.seekTo = -1;
            initPlayer(position, -1);
        } else {
            hidePlayer();
        }
        // Once the list has more than 9 entries, landing exactly five from the end requests more
        // using the last video's nid, or the one before it if the last slot is an ad; for example,
        // with 20 entries the request fires at position 15.
        if (resultArrayList.size() > 9) {
            if (position == resultArrayList.size() - 5) {
                if (resultArrayList.get(resultArrayList.size() - 1) != null)
                    ((VideosActivity) mContext).getVideos(resultArrayList.get(resultArrayList.size() - 1).getNid());
                else
                    ((VideosActivity) mContext).getVideos(resultArrayList.get(resultArrayList.size() - 2).getNid());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void isOnBoard() {
        isOnBoard = true;
    }

    /**
     * Pauses without releasing; a null player is skipped.
     */
    private void pausePlayer() {
        if (playerE != null) {
            playerE.setPlayWhenReady(false);
            playerE.getPlaybackState();
        }
    }

    /**
     * Detaches the player from the current page's PlayerView so the view stops rendering it,
     * without stopping or releasing the player.
     */
    public void nullifyPlayer() {
        try {
            View v5 = VideosActivity.vPager.findViewWithTag(currentPageId);
            PlayerView exoplayer = v5.findViewById(R.id.exoplayer);
            exoplayer.setPlayer(null);
        } catch (Exception ignore){}
    }

    /**
     * Adopts a player built elsewhere: the old one is detached from the view and not released, the
     * new one is attached after setVisibility's 200 ms delay, and playback resumes.
     */
    public void setExoPlyer(SimpleExoPlayer playerr) {
        playerE = playerr;
        nullifyPlayer();
        setVisibility();
        playerE.setPlayWhenReady(true);
    }

    /**
     * pos is the item index and position is the start offset in ms, or -1 for none; the old player
     * is released and replaced, which also drops its listener.
     */
    public void initPlayer(final int pos, final long position) {
        isMp4 = false;

        pausePlayer();
        isError = false;
        playerE.release();

        currentPageId = pos;
        initP();

        // Read before the null check below, so pos must point at a video entry; every caller
        // checks this first.
        String url = resultArrayList.get(pos).getVideoUrl().get(0);

        try {
            if (resultArrayList.get(pos) != null) {
                MyApp.getInstance().markFeedRead(resultArrayList.get(pos).getNid(),
                        100, true);
            }
        } catch (Exception ignore) {
        }
        // Below Android Q, with storage permission, a file named after the nid with ".mp4" in the
        // app's folder under public Pictures replaces the remote URL; that path has no
        // "index.m3u8", so it plays as a progressive source.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermission) {
            String location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + mContext.getResources().getString(R.string.app_name);
            File sdImageMainDirectory = new File(location);
            if (sdImageMainDirectory.exists()) {
                File fileNow = new File(sdImageMainDirectory.getPath() + File.separator + resultArrayList.get(pos).getNid() + ".mp4");
                if (fileNow.exists()) {
                    url = fileNow.getPath();
                }
            }
        }

        addPlayer0();
        Uri uri;
        // On Q and above, a URI from Util.downloadedUri takes priority over the remote URL and
        // sets isMp4, so the progressive path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = Util.downloadedUri(mContext, resultArrayList.get(pos).getNid());
            if (uri == null) {
                uri = Uri.parse(url);
            } else {
                isMp4 = true;
            }
        } else {
            uri = Uri.parse(url);
        }

        playerE.setPlayWhenReady(true);

        // The listener captures pos, so every event it logs refers to the item this player was
        // built for.
        playerE.addListener(new Player.Listener() {

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only marks the error and stores the position; the player is not retried here.
                isError = true;
                currentpos = playerE.getCurrentPosition();
                ((VideosActivity) mContext).saveVideoData("onPlayerError", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
                ((VideosActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
                ((VideosActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
            }

            // Logs the position before the jump; a jump caused by a seek also logs a "seeking"
            // event with the new position.
            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                ((VideosActivity) mContext).saveVideoData("onPositionDiscontinuity", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), oldPosition.contentPositionMs, playerE.getBufferedPercentage());
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    ((VideosActivity) mContext).saveVideoData("seeking", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // The first switch only logs each state change; the second one acts on it.
                switch (state) {
                    case Player.STATE_IDLE:
                        ((VideosActivity) mContext).saveVideoData("idle", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_BUFFERING:
                        ((VideosActivity) mContext).saveVideoData("buffering", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_READY:
                        ((VideosActivity) mContext).saveVideoData("play", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                    case Player.STATE_ENDED:
                        ((VideosActivity) mContext).saveVideoData("ended", resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getNid(), resultArrayList.get(pos).getVideoUrl().get(0), playerE.getCurrentPosition(), playerE.getBufferedPercentage());
                        break;
                }
                switch (state) {
                    case Player.STATE_READY:
                        // Acts only while this player's page is still currentPageId; the
                        // onboarding counter is updated at most once per adapter.
                        if (currentPageId == pos) {
                            if (isOnBoard && isOnBoardShown && resultArrayList.get(pos).getType() != null && resultArrayList.get(pos).getType().equals("onBoard"))
                                updateOnBoard(resultArrayList.get(pos).getNid());

                            setVisibility();
                        }
                        break;
                    case Player.STATE_ENDED:
                        // When a next entry exists, playback moves to it on its own, and isEnded
                        // stops onPageSelected from logging "ended" a second time; at the end of
                        // the list only type "ad" shows the options overlay.
                        if (resultArrayList.size() > pos + 1) {
                            isEnded = true;
                            VideosActivity.vPager.setCurrentItem(pos + 1);
                        } else {
                            if (type.equals("ad")){
                                View page = VideosActivity.vPager.findViewWithTag(pos);
                                if (page != null) {
                                    page.findViewById(R.id.llOptions).setVisibility(View.VISIBLE);
                                    if (isAbove){
                                        animFab2(page.findViewById(R.id.iconWap));
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

        });

        // A downloaded copy, or any URL without "index.m3u8", plays as a progressive stream: an
        // HTTP source with 30 s timeouts and cross-protocol redirects, wrapped so local URIs also
        // load.
        if (isMp4 || !url.contains("index.m3u8")) {
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).setReadTimeoutMs(30000).setConnectTimeoutMs(30000);
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(mContext, dataSourceFactory);
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            playerE.setMediaSource(mediaSource);
            playerE.prepare();
        } else {
            // HLS playlists go through CacheDataSourceFactory, and chunkless preparation lets the
            // player start from the playlist without loading media chunks first.
            CacheDataSourceFactory dataSourceFactory2 = new CacheDataSourceFactory(mContext);

            HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory2)
                    .setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(uri));
            playerE.setMediaSource(mediaSource);

            playerE.prepare();
        }

        // The explicit offset is applied first and may be overridden by a pending seek value; each
        // static value is cleared after use, so it applies once. For example, position 5000 with
        // VideosActivity.seekTo 12000 starts at 12000.
        if (position != -1) {
            playerE.seekTo(position);
        }
        if (VideosActivity.seekTo != -1) {
            playerE.seekTo(VideosActivity.seekTo);
            VideosActivity.seekTo = -1;
        } else {
            if (NewsActivity.seekToN != -1) {
                playerE.seekTo(NewsActivity.seekToN);
                NewsActivity.seekToN = -1;
            }
        }

        // The player is attached last, after the media and seeks are set; setVisibility reveals it
        // once playback is ready.
        addPlayer();
    }

    /**
     * Raises the shown counter of the stored onboarding entry that matches nid1, from empty to
     * "1", "1" to "2" and "2" to "3"; higher values are left as they are, and only the first match
     * is changed.
     */
    private void updateOnBoard(String nid1) {
        isOnBoardShown = false;
        Gson gson = new Gson();
        // The list is parsed from the "OnBoardData" preference as a JSON array of OnBoardData.
        ArrayList<OnBoardData> list = gson.fromJson(Functions.getPrefData("OnBoardData", mContext).trim(), new TypeToken<ArrayList<OnBoardData>>(){}.getType());
        for (int i = 0; i < list.size(); i++) {
            OnBoardData data = list.get(i);
            if (data.getNid().equals(nid1)){
                if (data.getShown() == null || data.getShown().trim().length() == 0){
                    data.setShown("1");
                } else {
                    if (data.getShown().equals("1")){
                        data.setShown("2");
                    } else if (data.getShown().equals("2")){
                        data.setShown("3");
                        // The whole flow is marked complete only when the entry reaching "3" is
                        // the last one in the stored list.
                        if (i == list.size() - 1){
                            Functions.setPrefData("OnBoardDataComplete", "yes", mContext);
                        }
                    }
                }
                list.set(i, data);
                // The list is written back at once, so the preference always holds the updated
                // counter.
                Functions.setPrefData("OnBoardData", new Gson().toJson(list), mContext);
                break;
            }
        }
    }

    /**
     * Only animFab2 uses this field; animFab keeps its own local set, so the two loops do not
     * interfere.
     */
    private AnimatorSet set4;
    public void animFab2(final View fab) {
        try {
            // The old loop's listeners are removed before it is cancelled, since cancel ends the
            // set and onAnimationEnd would otherwise restart it.
            if (set4 != null) {
                set4.removeAllListeners();
                set4.cancel();
            }
        } catch (Exception ignore){}
        // Same pulse as animFab but deeper (down to 0.6) and with 700 ms steps both ways, so one
        // cycle lasts 1.4 s.
        ObjectAnimator animX = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1f, .6f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1f, .6f);

        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animX, animY, ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 1f, .6f));
        set2.setDuration(700);
        set2.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animX1 = ObjectAnimator.ofFloat(fab, View.SCALE_X, .6f, 1f);
        ObjectAnimator animY1 = ObjectAnimator.ofFloat(fab, View.SCALE_Y, .6f, 1f);

        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(animX1, animY1, ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, .6f, 1f));
        set3.setDuration(700);
        set3.setInterpolator(new AccelerateInterpolator());

        set4 = new AnimatorSet();
        set4.playSequentially(set3, set2);
        // Unlike animFab there is no attached-to-window check, so the loop runs until the next
        // animFab2 call cancels it.
        set4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    set4.start();
                } catch (Exception ignore) {
                }
            }
        });
        set4.start();
    }

}
