/*
 * A RecyclerView adapter that shows a list of HomeResult posts as business-ad rows, plus a loading
 * row for any entry whose type is "load". onBindViewHolder asks the OnLoadMoreListener for more
 * data when the last position binds, and isLoading stays set until the owner calls
 * notifyDataChanged. ViewHolder.bindData fills one row from its HomeResult and wires its taps.
 * Like and bookmark go through Retrofit calls that change the shared resultArrayList on success,
 * while media, title and comment taps open player or detail screens. Many actions use the static
 * ProfileActivity.actP as their activity, so that screen must exist while rows are bound or
 * tapped.
 */
package com.welnonex.welnonex.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.CreateAdActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Positions index straight into resultArrayList. TYPE_DATA rows inflate row_layout_bookmarks and
 * TYPE_LOAD rows inflate row_load.
 */
public class BusinessAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    private Context mContext;
    /**
     * Held by reference, not copied. The like and bookmark callbacks write to the item at the
     * position captured when the row was bound.
     */
    public ArrayList<HomeResult> resultArrayList;
    private boolean isOtherUser;
    /**
     * Node ids kept in list order, with "" standing for each null entry. The constructor builds it
     * and add extends it.
     */
    public ArrayList<String> nList;
    /**
     * One scratch value for the whole adapter, overwritten by each bindData call with the like
     * count of the row being bound. After a refresh it holds the count of whichever row bound
     * last.
     */
    public int totalLike = 0;
    /**
     * A single guard shared by all rows: while one like request is pending, no row can start
     * another. Both Retrofit callbacks of apiLike reset it.
     */
    public boolean likeClicked = false;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated onLoadMore calls until notifyDataChanged runs.
     * isMoreDataAvailable, set false by the owner, stops them until it is set true again.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Read once in the constructor. A permission granted later does not change the downloaded-file
     * icon until a new adapter is created.
     */
    private boolean isPermission = false;
    /**
     * Loaded once and passed to every Glide request in this adapter as the image shown while
     * loading.
     */
    private Drawable placeholderId;
    /**
     * Download progress pushed in through setProgress. Only the row whose nid equals the "dnid"
     * preference draws it.
     */
    private int progress = 0;

    /**
     * Both context and ProfileActivity.actP are used here: context loads the placeholder, and actP
     * is passed to the permission check.
     */
    public BusinessAdAdapter(Context context, ArrayList<HomeResult> resultArrayList, boolean isOtherUser) {
        this.mContext = context;

        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission(ProfileActivity.actP);

        this.resultArrayList = resultArrayList;
        this.isOtherUser = isOtherUser;
        nList = new ArrayList<>();

        // Keeps nList index-aligned with the list. For example [A, null, B] gives [A's nid, "",
        // B's nid].
        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null) {
                nList.add(resultArrayList.get(i).getNid());
            } else
                nList.add("");
        }

    }

    /**
     * Rebinds every row so that the downloading row's CircleProgressBar picks up the new value;
     * the other rows redraw unchanged.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * Only appends the new items' nids to nList and does not notify. The rows shown still come
     * from resultArrayList, whose size drives getItemCount.
     */
    public void add(ArrayList<HomeResult> resultArrayList) {
        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null) {
                nList.add(resultArrayList.get(i).getNid());
            } else
                nList.add("");
        }

    }

    /**
     * Any viewType other than TYPE_DATA gets the loading row, which is never bound to data.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new ViewHolder(layoutInflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        } else {
            return new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when binding reaches the last position. With 10 items, binding position 9 calls
        // onLoadMore once. isLoading then stops rebinds of that position from calling it again
        // before notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows skip bindData, so only data rows read their HomeResult.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row counts as the loader only when its item is non-null and its type equals "load"
        // exactly. A null item or a null type gives TYPE_DATA.
        if (resultArrayList.get(position) != null && (resultArrayList.get(position).getType()) != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // isLoading is cleared after the refresh, so the next time the last position binds it can
        // request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Called from onBindViewHolder, so it runs on the thread that binds rows. The adapter expects
     * the owner to append data and then call notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The id equals the position, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row for one post. ButterKnife.bind fills the annotated view fields through the generated
     * binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The share or download chooser last opened from this row by downloadFile; its click
         * handlers dismiss it.
         */
        private Dialog dialog;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.tvSensitv)
        TextView tvSensitv;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivVideoView)
        ImageView ivVideoView;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvRelease)
        TextView tvRelease;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikeUnlike;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikeUnlike;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.flDownloading)
        FrameLayout flDownloading;
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so each visibility, image and text is set on both branches of its
         * check. Otherwise a row would keep the previous post's state.
         */
        void bindData(final HomeResult homeResult, final int position) {
            // A null bookmark flag is written back to the item as true. As a result, the menu
            // offers removal and apiBookmark later receives a non-null value to unbox.
            if (homeResult.getFeedBookmarked() != null) {
            } else {
                homeResult.setFeedBookmarked(true);
            }
            // A null liked flag counts as not liked. This matches the value passed to apiLike from
            // the like button.
            if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }
            // Only the exact string "1" marks a verified author; null or any other value hides the
            // badge.
            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // The release label is hidden in every row this adapter binds.
            tvRelease.setVisibility(View.GONE);

            // The body shows only when its first entry is non-empty. Newlines become <br> before
            // Html.fromHtml, because HTML parsing would otherwise collapse them into spaces.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>")));
            } else {
                tvDetail.setVisibility(View.GONE);
            }

            // A retweet state of "1" shows the retweeted icon, text and primary color; null or
            // anything else shows the plain retweet state.
            if (homeResult.getIsRetweeted() != null && homeResult.getIsRetweeted().equals("1")) {
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reposting needs both the login and the profile-created flags; otherwise the
                    // user is sent to login with the "RePost" reason.
                    if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                        // Tapping an already retweeted post does nothing.
                        if (homeResult.getIsRetweeted() != null && homeResult.getIsRetweeted().equals("1")) {

                        } else {
                            // Collects the post's fields for Util.repost. Missing text fields are
                            // sent as "" rather than left out, and verified is sent as "1" or "0".
                            Bundle b = new Bundle();
                            b.putString("type", "businessAdAdapter");
                            // This is the adapter position captured when the row was bound, not
                            // its current position.
                            b.putInt("pos", position);
                            b.putString("nid", homeResult.getNid());
                            b.putString("name", homeResult.getName());
                            b.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                                b.putString("verified", "1");
                            } else {
                                b.putString("verified", "0");
                            }
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                                b.putString("des", homeResult.getBodyValueO().get(0));
                            } else {
                                b.putString("des", "");
                            }
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                                b.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));

                            } else {
                                b.putString("title", "");
                            }
                            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                                b.putString("userimg", homeResult.getProfileImageUrl());
                            } else {
                                b.putString("userimg", "");
                            }

                            // The id lists and YouTube link are added inside a try. A failure
                            // there skips only the keys not yet added, and the repost still goes
                            // ahead.
                            try {
                                b.putStringArrayList("videoids", homeResult.getVdIds());
                                b.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                                b.putStringArrayList("imgids", homeResult.getImgIds());

                                if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0)
                                    b.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));

                            } catch (Exception e) {
                            }


                            // Picks the preview in the same order as the row's media area: the
                            // uploaded video thumbnail, then the YouTube thumbnail, then the first
                            // image, else "". isvideo is "1" for both kinds of video.
                            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                                b.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                                b.putString("isvideo", "1");
                            } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                b.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                                b.putString("isvideo", "1");
                            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                b.putString("feedimg", homeResult.getImageUrl().get(0));
                                b.putString("isvideo", "0");
                            } else {
                                b.putString("feedimg", "");
                                b.putString("isvideo", "0");
                            }

                            // The repost flow runs against ProfileActivity.actP, not this
                            // adapter's context.
                            Util.repost(ProfileActivity.actP, b);
                        }
                    } else {
                        ((ProfileActivity) ProfileActivity.actP).gotoLogin("RePost");
                    }
                }
            });

            // Glide shows the default user image while loading; with no URL, that image is set
            // directly.
            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // A null count or "0" gives 0. Any other value must parse as an int, so "12" gives 12.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }

            // A non-empty first title entry is shown. A list whose first entry is empty only
            // clears the text, without changing visibility. A null or empty list hides the title.
            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText((homeResult.getFieldLocalNewsSubjectValue().get(0)));
            } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }

            if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                tvName.setText((homeResult.getName()));
            } else {
                tvName.setText("");
            }
            if (homeResult.getNodeCreationTimeAgoFormat() != null && !homeResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText((homeResult.getNodeCreationTimeAgoFormat()));
            } else {
                tvDate.setText("");
            }
            if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(homeResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }
            // Shows the count parsed above from getLikeCount. The separate counter tvLikeCnt is
            // filled from getLike further down.
            tvCountLikes.setText(String.valueOf(totalLike));

            // Made visible first; it is hidden again only in the final branch, when the post has
            // no media.
            flImage.setVisibility(View.VISIBLE);
            // Media is chosen by priority: uploaded video, then YouTube link, then image. For
            // example, a post with both a video and images shows only the video thumbnail.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                // The uploaded video's thumbnail goes into ivVideoView, and ivVideo is shown over
                // the row as the video marker.
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);

                // getIsFieldSensitive() equal to "1" marks the post as sensitive. Its thumbnail is blurred with
                // radius 25 and the label is shown. getIsFieldSensitive() is not null-checked, so it must be set
                // on any post with media.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    // If building this request fails, for example because the thumbnail list is
                    // empty, the error is swallowed and no new image is loaded.
                    try {
                        Glide.with(mContext)
                                .load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivVideoView);
                    } catch (Exception e) {
                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext)
                                .load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivVideoView);
                    } catch (Exception e) {
                    }
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                // A YouTube thumbnail is drawn in ivImageView rather than ivVideoView, with the
                // video marker still shown.
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                // This branch has no try, so whenever the link list is non-empty,
                // getYouTubeVideoThumbnailUrl must hold at least one entry.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                // A plain image hides both video views, including the marker.
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                }
            } else {
                // With no media at all, the whole media frame is removed from the layout.
                flImage.setVisibility(View.GONE);
            }


            // Checks the network first, then follows the same media priority as the binding above.
            // Image posts open the detail screen through sendData.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            String t = "";
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                t = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }

                            String b = "";
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                b = homeResult.getBodyValueO().get(0);
                            }

                            // Subject and body fall back to "" when their lists are null or empty;
                            // the first video URL is the one played.
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", homeResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl())).putExtra("sharetext", homeResult.getFeedShareText()).putExtra("subject", t).putExtra("body", b).putExtra("nid", homeResult.getNid()));
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // The video id is parsed from the first YouTube link. Unlike the
                            // uploaded-video screen, this one is started with
                            // FLAG_ACTIVITY_NEW_TASK.
                            String video_id = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(ProfileActivity.actP, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", video_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The body text, comment button, comment count and title all open the same detail
            // screen through sendData when the network is available, and show a toast otherwise.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext))
                        sendData(position);
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });
            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext))
                        sendData(position);
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });
            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext))
                        sendData(position);
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext))
                        sendData(position);
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });


            // Video posts go through the chooser dialog. The part of the URL after the last dot is
            // passed as the type, so ".../clip.mp4" gives "mp4". Other posts share their link text
            // directly.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url = homeResult.getVideoUrl().get(0);
                        String[] urlArray = url.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), url, urlArray[urlArray.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            // The download control appears only for posts with an uploaded video.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                // The "dnid" preference holds the nid of the download in progress. The matching
                // row swaps its icon for the progress ring, filled with the adapter's progress
                // value.
                if (Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else if (isPermission && Util.isFileExist(mContext, homeResult.getNid())) {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.icon_downladed);
                } else {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.download_video);
                }

                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row whose download is running cancels it, clears "dnid" and
                        // rebinds every row. Any other row starts a download through
                        // MyApp.openDownload.
                        if (!Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                            MyApp.getInstance().openDownload(Constants.FROM_BUSINESS_AD, ProfileActivity.actP, homeResult.getVideoUrl(), homeResult.getNid(), "download", homeResult.getFeedShareText());
                        } else {
                            MyApp.getInstance().cancelDownload();
                            Functions.setPrefData("dnid", "", mContext);
                            notifyDataSetChanged();
                        }
                    }
                });

            } else {
                imgD.setVisibility(View.GONE);
            }

            // Mirrors the share button, but passes "wa" so the chosen action shares through
            // WhatsApp.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url = homeResult.getVideoUrl().get(0);
                        String[] urlArray = url.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), url, urlArray[urlArray.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            try {
                // Hidden when the post has no likes. If reading the count throws, the error is
                // swallowed and the counter keeps its previous state.
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + homeResult.getLike());
                }
            } catch (Exception e) {
            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of users who liked the post, only when the count is non-zero.
                    // It passes the viewer's uid and the post nid as cid.
                    if (homeResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                        intent.putExtra("cid", "" + homeResult.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs the network, then login and a created profile. The shared likeClicked
                    // guard drops taps made while any like request is pending.
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            if (!likeClicked) {
                                likeClicked = true;
                                // A null getIsFeedLiked counts as not liked, as in bindData.
                                apiLike(position, homeResult.getNid(), Functions.getPrefData("uid", mContext), homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked());
                            }
                        } else {
                            ((ProfileActivity) ProfileActivity.actP).gotoLogin("Like");
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name and avatar both open the author view, passing the name as currently
                    // displayed in tvName.
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });

            // The menu is shown for every data row; only its items vary.
            ivMenu.setVisibility(View.VISIBLE);

            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both menu items use id 1, so the click handler tells them apart by comparing
                    // titles with the edit string.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                        popup.getMenu().add(0, 1, Menu.NONE, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popup.getMenu().add(0, 1, Menu.NONE, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    // Editing is offered only when the list belongs to the current user, that is,
                    // when isOtherUser is false.
                    if (!isOtherUser) {
                        popup.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.edit));

                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getTitle().equals(mContext.getResources().getString(R.string.edit))) {


                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_EDIT_BUSINESS_AD, Constants.GENERAL_LABEL);

                                Intent intent = new Intent(mContext, CreateAdActivity.class);
                                intent.putExtra("type", "edit");
                                intent.putExtra("nid", homeResult.getNid());
                                // The category, subject and body lists are read at index 0 without
                                // checks, so an editable post needs an entry in each.
                                intent.putExtra("cat", homeResult.getFieldCategoryValue().get(0));
                                intent.putExtra("subject", homeResult.getFieldLocalNewsSubjectValue().get(0));
                                intent.putExtra("body", homeResult.getBodyValueO().get(0));

                                intent.putExtra("mobile", homeResult.getPhone_number());
                                intent.putExtra("wmobile", homeResult.getWhatsapp_number());

                                if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                    intent.putExtra("image", homeResult.getImageUrl().get(0));
                                    intent.putExtra("fid", homeResult.getImage_fid());
                                }
                                // A post with both an image and a video sends the video's ids. Its
                                // "fid" overwrites the image's because both use the same key.
                                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                                    intent.putExtra("videourl", homeResult.getVideoUrl().get(0));
                                    intent.putExtra("fid", homeResult.getVdIds().get(0));
                                    intent.putExtra("fidthumb", homeResult.getvThumbIds().get(0));
                                    intent.putExtra("thumburl", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                                }
                                intent.putExtra("payment", homeResult.getPayment());
                                intent.putExtra("days", homeResult.getDays());
                                intent.putExtra("city", homeResult.getCity());
                                mContext.startActivity(intent);

                            } else {
                                // The current bookmark flag is non-null here because bindData
                                // filled in a null value as true.
                                apiBookmark(position, homeResult.getNid(), Functions.getPrefData("uid", mContext), homeResult.getFeedBookmarked());
                            }
                            // Returning false reports the click as not consumed.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Opens a full-screen translucent chooser for a video post. llD downloads the video for
         * the given action (stype), llS shares the post's link instead, and a tap on the dialog's
         * root view just dismisses it.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog_share_video, null);

            LinearLayout llD = layout.findViewById(R.id.llD);
            LinearLayout llS = layout.findViewById(R.id.llS);

            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears only the blur-behind bit and keeps the window's other flags.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);

            // Sized to fill the screen so the root layout covers it and catches taps outside the
            // two choices.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            dialog.show();

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Proceeds only when Util.isPermission returns true; otherwise the dialog
                    // stays open. The download is started with an empty source and stype as its
                    // action.
                    if (Util.isPermission(ProfileActivity.actP)) {
                        dialog.dismiss();
                        if (stype.equals("wa")) {
                            MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                        } else {
                            MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                        }

                        MyApp.getInstance().openDownload("", ProfileActivity.actP, homeResult.getVideoUrl(), nid, stype, share);
                    }
                }
            });

            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Link sharing logs a link content type, while the download path above logs a
                    // video content type.
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * The node type, compared case-insensitively, picks the screen. For example,
         * "Business_Advertisement" opens the swipe screen with type "business_ad" and fbtype
         * "BusinessProfile". Any unmatched type opens ProfileActivity for uid and role.
         */
        public void viewProfile(String nodetype, String name, String uid, String nodeAuthorRole) {
            if (nodetype.equalsIgnoreCase("localnews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_LOCAL_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "localnews");
                intent.putExtra("fbtype", "LocalProfile");
                mContext.startActivity(intent);
            } else if (nodetype.equalsIgnoreCase("statenews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_STATE_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "statenews");
                intent.putExtra("fbtype", "StateProfile");
                mContext.startActivity(intent);
            } else if (nodetype.equalsIgnoreCase("business_advertisement")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_BUSINESS_AD, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "business_ad");
                intent.putExtra("fbtype", "BusinessProfile");
                mContext.startActivity(intent);
            } else {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * ismarked is the post's current liked state: true calls undolike and false calls like.
         * Both post the same uid and nid JSON through feedLikeBookmark.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject request = new JsonObject();
            request.addProperty("uid", finalUid);
            request.addProperty("nid", nid);
            String url = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);

                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/like.json";
            }
            MyApp.retrofit
                    .create(API.class)
                    .feedLikeBookmark(url, request)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Reset as soon as any response arrives, so a rejected or unreadable
                            // response does not block later likes.
                            likeClicked = false;
                            // Util.checkResponseCode screens the status against actP before the
                            // body is read, and the body is parsed only on 200.
                            if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                                if (response.code() == 200) {
                                    try {
                                        LikeUnlikeFollowUnfollowCallBack likeUnlikeFwingForBookmarkShare = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                                        // Any case of "TRUE" counts as success; other results
                                        // leave the item unchanged.
                                        if (likeUnlikeFwingForBookmarkShare.getResult().equalsIgnoreCase("TRUE")) {

                                            // Updates the item at the position captured at bind
                                            // time. For example, a liked post with 5 likes and
                                            // ismarked true becomes unliked with 4, and the full
                                            // rebind then redraws every row.
                                            if (ismarked) {
                                                resultArrayList.get(pos).setFeedLiked(false);
                                                int cnt = resultArrayList.get(pos).getLike() - 1;
                                                resultArrayList.get(pos).setLike(cnt);
                                            } else {
                                                resultArrayList.get(pos).setFeedLiked(true);
                                                int cnt = resultArrayList.get(pos).getLike() + 1;
                                                resultArrayList.get(pos).setLike(cnt);
                                            }
                                            likeClicked = false;
                                            notifyDataSetChanged();
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Clears the guard so the user can retry, and shows the failure
                            // message as a toast.
                            likeClicked = false;
                            Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            // Checks login again, since the menu offers bookmarking to signed-out users too.
            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                JsonObject request = new JsonObject();
                request.addProperty("uid", finalUid);
                request.addProperty("nid", nid);
                String url = "";
                // As with likes, ismarked selects the undo call and false selects the add call,
                // with the same uid and nid body.
                if (ismarked) {
                    url = "json/flag/undobookmark.json";
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);

                } else {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);

                    url = "json/flag/bookmark.json";
                }
                MyApp.retrofit
                        .create(API.class)
                        .feedLikeBookmark(url, request)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                                    if (response.code() == 200) {
                                        try {
                                            LikeUnlikeFollowUnfollowCallBack likeUnlikeFwingForBookmarkShare = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                                            if (likeUnlikeFwingForBookmarkShare.getResult().equalsIgnoreCase("TRUE")) {
                                                // Only the flag changes and no rebind follows. The
                                                // menu reads getFeedBookmarked each time it opens,
                                                // so the next popup shows the new title.
                                                if (ismarked) {
                                                    resultArrayList.get(pos).setFeedBookmarked(false);
                                                } else {
                                                    resultArrayList.get(pos).setFeedBookmarked(true);
                                                }
                                                likeClicked = false;
                                            }
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Clears the shared like guard and reports the failure as a toast.
                                likeClicked = false;
                                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                ((ProfileActivity) ProfileActivity.actP).gotoLogin("Bookmark");
            }
        }


        /**
         * Opens the post's detail screen by nid and position, always with isLiked set to false.
         * Sensitive posts also log an extra click event under their nid.
         */
        private void sendData(int position) {
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_BUSINESS_AD, Constants.GENERAL_LABEL);
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "BusinessAdAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }

    /**
     * Holds the row_load layout as inflated. onBindViewHolder never binds data to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
