/*
 * Feeds a RecyclerView from a shared list of posts, drawing each entry as a full post row, or as a
 * loading row when its type is "load". Binding a post row fills its text, media thumbnails, like,
 * follow, repost and download state, and attaches click handlers that open detail, profile, video
 * or link screens or start network calls. Follow, unfollow, like and bookmark calls post JSON
 * through the app's Retrofit instance and, on a "TRUE" result, update the list entry at the bound
 * position. Binding the last row asks a listener for more data, and notifyDataChanged must run
 * before the next request is allowed. Video downloads pass through the shared fields dHomeResult,
 * typeDownload and dialog, which a click sets before startDownload reads them.
 */
package com.welnonex.welnonex.adapters;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.PublicPostActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;
import static com.welnonex.welnonex.activities.PublicPostActivity.actp;
import static com.welnonex.welnonex.utilities.Constants.CONTENT_TYPE_LINK;
import static com.welnonex.welnonex.utilities.Constants.CONTENT_TYPE_VIDEO;
import static com.welnonex.welnonex.utilities.Constants.FROM_PUBLICPOST;
import static com.welnonex.welnonex.utilities.Constants.SHARE_TYPE_GENEREAL;
import static com.welnonex.welnonex.utilities.Constants.SHARE_TYPE_WA;
import static com.welnonex.welnonex.utilities.Functions.getPrefData;
import static com.welnonex.welnonex.utilities.Functions.isNetworkAvailable;
import static com.welnonex.welnonex.utilities.Util.checkResponseCode;
import static com.welnonex.welnonex.utilities.Util.isPermissionStorage;

