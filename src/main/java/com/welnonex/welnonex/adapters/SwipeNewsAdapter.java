/*
 * Builds the pages of a swipeable news pager from a list of HomeResult items, where a null entry
 * marks a slot filled by the NativeAd at the same index of listAds or, when that ad is null, by a
 * grid of suggested leaders. News pages show a title, an HTML body fitted to
 * SwipeNewsActivity.maxLines, and a thumbnail whose click opens an uploaded video, a YouTube
 * player or the detail screen. Entries of type "onBoard" instead get a video frame played by one
 * SimpleExoPlayer shared by all pages. Each page is tagged with its position so that setPosition,
 * which the hosting SwipeNewsActivity must call on page change, can find it through the activity's
 * pager. setPosition updates selPos2, shows or hides ads and starts or pauses onBoard playback.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.OnBoardData;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.google.android.ads.nativetemplates.TemplateView;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Every cast of mContext to SwipeNewsActivity, and every lookup through getvPager(), assumes the
 * adapter was created with that activity as its context.
 */
public class SwipeNewsAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<HomeResult> resultArrayList;
    private ArrayList<NativeAd> listAds;
    private String uid;
    LayoutInflater mLayoutInflater;
    private Drawable placeholderId;
    /**
     * This list is handed by reference to every SuggestedFriendsAdapter built in instantiateItem,
     * so addSuggestedData changes what those grids hold.
     */
    public ArrayList<AllLeadersResult> allLeadersResults = new ArrayList<>();
    /**
     * fbtype becomes part of the analytics event name in gotoDetail; city, cityImage and name only
     * decide extras on the detail intent.
     */
    private String fbtype, city, cityImage, name;
    /**
     * Index of the page the pager currently shows, starting at 0; instantiateItem uses it to
     * decide whether an ad is visible, and the click handlers use it to pick the item to open.
     */
    public int selPos2 = 0;

    /**
     * Both lists are stored by reference and indexed together: position i of listAds is only read
     * when position i of newsDataArrayList is null. The placeholder drawable is loaded once and
     * reused for every Glide request, and the shared player is built here so it exists before any
     * page is selected.
     */
    public SwipeNewsAdapter(String fbtype, String city, String cityImage, String name, Context context, ArrayList<HomeResult> newsDataArrayList, ArrayList<NativeAd> listAds) {
        this.mContext = context;
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        this.fbtype = fbtype;
        this.city = city;
        this.cityImage = cityImage;
        this.name = name;
        this.resultArrayList = newsDataArrayList;
        this.listAds = listAds;
        this.uid = Functions.getPrefData("uid", context);
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initP();
    }

    private void initP() {
        // The four buffer limits come from Constants and bound how much media the shared player
        // loads ahead before and during playback.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(Constants.MIN_BUFFER, Constants.MAX_BUFFER, Constants.PLAYBACK_BUFFER, Constants.PLAYBACK_REBUFFER)
                .build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
        playerE = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this rebuilds every page from the current
     * list contents, including items the caller appended to the shared list.
     */
    public void addData() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the suggested leaders without notifying the pager, so only pages built afterwards,
     * or rebuilt by addData, show the new list.
     */
    public void addSuggestedData(List<AllLeadersResult> resultArrayList) {
        allLeadersResults.clear();
        allLeadersResults.addAll(resultArrayList);
    }

    @Override
    public int getCount() {
        // The count includes the null slots used for ads and suggestions, so those slots are pages
        // too.
        return resultArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the inflated root, so this cast requires the
        // root of row_swipe_news to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.row_swipe_news, null);

        AppCompatTextView tvPostTitle = itemView.findViewById(R.id.tvPostTitle);
        AppCompatTextView tvAreaName = itemView.findViewById(R.id.tvAreaName);
        TextView tvDes = itemView.findViewById(R.id.tvDes);
        ImageView ivWebImage = itemView.findViewById(R.id.ivImageView);
        ImageView ivVideo = itemView.findViewById(R.id.ivVideo);
        TextView tvDate = itemView.findViewById(R.id.tvDate);
        TextView tvSensiYt = itemView.findViewById(R.id.tvSensiYt);
        TemplateView template = itemView.findViewById(R.id.my_template);
        MaterialCardView myCardView = itemView.findViewById(R.id.cardView);
        LinearLayout llSuggested = itemView.findViewById(R.id.llSuggested);
        RelativeLayout rlVideo = itemView.findViewById(R.id.rlVideo);

        // A non-null entry is a news or onBoard page; null sends the slot to the ad and suggestion
        // branch further down.
        if (resultArrayList.get(position) != null) {
            final HomeResult homeResult = resultArrayList.get(position);
            llSuggested.setVisibility(View.GONE);
            template.setVisibility(View.GONE);
            // A blank or missing area id hides the area label, so a page never links to an area
            // feed without an id to pass.
            if (homeResult.getArea_id() != null && homeResult.getArea_id().trim().length() > 0) {
                tvAreaName.setVisibility(View.VISIBLE);
                tvAreaName.setText(homeResult.getArea_name());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_AREA_FEEDS, Constants.GENERAL_LABEL);
                        Intent i = new Intent(mContext, SwipeNewsActivity.class);
                        i.putExtra("name", homeResult.getArea_name());
                        i.putExtra("type", "area");
                        i.putExtra("areaid", homeResult.getArea_id());
                        i.putExtra("fbtype", "AreaNews");
                        mContext.startActivity(i);
                    }
                });
            } else {
                tvAreaName.setVisibility(View.GONE);
            }

            // onBoard pages show only the video frame with its first thumbnail; playback does not
            // start here but in setPosition, once the page is selected and isOnBoard() has been
            // called.
            if (homeResult.getType() != null && homeResult.getType().equals("onBoard")) {
                rlVideo.setVisibility(View.VISIBLE);
                myCardView.setVisibility(View.GONE);

                ImageView imgThumb = itemView.findViewById(R.id.imgThumb);
                imgThumb.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(homeResult.getVideoThumbnailUrl().get(0))
                        .apply(new RequestOptions().placeholder(placeholderId))
                        .into(imgThumb);

            } else {
                rlVideo.setVisibility(View.GONE);
                myCardView.setVisibility(View.VISIBLE);

                // Three cases: a non-empty first subject is shown; a non-empty list whose first
                // subject is empty clears the text but leaves visibility as inflated; a null or
                // empty list hides the title.
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0
                        && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    tvPostTitle.setVisibility(View.VISIBLE);
                    tvPostTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));

                } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {

                    tvPostTitle.setText("");
                } else {
                    tvPostTitle.setVisibility(View.GONE);
                }

                if (homeResult.getNodeCreationTimeAgoFormat() != null && !homeResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                    tvDate.setText(homeResult.getNodeCreationTimeAgoFormat());
                } else {
                    tvDate.setText("");
                }

                if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {

                    // The body is only set when the view's current line limit is at least
                    // SwipeNewsActivity.maxLines + 1; otherwise tvDes keeps what the layout gave
                    // it.
                    if (tvDes.getMaxLines() >= (SwipeNewsActivity.maxLines + 1)) {
                        // Line breaks are flattened to spaces before HTML parsing, so paragraphs
                        // run together into one block that the line limit can cut off.
                        String finalDataString = homeResult.getBodyValueO().get(0).replace("\n\n", " ").replace("\n", " ");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvDes.setText(Html.fromHtml(finalDataString, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            tvDes.setText(Html.fromHtml(finalDataString));
                        }

                        // A provisional limit that leaves two lines for the title until its real
                        // line count is known; with maxLines 10 this allows 8 lines.
                        tvDes.setMaxLines(SwipeNewsActivity.maxLines - 2);

                        // Once the title is laid out, fit the body into the lines it leaves free
                        tvPostTitle.post(new Runnable() {
                            @Override
                            public void run() {
                                String finalDataString = homeResult.getBodyValueO().get(0).replace("\n\n", " ").replace("\n", " ");

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    tvDes.setText(Html.fromHtml(finalDataString, Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    tvDes.setText(Html.fromHtml(finalDataString));
                                }

                                // With maxLines 12 and a title that wraps to 3 lines, the body
                                // gets 9 lines; a single-line title leaves it 11.
                                tvDes.setMaxLines(SwipeNewsActivity.maxLines - tvPostTitle.getLineCount());
                            }
                        });
                    }

                } else {
                    tvDes.setText("");
                }

                // The media source is chosen in this order: uploaded video first, then YouTube
                // thumbnail, then plain image. If all three are empty, nothing is loaded into
                // ivWebImage. When getIsFieldSensitive() is "1", the image is blurred with radius 25 and
                // tvSensiYt is shown.
                if (homeResult.getVideoUrl().size() > 0) {
                    ivVideo.setVisibility(View.VISIBLE);
                    ivVideo.setImageResource(R.drawable.ic_play_video);
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext)
                                .load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivWebImage);
                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            Glide.with(mContext)
                                    .load(homeResult.getVideoThumbnailUrl().get(0))
                                    .apply(new RequestOptions().placeholder(placeholderId))
                                    .into(ivWebImage);
                            tvSensiYt.setVisibility(View.GONE);
                        } catch (Exception ignored) {
                        }
                    }

                } else if (homeResult.getYouTubeVideoThumbnailUrl().size() > 0) {
                    ivVideo.setVisibility(View.VISIBLE);
                    ivVideo.setImageResource(R.drawable.ic_play_video);
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext)
                                .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivWebImage);
                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(mContext)
                                .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivWebImage);
                        tvSensiYt.setVisibility(View.GONE);
                    }
                } else if (homeResult.getImageUrl().size() > 0) {
                    ivVideo.setVisibility(View.GONE);
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext)
                                .load(homeResult.getImageUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivWebImage);
                        tvSensiYt.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            Glide.with(mContext)
                                    .load(homeResult.getImageUrl().get(0))
                                    .apply(new RequestOptions().placeholder(placeholderId))
                                    .into(ivWebImage);
                        } catch (Exception ignored) { }
                        tvSensiYt.setVisibility(View.GONE);
                    }
                }

                // The listener captures this page's position and item, so each page opens its own
                // content however pages are recycled or rebuilt.
                ivWebImage.setOnClickListener(new ImageOnClickListener(position, homeResult));
            }
        } else {
            // Slot without news: the NativeAd at the same index is shown if it exists, otherwise
            // the suggested leaders; any exception here, such as listAds being shorter than the
            // news list, leaves the page as inflated with rlVideo hidden.
            rlVideo.setVisibility(View.GONE);
            try {
                if (listAds.get(position) != null) {
                    NativeAd nativeAd = listAds.get(position);
                    myCardView.setVisibility(View.GONE);
                    llSuggested.setVisibility(View.GONE);
                    // A page built off-screen keeps the ad INVISIBLE, which holds its space in the
                    // layout; setPosition makes it visible when the page is selected.
                    if (position != selPos2) {
                        template.setVisibility(View.INVISIBLE);
                    } else {
                        template.setVisibility(View.VISIBLE);
                    }
                    // The tag lets a TemplateView be told apart by position, in addition to the
                    // tag set on the page root below.
                    template.setTag(position);
                    template.setNativeAd(nativeAd);
                } else {
                    myCardView.setVisibility(View.GONE);
                    template.setVisibility(View.GONE);
                    // If no leaders are loaded yet, nothing is visible in this slot until
                    // setPosition runs for it.
                    if (allLeadersResults != null && allLeadersResults.size() > 0) {
                        llSuggested.setVisibility(View.VISIBLE);

                        RecyclerView rvSuggested = itemView.findViewById(R.id.rvSuggested);
                        AppCompatTextView tvSall = itemView.findViewById(R.id.tvSall);
                        // Leaders are laid out two per row, with nested scrolling off so the grid
                        // does not scroll inside the page.
                        rvSuggested.setLayoutManager(new GridLayoutManager(mContext, 2));
                        rvSuggested.setNestedScrollingEnabled(false);
                        rvSuggested.setAdapter(new SuggestedFriendsAdapter((SwipeNewsActivity) mContext, "news", mContext, allLeadersResults));

                        // The see-all link appears only with more than four leaders; with exactly
                        // four, the grid already shows them all.
                        if (allLeadersResults.size() > 4) {
                            tvSall.setVisibility(View.VISIBLE);
                        } else {
                            tvSall.setVisibility(View.GONE);
                        }
                        tvSall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(mContext, AllLeaderActivity.class);
                                    intent.putExtra("type", "suggFriendsNews");
                                    // The extra named cid carries the nid of the fourth leader, at
                                    // index 3, which exists because the link is only shown when
                                    // the list has more than four entries.
                                    intent.putExtra("cid", allLeadersResults.get(3).getNid());
                                    intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                                    mContext.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(itemView);
        // The position tag is how setPosition, initPlayer, setVisibility, addPlayer and addPlayer0
        // find this page later through findViewWithTag.
        itemView.setTag(position);

        return itemView;
    }

    /**
     * Chooses what a thumbnail click opens in the same order used to load the image: uploaded
     * video, then YouTube video, then the detail screen.
     */
    private class ImageOnClickListener implements View.OnClickListener {
        private int postion;
        private HomeResult homeResult;

        ImageOnClickListener(final int postion, HomeResult homeResult) {
            this.postion = postion;
            this.homeResult = homeResult;
        }

        @Override
        public void onClick(View view) {
            if (Functions.isNetworkAvailable(mContext)) {
                if (homeResult.getVideoUrl().size() > 0) {
                    String subjectN = "";
                    if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                        subjectN = homeResult.getFieldLocalNewsSubjectValue().get(0);
                    }

                    String desN = "";
                    if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                        desN = homeResult.getBodyValueO().get(0);
                    }

                    // Resets the static resume positions kept by the three activities to -1 before
                    // a new video starts.
                    HomeActivity.curPlayTime = -1L;
                    HomeDetailActivity.curPlayTimeHD = -1L;
                    NewsActivity.seekToN = -1L;

                    mContext.startActivity(
                            new Intent(mContext, VideosActivity.class)
                                    .putExtra("url", homeResult.getVideoUrl().get(0))
                                    .putExtra("thumb", com.welnonex.welnonex.utilities.Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", homeResult.getFeedShareText())
                                    .putExtra("areaid", homeResult.getArea_id())
                                    .putExtra("areaname", homeResult.getArea_name())
                                    .putExtra("subject", subjectN)
                                    .putExtra("body", desN)
                                    .putExtra("nid", homeResult.getNid()));

                } else if (homeResult.getYouTubeVideoThumbnailUrl().size() > 0) {
                    // The video id is parsed from the first YouTube link input, not from the
                    // thumbnail list that selected this branch, so that link list must be
                    // non-empty too.
                    String videoId = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                    Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                    intent.putExtra("video_id", videoId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    // The check is made on the currently selected page (selPos2), while the
                    // position and nid passed on are those of the clicked page.
                    if (resultArrayList.get(selPos2) != null) {
                        gotoDetail(postion, homeResult.getNid());
                    }
                }

            } else {
                // Without network nothing is opened; a short toast is shown instead.
                Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void gotoDetail(final int postion, String nid) {
        // The event name joins fbtype between fixed parts, so an fbtype of "AreaNews" is logged as
        // "ClickOnAreaNewsSN".
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, "ClickOn" + fbtype + "SN", Constants.GENERAL_LABEL);
        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        intent.putExtra("from", "FlipAdapter");
        intent.putExtra("nid", nid);
        // When city is non-blank, the extra named city carries the name field; blank values add no
        // extra at all.
        if (city != null && city.trim().length() > 0) {
            intent.putExtra("city", name);
        }
        if (cityImage != null && cityImage.trim().length() > 0) {
            intent.putExtra("cityImage", cityImage);
        }
        intent.putExtra("position", postion);
        intent.putExtra("isLiked", false);
        mContext.startActivity(intent);
    }

    /**
     * Called with the index of the newly shown page; the adapter then updates ad visibility, the
     * neighbouring pages and the shared player for that page.
     */
    public void setPosition(final int position) {
        selPos2 = position;
        // For a null slot the page's ad is shown, or the suggestion block when the ad is null, and
        // any onBoard video is paused since this slot has none.
        if (resultArrayList.get(position) == null) {
            View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(position);

            TemplateView template = itemView.findViewById(R.id.my_template);
            LinearLayout llSuggested = itemView.findViewById(R.id.llSuggested);

            if (listAds.get(position) != null) {
                template.setNativeAd(listAds.get(position));
                llSuggested.setVisibility(View.GONE);
                template.setVisibility(View.VISIBLE);
            } else {
                llSuggested.setVisibility(View.VISIBLE);
                template.setVisibility(View.GONE);
            }
            pausePlayer();

        } else {
            try {
                // Ads on the two neighbouring pages are hidden again so that only the selected
                // page shows one; a missing neighbour, as at index 0 or at the end, is caught and
                // ignored.
                View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(position - 1);
                TemplateView template = itemView.findViewById(R.id.my_template);
                template.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }

            try {
                View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(position + 1);
                TemplateView template = itemView.findViewById(R.id.my_template);
                template.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
            }

            try {
                // Without a prior call to isOnBoard() the shared player is neither started nor
                // paused here.
                if (isOnBoard) {
                    if (resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("onBoard")) {
                        // selposOnb records which page owns the player, so the listener,
                        // setVisibility and addPlayer act on that page even after selPos2 changes.
                        selposOnb = position;
                        View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(selposOnb);
                        RelativeLayout rlVideo = itemView.findViewById(R.id.rlVideo);
                        MaterialCardView myCardView = itemView.findViewById(R.id.cardView);
                        TemplateView template = itemView.findViewById(R.id.my_template);
                        LinearLayout llSuggested = itemView.findViewById(R.id.llSuggested);

                        rlVideo.setVisibility(View.VISIBLE);
                        myCardView.setVisibility(View.GONE);
                        template.setVisibility(View.GONE);
                        llSuggested.setVisibility(View.GONE);
                        initPlayer();
                    } else {
                        pausePlayer();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Once set by isOnBoard() it stays true for the life of the adapter.
     */
    private boolean isOnBoard = false;

    public void isOnBoard() {
        isOnBoard = true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root that instantiateItem added, so the LinearLayout cast holds for
        // every page.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // ad visibility and null slots are recomputed from the current list.
        return POSITION_NONE;
    }

    /**
     * A single player serves every onBoard page; pages only receive it through their PlayerView,
     * so at most one page shows playback at a time.
     */
    public SimpleExoPlayer playerE;
    /**
     * Stays -1 until an onBoard page is selected in setPosition.
     */
    private int selposOnb = -1;
    /**
     * Kept so the previous listener can be removed before a new one is added, leaving one listener
     * on the player at a time.
     */
    private Player.Listener onBoardListener;
    /**
     * Only stops playback; the media and its position stay loaded, so the same video can resume
     * when started again.
     */
    public void pausePlayer() {
        if (playerE != null) {
            playerE.setPlayWhenReady(false);
            playerE.getPlaybackState();
        }
    }
    /**
     * Order matters: addPlayer0 first hides the player view behind a spinner and thumbnail, the
     * media is then prepared, and addPlayer attaches the player while its view is still hidden;
     * setVisibility reveals it once the player reports STATE_READY.
     */
    private void initPlayer() {
        String videoURL = resultArrayList.get(selposOnb).getVideoUrl().get(0);

        addPlayer0();

        Uri videoUri = Uri.parse(videoURL);
        playerE.setPlayWhenReady(true);

        if (onBoardListener != null) {
            playerE.removeListener(onBoardListener);
        }
        // On STATE_ENDED the pager moves to the next page if one exists: with 5 items and
        // selposOnb 3 it moves to 4, while at 4 it stays.
        onBoardListener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    setVisibility();
                } else if (state == Player.STATE_ENDED) {
                    if (resultArrayList.size() > (selposOnb + 1)) {
                        ((SwipeNewsActivity) mContext).getvPager().setCurrentItem(selposOnb + 1);
                    }
                }
            }
        };
        playerE.addListener(onBoardListener);

        // A URL containing index.m3u8 is treated as an HLS playlist; any other URL is played as a
        // single progressive file over HTTP.
        if (videoURL.contains("index.m3u8")){
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "CloudinaryExoplayer"));
            HlsMediaSource hlsMediaSource =
                    new HlsMediaSource.Factory(dataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .createMediaSource(MediaItem.fromUri(videoUri));
            playerE.setMediaSource(hlsMediaSource);
            playerE.prepare();
        } else {
            // Cross-protocol redirects are allowed so an http URL that redirects to https, or the
            // reverse, still plays.
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, httpDataSourceFactory);
            ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri));
            playerE.setMediaSource(videoSource);
            playerE.prepare();
        }
        addPlayer();
    }

    /**
     * The page is looked up again after a 200 ms delay because it may have been destroyed in the
     * meantime; a null lookup skips the update.
     */
    public void setVisibility() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(selposOnb);
                        if(itemView != null){
                            PlayerView ivPlayerView = itemView.findViewById(R.id.exoplayer);
                            ProgressBar pb_l = itemView.findViewById(R.id.pb);
                            ImageView imgThumb = itemView.findViewById(R.id.imgThumb);
                            PlayerControlView ivControls = itemView.findViewById(R.id.controls);

                            pb_l.setVisibility(View.GONE);
                            imgThumb.setVisibility(View.GONE);
                            // The player is bound to both the video surface and the separate
                            // control bar, so both follow the same playback.
                            ivPlayerView.setPlayer(playerE);
                            ivControls.setPlayer(playerE);
                            ivPlayerView.setVisibility(View.VISIBLE);

                            // The onboarding progress is recorded only for the first onBoard video
                            // that becomes ready in this adapter, because updateOnBoard clears
                            // isOnBoardShown.
                            if (isOnBoardShown && isOnBoard) {
                                updateOnBoard(resultArrayList.get(selposOnb).getNid());
                            }
                        }
                    } catch (Exception ignored){
                    }
                }
            }, 200);
        } catch (Exception ignored){
        }
    }
    /**
     * True until the first call to updateOnBoard, so that progress is counted at most once per
     * adapter instance.
     */
    private boolean isOnBoardShown = true;
    /**
     * Advances the shown counter of the matching OnBoardData stored as JSON under the
     * "OnBoardData" preference: blank becomes "1", "1" becomes "2", "2" becomes "3", and "3"
     * stays.
     */
    private void updateOnBoard(final String nid) {
        isOnBoardShown = false;
        Gson gson = new Gson();
        ArrayList<OnBoardData> listOnBoard = gson.fromJson(Functions.getPrefData("OnBoardData", mContext).trim(), new TypeToken<ArrayList<OnBoardData>>(){}.getType());
        for (int i = 0; i < listOnBoard.size(); i++) {
            OnBoardData onBoardData = listOnBoard.get(i);
            if (onBoardData.getNid().equals(nid)) {
                if (onBoardData.getShown() != null && onBoardData.getShown().trim().length() != 0) {
                    if (onBoardData.getShown().equals("1")) {
                        onBoardData.setShown("2");
                    } else if (onBoardData.getShown().equals("2")) {
                        onBoardData.setShown("3");
                        // Only when the last entry in the stored list moves from "2" to "3" is the
                        // whole onboarding marked complete; with three entries, that is the entry
                        // at index 2.
                        if (i == (listOnBoard.size() - 1)) {
                            Functions.setPrefData("OnBoardDataComplete", "yes", mContext);
                        }
                    }
                } else {
                    onBoardData.setShown("1");
                }
                listOnBoard.set(i, onBoardData);
                // The whole list is written back after one change, and the loop stops at the first
                // matching nid, so duplicate nids after it are never updated.
                Functions.setPrefData("OnBoardData", new Gson().toJson(listOnBoard), mContext);
                break;
            }
        }
    }

    /**
     * Attaches the shared player to the onBoard page's video view; if the page is not found, the
     * exception is swallowed and the view stays unbound.
     */
    public void addPlayer() {
        try {
            View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(selposOnb);
            PlayerView ivPlayerView = itemView.findViewById(R.id.exoplayer);
            ivPlayerView.setPlayer(playerE);

        } catch (Exception ignored) {
        }
    }
    /**
     * Resets the onBoard page to its loading look, hiding the video view while showing spinner and
     * thumbnail, so a stale frame is not seen while the new media prepares.
     */
    public void addPlayer0() {
        try {
            View itemView = ((SwipeNewsActivity) mContext).getvPager().findViewWithTag(selposOnb);
            ProgressBar pb_l = itemView.findViewById(R.id.pb);
            ImageView imgThumb = itemView.findViewById(R.id.imgThumb);
            PlayerView ivPlayerView = itemView.findViewById(R.id.exoplayer);

            ivPlayerView.setVisibility(View.INVISIBLE);
            pb_l.setVisibility(View.VISIBLE);
            imgThumb.setVisibility(View.VISIBLE);

        } catch (Exception ignored) {
        }
    }
    /**
     * Opens the detail screen for the selected page only when it holds news; null slots and
     * onBoard entries are ignored, and an entry with no type counts as news.
     */
    public void handleClick() {
        if (resultArrayList.get(selPos2) != null && (resultArrayList.get(selPos2).getType() == null || !resultArrayList.get(selPos2).getType().equals("onBoard"))) {
            gotoDetail(selPos2, resultArrayList.get(selPos2).getNid());
        }
    }
}
