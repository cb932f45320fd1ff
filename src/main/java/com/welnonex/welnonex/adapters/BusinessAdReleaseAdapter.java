/*
 * Shows a paged list of business-ad posts in a RecyclerView, with one row per HomeResult; entries
 * whose type is "load" are shown as a loading row. onBindViewHolder calls the OnLoadMoreListener
 * when the last position is bound, then waits until notifyDataChanged clears isLoading before it
 * can call again. ViewHolder.bindData fills each row's text, thumbnails and download state, and
 * installs click handlers. These handlers open detail, video, profile, liker and edit screens,
 * start or cancel downloads, share links, and send like and bookmark requests whose replies update
 * resultArrayList. Rows share adapter state: totalLike, likeClicked, progress, and the "dnid"
 * preference that marks the post being downloaded.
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
import com.welnonex.welnonex.activities.BusinessAdsActivity;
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
 * Each position maps directly to the same index of resultArrayList. The constructor keeps the
 * caller's list rather than a copy, so changes the caller makes appear after a notify call.
 */
public class BusinessAdReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Backing list for every row. A null entry counts as a data row, but nothing is bound into it,
     * so a reused holder keeps whatever it last showed.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * One node id per entry given to the constructor or to add, in order; "" stands in for each
     * null entry.
     */
    public ArrayList<String> nList;
    /**
     * Set when onLoadMore is fired and cleared only in notifyDataChanged, so no second request is
     * made while a page is pending.
     */
    boolean isLoading = false;
    /**
     * The caller switches this off through setMoreDataAvailable when no further pages exist, which
     * stops the load-more trigger.
     */
    boolean isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * Shared by all rows: each bindData call overwrites it with that row's parsed like count just
     * before writing it to tvCountLikes.
     */
    public int totalLike = 0;
    /**
     * Adapter-wide guard against repeat like requests. While one like request is in flight, like
     * taps on every row are ignored until the reply or the failure resets it.
     */
    public boolean likeClicked = false;
    private Context mContext;
    /**
     * When true, the popup menu leaves out the edit entry.
     */
    private boolean isOtherUser = false;
    /**
     * Read once from the "uid" preference and sent with like and bookmark requests and tracking
     * calls.
     */
    private String uid;
    /**
     * Loaded once in the constructor and reused as the Glide placeholder for every thumbnail.
     */
    private Drawable placeholderId;
    /**
     * Computed once at construction. Only used to decide whether a video row may show the
     * downloaded icon.
     */
    private boolean isPermission = false;
    /**
     * Last value passed to setProgress. It is drawn only in the row whose nid matches the "dnid"
     * preference.
     */
    private int progress = 0;

    /**
     * The permission check is made against the static BusinessAdsActivity.actbad, not the context
     * argument. The constructor also builds nList from the entries already present.
     */
    public BusinessAdReleaseAdapter(Context context, ArrayList<HomeResult> resultArrayList, boolean isOtherUser) {
        mContext = context;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission(BusinessAdsActivity.actbad);
        this.resultArrayList = resultArrayList;
        this.isOtherUser = isOtherUser;
        uid = Functions.getPrefData("uid", mContext);
        nList = new ArrayList<String>();
        // Adds one slot per entry in list order, so nList indexes line up with resultArrayList.
        // For example, entries [A, null, B] give [A's nid, "", B's nid].
        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null) {
                this.nList.add(resultArrayList.get(i).getNid());
            } else {
                this.nList.add("");
            }
        }
    }

    /**
     * Redraws every row rather than one, because the downloading row is found only inside bindData
     * by comparing each nid with "dnid".
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * Only extends nList with the ids of the new page, using the same "" rule for null entries.
     * Rows are drawn from resultArrayList, so new items appear only if they are also in that list
     * when notifyDataChanged runs.
     */
    public void add(ArrayList<HomeResult> resultArrayList) {
        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null) {
                this.nList.add(resultArrayList.get(i).getNid());
            } else {
                this.nList.add("");
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new BusinessAdReleaseAdapter.ViewHolder(layoutInflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        } else {
            return new BusinessAdReleaseAdapter.LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
    }

    /**
     * Runs the load-more check before binding, so the trigger fires even when the last row is a
     * null entry or a load row.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when the last position is bound. With 20 items, binding position 19 calls
        // onLoadMore once, and later binds skip it until notifyDataChanged clears isLoading. A
        // missing listener or isMoreDataAvailable set to false disables the trigger.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // The type check keeps the cast away from LoadHolder rows. Null entries also skip
        // bindData.
        if (getItemViewType(position) == TYPE_DATA && resultArrayList.get(position) != null) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-null entry whose type equals "load" (case-sensitive) becomes a loading row;
        // null entries and null types count as data.
        if (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else {
            return TYPE_DATA;
        }
    }

    /**
     * Counts every entry, including null entries and load entries.
     */
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notify data changes to list adapater */
    public void notifyDataChanged() {
        // isLoading is cleared after the redraw is requested, which re-arms the trigger for the
        // next time the last row is bound.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Implemented by the screen that owns the list. It is called at most once per loading round
     * and should end with notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Wraps the row_load view; nothing is bound into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    /**
     * An inner class so that bindData and the handlers can reach the adapter's context, list and
     * shared fields. ButterKnife fills the annotated fields in the constructor from ids that must
     * exist in row_layout_bookmarks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
        /**
         * The share dialog most recently opened by downloadFile from this holder; each call
         * replaces it.
         */
        private Dialog dialog;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before bindData, since every bound field starts as null.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view is set on each call because holders are reused for other posts. The position
         * captured here is used later by the handlers to index resultArrayList, so it assumes the
         * list has not shifted since this bind.
         */
        void bindData(final HomeResult homeResult, final int position) {
            // A missing bookmark flag is written back as true, so the menu check and the boolean
            // unboxed for apiBookmark never see null.
            if (homeResult.getFeedBookmarked() == null) {
                homeResult.setFeedBookmarked(true);
            }
            // A null liked flag counts as not liked and gets the unselected icon and hint color.
            if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }
            try {
                // Only a payment value of exactly "1" shows the released label; any other value,
                // including null, hides it.
                if (homeResult.getPayment() != null && homeResult.getPayment().equals("1")) {
                    tvRelease.setText(mContext.getResources().getString(R.string.released));
                    tvRelease.setVisibility(View.VISIBLE);
                } else {
                    tvRelease.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                // Keeps the other margins and sets the right margin to 80 pixels. The cast expects
                // tvRelease to sit in a RelativeLayout, and any failure is ignored.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvRelease.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 80, layoutParams.bottomMargin);
                tvRelease.setLayoutParams(layoutParams);
            } catch (Exception e) {

            }
            // The verified badge appears only for the string "1".
            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }
            // Only the first body entry is shown. Newlines become <br> so that Html.fromHtml keeps
            // the line breaks; for example, "a\nb" shows as two lines.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>")));
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            // Icon, label and color follow the retweeted flag; the click handler below reads the
            // same flag again at tap time.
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
                public void onClick(View v) {
                    // Does nothing once the post is retweeted; otherwise it collects the post's
                    // fields into a bundle for Util.repost.
                    if (homeResult.getIsRetweeted() == null || !homeResult.getIsRetweeted().equals("1")) {
                        Bundle bundle = new Bundle();
                        // The "type" tag and the bound position let the receiving code identify
                        // where the repost came from and which row it concerns.
                        bundle.putString("type", "buisnessAdReAdapter");
                        bundle.putInt("pos", position);
                        bundle.putString("nid", homeResult.getNid());
                        bundle.putString("name", homeResult.getName());
                        bundle.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                        if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                            bundle.putString("verified", "1");
                        } else {
                            bundle.putString("verified", "0");
                        }
                        // Uses the getBodyValueO list, not the getBodyValue list that tvDetail
                        // shows. Empty or missing values become "".
                        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            bundle.putString("des", homeResult.getBodyValueO().get(0));
                        } else {
                            bundle.putString("des", "");
                        }
                        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            bundle.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            bundle.putString("title", "");
                        }
                        if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                            bundle.putString("userimg", homeResult.getProfileImageUrl());
                        } else {
                            bundle.putString("userimg", "");
                        }
                        // Media id lists and the first YouTube link are copied unchanged. Any
                        // exception here is ignored so that the repost still goes ahead.
                        try {
                            bundle.putStringArrayList("videoids", homeResult.getVdIds());
                            bundle.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                            bundle.putStringArrayList("imgids", homeResult.getImgIds());
                            if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundle.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception e) {

                        }
                        // Picks feedimg in the same order as the row's thumbnail; isvideo is "1"
                        // for both uploaded and YouTube video.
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
                        Util.repost(BusinessAdsActivity.actbad, bundle);
                    }
                }
            });
            // An empty or missing profile URL shows the default user image directly, without a
            // Glide request.
            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }
            // A null count or "0" gives 0; any other string is parsed, so "12" gives 12. A
            // non-numeric string throws from parseInt and ends bindData at this point.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }
            // There are three cases. A non-empty first subject is shown. A non-empty list whose
            // first entry is empty clears the text but leaves visibility as the reused holder had
            // it. A null or empty list hides the title.
            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
            } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }
            // Missing or empty name and date fall back to "" so that reused rows do not keep old
            // text.
            if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                tvName.setText(homeResult.getName());
            } else {
                tvName.setText("");
            }
            if (homeResult.getNodeCreationTimeAgoFormat() != null && !homeResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(homeResult.getNodeCreationTimeAgoFormat());
            } else {
                tvDate.setText("");
            }
            if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(homeResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }
            // Shows totalLike as parsed from getLikeCount just above; the separate likers row
            // further down reads getLike instead.
            tvCountLikes.setText(String.valueOf(totalLike));
            // Made visible first because a reused holder may have hidden it; the final else hides
            // it again when there is no media.
            flImage.setVisibility(View.VISIBLE);
            // Media choice, in this order: uploaded video, then YouTube link, then first image;
            // with none of them the whole frame is hidden. When getIsFieldSensitive() is "1", the thumbnail is
            // blurred with radius 25 and tvSensitv is shown.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                // getIsFieldSensitive must be non-null whenever the post has media, because it is
                // compared here without a check.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    try {
                        // A failure while loading, such as an empty thumbnail list, is ignored,
                        // and ivVideoView keeps whatever it already showed.
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception e) {

                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception e) {

                    }
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                // The YouTube thumbnail goes into ivImageView, with ivVideo as the play marker.
                // The thumbnail list is indexed without a guard, so it must have an entry whenever
                // a link exists.
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                // Image posts hide both video views and show the first image, blurred when the
                // post is marked sensitive.
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }
            } else {
                // No media of any kind hides the frame, so it cannot be tapped either.
                flImage.setVisibility(View.GONE);
            }
            // On tap, the same media order is checked again: an uploaded video opens
            // VideosActivity, a YouTube link opens the player, and an image post opens the detail
            // screen.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every branch requires a network connection; without one, the tap only shows
                    // a toast.
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            // Subject and body default to "" when their lists are missing or
                            // empty, so the intent extras are never null for them.
                            String subject = "", body = "";
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                body = homeResult.getBodyValueO().get(0);
                            }
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", homeResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl())).putExtra("sharetext", homeResult.getFeedShareText()).putExtra("subject", subject).putExtra("body", body).putExtra("nid", homeResult.getNid()));
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // Converts the first link into a video id with YouTubeUrlParser, then
                            // logs the screen view before starting the player.
                            String video_id = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(BusinessAdsActivity.actbad, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent x = new Intent(mContext, YouTubeVideoActivity.class);
                            x.putExtra("video_id", video_id);
                            // The new-task flag lets startActivity work even when mContext is not
                            // an Activity.
                            x.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(x);
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Detail text, the comments button, the comment count and the title each open the
            // detail screen through sendData, but only when online.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Video posts open the download-or-link dialog; other posts log the action and share
            // the link straight away.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url_v = homeResult.getVideoUrl().get(0);
                        // The file extension is the text after the last dot, so ".../clip.mp4"
                        // gives "mp4". A URL with no dot yields the whole URL.
                        String[] parts = url_v.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), url_v, parts[parts.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
            // The download control exists only for posts with an uploaded video.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                // The "dnid" preference holds the nid being downloaded. That row swaps the icon
                // for the progress bar and shows the shared progress value.
                if (Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else {
                    // Otherwise the icon reads as downloaded only when permission was granted at
                    // construction and Util.isFileExist finds a file for this nid.
                    if (isPermission && Util.isFileExist(mContext, homeResult.getNid())) {
                        flDownloading.setVisibility(View.GONE);
                        iconD.setVisibility(View.VISIBLE);
                        iconD.setImageResource(R.drawable.icon_downladed);
                    } else {
                        flDownloading.setVisibility(View.GONE);
                        iconD.setVisibility(View.VISIBLE);
                        iconD.setImageResource(R.drawable.download_video);
                    }
                }
                // Tapping a row that is not downloading starts a download. Tapping the downloading
                // row cancels it, clears "dnid" and redraws so that the icon returns.
                imgD.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                            MyApp.getInstance().openDownload(Constants.FROM_BUSINESS_AD_SALES, BusinessAdsActivity.actbad, homeResult.getVideoUrl(), homeResult.getNid(), "download", homeResult.getFeedShareText());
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
            // Follows the same flow as llShare, but uses stype "wa", Util.shareWa and
            // SHARE_TYPE_WA.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url_v = homeResult.getVideoUrl().get(0);
                        String[] parts = url_v.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), url_v, parts[parts.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
            // getLike drives the likers row: zero hides it, and any other value is shown as text.
            // Any exception is ignored.
            try {
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + homeResult.getLike());
                }
            } catch (Exception e) {

            }
            // Opens the list of likers for this post only when the like count is non-zero; the
            // post's nid is sent as "cid".
            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", "" + homeResult.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });
            // Sends a like or unlike request when online; the reply updates the list item and
            // redraws.
            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (!likeClicked) {
                            likeClicked = true;
                            // A null getIsFeedLiked counts as not liked, as in bindData.
                            apiLike(position, homeResult.getNid(), uid, homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked());
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Passes the name currently shown rather than getName, and bindData set the two to the
            // same text, or "" when the name is missing.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PopupMenu menu = new PopupMenu(mContext, v);
                    // Both entries use item id 1, so onMenuItemClick tells them apart by title.
                    if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                        menu.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        menu.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    // The edit entry is added only when the list shows the current user's own ads.
                    if (!isOtherUser) {
                        menu.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.edit));
                    }
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Any title other than the edit string is treated as the bookmark
                            // toggle.
                            if (item.getTitle().equals(mContext.getResources().getString(R.string.edit))) {
                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_EDIT_AD_SALES, Constants.GENERAL_LABEL);
                                // Only image ads open CreateAdActivity; video ads get a toast
                                // instead. The category, subject and body lists are read without
                                // null checks, and subject and body at index 0, so they must be
                                // present.
                                if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                    Intent intent = new Intent(mContext, CreateAdActivity.class);
                                    intent.putExtra("type", "sales");
                                    intent.putExtra("nid", homeResult.getNid());
                                    if (homeResult.getFieldCategoryValue().size() > 0) {
                                        intent.putExtra("cat", homeResult.getFieldCategoryValue().get(0));
                                    } else {
                                        intent.putExtra("cat", "");
                                    }
                                    intent.putExtra("subject", homeResult.getFieldLocalNewsSubjectValue().get(0));
                                    intent.putExtra("body", homeResult.getBodyValueO().get(0));
                                    intent.putExtra("mobile", homeResult.getPhone_number());
                                    intent.putExtra("wmobile", homeResult.getWhatsapp_number());
                                    intent.putExtra("image", homeResult.getImageUrl().get(0));
                                    intent.putExtra("fid", homeResult.getImage_fid());
                                    intent.putExtra("payment", homeResult.getPayment());
                                    intent.putExtra("days", homeResult.getDays());
                                    intent.putExtra("fromDate", homeResult.getStart_date());
                                    intent.putExtra("toDate", homeResult.getEnd_date());
                                    intent.putExtra("notification", homeResult.getField_send_notification());
                                    // "receivedPayment" receives the same getPayment value as
                                    // "payment".
                                    intent.putExtra("receivedPayment", homeResult.getPayment());
                                    intent.putExtra("city", homeResult.getCity());
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "Edit Video Ad from CMS", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The bookmark flag is non-null here because bindData defaulted
                                // it, so unboxing it is safe from null.
                                apiBookmark(position, homeResult.getNid(), uid, homeResult.getFeedBookmarked());
                            }
                            return false;
                        }
                    });
                    menu.show();
                }
            });
        }

        /**
         * Shows a full-screen choice dialog: llD downloads the video through MyApp and llS shares
         * the link. stype "wa" selects Util.shareWa and SHARE_TYPE_WA; any other value selects the
         * general share.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            final LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
            RelativeLayout viewShareVideo = (RelativeLayout) layoutInflaterAndroid.inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = viewShareVideo.findViewById(R.id.llD);
            LinearLayout llS = viewShareVideo.findViewById(R.id.llS);
            // Kept in the holder's field so that the listeners below can dismiss it.
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(viewShareVideo);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag while keeping the other window flags.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // Full-screen size lets a tap outside the two buttons reach viewShareVideo, which
            // closes the dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            viewShareVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llD.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The dialog stays open when Util.isPermission refuses; the share branch below
                    // has no such check.
                    if (Util.isPermission(BusinessAdsActivity.actbad)) {
                        dialog.dismiss();
                        if (stype.equals("wa")) {
                            MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                        } else {
                            MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                        }
                        // Passes "" as the source tag, whereas the row's own download button
                        // passes FROM_BUSINESS_AD_SALES.
                        MyApp.getInstance().openDownload("", BusinessAdsActivity.actbad, homeResult.getVideoUrl(), nid, stype, share);
                    }
                }
            });
            llS.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BUSINESS_AD_SALES, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * Routes by node type, compared ignoring case: local, state and business-ad posts open
         * SwipeNewsActivity with the name and a type tag, and any other type opens ProfileActivity
         * for uid. nodetype must be non-null.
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

        /* api call for feed like unlike */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            // The request body carries only uid and nid; the endpoint decides the action.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            String url = "json/flag/like.json";
            // ismarked is the current liked state: true sends undolike, and false sends like.
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
            }
            // Like and bookmark share one API method and differ only in the relative URL.
            Call<ResponseBody> call1 = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jsonObject);
            call1.enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                    // Cleared on any response, even a non-200 or a result other than TRUE, so the
                    // next tap is accepted.
                    likeClicked = false;
                    // Util.checkResponseCode gates the reply first; after that, only code 200 is
                    // parsed.
                    if (Util.checkResponseCode(response1.code(), BusinessAdsActivity.actbad)) {
                        if (response1.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack likeCallBack = gson.fromJson(response1.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                // On TRUE, the item at the bound position is flipped and getLike
                                // moves by one, so 5 becomes 6 on a like and 4 on an unlike. Every
                                // row is then redrawn. Parse errors are ignored.
                                if (likeCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        int i = resultArrayList.get(pos).getLike() - 1;
                                        resultArrayList.get(pos).setLike(i);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int i = resultArrayList.get(pos).getLike() + 1;
                                        resultArrayList.get(pos).setLike(i);
                                    }
                                    likeClicked = false;
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                // Resets the guard so that the user can retry, and shows the failure message.
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /* api call for feed bookmark unbookmark */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            String url = "json/flag/bookmark.json";
            // ismarked is the current bookmarked state: true sends undobookmark, and false sends
            // bookmark.
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
            }
            Call<ResponseBody> call1 = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jsonObject);
            call1.enqueue(new Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                    if (Util.checkResponseCode(response1.code(), BusinessAdsActivity.actbad)) {
                        if (response1.code() == 200) {
                            try {
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack likeCallBack = gson.fromJson(response1.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                // On TRUE, only the bookmark flag of the item at pos changes and
                                // likeClicked is cleared; no redraw is made, because the menu
                                // reads the flag when it next opens.
                                if (likeCallBack.getResult().equalsIgnoreCase("TRUE")) {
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

                // Clears likeClicked as well, although bookmark taps never set it.
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /* opens the detail screen for the item */
        private void sendData(int position) {
            // Reads the entry at the given position at click time, so the list must still hold
            // that index. A "1" from getIsFieldSensitive() also logs a sensitive-click event.
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                // Logged with the post's nid before the general click event.
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_AD_SALES, Constants.GENERAL_LABEL);
            // HomeDetailActivity receives the source tag, the nid, this position and isLiked
            // false.
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "BusinessAdReleaseAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }
}