public class PublicPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared list the rows are drawn from. The constructor keeps this same list object, so changes
     * made to it elsewhere show up after a notify call. Network callbacks write into it by the
     * position captured at bind time, so that position must still point at the same post when a
     * response arrives.
     */
    public ArrayList<HomeResult> resultArrayList;
    private Context mContext;
    /**
     * Called from onBindViewHolder when the last row binds. While it is null, no more data is ever
     * requested.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load-more requests until notifyDataChanged resets it.
     * isMoreDataAvailable, set through setMoreDataAvailable, stops requests entirely while it is
     * false.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD =1;
    /**
     * Signed-in user's id, read from preferences once at construction. It is sent with like and
     * bookmark calls and share tracking, and compared with post authors to decide whether to show
     * follow controls.
     */
    private String uid;
    /**
     * Scratch value shared by all rows. Each bind overwrites it with that row's like count just
     * before writing it to tvCountLikes, so afterwards it holds only the last bound row's count.
     */
    public int totalLike=0;

    /**
     * Set when a like request is sent and cleared when its response or failure arrives. While it
     * is set, taps on any row's like area are ignored, so this adapter keeps at most one like
     * request in flight.
     */
    public boolean likeClicked=false;
    /**
     * Placeholder drawable loaded once in the constructor and reused by every thumbnail request
     * instead of being resolved per bind.
     */
    private Drawable placeholderId;

    /**
     * Download progress drawn on the row whose nid matches the stored "dnid" preference.
     * setProgress updates it and redraws the rows.
     */
    private int progress=0;
    /**
     * Holds whichever dialog was opened last: either the download/share choice from downloadFile
     * or the wait dialog from reportBlock. startDownload dismisses it for download types 2 and 3.
     */
    private Dialog dialog;
    /**
     * Post to download. The download button or the choice dialog sets it just before calling
     * startDownload, which reads its video URL, nid and share text.
     */
    private HomeResult dHomeResult;
    /**
     * Permission check taken once in the constructor. Below Android 10 it decides whether bindData
     * looks for an existing downloaded file at all.
     */
    private boolean isPermission=false;
    /**
     * Selects the branch in startDownload: 1 from the row's download button, 2 from the "wa" share
     * path, 3 from the general share path.
     */
    private int typeDownload = 1;

    /**
     * Request code handed to isPermissionStorage when storage permission is checked before a
     * download.
     */
    private int REQUEST_STORAGE = 173;
    /**
     * The nid of each post in list order, with "" in place of null entries. The constructor fills
     * it from the initial list and add appends to it.
     */
    public ArrayList<String> nList;

    /**
     * The permission check reads the activity held in PublicPostActivity.actp, not the context
     * passed in here. The context is kept for inflating, resources, preferences and starting
     * activities.
     */
    public PublicPostAdapter(Context context, ArrayList<HomeResult> resultArrayList) {
        mContext = context;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        isPermission= Util.checkPermission(actp);
        this.resultArrayList = resultArrayList;
        uid= getPrefData("uid",mContext);
        nList = new ArrayList<String>();
        // Null entries still get a slot, so nList stays index-aligned with the list. For example,
        // [post A, null] becomes [A's nid, ""].
        for(int i=0;i<resultArrayList.size();i++){
            if(resultArrayList.get(i)!=null){
                nList.add(resultArrayList.get(i).getNid());
            }else{
                nList.add("");
            }
        }
    }

    /**
     * Redraws every row, not just the downloading one, because the downloading row is found only
     * at bind time by comparing each nid with the "dnid" preference.
     */
    public  void setProgress(final  int progress){
           this.progress=progress;
            PublicPostAdapter.this.notifyDataSetChanged();
    }
    /**
     * Only appends the new posts' nids to nList. Adding the posts themselves to resultArrayList
     * and notifying the view are left to the caller.
     */
    public  void add(ArrayList<HomeResult> results){
        for(int i=0;i<results.size();i++){
            if(results.get(i)!=null){
                nList.add(results.get(i).getNid());
            }else{
                nList.add("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new ViewHolder(layoutInflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        } else {
            return new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Fires when a row at or past the last position binds. Setting isLoading first stops
        // further requests until notifyDataChanged clears it. For example, with 10 items, binding
        // position 9 triggers the request and binding 8 does not.
        if (i >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data, so only post rows are bound.
        if (getItemViewType(i) == TYPE_DATA) {
            final ViewHolder itemHolder = (ViewHolder) viewHolder;
            itemHolder.bindData(resultArrayList.get(i), i);

        }

    }

    @Override
    public int getItemViewType(int position) {
        // A row is a loading row only when its entry is non-null and its type is exactly "load"
        // (case-sensitive). Every other entry, including one with a null type, is a post row.
        return (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) ? TYPE_LOAD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - to update adapter and change the Loading status to false */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows before it are inserted or
        // removed.
        return position;
    }

    /**
     * Holder for the loading row. It keeps no view references because nothing is bound into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for a post row. bindData resets visibility, text and listeners on each bind because a
     * recycled holder still carries the previous post's settings.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llOgInfo)
        LinearLayout llOgInfo;
        @BindView(R.id.tvUrl)
        AppCompatTextView tvUrl;
        @BindView(R.id.tvTitleOg)
        AppCompatTextView tvTitleOg;
        @BindView(R.id.imgOg)
        ImageView imgOg;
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
        @BindView(R.id.tvFollow)
        TextView tvFollow;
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
        @BindView(R.id.flDownloading)
        FrameLayout flDownloading;
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;

        public ViewHolder(View view) {
            super(view);
            // Runs the generated binding, which throws if any annotated id is missing from the
            // inflated row.
            ButterKnife.bind(this, view);
        }

        /**
         * Fills the row from homeResult and attaches click listeners. The listeners capture this
         * bind's homeResult and position, so later taps and network callbacks act on the list
         * entry at that position, and a following rebind replaces them.
         */
        void bindData(final HomeResult homeResult, final int position) {

            // A null liked flag is drawn the same as not liked.
            if(homeResult.getIsFeedLiked()!=null && homeResult.getIsFeedLiked())
            {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }else
            {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            // The link preview appears only when the source URL has non-blank text. Description,
            // domain and image each fall back to empty text or the web_thumbnail image when blank,
            // so a recycled row never shows the previous post's preview.
            if (homeResult.getField_source_url() != null && homeResult.getField_source_url().trim().length() > 0) {

                llOgInfo.setVisibility(View.VISIBLE);

                if (homeResult.getField_og_description() != null && homeResult.getField_og_description().trim().length() > 0) {
                    tvTitleOg.setText(homeResult.getField_og_description());
                } else {
                    tvTitleOg.setText("");
                }
                if (homeResult.getField_og_source_url_domain() != null && homeResult.getField_og_source_url_domain().trim().length() > 0) {
                    tvUrl.setText(homeResult.getField_og_source_url_domain());
                } else {
                    tvUrl.setText("");
                }
                if (homeResult.getField_og_image_url() != null && homeResult.getField_og_image_url().trim().length() > 0) {
                    // web_thumbnail is shown both while the image loads and if the load fails.
                    Glide.with(mContext).load(homeResult.getField_og_image_url()).apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).apply(new RequestOptions().error(R.drawable.web_thumbnail)).into(imgOg);
                } else {
                    Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                }
                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                        // Opens the raw source URL with ACTION_VIEW and lets the system pick an
                        // app to handle it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeResult.getField_source_url()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                llOgInfo.setVisibility(View.GONE);
            }

            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is built at tap time, so its bookmark label reflects the flag as
                    // last updated by apiBookmark, even without a redraw.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    if(homeResult.getFeedBookmarked()!=null && homeResult.getFeedBookmarked()) {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    }else{
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    // Only posts whose node type is "ideas" (ignoring case) get the report item.
                    if(homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas")) {
                        popup.getMenu().add(1, 1, 1, "Report Post");
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        public boolean onMenuItemClick(MenuItem item) {

                            // Items are told apart by title because both are added with item id 1.
                            // Any title other than "Report Post" is the bookmark item.
                            if (item.getTitle().equals("Report Post")) {
                                reportBlock("report", homeResult.getNid());
                            }else{
                                // The current bookmark flag decides between the bookmark and undo
                                // calls, with a null flag counting as not bookmarked.
                                apiBookmark(position, homeResult.getNid(), uid, homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked());
                            }
                            return false;
                        }
                    });

                    popup.show();
                }
            });

            // The verified badge shows only when the value is exactly "1".
            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }
            // For prime users, the menu and follow button give way to a release toggle driven by
            // is_released: "1" shows the unrelease label and sends "0", and any other value shows
            // the release label and sends "1".
            if (PublicPostActivity.isPrimeUser) {
                ivMenu.setVisibility(View.GONE);
                tvRelease.setVisibility(View.VISIBLE);
                if(homeResult.getIs_released().equals("1")){
                    tvRelease.setText(mContext.getResources().getString(R.string.unrelease));
                }else{
                    tvRelease.setText(mContext.getResources().getString(R.string.release));
                }
                // The click casts mContext to PublicPostActivity, so for prime users the adapter
                // must be created with that activity as its context.
                tvRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(homeResult.getIs_released().equals("1")){
                            ((PublicPostActivity) mContext).releasePost("0", homeResult.getNid(), position);
                        }else{
                            ((PublicPostActivity) mContext).releasePost("1", homeResult.getNid(), position);
                        }
                    }
                });

            } else {
                ivMenu.setVisibility(View.VISIBLE);
                tvRelease.setVisibility(View.GONE);
                // Follow controls appear only on "ideas" posts written by someone else. The
                // author's uid is compared with the signed-in uid, ignoring case. Every other case
                // hides the button.
                if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas") && !homeResult.getUid().equalsIgnoreCase(uid)) {
                    // A followed author shows the unfollow label only when the following text is
                    // non-blank. With userFollowing true and following "", the button is hidden.
                    if (homeResult.getUserFollowing()) {
                        if (homeResult.getFollowing().trim().length() > 0) {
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
                            // Unfollow asks for confirmation first, while follow is sent at once.
                            // Both calls read the signed-in uid from preferences again rather than
                            // using the field.
                            if (isNetworkAvailable(mContext)) {
                                if (homeResult.getUserFollowing()) {
                                    final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(mContext)
                                            .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                            .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                                    apiDoUnfollow(homeResult.getUid(), getPrefData("uid", mContext), position);
                                                }
                                            })
                                            .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .create();
                                    // Button colour and bold type are set in onShow because the
                                    // dialog's buttons do not exist until the dialog is shown.
                                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            Button btnnegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            btnnegative.setTextColor(Color.parseColor("#0ca497"));
                                            Button btnpositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            btnpositive.setTextColor(Color.parseColor("#0ca497"));
                                            btnnegative.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                            btnpositive.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                    apiDoFollow(homeResult.getUid(), getPrefData("uid", mContext), position);

                                }
                            } else {
                                Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    tvFollow.setVisibility(View.GONE);
                }
            }

            // The retweeted state is the string "1". Null or any other value shows the plain
            // retweet button.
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
                    // Taps on an already-retweeted post do nothing. Otherwise the post's fields
                    // are packed into a bundle, each defaulting to "" when missing, and handed to
                    // Util.repost with the activity held in actp.
                    if (homeResult.getIsRetweeted() == null || !homeResult.getIsRetweeted().equals("1")) {
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("type", "publicpostAdapter");
                        dataBundle.putInt("pos", position);
                        dataBundle.putString("nid", homeResult.getNid());
                        dataBundle.putString("name", homeResult.getName());
                        dataBundle.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                        if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                            dataBundle.putString("verified", "1");
                        } else {
                            dataBundle.putString("verified", "0");
                        }

                        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            dataBundle.putString("des", homeResult.getBodyValueO().get(0));
                        } else {
                            dataBundle.putString("des", "");
                        }

                        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            dataBundle.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            dataBundle.putString("title", "");
                        }

                        if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                            dataBundle.putString("userimg", homeResult.getProfileImageUrl());
                        } else {
                            dataBundle.putString("userimg", "");
                        }


                        // Any exception while adding the id lists or the YouTube id is swallowed,
                        // so the repost still goes ahead without those values.
                        try {
                            dataBundle.putStringArrayList("videoids", homeResult.getVdIds());
                            dataBundle.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                            dataBundle.putStringArrayList("imgids", homeResult.getImgIds());
                            if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                dataBundle.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception e) {
                        }


                        // feedimg and isvideo follow the priority uploaded video, then YouTube
                        // link, then image, then none. For example, a post with both a video URL
                        // and images sends the video thumbnail with isvideo "1".
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            dataBundle.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                            dataBundle.putString("isvideo", "1");
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            dataBundle.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                            dataBundle.putString("isvideo", "1");
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            dataBundle.putString("feedimg", homeResult.getImageUrl().get(0));
                            dataBundle.putString("isvideo", "0");
                        } else {
                            dataBundle.putString("feedimg", "");
                            dataBundle.putString("isvideo", "0");
                        }

                        if (homeResult.getField_source_url() != null) {
                            dataBundle.putString("ogurl", homeResult.getField_source_url());
                        } else {
                            dataBundle.putString("ogurl", "");
                        }

                        if (homeResult.getField_og_image_url() != null) {
                            dataBundle.putString("ogimage", homeResult.getField_og_image_url());
                        } else {
                            dataBundle.putString("ogimage", "");
                        }

                        if (homeResult.getField_og_source_url_domain() != null) {
                            dataBundle.putString("ogdomain", homeResult.getField_og_source_url_domain());
                        } else {
                            dataBundle.putString("ogdomain", "");
                        }

                        if (homeResult.getField_og_description() != null) {
                            dataBundle.putString("ogdes", homeResult.getField_og_description());
                        } else {
                            dataBundle.putString("ogdes", "");
                        }

                        Util.repost(actp, dataBundle);

                    }
                }
            });

            // The body is shown only when its first entry is non-empty. Newlines become <br> so
            // Html.fromHtml keeps the line breaks.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                String bodyHtml = "" + Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>"));
                // Finds opening and closing tag markers in the rendered text. The closing marker
                // is matched by the second alternative, because the first needs 'n' where the
                // closing marker has '_'.
                Matcher m = Pattern.compile("(p-er_n|p-er__n)").matcher(bodyHtml);
                // Each element is the text between an opening and a closing marker, in the form
                // uid,name.
                String[] strAry = StringUtils.substringsBetween(bodyHtml, "p-er_n", "p-er__n");

                // Unrendered copy from which the markers are removed. It is rendered only after
                // every tag has been replaced by its name.
                String htmlBody = homeResult.getBodyValue().get(0).replace("\n", "<br>");

                if (strAry != null && strAry.length > 0) {
                    ArrayList<Integer> bodyHtmlInt = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();

                    // Replaces each whole tagged block with just the name and records the uids in
                    // tag order. For "42,Ann", the block p-er_n42,Annp-er__n becomes Ann.
                    for (int i = 0; i < strAry.length; i++) {
                        String[] tbName = strAry[i].split(",");
                        uids.add(tbName[0]);
                        String s = "p-er_n" + tbName[0] + "," + tbName[1] + "p-er__n";
                        htmlBody = htmlBody.replace(s, tbName[1]);
                    }

                    // Start offsets of tagged names in the text once the markers are stripped
                    int startEnd = 0;
                    // Count of characters removed so far ahead of the current match. It shifts
                    // positions in bodyHtml to positions in the stripped text.
                    int add = 0;
                    int i = 0;
                    while (m.find()) {
                        if (startEnd == 0) {
                            // Opening marker: its position minus the characters removed so far is
                            // where the name starts in the stripped text. Its own 6 characters are
                            // then counted as removed.
                            bodyHtmlInt.add(m.start() - add);
                            add += 6;
                            startEnd = 1;
                        } else {
                            // Closing marker: this adds the marker's 7 characters, the uid and its
                            // comma. For "Hi p-er_n42,Annp-er__n!", the first match gives 3 - 0 =
                            // 3, add then becomes 6 + 7 + 2 + 1 = 16, and Ann does start at 3 in
                            // "Hi Ann!".
                            add += 7;
                            add += uids.get(i).length();
                            add += 1;
                            startEnd = 0;
                            i++;
                        }
                    }


                    // The offsets were measured on the rendered original, so they line up with
                    // this rendered text only while the removed markers and uid parts are the only
                    // difference between the two strings.
                    SpannableString spannableString = new SpannableString(Html.fromHtml(htmlBody));
                    for (int i1 = 0; i1 < strAry.length; i1++) {
                        String[] names = strAry[i1].split(",");
                        String uid = names[0];
                        String name = names[1];
                        // Each span opens the tagged user's profile with the uid from its own tag.
                        // The local uid shadows the adapter's uid field.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Keeps the default link drawing but drops the underline. The
                                // colour comes from the separate ForegroundColorSpan below.
                                ds.setUnderlineText(false);
                            }
                        };
                        // Span i1 uses the i1-th recorded offset, which relies on strAry and the
                        // matcher meeting the tags in the same order. The span covers exactly the
                        // name's length.
                        spannableString.setSpan(clickableSpan, bodyHtmlInt.get(i1), bodyHtmlInt.get(i1) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), bodyHtmlInt.get(i1), bodyHtmlInt.get(i1) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    tvDetail.setText(spannableString);
                    // LinkMovementMethod is what makes the clickable spans respond to taps. The
                    // transparent highlight hides the tap highlight.
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDetail.setHighlightColor(Color.TRANSPARENT);
                } else {
                    tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>")));
                }


            } else {
                tvDetail.setVisibility(View.GONE);
            }


            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                // A missing profile URL shows the default user image instead of leaving a recycled
                // row's previous avatar.
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // A null or "0" count gives 0. Otherwise the string is parsed, so it must hold a plain
            // integer.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }


            // First subject non-empty shows it. A non-empty list whose first entry is empty clears
            // the text but keeps the current visibility. A null or empty list hides the title.
            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
            } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }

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

            // The comment count is shown as the raw string, or blank when missing.
            if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(homeResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }

            tvCountLikes.setText(String.valueOf(totalLike));

            // The media area is made visible first and hidden only when the post has no video,
            // YouTube link or image. Uploaded video wins over YouTube, and YouTube wins over an
            // image.
            flImage.setVisibility(View.VISIBLE);
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);

                // getIsFieldSensitive() "1" marks sensitive media: the thumbnail is blurred with radius 25 and
                // the sensitive label is shown.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    // Any exception here, such as a missing thumbnail list, is swallowed and no
                    // thumbnail is requested for this bind.
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).apply(bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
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
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                if (homeResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                // Image posts hide both video views. The sensitive check here follows the same "1"
                // rule and blur radius as the video branches.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }

            } else {
                flImage.setVisibility(View.GONE);
            }

            // The tap action follows the same media order as the thumbnail. Uploaded video opens
            // VideosActivity with share text, subject and body, YouTube opens the player with the
            // id parsed from the link, and an image opens the post detail.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable(mContext)) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {

                            String subject, body;
                            subject = "";
                            body = "";
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                body = homeResult.getBodyValueO().get(0);
                            }
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", homeResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl())).putExtra("sharetext", homeResult.getFeedShareText()).putExtra("subject", subject).putExtra("body", body).putExtra("nid", homeResult.getNid()));
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            String videId = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(actp, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videId);
                            // NEW_TASK lets the activity start even when mContext is not an
                            // activity.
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
            // Body text, both comment areas and the title all open the post detail, and only when
            // a network is available.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Video posts first show the download-or-share dialog. The extension passed on is the
            // text after the last dot of the URL, for example "mp4" for ".../clip.mp4". Other
            // posts share the text link directly.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String vUrl = homeResult.getVideoUrl().get(0);
                        String[] ext = vUrl.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), vUrl, ext[ext.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, homeResult.getNid(), SHARE_TYPE_GENEREAL, CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
            // The download control exists only for video posts. The row whose nid matches the
            // "dnid" preference shows the progress ring at the adapter's progress; other rows show
            // a downloaded or not-downloaded icon.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if(getPrefData("dnid",mContext).equals(homeResult.getNid())){
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                }else {
                    // From Android 10 the check uses Util.isDownloaded with no permission check.
                    // Below that, a file check runs only when permission was granted at
                    // construction; without permission the icon always shows not downloaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (Util.isDownloaded(mContext, homeResult.getNid())) {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.icon_downladed);
                        } else {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.download_video);
                        }
                    } else {
                        if (isPermission) {
                            if (Util.isFileExist(mContext, homeResult.getNid())) {
                                flDownloading.setVisibility(View.GONE);
                                iconD.setVisibility(View.VISIBLE);
                                iconD.setImageResource(R.drawable.icon_downladed);
                            } else {
                                flDownloading.setVisibility(View.GONE);
                                iconD.setVisibility(View.VISIBLE);
                                iconD.setImageResource(R.drawable.download_video);
                            }
                        } else {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.download_video);
                        }
                    }
                }

                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                // Tapping the row that is downloading cancels the download, clears "dnid" and
                // redraws so the ring disappears. Any other row starts a plain download of type 1.
                if(getPrefData("dnid",mContext).equals(homeResult.getNid())){
                    MyApp.getInstance().cancelDownload();
                    Functions.setPrefData("dnid","",mContext);
                     PublicPostAdapter.this.notifyDataSetChanged();
                }else {
                        typeDownload = 1;
                        dHomeResult = homeResult;
                        startDownload();
                    }
                    }
                });
            } else {
                imgD.setVisibility(View.GONE);
            }
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String vUrl = homeResult.getVideoUrl().get(0);
                        String[] ext = vUrl.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), vUrl, ext[ext.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, homeResult.getNid(), SHARE_TYPE_WA, CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            try {
                // Rows with zero likes hide the likers link. Any exception while reading the count
                // is ignored and leaves the link as it was.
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
                public void onClick(View view) {
                    // Opens the likers list only when the count is non-zero, passing the post's
                    // nid as "cid".
                    if (homeResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent=new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", ""+homeResult.getNid());
                        mContext.startActivity(intent);

                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkAvailable(mContext)) {
                        // The post's liked flag picks like or undo. likeClicked is set before the
                        // call and cleared by its callback, so repeated taps send one request.
                        if (!likeClicked) {
                            likeClicked = true;
                            apiLike(position, homeResult.getNid(), uid, homeResult.getFeedLiked());
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Name and avatar open the same target, and viewProfile receives the name text
            // currently on screen.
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
        }

        /**
         * Sends uid and fuid. On a 200 response whose result is "TRUE" in any case, the entry at
         * adapterPos is marked not followed with empty following text. The row is redrawn after
         * any 200 body that parses, and parse errors are ignored.
         */
        private void apiDoUnfollow(String fuid, String finalUid, final int adapterPos) {

            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).doUnfollow(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    // checkResponseCode decides first, using the activity in actp. Only when it
                    // returns true is the 200 case handled.
                    if (checkResponseCode(response.code(), actp)) {

                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(adapterPos).setUserFollowing(false);
                                    resultArrayList.get(adapterPos).setFollowing("");
                                }
                                PublicPostAdapter.this.notifyItemChanged(adapterPos);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A network failure only shows its message. The list entry and row stay
                    // unchanged.
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Mirror of apiDoUnfollow that records a follow event first. On "TRUE" it sets
         * userFollowing true and following "true", which is non-blank, so bindData then shows the
         * unfollow label.
         */
        private void apiDoFollow(String fuid, String finalUid, final int adapterPos) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);

            MyApp.getInstance().trackFollow();

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).doFollow(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (checkResponseCode(response.code(), actp)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(adapterPos).setUserFollowing(true);
                                    resultArrayList.get(adapterPos).setFollowing("true");
                                }
                                PublicPostAdapter.this.notifyItemChanged(adapterPos);
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }


        /**
         * Shows a full-screen translucent dialog with a download option and a share option, and
         * stores it in the shared dialog field. Tapping the root layout outside the options
         * dismisses it. The chosen action depends on stype and homeResult.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = rl.findViewById(R.id.llD);
            LinearLayout llS = rl.findViewById(R.id.llS);
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rl);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clearing FLAG_BLUR_BEHIND keeps the window behind the dialog unblurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            dialog.show();

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Download stores the post and type 2 for "wa" or 3 otherwise, then calls
            // startDownload, which dismisses this dialog once the download is started.
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stype.equals("wa")){
                        typeDownload = 2;
                    }else{
                        typeDownload = 3;
                    }
                    dHomeResult = homeResult;
                    startDownload();
                }
            });

            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Share closes the dialog and shares the post's text link, tracked as link
                    // content, without downloading the video.
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, homeResult.getNid(), SHARE_TYPE_WA, CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, homeResult.getNid(), SHARE_TYPE_GENEREAL, CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }

                }
            });
        }

        /**
         * Chooses the target by node type, ignoring case, with null treated as "". Local, state
         * and business-ad posts open SwipeNewsActivity by name with their own type and fbtype
         * values. Every other type opens ProfileActivity by uid and author role.
         */
        public void viewProfile(String Nodetype, String name, String uid, String nodeAuthorRole) {
            if (Nodetype == null) Nodetype = "";
            if (Nodetype.equalsIgnoreCase("localnews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_LOCAL_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "localnews");
                intent.putExtra("fbtype", "LocalProfile");
                mContext.startActivity(intent);

            } else if (Nodetype.equalsIgnoreCase("statenews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_STATE_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "statenews");
                intent.putExtra("fbtype", "StateProfile");
                mContext.startActivity(intent);
            } else if (Nodetype.equalsIgnoreCase("business_advertisement")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_BUSINESS_AD, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "business_ad");
                intent.putExtra("fbtype", "BusinessProfile");
                mContext.startActivity(intent);
            }
            else{
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_PUBLIC_POST, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }

        }


        /**
         * ismarked picks the endpoint. True sends undolike and then decrements the stored like
         * count; false sends like and increments it, so 4 likes become 5. The whole list is then
         * redrawn, which updates this row's count and icon.
         */
        private void apiLike(final int pos, String cid, String finalUid, final boolean ismarked) {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", cid);
            String url = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, cid, Constants.GENERAL_LABEL);
                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, cid, Constants.GENERAL_LABEL);
                url = "json/flag/like.json";
            }
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // Cleared before the status check so a non-200 code or a parse error does not
                    // leave likes blocked.
                    likeClicked = false;
                    if (checkResponseCode(response.code(), actp)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        int like = resultArrayList.get(pos).getLike();
                                        --like;
                                        resultArrayList.get(pos).setLike(like);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int like = resultArrayList.get(pos).getLike();
                                        ++like;
                                        resultArrayList.get(pos).setLike(like);
                                    }
                                    // The flag is cleared as soon as any response arrives, and in
                                    // onFailure.
                                    likeClicked = false;
                                    PublicPostAdapter.this.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Same request shape as apiLike but with the bookmark endpoints. On "TRUE" it only flips
         * the stored bookmark flag without a redraw, since the row menu reads that flag at tap
         * time.
         */
        private void apiBookmark(final int pos, String cid, String finalUid, final boolean ismarked) {

            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", cid);
            String url = "";
            if(ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/undobookmark.json";
            }else{
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/bookmark.json";
            }
            Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (checkResponseCode(response.code(), actp)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    if(ismarked) {
                                        resultArrayList.get(pos).setFeedBookmarked(false);
                                    }else{
                                        resultArrayList.get(pos).setFeedBookmarked(true);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Opens the post detail by nid and position, logging a sensitive-content event first when
         * the post is flagged "1". isLiked is always passed as false.
         */
        private void sendData(int adapterPos) {
            if (resultArrayList.get(adapterPos).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(adapterPos).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_PUBLIC_FEED, Constants.GENERAL_LABEL);

            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "PPAdapter");
            intent.putExtra("nid", resultArrayList.get(adapterPos).getNid());
            intent.putExtra("position", adapterPos);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }

    }


    /**
     * Passing null turns off load-more requests, since onBindViewHolder checks for a listener.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /*LoadMoreListener*/
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Sends a report with the signed-in uid, the post id as bu_rc_id, the operation type and
     * "content", using the stored cookie and token values. A wait dialog replaces whatever the
     * dialog field held and is dismissed on response or failure.
     */
    public void reportBlock(final String type, final String id) {

        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", getPrefData("uid",mContext));
        jsonObject.addProperty("bu_rc_id", id);
        jsonObject.addProperty("op_value", type);
        jsonObject.addProperty("type", "content");
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();


        Call<ResponseBody> call = MyApp.retrofit.create(API.class).reporOrBlock(Constants.HEADER_VALUE, Constants.HEADER_VALUE, getPrefData("cookie", mContext), getPrefData("token", mContext), jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (checkResponseCode(response.code(), actp)) {
                    // Any code that checkResponseCode lets through other than 200 shows a generic
                    // error. A 200 shows the reported confirmation.
                    if (response.code() != 200) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        /* Show Success Of Report */
                        final String msgSuc = mContext.getResources().getString(R.string.msg_reported_post);
                        try {
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            // The confirmation cannot be cancelled, so the OK button, whose
                            // handler does nothing beyond the default dismiss, is the only way to
                            // close it.
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(msgSuc);
                            alertDialog.setPositiveButton(mContext.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();
                        } catch (Exception e) {
                        }
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs from Android 10 on without a permission check, and below that only when
     * isPermissionStorage reports permission, passing REQUEST_STORAGE. dHomeResult and
     * typeDownload must be set first. If permission is not granted, nothing happens here.
     */
    public void startDownload(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || isPermissionStorage(actp, REQUEST_STORAGE)) {
        if(typeDownload == 1){
            // Type 1 tags the download with FROM_PUBLICPOST and leaves the dialog untouched, since
            // it comes from the row button rather than the choice dialog.
            MyApp.getInstance().openDownload(FROM_PUBLICPOST,actp,dHomeResult.getVideoUrl(),dHomeResult.getNid(),"download",dHomeResult.getFeedShareText());
        }else if(typeDownload == 2){
            // Types 2 and 3 record a video share action, start a download tagged "wa" or "share",
            // and close the choice dialog held in the dialog field.
            MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, dHomeResult.getNid(), SHARE_TYPE_WA, CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("",actp,dHomeResult.getVideoUrl(),dHomeResult.getNid(),"wa",dHomeResult.getFeedShareText());
            dialog.dismiss();
        }else if(typeDownload == 3){
            MyApp.getInstance().trackAction(FROM_PUBLICPOST, uid, dHomeResult.getNid(), SHARE_TYPE_GENEREAL, CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("", actp, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
            dialog.dismiss();
        }
       }
    }

}
