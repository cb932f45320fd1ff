/*
 * Binds a paged feed of NetworkResult posts into a RecyclerView, with a footer row that marks
 * where more data loads. Each data row shows either the list entry itself or, for a plain retweet,
 * the parent post it carries. Around that it draws an activity banner, tagged-user links, media
 * thumbnails, a link preview and an embedded parent card. Taps open detail, profile, video or web
 * screens, while like, bookmark and report go through Retrofit; like and bookmark then edit the
 * shared list in place. Download and share state lives in adapter fields (typeDownload,
 * dHomeResult, dialog, progress) and a "dnid" preference, and startDownload reads those fields, so
 * they must be set before it is called.
 */
package com.welnonex.welnonex.adapters;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.fragments.NetworkingFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.NetworkResult;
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

/**
 * This Adapter is used for showing the list of NetworkingFragment Feeds
 */
public class NetworkingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for post rows; onCreateViewHolder inflates row_networking for it.
     */
    public final int TYPE_DATA = 0;
    /**
     * View type for rows whose getType() is "load"; they inflate row_load and nothing is bound
     * into them.
     */
    public final int TYPE_LOAD = 1;
    /**
     * Scratch value that each bindData call overwrites with the displayed post's like count before
     * showing it in tvCountLikes, so it always holds the value of the last row bound, not a
     * per-row total.
     */
    public int totalLike = 0;
    /**
     * Adapter-wide guard, not per row. It is set when a like request starts and cleared by
     * apiLike's callbacks, so while any like request is in flight, like taps on every row are
     * ignored.
     */
    public boolean likeClicked = false;
    /**
     * Shared by the share/download options dialog built in downloadFile and the progress dialog
     * built in reportBlock; startDownload and the report callbacks dismiss whatever it holds at
     * that moment.
     */
    public Dialog dialog;
    /**
     * Read once at construction from HomeActivity.act; bindData consults it only on devices below
     * Android Q, before checking for an already saved file.
     */
    private boolean isPermission = false;
    /**
     * progress is drawn only in the row whose nid matches the "dnid" preference. typeDownload
     * selects the startDownload branch: 1 plain download, 2 the "wa" share, 3 any other share.
     * REQUEST_STORAGE is the request code handed to the storage permission check.
     */
    private int progress = 0, typeDownload = 1, REQUEST_STORAGE = 173;
    /**
     * Post whose video startDownload acts on; it is set just before each startDownload call and
     * kept afterwards.
     */
    private NetworkResult dHomeResult;
    private Context mContext;
    /**
     * Loaded once in the constructor and reused as the Glide placeholder for every feed thumbnail,
     * main and parent card alike.
     */
    private Drawable placeholderId;
    /**
     * The same list object the caller passed in, not a copy, so the caller's additions appear
     * after notifyDataChanged and the edits apiLike and apiBookmark make are visible to the caller
     * too.
     */
    public ArrayList<NetworkResult> myPostResultArrayList;
    /**
     * isLoading keeps onBindViewHolder from asking for the same page twice; it is set before
     * onLoadMore and cleared only by notifyDataChanged. Setting isMoreDataAvailable to false stops
     * page requests altogether.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Fired from onBindViewHolder when the last row binds; while it is null, paging requests are
     * skipped without setting isLoading.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * Handed to Util.isPermissionStorageFragment in startDownload on devices below Android Q.
     */
    private NetworkingFragment networkingFragment;

    /**
     * Stores the caller's list and reads the placeholder drawable and the storage permission state
     * up front, so HomeActivity.act must already be set when the adapter is built.
     */
    public NetworkingAdapter(NetworkingFragment networkingFragment, Context context, ArrayList<NetworkResult> myHomeResultArrayList) {
        this.networkingFragment = networkingFragment;
        mContext = context;
        // Resolved against the constructor's context once, instead of on every bind.
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission(HomeActivity.act);
        myPostResultArrayList = myHomeResultArrayList;
    }

    /**
     * Every row is rebound, and the one whose nid matches "dnid" draws the progress.
     */
    public void setProgress(final int progress) {
        // No range is enforced here; the value goes straight to CircleProgressBar.setProgress on
        // the matching row.
        this.progress = progress;
        // Rebinding every row is what moves the bar, because the adapter keeps no reference to the
        // holder of the downloading row.
        notifyDataSetChanged();
    }
    // OnCreateViewHolder method this will Initialize RecyclerView Objects

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // TYPE_DATA inflates the post layout and any other type the footer layout; both inflate
        // without attaching, since RecyclerView attaches holders itself.
        return viewType == TYPE_DATA ? new ViewHolder(layoutInflater.inflate(R.layout.row_networking, viewGroup, false)) :
                new LoadHolder(layoutInflater.inflate(R.layout.row_load, viewGroup, false));
    }

    // onBindViewHolder binds a feed row and asks for more data when the last row is reached

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Paging trigger: position >= getItemCount() - 1 is true only for the last row. With 20
        // rows, binding row 19 requests the next page if more data is available and nothing is
        // loading. The test runs before the type check, so a footer row in last place triggers it
        // too.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                // Set before the callback so a rebind caused inside onLoadMore cannot request the
                // same page again.
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Footer rows fall through with nothing to bind.
        if (getItemViewType(position) == TYPE_DATA) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            NetworkResult dataModel = myPostResultArrayList.get(position);
            // bindData reads the entry and wires every listener with this position captured, so
            // listeners act on the index the row had when it was bound.
            holder.bindData(dataModel, position, holder);
        }
    }

    /**
     * Opens the detail screen for a row. For a plain retweet (a parent node present and
     * getIsRetweetedQuote() "0") it opens the parent's nid with an empty "from". For a quote
     * retweet or an ordinary post it opens the row's own nid with "from" set to "networkAdapter".
     * The position and isLiked false are added in every case.
     */
    private void sendData(int position) {
        // getIsFieldSensitive() must not be null; "1" marks a sensitive post and is tracked with its nid.
        if (myPostResultArrayList.get(position).getIsFieldSensitive().equals("1")){
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, myPostResultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
        }

        // Logged on every open, whether or not the sensitive event above was logged.
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NETWORKING_FEED, Constants.GENERAL_LABEL);

        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        if (myPostResultArrayList.get(position).getParentNode()!=null && myPostResultArrayList.get(position).getParentNode().size()>0) {
            // getIsRetweetedQuote() must be non-null whenever a parent node is present, because
            // equals is called on it.
            if (myPostResultArrayList.get(position).getIsRetweetedQuote().equals("0")){
                intent.putExtra("from", "");
                intent.putExtra("nid", myPostResultArrayList.get(position).getParentNode().get(0).getNid());
            }else {
                intent.putExtra("from", "networkAdapter");
                intent.putExtra("nid", myPostResultArrayList.get(position).getNid());
            }
        }else {
            intent.putExtra("nid", myPostResultArrayList.get(position).getNid());
            intent.putExtra("from", "networkAdapter");
        }
        intent.putExtra("position", position);
        intent.putExtra("isLiked", false);
        mContext.startActivity(intent);
    }

    /**
     * Opens the detail screen for an explicit nid, used by the embedded parent card. The analytics
     * still read the row at position while the screen opens nid, and no isLiked extra is sent.
     */
    private void sendData(int position, String nid) {
        if (myPostResultArrayList.get(position).getIsFieldSensitive().equals("1")){
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, myPostResultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
        }

        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_NETWORKING_FEED, Constants.GENERAL_LABEL);

        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        // An empty "from" matches the plain-retweet case of the single-argument overload.
        intent.putExtra("from", "");
        intent.putExtra("nid", nid);
        intent.putExtra("position", position);

        mContext.startActivity(intent);
    }

    // Rows of type "load" show the loading footer, all others show feed data

    @Override
    public int getItemViewType(int position) {
        // A null type counts as data; only the exact string "load" selects the footer.
        return myPostResultArrayList.get(position).getType() != null && myPostResultArrayList.get(position).getType().equals("load") ? TYPE_LOAD : TYPE_DATA;
    }

    // this method is used for returning the dataSize

    @Override
    public int getItemCount() {
        // Footer entries live in the same list, so they are part of the count and of the last-row
        // paging test.
        return myPostResultArrayList.size();
    }

    /**
     * Shows a full-screen translucent dialog with two options for a video post. The download
     * option (llD) stores the post, sets typeDownload to 2 for stype "wa" or 3 otherwise, and
     * calls startDownload, which dismisses the dialog once it proceeds. The share option (llS)
     * closes the dialog at once and shares the post's link text instead of the file. The dialog is
     * kept in the shared dialog field.
     */
    public void downloadFile(final NetworkResult myPostResult, final String stype, final String share, final String nid, final String url, final String type) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog_share_video, null);
        LinearLayout llD = layout.findViewById(R.id.llD);
        LinearLayout llS = layout.findViewById(R.id.llS);

        // The translucent no-title theme plus the MATCH_PARENT layout below make the inflated
        // layout cover the screen, so its own background acts as the outside area.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clears blur-behind so the feed under the dialog stays visible as is.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();

        // A tap on the root layout that no child consumes closes the dialog; llD and llS have
        // their own listeners.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both typeDownload and dHomeResult must be set before startDownload, which reads
                // nothing but these fields.
                if (stype.equals("wa")){
                    typeDownload = 2;
                }else {
                    typeDownload = 3;
                }
                // Replaces any post stored by an earlier download or share.
                dHomeResult = myPostResult;
                startDownload();
            }
        });

        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Link sharing needs no file or permission, so the dialog closes first and the
                // share runs directly.
                dialog.dismiss();
                if (stype.equals("wa")){
                    // Logged with the link content type, while startDownload logs the video
                    // content type for the file route.
                    MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), myPostResult.getNid(),
                            Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                    Util.shareWa(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                }else {
                    MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), myPostResult.getNid(),
                            Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                    Util.share(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                }
            }
        });
    }

    /**
     * class used for intializing RecyclerView all RecyclerView objects
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        //--------------------------------------------- Views Binding using ButterKnife -------------------------------------------------------
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imgMsg)
        ImageView imgMsg;
        @BindView(R.id.tvMsg)
        AppCompatTextView tvMsg;
        @BindView(R.id.llMessage)
        LinearLayout llMessage;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
        @BindView(R.id.flDownloading)
        FrameLayout flDownloading;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.ivSharing)
        ImageView ivSharing;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;
        @BindView(R.id.tvLikes)
        TextView tvLikes;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivVideoView)
        ImageView ivVideoView;
        @BindView(R.id.cvParent)
        CardView cvParent;
        @BindView(R.id.ivImageViewP)
        ImageView ivImageViewP;
        @BindView(R.id.rlComments)
        RecyclerView rlComments;
        @BindView(R.id.tvTitleOg)
        AppCompatTextView tvTitleOg;
        @BindView(R.id.tvUrl)
        AppCompatTextView tvUrl;
        @BindView(R.id.imgOg)
        ImageView imgOg;
        @BindView(R.id.llOgInfo)
        LinearLayout llOgInfo;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikeUnlike;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikeUnlike;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.tvSensitv)
        TextView tvSensitv;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.llShare)
        LinearLayout llShare;

        @BindView(R.id.rivLeaderP)
        RoundedImageView rivLeaderP;
        @BindView(R.id.tvTimeP)
        AppCompatTextView tvTimeP;
        @BindView(R.id.tvLeaderNameP)
        AppCompatTextView tvLeaderNameP;
        @BindView(R.id.ivVideoP)
        ImageView ivVideoP;
        @BindView(R.id.tvPostTitleP)
        AppCompatTextView tvPostTitleP;
        @BindView(R.id.ivVerifiedP)
        ImageView ivVerifiedP;
        @BindView(R.id.tvPostDesP)
        AppCompatTextView tvPostDesP;
        @BindView(R.id.flImageP)
        FrameLayout flImageP;
        @BindView(R.id.tvUrlP)
        AppCompatTextView tvUrlP;
        @BindView(R.id.tvTitleOgP)
        AppCompatTextView tvTitleOgP;
        @BindView(R.id.imgOgP)
        ImageView imgOgP;
        @BindView(R.id.llOgInfoP)
        LinearLayout llOgInfoP;
        @BindView(R.id.tvDeletedPost)
        AppCompatTextView tvDeletedPost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * True only if every part has at least two comma fields, a uid and a name, so the sp[1]
         * reads in bindData find an element. String.split drops trailing empty fields, so "12,"
         * fails while "12,Ana" passes; a null part fails. An empty array would return true, but
         * bindData rules that out beforehand.
         */
        private boolean hasTagNames(String[] parts) {
            for (String part : parts) {
                if (part == null || part.split(",").length < 2) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Binds one row. myPostResult2 is the list entry and drives the banner (feed type,
         * messages, uid lists); myPostResult is what the card displays, the parent post for a
         * plain retweet and the entry itself otherwise. Visibilities, texts and listeners are set
         * again on each call because holders are recycled between rows, and each listener captures
         * the position and post bound now.
         */
        void bindData(final NetworkResult myPostResult2, final int position, ViewHolder holder) {
            ivSharing.setVisibility(View.GONE);
            ivMenu.setVisibility(View.VISIBLE);
            NetworkResult myPostResult;
            boolean isRetweet = false;
            // Plain retweet: a parent node present and the quote flag "0". Then the card shows the
            // parent and isRetweet enables the retweet banner; with any other flag value the row
            // shows itself and its parent appears later as the embedded card.
            if (myPostResult2.getParentNode()!=null && myPostResult2.getParentNode().size()>0 && myPostResult2.getIsRetweetedQuote().equals("0")){
                isRetweet = true;
                myPostResult = myPostResult2.getParentNode().get(0);
            }else {
                myPostResult = myPostResult2;
            }

            // The link preview appears only with a non-blank source URL; a missing description or
            // domain becomes empty text so a recycled row does not keep the previous row's values.
            if (myPostResult.getField_source_url()!=null && myPostResult.getField_source_url().trim().length()>0){
                llOgInfo.setVisibility(View.VISIBLE);

                if (myPostResult.getField_og_description()!=null && myPostResult.getField_og_description().trim().length()>0){
                    tvTitleOg.setText(myPostResult.getField_og_description());
                }else {
                    tvTitleOg.setText("");
                }

                if (myPostResult.getField_og_source_url_domain()!=null && myPostResult.getField_og_source_url_domain().trim().length()>0){
                    tvUrl.setText(myPostResult.getField_og_source_url_domain());
                }else {
                    tvUrl.setText("");
                }

                if (myPostResult.getField_og_image_url()!=null && myPostResult.getField_og_image_url().trim().length()>0){
                    // web_thumbnail covers both the loading state and a failed load.
                    Glide.with(mContext).load(myPostResult.getField_og_image_url())
                            .apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).apply(new RequestOptions().error(R.drawable.web_thumbnail)).into(imgOg);
                }else {
                    Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                }

                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);

                        // The stored URL is parsed as is and handed to whichever app handles
                        // ACTION_VIEW for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(myPostResult.getField_source_url()));
                        mContext.startActivity(intent);
                    }
                });
            }else {
                llOgInfo.setVisibility(View.GONE);
            }

            // Banner from the list entry's feed type: "liked" shows the liked message, "commented"
            // shows a nested comment list, "retweeted" shows the retweet message only for a plain
            // retweet. getFeed_type() must be non-null.
            if (myPostResult2.getFeed_type().equals("liked")){
                llMessage.setVisibility(View.VISIBLE);
                rlComments.setVisibility(View.GONE);
                tvMsg.setText(myPostResult2.getLiked_message());
                imgMsg.setImageResource(R.drawable.like_select);
            }else if (myPostResult2.getFeed_type().equals("commented")){
                llMessage.setVisibility(View.GONE);
                if (myPostResult2.getComments()!=null && myPostResult2.getComments().size()>0){
                    rlComments.setVisibility(View.VISIBLE);
                    // A new layout manager and NetworkingCommentAdapter are created on every bind
                    // of a commented row; nested scrolling is off so the inner list does not
                    // scroll apart from the feed.
                    rlComments.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                    rlComments.setNestedScrollingEnabled(false);
                    NetworkingCommentAdapter adapter = new NetworkingCommentAdapter(position, mContext, myPostResult2.getComments());
                    rlComments.setAdapter(adapter);
                }else {
                    rlComments.setVisibility(View.GONE);
                }
            }else if (myPostResult2.getFeed_type().equals("retweeted")){
                rlComments.setVisibility(View.GONE);
                if (isRetweet){
                    llMessage.setVisibility(View.VISIBLE);
                    tvMsg.setText(myPostResult2.getRetweet_message());
                    imgMsg.setImageResource(R.drawable.icon_retweeted);
                }else {
                    llMessage.setVisibility(View.GONE);
                }
            }

            // Effectively final copy so the anonymous listeners can capture it, since myPostResult
            // is assigned in two branches.
            NetworkResult finalMyPostResult = myPostResult;
            tvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myPostResult2.getFeed_type().equals("liked")){
                        // A comma in the uid list means several users, which opens the list screen
                        // for the displayed post; a single uid opens that user's profile. For
                        // example "5,9" opens AllLeaderActivity and "5" opens profile 5.
                        if (myPostResult2.getLiked_uids().contains(",")){
                            Intent intent = new Intent(mContext, AllLeaderActivity.class);
                            intent.putExtra("type", "networkLiked");
                            intent.putExtra("cid", finalMyPostResult.getNid());
                            intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                            mContext.startActivity(intent);
                        }else {
                            viewProfile(myPostResult2.getLiked_uids());
                        }
                    }else if (myPostResult2.getFeed_type().equals("retweeted")){
                        if (myPostResult2.getRetweeted_uids().contains(",")){
                            Intent intent = new Intent(mContext, AllLeaderActivity.class);
                            intent.putExtra("type", "networkRetweet");
                            intent.putExtra("cid", finalMyPostResult.getNid());
                            intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                            mContext.startActivity(intent);
                        }else {
                            viewProfile(myPostResult2.getRetweeted_uids());
                        }
                    }
                }
            });

            // Only the exact value "1" shows the verified badge; null or anything else hides it.
            if (myPostResult.getFieldVerifiedUserValue() != null && myPostResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // The title wins over the body: a non-blank first subject shows tvPostTitle and hides
            // tvDetail, and only without one does the body appear.
            if (myPostResult.getFieldLocalNewsSubjectValue() != null && myPostResult.getFieldLocalNewsSubjectValue().size() > 0 && myPostResult.getFieldLocalNewsSubjectValue().get(0).trim().length() > 0) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.GONE);
                // Html.fromHtml renders any markup in the subject instead of showing it as text.
                tvPostTitle.setText(Html.fromHtml(myPostResult.getFieldLocalNewsSubjectValue().get(0)));
            }
            else {
                tvPostTitle.setVisibility(View.GONE);

                // The body needs a non-null list whose first entry is non-blank, else tvDetail is
                // hidden.
                if (myPostResult.getBodyValue() != null && myPostResult.getBodyValue().size() > 0 && myPostResult.getBodyValue().get(0).trim().length() > 0) {
                    tvDetail.setVisibility(View.VISIBLE);

                    // Tagged users are written as p-er_n<uid>,<name>p-er__n; each name becomes a link to the profile
                    String ft = Html.fromHtml(myPostResult.getBodyValue().get(0).replace("\n", "<br>")) + "";

                    // The matcher runs over ft, the rendered text, so every offset below counts
                    // rendered characters, not raw HTML.
                    Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                    final Matcher matcher = pattern.matcher(ft);

                    // Each part is the text between an opening marker and the next closing one,
                    // such as "12,Ana"; the result is null or empty when no complete tag exists.
                    String[] parts = StringUtils.substringsBetween(ft, "p-er_n", "p-er__n");
                    // str keeps the raw HTML, with newlines as <br>; the tags are replaced in it
                    // by their names before it is rendered.
                    String str = myPostResult.getBodyValue().get(0).replace("\n", "<br>");

                    if (parts != null && parts.length > 0 && hasTagNames(parts)) {
                        ArrayList<Integer> allStart = new ArrayList<>();
                        ArrayList<String> uids = new ArrayList<>();

                        // Replaces each full tag with its name, so "p-er_n12,Anap-er__n" becomes
                        // "Ana", and collects the uids in tag order. Only the first two comma
                        // fields are rebuilt into strS, so a tag with more commas inside does not
                        // match and stays in the text.
                        for (int i = 0; i < parts.length; i++) {
                            String per = parts[i];

                            String[] sp = per.split(",");

                            uids.add(sp[0]);

                            String strS = "p-er_n" + sp[0] + "," + sp[1] + "p-er__n";

                            str = str.replace(strS, sp[1]);
                        }

                        // Moves each opening marker's position in ft to where the name lands once
                        // tags are replaced. start counts characters removed so far: 6 per opening
                        // marker, then 7 per closing marker plus the uid and its comma. In "Hi
                        // p-er_n12,Anap-er__n and p-er_n7,Bop-er__n" the first opening at 3 gives
                        // 3; the closing adds 7+3 so start is 16; the next opening at 27 gives 11,
                        // the index of "Bo" in "Hi Ana and Bo".
                        int start = 0;
                        int c = 0;
                        boolean first = false;
                        // first is false while an opening marker is expected and true while a
                        // closing one is, so the markers are paired strictly in order.
                        while (matcher.find()) {
                            if (!first) {
                                int st = matcher.start() - start;
                                allStart.add(st);

                                first = true;

                                // Length of the opening marker "p-er_n".
                                start = start + 6;
                            } else {
                                // Length of the closing marker "p-er__n".
                                start = start + 7;

                                // uids holds the first comma field of each tag. Its length plus
                                // one for the comma is text that vanishes once the tag is
                                // replaced by the name. The bound check stops a surplus closing
                                // marker from reading past the list.
                                if (c < uids.size()) {
                                    start = start + uids.get(c).length() + 1;
                                }

                                // c advances once per closing marker, keeping uids in step with
                                // the tags.
                                c++;

                                first = false;
                            }
                        }

                        // Rendered text of the tag-free HTML; the offsets in allStart index into
                        // it.
                        Spannable spannableString = new SpannableString(Html.fromHtml(str));

                        for (int i = 0; i < parts.length; i++) {
                            String per = parts[i];

                            String[] sp = per.split(",");

                            // uid is captured by this iteration's span for the click; strS is the
                            // name, and its length sets the width of both spans.
                            String uid = sp[0];
                            String strS = sp[1];

                            // A new span per tag, each bound to its own uid.
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Removes the default link underline; the colour comes from
                                    // the ForegroundColorSpan added below.
                                    ds.setUnderlineText(false);
                                }
                            };

                            // Skips a tag with no computed offset or whose range would run past
                            // the text, since setSpan throws on such a range.
                            if (i >= allStart.size() || allStart.get(i) < 0 || allStart.get(i) + strS.length() > spannableString.length()) {
                                continue;
                            }

                            // The click span and the blue colour span cover the same range, so the
                            // tappable area is exactly the coloured name.
                            spannableString.setSpan(clickableSpan, allStart.get(i), allStart.get(i) + strS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), allStart.get(i), allStart.get(i) + strS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        tvDetail.setText(spannableString);
                        // LinkMovementMethod is what lets ClickableSpans receive taps; the
                        // transparent highlight hides the press colour.
                        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                        tvDetail.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        // Without valid tags the body is rendered as it is, and here newlines are
                        // not converted to <br>.
                        tvDetail.setText(Html.fromHtml(myPostResult.getBodyValue().get(0)));
                    }
                } else {
                    tvDetail.setVisibility(View.GONE);
                }
            }

            // Embedded card from the displayed post's own parent node. For a plain retweet the
            // displayed post is already the parent, so this shows that parent's parent when one
            // exists.
            if (myPostResult.getParentNode() != null && myPostResult.getParentNode().size() > 0) {
                cvParent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                tvDeletedPost.setVisibility(View.GONE);

                // Final so the card and preview listeners below can capture it.
                final NetworkResult hm = myPostResult.getParentNode().get(0);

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

                // The same tag-to-link conversion as the main body, but over getBodyValueO() and
                // into tvPostDesP; an exactly empty first entry hides the description.
                if (hm.getBodyValueO() != null && hm.getBodyValueO().size() > 0 && !hm.getBodyValueO().get(0).equalsIgnoreCase("")) {
                    tvPostDesP.setVisibility(View.VISIBLE);

                    String ft = Html.fromHtml(hm.getBodyValueO().get(0).replace("\n", "<br>")) + "";

                    Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                    final Matcher matcher = pattern.matcher(ft);

                    String[] parts = StringUtils.substringsBetween(ft, "p-er_n", "p-er__n");
                    String str = hm.getBodyValueO().get(0).replace("\n", "<br>");

                    if (parts != null && parts.length > 0 && hasTagNames(parts)) {
                        ArrayList<Integer> allStart = new ArrayList<>();
                        ArrayList<String> uids = new ArrayList<>();

                        for (int i = 0; i < parts.length; i++) {
                            String per = parts[i];

                            String[] sp = per.split(",");
                            uids.add(sp[0]);

                            String strS = "p-er_n" + sp[0] + "," + sp[1] + "p-er__n";

                            str = str.replace(strS, sp[1]);
                        }

                        // Offset correction identical to the main body's, traced there with
                        // numbers.
                        int start = 0;
                        int c = 0;
                        boolean first = false;
                        while (matcher.find()) {
                            if (!first) {
                                int st = matcher.start() - start;
                                allStart.add(st);

                                first = true;

                                start = start + 6;
                            } else {
                                start = start + 7;

                                if (c < uids.size()) {
                                    start = start + uids.get(c).length() + 1;
                                }

                                c++;

                                first = false;
                            }
                        }

                        Spannable spannableString = new SpannableString(Html.fromHtml(str));

                        for (int i = 0; i < parts.length; i++) {
                            String per = parts[i];

                            String[] sp = per.split(",");

                            String uid = sp[0];
                            String strS = sp[1];

                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View textView) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            };

                            if (i >= allStart.size() || allStart.get(i) < 0 || allStart.get(i) + strS.length() > spannableString.length()) {
                                continue;
                            }

                            spannableString.setSpan(clickableSpan, allStart.get(i), allStart.get(i) + strS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), allStart.get(i), allStart.get(i) + strS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        tvPostDesP.setText(spannableString);
                        tvPostDesP.setMovementMethod(LinkMovementMethod.getInstance());
                        tvPostDesP.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        tvPostDesP.setText(Html.fromHtml(hm.getBodyValueO().get(0)));
                    }
                } else {
                    tvPostDesP.setVisibility(View.GONE);
                }

                // The parent title is set as plain text, while the main title passes through
                // Html.fromHtml.
                if (hm.getFieldLocalNewsSubjectValue() != null && hm.getFieldLocalNewsSubjectValue().size() > 0 && !hm.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    tvPostTitleP.setVisibility(View.VISIBLE);
                    tvPostTitleP.setText(hm.getFieldLocalNewsSubjectValue().get(0));
                } else {
                    tvPostTitleP.setVisibility(View.GONE);
                }

                if (hm.getNodeCreationTimeAgoFormat() != null && hm.getNodeCreationTimeAgoFormat().trim().length() > 0)
                    tvTimeP.setText(hm.getNodeCreationTimeAgoFormat());
                else
                    tvTimeP.setText("");

                // The user drawable is the placeholder while loading and the image when no URL
                // exists.
                if (hm.getProfileImageUrl() != null && !hm.getProfileImageUrl().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(hm.getProfileImageUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.user)).into(rivLeaderP);
                } else {
                    rivLeaderP.setImageResource(R.drawable.user);
                }

                // Parent media follows the same order as the main card: uploaded video, YouTube
                // link, image; none of them hides the frame.
                flImageP.setVisibility(View.VISIBLE);

                if (hm.getVideoUrl() != null && hm.getVideoUrl().size() > 0) {
                    Glide.with(mContext).load(hm.getVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.VISIBLE);
                } else if (hm.getFieldYouTubeVideoLinkInput() != null && hm.getFieldYouTubeVideoLinkInput().size() > 0) {
                    Glide.with(mContext).load(hm.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.VISIBLE);
                } else if (hm.getImageUrl() != null && hm.getImageUrl().size() > 0) {
                    Glide.with(mContext).load(hm.getImageUrl().get(0))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.GONE);
                } else {
                    flImageP.setVisibility(View.GONE);
                }

                // Tapping the card opens the parent's nid through the two-argument sendData.
                cvParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendData(position, hm.getNid());
                    }
                });

                // Same link preview logic as the main card, drawn into the parent's own views.
                if (hm.getField_source_url()!=null && hm.getField_source_url().trim().length()>0){
                    llOgInfoP.setVisibility(View.VISIBLE);

                    if (hm.getField_og_description()!=null && hm.getField_og_description().trim().length()>0){
                        tvTitleOgP.setText(hm.getField_og_description());
                    }else {
                        tvTitleOgP.setText("");
                    }

                    if (hm.getField_og_source_url_domain()!=null && hm.getField_og_source_url_domain().trim().length()>0){
                        tvUrlP.setText(hm.getField_og_source_url_domain());
                    }else {
                        tvUrlP.setText("");
                    }

                    if (hm.getField_og_image_url()!=null && hm.getField_og_image_url().trim().length()>0){
                        Glide.with(mContext).load(hm.getField_og_image_url())
                                .apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).apply(new RequestOptions().error(R.drawable.web_thumbnail)).into(imgOgP);
                    }else {
                        Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOgP);
                    }

                    llOgInfoP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);

                            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(hm.getField_source_url()));
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    llOgInfoP.setVisibility(View.GONE);
                }
            }else if (myPostResult.getParent_availability()!=null && myPostResult.getParent_availability().equals("0")){
                cvParent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
                tvDeletedPost.setVisibility(View.VISIBLE);

                // The empty listener replaces one left from a recycled row, so tapping the notice
                // opens nothing.
                cvParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }else {
                cvParent.setVisibility(View.GONE);
            }

            // Retweet button state comes from the displayed post; "1" shows the done icon and the
            // primary colour.
            if (myPostResult.getIsRetweeted() != null && myPostResult.getIsRetweeted().equals("1")) {
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            NetworkResult finalMyPostResult1 = myPostResult;
            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a post not yet retweeted starts a repost; taps on a retweeted post do
                    // nothing. The bundle carries the displayed post's fields, with missing
                    // strings sent as empty text, and goes to Util.repost with HomeActivity.act.
                    if (finalMyPostResult1.getIsRetweeted() == null || !finalMyPostResult1.getIsRetweeted().equals("1")){
                        final Bundle bundle = new Bundle();
                        bundle.putString("type", "networkAdapter");
                        bundle.putInt("pos", position);
                        bundle.putString("nid", finalMyPostResult1.getNid());
                        bundle.putString("name", finalMyPostResult1.getName());
                        bundle.putString("time", finalMyPostResult1.getNodeCreationTimeAgoFormat());

                        if (finalMyPostResult1.getFieldVerifiedUserValue() != null && finalMyPostResult1.getFieldVerifiedUserValue().equals("1")) {
                            bundle.putString("verified", "1");
                        } else {
                            bundle.putString("verified", "0");
                        }

                        if (finalMyPostResult1.getBodyValueO() != null && finalMyPostResult1.getBodyValueO().size() > 0 && !finalMyPostResult1.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            bundle.putString("des", finalMyPostResult1.getBodyValueO().get(0));
                        } else {
                            bundle.putString("des", "");
                        }

                        if (finalMyPostResult1.getFieldLocalNewsSubjectValue() != null && finalMyPostResult1.getFieldLocalNewsSubjectValue().size() > 0 && !finalMyPostResult1.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            bundle.putString("title", finalMyPostResult1.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            bundle.putString("title", "");
                        }

                        if (finalMyPostResult1.getProfileImageUrl() != null && !finalMyPostResult1.getProfileImageUrl().equalsIgnoreCase("")){
                            bundle.putString("userimg", finalMyPostResult1.getProfileImageUrl());
                        }else {
                            bundle.putString("userimg", "");
                        }

                        // An exception from the list puts or the YouTube check is swallowed,
                        // leaving the keys not yet written out of the bundle.
                        try{
                            bundle.putStringArrayList("videoids", finalMyPostResult1.getVdIds());
                            bundle.putStringArrayList("vthumbids", finalMyPostResult1.getvThumbIds());
                            bundle.putStringArrayList("imgids", finalMyPostResult1.getImgIds());

                            if (finalMyPostResult1.getFieldYouTubeVideoLinkInput() != null && finalMyPostResult1.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundle.putString("ytubeid", finalMyPostResult1.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        }catch (Exception e){}

                        // feedimg and isvideo follow the card's media order: video thumbnail,
                        // YouTube thumbnail, image, else empty with "0".
                        if (finalMyPostResult1.getVideoUrl() != null && finalMyPostResult1.getVideoUrl().size() > 0) {
                            bundle.putString("feedimg", Util.firstOrEmpty(finalMyPostResult1.getVideoThumbnailUrl()));
                            bundle.putString("isvideo", "1");
                        } else if (finalMyPostResult1.getFieldYouTubeVideoLinkInput() != null && finalMyPostResult1.getFieldYouTubeVideoLinkInput().size() > 0) {
                            bundle.putString("feedimg", finalMyPostResult1.getYouTubeVideoThumbnailUrl().get(0));
                            bundle.putString("isvideo", "1");
                        } else if (finalMyPostResult1.getImageUrl() != null && finalMyPostResult1.getImageUrl().size() > 0) {
                            bundle.putString("feedimg", finalMyPostResult1.getImageUrl().get(0));
                            bundle.putString("isvideo", "0");
                        } else {
                            bundle.putString("feedimg", "");
                            bundle.putString("isvideo", "0");
                        }

                        // Null link preview fields become empty strings; blank non-null values are
                        // passed as they are.
                        if (finalMyPostResult1.getField_source_url()!=null){
                            bundle.putString("ogurl", finalMyPostResult1.getField_source_url());
                        }else {
                            bundle.putString("ogurl", "");
                        }

                        if (finalMyPostResult1.getField_og_image_url()!=null){
                            bundle.putString("ogimage", finalMyPostResult1.getField_og_image_url());
                        }else {
                            bundle.putString("ogimage", "");
                        }

                        if (finalMyPostResult1.getField_og_source_url_domain()!=null){
                            bundle.putString("ogdomain", finalMyPostResult1.getField_og_source_url_domain());
                        }else {
                            bundle.putString("ogdomain", "");
                        }

                        if (finalMyPostResult1.getField_og_description()!=null){
                            bundle.putString("ogdes", finalMyPostResult1.getField_og_description());
                        }else {
                            bundle.putString("ogdes", "");
                        }

                        Util.repost(HomeActivity.act, bundle);
                    }
                }
            });

            // Same avatar rule as the parent card: the user drawable both as placeholder and as
            // fallback.
            if (myPostResult.getProfileImageUrl() != null && !myPostResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(myPostResult.getProfileImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // A null or "0" count gives 0 and any other string is parsed as an int; for "12",
            // totalLike is 12 and tvCountLikes shows "12".
            if (myPostResult.getLikeCount() != null && !myPostResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(myPostResult.getLikeCount());
            } else {
                totalLike = 0;
            }

            // Empty text is set explicitly so a recycled row never keeps the previous author's
            // name.
            if (myPostResult.getName() != null && !myPostResult.getName().equalsIgnoreCase("")) {
                tvName.setText(myPostResult.getName());
            } else {
                tvName.setText("");
            }

            if (myPostResult.getNodeCreationTimeAgoFormat() != null && !myPostResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(myPostResult.getNodeCreationTimeAgoFormat());
            } else {
                tvDate.setText("");
            }

            if (myPostResult.getCommentCount() != null && !myPostResult.getCommentCount().equalsIgnoreCase(""))
                tvCountComment.setText(myPostResult.getCommentCount());
            else
                tvCountComment.setText("");

            tvCountLikes.setText(String.valueOf(totalLike));

            // The frame is made visible first and hidden only when no media exists, because the
            // holder may have hidden it for an earlier row.
            flImage.setVisibility(View.VISIBLE);
            // Uploaded video draws into ivVideoView, YouTube and image posts into ivImageView;
            // ivVideo is the play marker, shown for both video kinds.
            if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);

                // Sensitive posts ("1") get a blurred thumbnail through BlurTransformation and the
                // sensitive label; getIsFieldSensitive() must be non-null for any post with media.
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    // The thumbnail list may be null or empty here; the exception is swallowed and
                    // the placeholder is shown instead.
                    try {
                        Glide.with(mContext).load(myPostResult.getVideoThumbnailUrl().get(0))
                                .apply(bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions()
                                        .placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception e) {
                        Glide.with(mContext).load(placeholderId).into(ivVideoView);
                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext).load(myPostResult.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions()
                                        .placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception e) {
                        Glide.with(mContext).load(placeholderId).into(ivVideoView);
                    }
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                // The YouTube thumbnail list is read without a try block, so it must have an
                // element when a link exists.
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext).load(myPostResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(myPostResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (myPostResult.getImageUrl() != null && myPostResult.getImageUrl().size() > 0) {
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(myPostResult.getImageUrl().get(0))
                            .apply(bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(myPostResult.getImageUrl().get(0))
                            .apply(new RequestOptions()
                                    .placeholder(placeholderId)).into(ivImageView);
                }
            } else
                flImage.setVisibility(View.GONE);

            // A media tap follows the card's order: uploaded video opens VideosActivity with URL,
            // thumbnail, share text, subject and body; a YouTube link opens YouTubeVideoActivity;
            // an image opens the detail screen. When offline only a toast appears.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                            String subject = "", body = "";
                            if (myPostResult.getFieldLocalNewsSubjectValue() != null && myPostResult.getFieldLocalNewsSubjectValue().size() > 0)
                                subject = myPostResult.getFieldLocalNewsSubjectValue().get(0);
                            if (myPostResult.getBodyValueO() != null && myPostResult.getBodyValueO().size() > 0)
                                body = myPostResult.getBodyValueO().get(0);
                            mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                    .putExtra("url", myPostResult.getVideoUrl().get(0))
                                    .putExtra("thumb", Util.firstOrEmpty(myPostResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", myPostResult.getFeedShareText())
                                    .putExtra("subject", subject)
                                    .putExtra("body", body)
                                    .putExtra("nid", myPostResult.getNid()));
                        } else if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // YouTubeVideoActivity gets only the id parsed from the first link;
                            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is
                            // not an Activity.
                            String videoId = YouTubeUrlParser.getVideoId(myPostResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(HomeActivity.act, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (myPostResult.getImageUrl() != null && myPostResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Title, body, comment and comment-count taps all open the detail screen through
            // sendData(position), and only while the network is available.
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext))
                        sendData(position);
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });

            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // An exception from getLike() is swallowed and leaves llLikeCnt as the recycled row
            // had it.
            try {
                if (myPostResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + myPostResult.getLike());
                }
            } catch (Exception e){

            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at tap time, so a post whose count apiLike changed since
                    // binding is judged by its current value.
                    if (myPostResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);

                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                        intent.putExtra("cid", "" + myPostResult.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });

            // One request at a time across the adapter through likeClicked; a second tap before
            // the response is ignored.
            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (!likeClicked) {
                            likeClicked = true;
                            // ismarked is the current liked state, with null counting as not
                            // liked, so a liked post sends the undo request.
                            apiLike(position, myPostResult.getNid(), Functions.getPrefData("uid", mContext), myPostResult.getIsFeedLiked() != null && myPostResult.getIsFeedLiked());
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Download icon for uploaded videos only, in three states: this nid matches "dnid" (in
            // progress, progress drawn), already saved, or not yet downloaded.
            if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if (Functions.getPrefData("dnid", mContext).equals(myPostResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermission && Util.isFileExist(mContext, myPostResult.getNid())) {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.icon_downladed);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Util.isDownloaded(mContext, myPostResult.getNid())){
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.icon_downladed);
                }else {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.download_video);
                }
                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the row that is downloading cancels it, clears "dnid" and
                        // rebinds so the row shows the plain icon again; a tap on any other row
                        // starts a type 1 download.
                        if (!Functions.getPrefData("dnid", mContext).equals(myPostResult.getNid())) {
                            typeDownload = 1;
                            dHomeResult = myPostResult;
                            startDownload();
                        }else {
                            MyApp.getInstance().cancelDownload();
                            Functions.setPrefData("dnid","", mContext);
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                imgD.setVisibility(View.GONE);
            }

            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video posts go through the options dialog; the extension passed along is the
                    // text after the last dot in the URL, so "v/clip.mp4" gives "mp4". Other posts
                    // share their link text at once.
                    if (myPostResult.getVideoUrl()!=null && myPostResult.getVideoUrl().size()>0){
                        String url = myPostResult.getVideoUrl().get(0);
                        String[] parts = url.split("\\.");
                        downloadFile(myPostResult,"wa",myPostResult.getFeedShareText(),myPostResult.getNid(),url, parts[parts.length-1]);
                    }else {
                        MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), myPostResult.getNid(),
                                Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                    }
                }
            });

            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myPostResult.getVideoUrl()!=null && myPostResult.getVideoUrl().size()>0){
                        String url = myPostResult.getVideoUrl().get(0);
                        String[] parts = url.split("\\.");
                        downloadFile(myPostResult,"share",myPostResult.getFeedShareText(),myPostResult.getNid(),url, parts[parts.length-1]);
                    }else {
                        MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), myPostResult.getNid(),
                                Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                    }
                }
            });

            // A null liked flag draws the unliked state.
            if (myPostResult.getIsFeedLiked()!=null && myPostResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Name and avatar taps route by node type; the name comes from the view's
                    // current text, so an empty name passes "".
                    viewProfile(myPostResult.getNodeType(), tvName.getText().toString(), myPostResult.getUid(), myPostResult.getNodeAuthorRole());
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(myPostResult.getNodeType(), tvName.getText().toString(), myPostResult.getUid(), myPostResult.getNodeAuthorRole());
                }
            });

            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is rebuilt on every tap from the current bookmark flag, which is
                    // why apiBookmark can change the flag without rebinding.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    if (myPostResult.getFeedBookmarked()!=null && myPostResult.getFeedBookmarked()){
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    }else {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }

                    if (myPostResult.getNodeType()!=null && myPostResult.getNodeType().equalsIgnoreCase("ideas")){
                        // Both items share id 1, so the click handler tells them apart by title;
                        // only "ideas" posts get the report item.
                        popup.getMenu().add(1, 1, 1, "Report Post");
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getTitle().equals("Report Post")){
                                reportBlock("report", myPostResult.getNid());
                            }else {
                                // Any item other than the report one toggles the bookmark, based
                                // on the flag at tap time.
                                apiBookmark(position, myPostResult.getNid(), Functions.getPrefData("uid", mContext), myPostResult.getFeedBookmarked() != null && myPostResult.getFeedBookmarked());
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Sends like or undo-like for nid, chosen by ismarked, through the same endpoint method as
         * bookmarks. On HTTP 200 with result "TRUE" it flips the liked flag and moves the like
         * count by one on the post the row displays, then rebinds all rows. Other codes, a result
         * other than "TRUE" or a parse error leave the list unchanged.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            String url;
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/like.json";
            }
            // A new service proxy is created per request from the shared MyApp.retrofit.
            API getService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = getService.feedLikeBookmark(url, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    likeClicked = false;
                    // Util.checkResponseCode decides whether to go on at all; only a 200 response
                    // is then parsed.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                String json = response.body().string();
                                LikeUnlikeFollowUnfollowCallBack lrs = new Gson().fromJson(json, LikeUnlikeFollowUnfollowCallBack.class);
                                if (lrs.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        // Picks the same post bindData displays for this row: the
                                        // parent for a plain retweet, else the entry. For example
                                        // an undo on a plain retweet whose parent shows 4 likes
                                        // sets the parent's count to 3.
                                        if (myPostResultArrayList.get(pos).getParentNode()!=null && myPostResultArrayList.get(pos).getParentNode().size()>0){
                                            if (myPostResultArrayList.get(pos).getIsRetweetedQuote().equals("0")){
                                                myPostResultArrayList.get(pos).getParentNode().get(0).setFeedLiked(false);
                                                int cnt = myPostResultArrayList.get(pos).getParentNode().get(0).getLike() - 1;
                                                myPostResultArrayList.get(pos).getParentNode().get(0).setLike(cnt);
                                            }else {
                                                myPostResultArrayList.get(pos).setFeedLiked(false);
                                                int cnt = myPostResultArrayList.get(pos).getLike() - 1;
                                                myPostResultArrayList.get(pos).setLike(cnt);
                                            }
                                        }else {
                                            myPostResultArrayList.get(pos).setFeedLiked(false);
                                            int cnt = myPostResultArrayList.get(pos).getLike() - 1;
                                            myPostResultArrayList.get(pos).setLike(cnt);
                                        }
                                    } else {
                                        if (myPostResultArrayList.get(pos).getParentNode()!=null && myPostResultArrayList.get(pos).getParentNode().size()>0){
                                            if (myPostResultArrayList.get(pos).getIsRetweetedQuote().equals("0")){
                                                myPostResultArrayList.get(pos).getParentNode().get(0).setFeedLiked(true);
                                                int cnt = myPostResultArrayList.get(pos).getParentNode().get(0).getLike() + 1;
                                                myPostResultArrayList.get(pos).getParentNode().get(0).setLike(cnt);
                                            }else {
                                                myPostResultArrayList.get(pos).setFeedLiked(true);
                                                int cnt = myPostResultArrayList.get(pos).getLike() + 1;
                                                myPostResultArrayList.get(pos).setLike(cnt);
                                            }
                                        }else {
                                            myPostResultArrayList.get(pos).setFeedLiked(true);
                                            int cnt = myPostResultArrayList.get(pos).getLike() + 1;
                                            myPostResultArrayList.get(pos).setLike(cnt);
                                        }
                                    }
                                    // likeClicked is cleared whenever a response arrives, or in
                                    // onFailure.
                                    likeClicked = false;

                                    // Rebinding all rows redraws the like icon, colour and counter
                                    // from the updated post.
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Routes by node type, ignoring case: localnews, statenews and business_advertisement open
         * SwipeNewsActivity by name with a matching type and fbtype; anything else opens
         * ProfileActivity by uid with the author role. nodetype must be non-null.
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
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_NETWORKING, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid)
                        .putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * Opens a profile from a single uid; the banner uses it when only one user liked or
         * retweeted.
         */
        public void viewProfile(String uid) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_NETWORKING, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
        }

        /**
         * Reports content id with op_value set to type and a fixed "content" kind, sending the
         * stored session cookie and token. A progress dialog kept in the shared dialog field shows
         * until either callback runs; on 200 a confirmation alert with an OK button appears, and
         * other codes that pass Util.checkResponseCode show a toast.
         */
        public void reportBlock(final String type, final String id){
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
            jsonObject.addProperty("bu_rc_id", id);
            jsonObject.addProperty("op_value", type);
            jsonObject.addProperty("type", "content");

            // Assigning here replaces any options dialog reference held in the shared dialog
            // field.
            dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
            dialog.show();

            API getService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = getService.reporOrBlock(Constants.HEADER_VALUE, Constants.HEADER_VALUE
                    , Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), jsonObject);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Codes rejected by Util.checkResponseCode end with no message from this
                    // method.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                String msg = mContext.getResources().getString(R.string.msg_reported_post);
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setCancelable(false);
                                builder.setMessage(msg);
                                builder.setPositiveButton(mContext.getResources().getString(R.string.okay),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int arg1) {
                                            }
                                        });
                                builder.show();
                            } catch (Exception e) {
                            }
                        }
                        else{
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Adds or removes a bookmark for nid by ismarked, then on result "TRUE" sets the flag on
         * the same displayed post apiLike would pick. No rebind follows, because only the popup
         * menu reads the flag and it reads it at tap time.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);

            String url;
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/bookmark.json";
            }
            API getService = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = getService.feedLikeBookmark(url, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                String json = response.body().string();
                                LikeUnlikeFollowUnfollowCallBack lrs = new Gson().fromJson(json, LikeUnlikeFollowUnfollowCallBack.class);
                                if (lrs.getResult().equalsIgnoreCase("TRUE")) {
                                    // Plain retweets keep the flag on the parent, matching the
                                    // post whose menu was opened.
                                    NetworkResult shown = myPostResultArrayList.get(pos);
                                    if (shown.getParentNode()!=null && shown.getParentNode().size()>0 && shown.getIsRetweetedQuote().equals("0")) {
                                        shown = shown.getParentNode().get(0);
                                    }
                                    if (ismarked) {
                                        shown.setFeedBookmarked(false);
                                    } else {
                                        shown.setFeedBookmarked(true);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * False stops onBindViewHolder from requesting further pages.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
    /**
     * Must be called after a page is added: it rebinds and clears isLoading, while a plain
     * notifyDataSetChanged leaves isLoading set so no further page is requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }
    /**
     * Single callback, fired when the last row binds while more data is available and nothing is
     * loading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    /**
     * Replacing the listener does not reset isLoading.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    /**
     * The position serves as the id, so ids move whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Acts on dHomeResult by typeDownload: 1 downloads with the networking-tab source; 2 and 3 log
     * a video share, open the download with "wa" or "share", and dismiss the dialog field.
     * typeDownload and dHomeResult stay set afterwards, so a repeated call performs the same
     * request.
     */
    public void startDownload() {
        // From Android Q on no storage check runs; below it nothing happens unless
        // Util.isPermissionStorageFragment returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Util.isPermissionStorageFragment(networkingFragment, HomeActivity.act, REQUEST_STORAGE)) {
            if (typeDownload == 1) {
                // The whole video URL list is passed along, not only its first entry.
                MyApp.getInstance().openDownload(Constants.FROM_NETWORKINGTAB, HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
            }else if (typeDownload == 2){
                MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                // Dismisses the dialog held in the shared field, which downloadFile set when
                // showing the options.
                dialog.dismiss();
            }else if (typeDownload == 3){
                MyApp.getInstance().trackAction(Constants.FROM_NETWORKINGTAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(),
                        Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }
    }
    /**
     * Holder for the footer row; it has no fields because onBindViewHolder binds nothing into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
