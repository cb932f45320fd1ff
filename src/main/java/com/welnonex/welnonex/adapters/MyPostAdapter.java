/*
 * Drives a RecyclerView list of posts, either the signed-in user's own or another user's,
 * depending on isOtherUser. Each HomeResult row becomes a card with text, tagged-user links,
 * media, an embedded parent post and action buttons, and rows typed "load" become a footer.
 * Binding the last position asks the registered OnLoadMoreListener for more data, and the listener
 * is not called again until notifyDataChanged clears the loading flag. Like, bookmark, delete and
 * repost actions call the server through Retrofit, then change the shared list in place and
 * redraw. Video download and share both go through startDownload, which reads the typeDownload and
 * dHomeResult fields that the click handlers set just before calling it.
 */
package com.welnonex.welnonex.adapters;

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
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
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
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.fragments.MyPostFragment;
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

public class MyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a normal post row. getItemViewType returns it for any row whose type is null
     * or is not "load".
     */
    public final int TYPE_DATA = 0;
    /**
     * View type for the footer row that onCreateViewHolder inflates from row_load. It applies to
     * rows whose type equals "load".
     */
    public final int TYPE_LOAD = 1;
    /**
     * The post that startDownload acts on. Both click paths that call startDownload assign it
     * first: the download icon and the dialog's download button.
     */
    private HomeResult dHomeResult;
    /**
     * The list shown by the adapter, passed in by the caller and not copied. Removals on delete
     * and like or bookmark changes from the server callbacks are made on this same list.
     */
    public ArrayList<HomeResult> myPostResultArrayList;
    /**
     * Holds whichever dialog was created last. That is either the share or download chooser from
     * downloadFile or a progress dialog from apiDeletePost or apiLogin. startDownload dismisses it
     * for share types 2 and 3, so by then it must point at the chooser.
     */
    public Dialog dialog;
    /**
     * Scratch value overwritten on every bindData call from the row's getLikeCount string. Its
     * only use is the text of tvCountLikes for that row.
     */
    public int totalLike = 0;
    /**
     * Shared by all rows. It stays true from a like tap until the like request answers or fails,
     * so a second like tap anywhere is ignored meanwhile.
     */
    public boolean likeClicked = false;
    /**
     * Limits apiDeletePost to one re-login and retry per confirmed delete. The confirm button
     * resets it to false.
     */
    private boolean deleteRetried = false;
    /**
     * Called at most once per page. The flag isLoading blocks repeat calls until notifyDataChanged
     * runs.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is set when a page request starts and cleared only in notifyDataChanged.
     * isMoreDataAvailable is set by the caller through setMoreDataAvailable, and false stops
     * further load-more calls.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    private Context mContext;
    private MyPostFragment myPostFragment;
    /**
     * Placeholder drawable loaded once in the constructor and reused for every media thumbnail
     * request.
     */
    private Drawable placeholderId;
    /**
     * True when the list belongs to another user. In that case the row menu leaves out the delete
     * entry.
     */
    private boolean isOtherUser = false;
    /**
     * Storage permission state, read once in the constructor and never refreshed here. Below
     * Android Q the download icon shows the downloaded state only when this is true.
     */
    private boolean isPermission = false;
    /**
     * Download progress drawn in the progress bar of the row whose nid matches the "dnid"
     * preference.
     */
    private int progress = 0;
    /**
     * Selects what startDownload does. 1 is a plain download from the row icon, 2 is download then
     * WhatsApp share ("wa"), and 3 is download then general share.
     */
    private int typeDownload = 1;
    /**
     * Request code handed to the storage permission helper below Android Q.
     */
    private int REQUEST_STORAGE = 173;

    /**
     * Keeps the fragment and context for later permission requests, dialogs and intents. The
     * permission check uses the static ProfileActivity.actP, so that activity must already exist
     * when the adapter is built.
     */
    public MyPostAdapter(MyPostFragment myPostFragment, Context mContext, ArrayList<HomeResult> myPostResultArrayList, boolean isOtherUser) {
        this.myPostFragment = myPostFragment;
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        // Sampled only here. A permission granted later does not change isPermission for this
        // adapter.
        isPermission = Util.checkPermission(ProfileActivity.actP);
        this.myPostResultArrayList = myPostResultArrayList;
        this.isOtherUser = isOtherUser;
    }

    /**
     * Stores the new value and redraws every row. Only the row whose nid equals the "dnid"
     * preference shows the value, in pbd.
     */
    public void setProgress(final int p) {
        this.progress = p;
        notifyDataSetChanged();
    }

    /**
     * Picks the layout from the type returned by getItemViewType. row_networking is backed by
     * ViewHolder, and everything else gets the empty LoadHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.row_networking, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    /**
     * Binding the last row starts the next page. With 10 rows, binding position 9 satisfies 9 >=
     * 10 - 1, so onLoadMore runs once, and only when more data is flagged and no load is pending.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // Set before calling the listener, so a rebind of the same last row during the request
            // does not fire a second load.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Footer rows need no binding. Only data rows are cast to ViewHolder and filled.
        if (getItemViewType(position) == TYPE_DATA) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.bindData(myPostResultArrayList.get(position), position, holder1);
        }
    }

    /**
     * The item id is simply the row position, so ids move when rows are removed or inserted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Opens HomeDetailActivity for the row at position, after logging analytics.
     * getIsFieldSensitive must be non-null because equals is called on it. Sensitive rows log an
     * extra event keyed by the row's nid.
     */
    private void sendData(int position) {
        if (myPostResultArrayList.get(position).getIsFieldSensitive().equals("1")) {
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, myPostResultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
        }
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_MYPOST, Constants.GENERAL_LABEL);

        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        // Retweet
        if (myPostResultArrayList.get(position).getParentNode() != null && myPostResultArrayList.get(position).getParentNode().size() > 0) {
            // A retweet with quote flag "0" is a plain retweet, so the detail screen opens the
            // parent post's nid with an empty "from". A quote retweet opens the row's own nid
            // tagged "MyPostAdapter", the same as a post with no parent.
            if (myPostResultArrayList.get(position).getIsRetweetedQuote().equals("0")) {
                intent.putExtra("from", "");
                intent.putExtra("nid", myPostResultArrayList.get(position).getParentNode().get(0).getNid());
            } else {
                intent.putExtra("from", "MyPostAdapter");
                intent.putExtra("nid", myPostResultArrayList.get(position).getNid());
            }
        } else {
            intent.putExtra("nid", myPostResultArrayList.get(position).getNid());
            intent.putExtra("from", "MyPostAdapter");
        }
        // "isLiked" is always sent as false from this path, whatever the post's real liked state.
        intent.putExtra("position", position);
        intent.putExtra("isLiked", false);
        mContext.startActivity(intent);
    }

    /**
     * Variant used by the embedded parent card. It opens the given nid, normally the parent's,
     * with an empty "from" and no "isLiked" extra, while the analytics still use the row at
     * position.
     */
    private void sendData(int position, String nid) {
        if (myPostResultArrayList.get(position).getIsFieldSensitive().equals("1")) {
            MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, myPostResultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
        }
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_MYPOST, Constants.GENERAL_LABEL);

        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        intent.putExtra("from", "");
        intent.putExtra("nid", nid);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * Rows whose type is exactly "load" are the loading footer. A null type falls through to a
     * normal data row.
     */
    @Override
    public int getItemViewType(int position) {
        return (myPostResultArrayList.get(position).getType() != null && myPostResultArrayList.get(position).getType().equals("load")) ? TYPE_LOAD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return myPostResultArrayList.size();
    }

    /**
     * Shows a full-screen translucent chooser with two actions. llD downloads the video and then
     * shares it. llS skips the download and shares the post link at once. stype "wa" selects
     * WhatsApp and any other value selects the general share sheet. The chooser is stored in the
     * dialog field so that startDownload can dismiss it later.
     */
    public void downloadFile(final HomeResult myPostResult, final String stype, final String share, final String nid, final String url, final String type) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);
        LinearLayout llD = root.findViewById(R.id.llD);
        LinearLayout llS = root.findViewById(R.id.llS);

        // The translucent no-title theme, together with the MATCH_PARENT layout below, makes the
        // whole screen the root view. A tap outside the two buttons therefore lands on root and
        // closes the chooser.
        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind window flag so the screen behind stays unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.show();

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Records the share target as typeDownload 2 or 3 and the post as dHomeResult before
        // calling startDownload, which reads both fields. The chooser is not dismissed here.
        // startDownload does that only when it actually starts the work.
        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stype.equals("wa")) {
                    typeDownload = 2;
                } else {
                    typeDownload = 3;
                }
                dHomeResult = myPostResult;
                startDownload();

            }
        });

        // Link-only share: the chooser closes first, then the action is tracked as a link share
        // and the post's share text is sent.
        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (stype.equals("wa")) {
                    MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), myPostResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                    Util.shareWa(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                } else {
                    MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), myPostResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                    Util.share(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                }
            }
        });
    }

    /**
     * Set by the caller after a page fetch. false stops onBindViewHolder from asking for more
     * data.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
            call adapter.notifyDataChanged(); after update the list
        */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing isLoading here reopens load-more. Callers that update the list through plain
        // notifyDataSetChanged leave isLoading true, and no further pages are requested.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Implemented by the owner to fetch the next page. It is called from onBindViewHolder on the
     * main thread.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holder for the footer row. It carries no views and no binding logic.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Starts the download or share chosen through typeDownload for dHomeResult. From Android Q on,
     * no storage permission is checked. Below Q, the work runs only when
     * Util.isPermissionStorageFragment returns true. Otherwise nothing happens here, but
     * typeDownload and dHomeResult stay set, so a later call can repeat the same request.
     */
    public void startDownload() {
        // Type 1 is a plain download tagged with the my-post source. Types 2 and 3 first log a
        // video share action, then download in "wa" or "share" mode, and then dismiss the chooser
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (typeDownload == 1) {
                MyApp.getInstance().openDownload(Constants.FROM_MY_POST, ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
            } else if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        } else {
            // REQUEST_STORAGE is passed along with the fragment so that any permission result
            // comes back through the fragment.
            if (Util.isPermissionStorageFragment(myPostFragment, ProfileActivity.actP, REQUEST_STORAGE)) {
                if (typeDownload == 1) {
                    MyApp.getInstance().openDownload(Constants.FROM_MY_POST, ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
                } else if (typeDownload == 2) {
                    MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                    MyApp.getInstance().openDownload("", ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                    dialog.dismiss();
                } else if (typeDownload == 3) {
                    MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                    MyApp.getInstance().openDownload("", ProfileActivity.actP, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Card for one post. Its ButterKnife-bound views fall into three groups: the displayed post's
     * own views, the views suffixed P that render the embedded parent post inside cvParent, and
     * the action bar of like, comment, retweet, share and download views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvParent)
        CardView cvParent;
        @BindView(R.id.llContent)
        LinearLayout llContent;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.ivSharing)
        ImageView ivSharing;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.ivVideoView)
        ImageView ivVideoView;
        /**
         * Views ending in P belong to the embedded parent card. They are filled only when the
         * displayed post has a parent node.
         */
        @BindView(R.id.flImageP)
        FrameLayout flImageP;
        @BindView(R.id.ivImageViewP)
        ImageView ivImageViewP;
        @BindView(R.id.ivVideoP)
        ImageView ivVideoP;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.tvLikes)
        TextView tvLikes;
        @BindView(R.id.rivLeaderP)
        RoundedImageView rivLeaderP;
        @BindView(R.id.tvLeaderNameP)
        AppCompatTextView tvLeaderNameP;
        @BindView(R.id.ivVerifiedP)
        ImageView ivVerifiedP;
        @BindView(R.id.tvTimeP)
        AppCompatTextView tvTimeP;
        @BindView(R.id.tvPostDesP)
        AppCompatTextView tvPostDesP;
        @BindView(R.id.tvPostTitleP)
        AppCompatTextView tvPostTitleP;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikeUnlike;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikeUnlike;

        @BindView(R.id.tvFollow)
        TextView tvFollow;

        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;

        @BindView(R.id.imgD)
        LinearLayout imgD;

        @BindView(R.id.flDownloading)
        FrameLayout flDownloading;

        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;

        @BindView(R.id.llMessage)
        LinearLayout llMessage;
        @BindView(R.id.imgMsg)
        ImageView imgMsg;
        @BindView(R.id.tvMsg)
        AppCompatTextView tvMsg;

        @BindView(R.id.tvSensitv)
        TextView tvSensitv;

        @BindView(R.id.tvUrl)
        AppCompatTextView tvUrl;
        @BindView(R.id.tvUrlP)
        AppCompatTextView tvUrlP;

        @BindView(R.id.imgOg)
        ImageView imgOg;
        @BindView(R.id.llOgInfo)
        LinearLayout llOgInfo;
        @BindView(R.id.tvTitleOg)
        AppCompatTextView tvTitleOg;

        @BindView(R.id.imgOgP)
        ImageView imgOgP;
        @BindView(R.id.llOgInfoP)
        LinearLayout llOgInfoP;
        @BindView(R.id.tvTitleOgP)
        AppCompatTextView tvTitleOgP;
        /**
         * Circular progress shown inside flDownloading while this row's video is the one recorded
         * in the "dnid" preference.
         */
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.tvDeletedPost)
        AppCompatTextView tvDeletedPost;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills every view from one list row and sets every click listener. Because holders are
         * recycled, each branch sets visibility and text in both directions instead of relying on
         * layout defaults. The post actually drawn is chosen first and then used by almost every
         * later step. Click handlers capture position as it was at bind time.
         */
        void bindData(final HomeResult myPostResult2, final int position, ViewHolder holder) {
            ivMenu.setVisibility(View.VISIBLE);
            ivSharing.setVisibility(View.VISIBLE);

            tvPostTitle.setVisibility(View.GONE);

            final HomeResult myPostResult;
            // For any retweet the banner reads "you retweeted". A plain retweet (quote flag "0")
            // draws the parent post as if it were the row. A quote retweet draws the row itself,
            // and its parent then appears in the embedded card below.
            if (myPostResult2.getParentNode() != null && myPostResult2.getParentNode().size() > 0) {
                llMessage.setVisibility(View.VISIBLE);
                imgMsg.setImageResource(R.drawable.icon_retweeted);
                tvMsg.setText(mContext.getResources().getString(R.string.you_retweeted));

                if (myPostResult2.getIsRetweetedQuote().equals("0")) {
                    myPostResult = myPostResult2.getParentNode().get(0);
                } else {
                    myPostResult = myPostResult2;
                }
            } else {
                llMessage.setVisibility(View.GONE);
                myPostResult = myPostResult2;
            }

            // A non-blank source URL turns on the link preview. Description and domain fall back
            // to empty text, and the image falls back to web_thumbnail, both while loading and on
            // error.
            if (myPostResult.getField_source_url() != null && myPostResult.getField_source_url().trim().length() > 0) {
                llOgInfo.setVisibility(View.VISIBLE);
                if (myPostResult.getField_og_description() != null && myPostResult.getField_og_description().trim().length() > 0) {
                    tvTitleOg.setText(myPostResult.getField_og_description());
                } else {
                    tvTitleOg.setText("");
                }
                if (myPostResult.getField_og_source_url_domain() != null && myPostResult.getField_og_source_url_domain().trim().length() > 0) {
                    tvUrl.setText(myPostResult.getField_og_source_url_domain());
                } else {
                    tvUrl.setText("");
                }
                if (myPostResult.getField_og_image_url() != null && myPostResult.getField_og_image_url().trim().length() > 0) {
                    Glide.with(mContext).load(myPostResult.getField_og_image_url())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.web_thumbnail))
                            .apply((new RequestOptions()).error(R.drawable.web_thumbnail))
                            .into(imgOg);
                } else {
                    Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                }

                // Opens the source URL with ACTION_VIEW, so any installed app that handles the
                // link can take it.
                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myPostResult.getField_source_url()));
                        mContext.startActivity(browserIntent);
                    }
                });
            } else {
                llOgInfo.setVisibility(View.GONE);
            }

            //verified
            if (myPostResultArrayList.get(position).getFieldVerifiedUserValue() != null) {
                // The verified badge reads the outer list row, not the displayed myPostResult. For
                // a plain retweet, the badge therefore follows the retweeting row's flag while the
                // name and avatar come from the parent.
                if (myPostResultArrayList.get(position).getFieldVerifiedUserValue().equals("1")) {
                    ivVerified.setVisibility(View.VISIBLE);
                } else {
                    ivVerified.setVisibility(View.GONE);
                }
            } else {
                ivVerified.setVisibility(View.GONE);
            }


            // The first chooser value "public post", in any case, shows the world icon. A
            // non-empty list with any other first value shows the placeholder. A null list leaves
            // the icon as it was.
            if (myPostResult.getFieldChooseLeaderValue() != null) {
                if (myPostResult.getFieldChooseLeaderValue().size() > 0 && myPostResult.getFieldChooseLeaderValue().get(0).equalsIgnoreCase("public post")) {
                    Glide.with(mContext).load(R.drawable.ic_world).apply(new RequestOptions().placeholder(placeholderId)).into(ivSharing);
                } else {
                    ivSharing.setImageResource(R.drawable.ic_image_placeholder);
                }
            }

            //Post Description
            if (myPostResult.getBodyValue() != null && myPostResult.getBodyValue().size() > 0) {
                // Tagged users arrive inside the HTML body as the opening marker p-er_n, then
                // uid,username, then the closing marker p-er__n. The next steps swap each tag for
                // the plain username and link that name to the tagged user's profile.
                tvDetail.setVisibility(View.VISIBLE);
                // sp is the rendered plain text. The marker offsets are measured in it, so they
                // match positions in rendered text rather than in the raw HTML.
                String sp = "" + Html.fromHtml(myPostResult.getBodyValue().get(0).replace("\n", "<br>"));
                Matcher matcher = Pattern.compile("(p-er_n|p-er__n)").matcher(sp);
                // Each element is the text between an opening and a closing marker, such as
                // "12,Bob". A body with no complete marker pair gives null or an empty array, and
                // the body is then shown as plain HTML.
                String[] result = StringUtils.substringsBetween(sp, "p-er_n", "p-er__n");
                // htmlBody keeps the raw HTML, with newlines turned into <br> the same way as for
                // sp, so that rendering it later yields the same text as sp once the tags are
                // gone.
                String htmlBody = myPostResult.getBodyValue().get(0).replace("\n", "<br>");

                if (result != null && result.length > 0) {
                    ArrayList<Integer> index = new ArrayList<>();
                    ArrayList<String> userId = new ArrayList<>();
                    for (int i = 0; i < result.length; i++) {
                        // The uid is taken before the first comma and the username after it. A tag
                        // without a comma leaves only one element, and spl[1] then throws.
                        String[] spl = result[i].split(",");
                        userId.add(spl[0]);
                        // Replaces the whole tag, markers included, with just the username, so the
                        // rendered text shows the name alone.
                        htmlBody = htmlBody.replace("p-er_n" + spl[0] + "," + spl[1] + "p-er__n", spl[1]);

                    }

                    // Converts each opening-marker offset in sp to an offset in the text after the
                    // tags are removed. diff counts characters removed so far. An opening marker
                    // adds 6 for p-er_n. A closing marker adds 7 for p-er__n, plus the uid length
                    // and 1 for the comma. value alternates between opening and closing matches.
                    int indexP = 0;
                    int diff = 0;
                    int value = 0;
                    // Worked example: for sp "Hi p-er_n12,Bobp-er__n!", the opening marker is at
                    // 3, so index gets 3 and diff becomes 6. The closing marker is at 15, so diff
                    // grows by 7 + 2 + 1 to 16. The rendered text is "Hi Bob!", with Bob at 3 to
                    // 6.
                    while (matcher.find()) {
                        if (value == 0) {
                            index.add(matcher.start() - diff);
                            value = 1;
                            diff = diff + 6;
                        } else {
                            value = 0;
                            diff = diff + 7 + userId.get(indexP).length() + 1;
                            indexP++;
                        }
                    }

                    // Spans go onto the rendered replacement text. The offsets in index hold only
                    // while rendering htmlBody yields the same characters as sp, minus the
                    // removed tags.
                    SpannableString ss = new SpannableString(Html.fromHtml(htmlBody));
                    for (int i = 0; i < result.length; i++) {
                        // Walks the tags again in the same order as the offsets, so index.get(i)
                        // is the start of the i-th username. Each span covers exactly
                        // username.length() characters.
                        String[] splValue = result[i].split(",");
                        final String uid = splValue[0];
                        final String username = splValue[1];
                        // Each span captures its own uid, so a tap opens that tagged user's
                        // profile after logging the tag click.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {

                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);

                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            // Keeps the link color but drops the default underline that
                            // ClickableSpan draws.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        };
                        // Two spans cover the same range: one handles the tap and one paints the
                        // name colorBlue. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
                        // outside the span.
                        ss.setSpan(clickableSpan, index.get(i), index.get(i) + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), index.get(i), index.get(i) + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvDetail.setText(ss);
                    // LinkMovementMethod is what routes taps on the view to the ClickableSpans.
                    // Without it the names are colored but do nothing.
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    // Hides the highlight that LinkMovementMethod would otherwise flash over a
                    // tapped name.
                    tvDetail.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // No tags: the body is shown as rendered HTML with line breaks kept, and it
                    // has no link handling.
                    tvDetail.setText(Html.fromHtml(myPostResult.getBodyValue().get(0).replace("\n", "<br>")));
                }
            } else {
                tvDetail.setVisibility(View.GONE);
            }

            // A parent node fills the embedded card. The logic repeats the main row's steps for
            // name, badge, tagged-user body, subject, time, avatar, media thumbnail and link
            // preview, but works on the parent and its P views.
            if (myPostResult.getParentNode() != null && myPostResult.getParentNode().size() > 0) {
                cvParent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                tvDeletedPost.setVisibility(View.GONE);
                // The parent is captured as final so that the card and link-preview listeners open
                // the parent's nid and URL.
                final HomeResult hm = myPostResult.getParentNode().get(0);
                if (hm.getName() != null && hm.getName().length() > 0) {
                    tvLeaderNameP.setText(hm.getName());
                } else {
                    tvLeaderNameP.setText("");
                }

                if (hm.getFieldVerifiedUserValue() != null) {
                    if (hm.getFieldVerifiedUserValue().equals("1")) {
                        ivVerifiedP.setVisibility(View.VISIBLE);
                    } else {
                        ivVerifiedP.setVisibility(View.GONE);
                    }
                } else {
                    ivVerifiedP.setVisibility(View.GONE);
                }

                // The parent body comes from getBodyValueO rather than getBodyValue, and an empty
                // first entry hides the description.
                if (hm.getBodyValueO() != null && hm.getBodyValueO().size() > 0 && !hm.getBodyValueO().get(0).equalsIgnoreCase("")) {
                    tvPostDesP.setVisibility(View.VISIBLE);
                    String sp = "" + Html.fromHtml(hm.getBodyValueO().get(0).replace("\n", "<br>"));
                    Matcher matcher = Pattern.compile("(p-er_n|p-er__n)").matcher(sp);
                    String[] result = StringUtils.substringsBetween(sp, "p-er_n", "p-er__n");
                    String htmlBody = hm.getBodyValueO().get(0).replace("\n", "<br>");
                    // Same tag parsing and offset arithmetic as the main body above, applied to
                    // the parent's text and written into tvPostDesP.
                    if (result != null && result.length > 0) {
                        ArrayList<Integer> index = new ArrayList<>();
                        ArrayList<String> userId = new ArrayList<>();
                        for (int i1 = 0; i1 < result.length; i1++) {
                            String[] spl = result[i1].split(",");
                            userId.add(spl[0]);
                            htmlBody = htmlBody.replace("p-er_n" + spl[0] + "," + spl[1] + "p-er__n", spl[1]);

                        }

                        int indexP = 0;
                        int diff = 0;
                        int value = 0;
                        while (matcher.find()) {
                            if (value == 0) {
                                index.add(matcher.start() - diff);
                                value = 1;
                                diff = diff + 6;
                            } else {
                                value = 0;
                                diff = diff + 7 + userId.get(indexP).length() + 1;
                                indexP++;
                            }
                        }

                        SpannableString ss = new SpannableString(Html.fromHtml(htmlBody));
                        for (int i1 = 0; i1 < result.length; i1++) {
                            String[] splValue = result[i1].split(",");
                            final String uid = splValue[0];
                            final String username = splValue[1];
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
                            ss.setSpan(clickableSpan, index.get(i1), index.get(i1) + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), index.get(i1), index.get(i1) + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvPostDesP.setText(ss);
                        tvPostDesP.setMovementMethod(LinkMovementMethod.getInstance());
                        tvPostDesP.setHighlightColor(Color.TRANSPARENT);
                    } else {
                        tvPostDesP.setText(Html.fromHtml(hm.getBodyValueO().get(0).replace("\n", "<br>")));
                    }
                } else {
                    tvPostDesP.setVisibility(View.GONE);
                }

                // The parent subject shows only when its first value is non-empty.
                if (hm.getFieldLocalNewsSubjectValue() != null && hm.getFieldLocalNewsSubjectValue().size() > 0 && !hm.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    tvPostTitleP.setVisibility(View.VISIBLE);
                    tvPostTitleP.setText(hm.getFieldLocalNewsSubjectValue().get(0));
                } else {
                    tvPostTitleP.setVisibility(View.GONE);
                }

                if (hm.getNodeCreationTimeAgoFormat() != null && hm.getNodeCreationTimeAgoFormat().trim().length() > 0) {
                    tvTimeP.setText(hm.getNodeCreationTimeAgoFormat());
                } else {
                    tvTimeP.setText("");
                }

                // A blank parent avatar URL uses the user drawable directly, and no Glide request
                // is made for it.
                if (hm.getProfileImageUrl() != null && !hm.getProfileImageUrl().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(hm.getProfileImageUrl())
                            .apply(new RequestOptions().placeholder(R.drawable.user))
                            .into(rivLeaderP);
                } else {
                    rivLeaderP.setImageResource(R.drawable.user);
                }

                // Thumbnail priority: an uploaded video first, then a YouTube link, then a plain
                // image. The play overlay shows for either kind of video, and the frame is hidden
                // when there is no media at all.
                flImageP.setVisibility(View.VISIBLE);
                // A non-empty video list requires getVideoThumbnailUrl to have a first element,
                // because get(0) is not guarded here.
                if (hm.getVideoUrl() != null && hm.getVideoUrl().size() > 0) {
                    Glide.with(mContext).load(hm.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.VISIBLE);
                } else if (hm.getFieldYouTubeVideoLinkInput() != null && hm.getFieldYouTubeVideoLinkInput().size() > 0) {
                    Glide.with(mContext).load(hm.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.VISIBLE);
                } else if (hm.getImageUrl() != null && hm.getImageUrl().size() > 0) {
                    Glide.with(mContext).load(hm.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageViewP);
                    ivVideoP.setVisibility(View.GONE);
                } else {
                    flImageP.setVisibility(View.GONE);
                }

                // Tapping the embedded card opens the parent post's own detail, through the
                // two-argument sendData.
                cvParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendData(position, hm.getNid());
                    }
                });

                // Link preview for the parent, with the same fallbacks as the main preview: empty
                // text and the web_thumbnail image.
                if (hm.getField_source_url() != null && hm.getField_source_url().trim().length() > 0) {
                    llOgInfoP.setVisibility(View.VISIBLE);
                    if (hm.getField_og_description() != null && hm.getField_og_description().trim().length() > 0) {
                        tvTitleOgP.setText(hm.getField_og_description());
                    } else {
                        tvTitleOgP.setText("");
                    }
                    if (hm.getField_og_source_url_domain() != null && hm.getField_og_source_url_domain().trim().length() > 0) {
                        tvUrlP.setText(hm.getField_og_source_url_domain());
                    } else {
                        tvUrlP.setText("");
                    }
                    if (hm.getField_og_image_url() != null && hm.getField_og_image_url().trim().length() > 0) {
                        Glide.with(mContext).load(hm.getField_og_image_url())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.web_thumbnail))
                                .apply((new RequestOptions()).error(R.drawable.web_thumbnail))
                                .into(imgOgP);
                    } else {
                        Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOgP);
                    }

                    llOgInfoP.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hm.getField_source_url()));
                            mContext.startActivity(browserIntent);
                        }
                    });
                } else {
                    llOgInfoP.setVisibility(View.GONE);
                }
            } else {
                // No parent node but availability "0" means the quoted post is gone. The card
                // stays visible with its content hidden and a deleted-post label shown. Any other
                // case hides the card.
                if (myPostResult.getParent_availability() != null && myPostResult.getParent_availability().equals("0")) {
                    cvParent.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                    tvDeletedPost.setVisibility(View.VISIBLE);
                    // The empty listener replaces any listener set for a live parent when this
                    // holder was bound earlier, so tapping a deleted card does nothing.
                    cvParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    cvParent.setVisibility(View.GONE);
                }
            }

            // Retweet
            if (myPostResult.getIsRetweeted() != null && myPostResult.getIsRetweeted().equals("1")) {

                // A post already retweeted shows the filled icon and primary color. Otherwise the
                // plain icon and hint color are shown.
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            } else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            // Reposting needs login and a created profile, and otherwise sends the user to login.
            // An already retweeted post ignores the tap. The bundle passes the displayed post's
            // details to Util.repost, with every missing string replaced by "".
            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {

                        // A null retweet flag counts as not retweeted, so the repost flow can
                        // start.
                        if (myPostResult.getIsRetweeted() == null || !myPostResult.getIsRetweeted().equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "myPostAdapter");
                            bundle.putInt("pos", position);
                            bundle.putString("nid", myPostResult.getNid());

                            bundle.putString("name", myPostResult.getName());
                            bundle.putString("time", myPostResult.getNodeCreationTimeAgoFormat());
                            if (myPostResult.getFieldVerifiedUserValue() != null && myPostResult.getFieldVerifiedUserValue().equals("1")) {
                                bundle.putString("verified", "1");
                            } else {
                                bundle.putString("verified", "0");
                            }

                            if (myPostResult.getBodyValueO() != null && myPostResult.getBodyValueO().size() > 0 && !myPostResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                                bundle.putString("des", myPostResult.getBodyValueO().get(0));
                            } else {
                                bundle.putString("des", "");
                            }

                            if (myPostResult.getFieldLocalNewsSubjectValue() != null && myPostResult.getFieldLocalNewsSubjectValue().size() > 0 && !myPostResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                                bundle.putString("title", myPostResult.getFieldLocalNewsSubjectValue().get(0));
                            } else {
                                bundle.putString("title", "");
                            }

                            if (myPostResult.getField_source_url() != null)
                                bundle.putString("ogurl", myPostResult.getField_source_url());
                            else
                                bundle.putString("ogurl", "");

                            if (myPostResult.getField_og_image_url() != null)
                                bundle.putString("ogimage", myPostResult.getField_og_image_url());
                            else
                                bundle.putString("ogimage", "");

                            if (myPostResult.getField_og_source_url_domain() != null)
                                bundle.putString("ogdomain", myPostResult.getField_og_source_url_domain());
                            else
                                bundle.putString("ogdomain", "");

                            if (myPostResult.getField_og_description() != null)
                                bundle.putString("ogdes", myPostResult.getField_og_description());
                            else
                                bundle.putString("ogdes", "");

                            if (myPostResult.getProfileImageUrl() != null && !myPostResult.getProfileImageUrl().equalsIgnoreCase("")) {
                                bundle.putString("userimg", myPostResult.getProfileImageUrl());
                            } else {
                                bundle.putString("userimg", "");
                            }

                            // An exception from any of these list getters is swallowed, so the
                            // repost still opens, just without the remaining media ids.
                            try {
                                bundle.putStringArrayList("videoids", myPostResult.getVdIds());
                                bundle.putStringArrayList("vthumbids", myPostResult.getvThumbIds());
                                bundle.putStringArrayList("imgids", myPostResult.getImgIds());
                                if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0)
                                    bundle.putString("ytubeid", myPostResult.getFieldYouTubeVideoLinkInput().get(0));
                            } catch (Exception ee) {
                            }


                            // The preview image follows the same priority as the row media: video
                            // thumbnail, YouTube thumbnail, then image. isvideo is "1" only for
                            // the first two. Util.firstOrEmpty guards the video thumbnail list,
                            // while the YouTube and image branches use get(0) directly.
                            if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                                bundle.putString("feedimg", Util.firstOrEmpty(myPostResult.getVideoThumbnailUrl()));
                                bundle.putString("isvideo", "1");
                            } else if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundle.putString("feedimg", myPostResult.getYouTubeVideoThumbnailUrl().get(0));
                                bundle.putString("isvideo", "1");
                            } else if (myPostResult.getImageUrl() != null && myPostResult.getImageUrl().size() > 0) {
                                bundle.putString("feedimg", myPostResult.getImageUrl().get(0));
                                bundle.putString("isvideo", "0");
                            } else {
                                bundle.putString("feedimg", "");
                                bundle.putString("isvideo", "0");
                            }
                            // The repost flow is launched from the static ProfileActivity.actP
                            // rather than from mContext.
                            Util.repost(ProfileActivity.actP, bundle);
                        }
                    } else {
                        ((ProfileActivity) ProfileActivity.actP).gotoLogin("RePost");
                    }
                }
            });

            // A URL that is present loads through Glide, with the user drawable as placeholder.
            if (myPostResult.getProfileImageUrl() != null && !myPostResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(myPostResult.getProfileImageUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.user))
                        .into(rivHome);
            } else {
                // Clearing first cancels any Glide load still pending for this recycled ImageView.
                // Without that, a late load could replace the default avatar with another row's
                // picture.
                Glide.with(mContext).clear(rivHome);
                rivHome.setImageResource(R.drawable.user);
            }

            // A null count or the string "0" gives 0. Any other value is parsed as an int, and
            // since this is outside any try, a non-numeric count throws NumberFormatException.
            if (myPostResult.getLikeCount() != null && !myPostResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(myPostResult.getLikeCount());
            } else {
                totalLike = 0;
            }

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

            if (myPostResult.getCommentCount() != null && !myPostResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(myPostResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }

            // tvCountLikes shows the parsed getLikeCount string. The separate tvLikeCnt below
            // shows the int from getLike, which the like callback updates.
            tvCountLikes.setText(String.valueOf(totalLike));


            // The main media area follows the same priority as the parent card. ivVideoView holds
            // the uploaded video thumbnail. ivImageView holds a YouTube thumbnail or a picture.
            // ivVideo is the play overlay.
            flImage.setVisibility(View.VISIBLE);
            if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                // getIsFieldSensitive() "1" marks sensitive media, shown blurred (radius 25) with a warning
                // label. getIsFieldSensitive() must be non-null.
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    // A missing or empty thumbnail list throws inside the try and is ignored, so
                    // the view keeps its previous image.
                    try {
                        Glide.with(mContext)
                                .load(myPostResult.getVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception ee) {
                    }
                    tvSensitv.setVisibility(View.VISIBLE);

                } else {
                    try {
                        Glide.with(mContext).load(myPostResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception ee) {
                    }
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                // YouTube posts draw into ivImageView rather than ivVideoView, with the play
                // overlay on. The thumbnail list must have a first element.
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                // Sensitive YouTube and image media get the same radius-25 blur and warning label
                // as sensitive video.
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext)
                            .load(myPostResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);

                } else {
                    Glide.with(mContext).load(myPostResult.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (myPostResult.getImageUrl() != null && myPostResult.getImageUrl().size() > 0) {
                // Plain image: no play overlay, with the first image URL drawn into ivImageView.
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (myPostResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(myPostResult.getImageUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(myPostResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }
            } else {
                // With no media the whole frame is hidden, and its click listener below then
                // cannot be reached.
                flImage.setVisibility(View.GONE);
            }

            // Tapping media needs a network connection, and otherwise shows a toast. A video opens
            // the in-app player with its URL, thumbnail, share text, subject, body and nid. A
            // YouTube link opens the YouTube screen with the parsed id. An image opens the detail
            // screen.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {

                            String eventSubject = "";
                            if (myPostResult.getFieldLocalNewsSubjectValue() != null && myPostResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                eventSubject = myPostResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            String eventBody = "";
                            if (myPostResult.getBodyValueO() != null && myPostResult.getBodyValueO().size() > 0) {
                                eventBody = myPostResult.getBodyValueO().get(0);
                            }

                            // A missing subject or body is sent as "" so the player always
                            // receives both extras.
                            mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                    .putExtra("url", myPostResult.getVideoUrl().get(0))
                                    .putExtra("thumb", Util.firstOrEmpty(myPostResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", myPostResult.getFeedShareText())
                                    .putExtra("subject",eventSubject)
                                    .putExtra("body", eventBody)
                                    .putExtra("nid",myPostResult.getNid()));
                        } else if (myPostResult.getFieldYouTubeVideoLinkInput() != null && myPostResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // YouTubeUrlParser pulls the video id out of the stored link, and the
                            // YouTube screen receives only that id.
                            String videoId = YouTubeUrlParser.getVideoId(myPostResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(ProfileActivity.actP, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
                            // FLAG_ACTIVITY_NEW_TASK allows starting the activity even when
                            // mContext is not an Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);

                        } else if (myPostResult.getImageUrl() != null && myPostResult.getImageUrl().size() > 0) {
                            // Image posts use the one-argument sendData, which picks the parent or
                            // the row nid by the retweet rules.
                            sendData(position);

                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Title, body, comment and comment-count taps all open the detail screen when online,
            // and show the no-internet toast otherwise.
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {

                        sendData(position);

                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {

                        sendData(position);

                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {

                        sendData(position);

                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {

                        sendData(position);

                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Own posts do not reopen the profile. The check compares the stored "uid"
                    // preference with the post author's uid, ignoring case.
                    if (!Functions.getPrefData("uid", mContext).equalsIgnoreCase(myPostResult.getUid())) {
                        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", myPostResult.getUid()));
                    }
                }
            });

            // The avatar follows the same rule as the name: only another user's post opens a
            // ProfileActivity.
            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Functions.getPrefData("uid", mContext).equalsIgnoreCase(myPostResult.getUid())) {
                        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", myPostResult.getUid()));
                    }
                }
            });


            // The like row is hidden at zero and otherwise shows getLike(). Any exception from
            // reading the count is swallowed.
            try {
                if (myPostResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + myPostResult.getLike());
                }
            } catch (Exception ee) {
            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens the list of users who liked the post only when the count is non-zero.
                    // A hidden row cannot be tapped anyway.
                    if (myPostResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent io = new Intent(mContext, AllLeaderActivity.class);
                        io.putExtra("type", "likesfeed");
                        io.putExtra("uid", Functions.getPrefData("uid", mContext));
                        io.putExtra("cid", "" + myPostResult.getNid());
                        mContext.startActivity(io);
                    }
                }
            });

            // A like tap needs a network connection, then login and a created profile. The current
            // liked state decides whether apiLike sends like or undo-like.
            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Functions.isNetworkAvailable(mContext)) {

                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {

                            if (!likeClicked) {
                                likeClicked = true;
                                // A null liked flag is passed as not liked, matching the drawn
                                // state.
                                apiLike(position, myPostResult.getNid(), Functions.getPrefData("uid", mContext), myPostResult.getIsFeedLiked() != null && myPostResult.getIsFeedLiked());
                            }
                        } else {
                            ((ProfileActivity) ProfileActivity.actP).gotoLogin("Like");
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The download control exists only for uploaded videos. It shows one of three states:
            // downloading with progress, already downloaded, or available to download.
            if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);

                // The "dnid" preference holds the nid being downloaded. A match shows the progress
                // ring with the adapter-wide progress value instead of the icon.
                if (Functions.getPrefData("dnid", mContext).equals(myPostResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else {
                    // Below Android Q the file check runs only when storage permission was granted
                    // at construction. Without it the plain download icon shows even if the file
                    // exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (isPermission && Util.isFileExist(mContext, myPostResult.getNid())) {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.icon_downladed);
                        } else {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.download_video);

                        }
                    } else {
                        // From Android Q on, Util.isDownloaded decides the icon, with no
                        // permission check.
                        if (Util.isDownloaded(mContext, myPostResult.getNid())) {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.icon_downladed);
                        } else {
                            flDownloading.setVisibility(View.GONE);
                            iconD.setVisibility(View.VISIBLE);
                            iconD.setImageResource(R.drawable.download_video);
                        }
                    }
                }

                // The tap either starts a plain download (type 1) or, when this row is already
                // downloading, cancels it, clears "dnid" and redraws so that the icon returns.
                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Functions.getPrefData("dnid", mContext).equals(myPostResult.getNid())) {
                            typeDownload = 1;
                            dHomeResult = myPostResult;
                            startDownload();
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

            // The WhatsApp button: a video post opens the download-or-share chooser in "wa" mode.
            // Any other post shares its link at once.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                        String url = myPostResult.getVideoUrl().get(0);
                        // The extension is taken from the last dot-separated piece of the URL. For
                        // example "clip.mp4" gives "mp4", and a URL with no dot gives the whole
                        // URL.
                        String[] k = url.split("\\.");
                        downloadFile(myPostResult, "wa", myPostResult.getFeedShareText(), myPostResult.getNid(), url, k[k.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), myPostResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                    }
                }
            });

            // The general share button mirrors the WhatsApp one, with "share" mode for videos and
            // a link share for the rest.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myPostResult.getVideoUrl() != null && myPostResult.getVideoUrl().size() > 0) {
                        String url = myPostResult.getVideoUrl().get(0);
                        String[] k = url.split("\\.");
                        downloadFile(myPostResult, "share", myPostResult.getFeedShareText(), myPostResult.getNid(), url, k[k.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_MY_POST, Functions.getPrefData("uid", mContext), myPostResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, myPostResult.getFeedShareText(), myPostResult.getNid());
                    }
                }
            });

            // A null liked flag draws the unliked state, which matches what apiLike is told on the
            // next tap.
            if (myPostResult.getIsFeedLiked() != null && myPostResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            // Bookmark
            ivMenu.setVisibility(View.VISIBLE);
            // The popup is built fresh on each tap. The bookmark item's label reflects the flag at
            // that moment, and the delete item is added only when the list is the user's own.
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(mContext, view);

                    // Both entries use item id 1. The click handler below tells them apart by
                    // title text, not by id.
                    if (myPostResult.getFeedBookmarked() != null && myPostResult.getFeedBookmarked()) {
                        popup.getMenu().add(Menu.NONE, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popup.getMenu().add(Menu.NONE, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }

                    if (!isOtherUser)
                        popup.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.delete_post));

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Matching the title against the delete string sends that item to a
                            // confirmation dialog. Any other title counts as the bookmark toggle.
                            if (item.getTitle().equals(mContext.getResources().getString(R.string.delete_post))) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setCancelable(false);
                                builder.setMessage(mContext.getResources().getString(R.string.sure_delete));
                                builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.DELETE_POST, Constants.GENERAL_LABEL);
                                        // Reset before each confirmed delete, so every
                                        // confirmation allows one re-login retry.
                                        deleteRetried = false;
                                        apiDeletePost(position);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            } else {
                                // A null bookmark flag is passed as not bookmarked, matching the
                                // menu label.
                                apiBookmark(position, myPostResult.getNid(), Functions.getPrefData("uid", mContext), myPostResult.getFeedBookmarked() != null && myPostResult.getFeedBookmarked());
                            }
                            // Returning false reports the click as not consumed. The action itself
                            // has already run above.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }

        /**
         * Deletes the node on the server. On 200 the row is dropped; any other code that passes
         * checkResponseCode triggers one re-login and retry.
         */
        private void apiDeletePost(final int position) {
            // The progress dialog replaces whatever the dialog field held before. Both callbacks
            // dismiss it only if it is still showing.
            dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
            dialog.show();

            String cookie = Functions.getPrefData("cookie", mContext);
            String token = Functions.getPrefData("token", mContext);

            // The delete URL is built from the nid at the captured position. If the list shifted
            // since binding, a different row's nid is used.
            String deleteNode = MyApp.base_URL + "mobileapp/node/" + myPostResultArrayList.get(position).getNid() + ".json";


            // HEADER_VALUE is passed for two header slots, along with the stored cookie and token.
            // Retrofit calls back on the main thread, so the list and views can be changed inside
            // the callbacks.
            MyApp.retrofit.create(API.class).deletePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, deleteNode).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    // When checkResponseCode returns false the callback stops, leaving the list
                    // and the retry state unchanged.
                    if (!Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        return;
                    }
                    if (response.code() == 200) {

                        // Removes the row at the captured position and animates the removal.
                        // notifyDataChanged then refreshes every position and reopens load-more.
                        myPostResultArrayList.remove(position);

                        notifyItemRemoved(position);
                        notifyDataChanged();
                    } else if (!deleteRetried) {
                        // A non-200 reply is treated as an expired session: log in again, then
                        // retry the delete once for the same position.
                        deleteRetried = true;
                        apiLogin(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Network failure only shows the error message. No retry is attempted and
                    // deleteRetried is unchanged.
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Logs in again with the stored "UserId" as username. On 200 it saves the new session and
         * calls apiDeletePost again for the same position, and deleteRetried, now true, stops a
         * second round.
         */
        private void apiLogin(final int position) {
            dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
            dialog.show();
            JsonObject obj = new JsonObject();
            obj.addProperty("username", Functions.getPrefData("UserId", mContext));
            obj.addProperty("password", "PASSWORD_PLACEHOLDER");


            MyApp.retrofit.create(API.class).login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, obj).enqueue(new Callback<LoginUserCallBack>() {
                @Override
                public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Only status 200 is used. The body is assumed non-null, and any other code
                    // shows the generic error toast.
                    if (response.code() == 200) {

                        Functions.setPrefData("mobileNumber", response.body().getUser().getName(), mContext);
                        Functions.setPrefData("sessionName", response.body().getSessionName(), mContext);
                        Functions.setPrefData("sessionId", response.body().getSessid(), mContext);
                        Functions.setPrefData("token", response.body().getToken(), mContext);
                        Functions.setPrefData("uid", response.body().getUser().getUid(), mContext);
                        // The cookie is rebuilt as sessionName=sessid, so "SESSa1" with "xyz" is
                        // stored as "SESSa1=xyz". The retried delete reads it back from
                        // preferences.
                        Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), mContext);

                        Functions.setBooleanPrefData("isCitizen", true, mContext);
                        Functions.setBooleanPrefData("isLeader", false, mContext);
                        Functions.setBooleanPrefData("isLogin", true, mContext);

                        // The retry runs only after the new cookie and token are saved, because
                        // apiDeletePost reads them from preferences.
                        apiDeletePost(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * ismarked is the liked state before the tap. true posts to undolike.json and later
         * subtracts one like, and false posts to like.json and adds one. Both log their analytics
         * event first.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject jo = new JsonObject();
            jo.addProperty("uid", finalUid);
            jo.addProperty("nid", nid);
            String surl;
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                surl = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                surl = "json/flag/like.json";
            }
            MyApp.retrofit.create(API.class).feedLikeBookmark(surl, jo).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared as soon as any response arrives, so a server error does not leave
                    // likes blocked.
                    likeClicked = false;
                    if (!Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            // The body is parsed with Gson into the result holder. Only a result
                            // of "TRUE", in any case, changes the list. Parse errors and a null
                            // body are swallowed, leaving the row unchanged.
                            LikeUnlikeFollowUnfollowCallBack like = (new Gson()).fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (like.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {

                                    // The node updated is the one bindData draws. For a plain
                                    // retweet (quote flag "0") that is the parent, and otherwise
                                    // the row itself. The like flag and the getLike count shown in
                                    // tvLikeCnt change together.
                                    if (myPostResultArrayList.get(pos).getParentNode() != null && myPostResultArrayList.get(pos).getParentNode().size() > 0) {
                                        if (myPostResultArrayList.get(pos).getIsRetweetedQuote().equals("0")) {
                                            myPostResultArrayList.get(pos).getParentNode().get(0).setFeedLiked(false);
                                            int likeCount = myPostResultArrayList.get(pos).getParentNode().get(0).getLike();
                                            likeCount = likeCount - 1;
                                            myPostResultArrayList.get(pos).getParentNode().get(0).setLike(likeCount);

                                        } else {
                                            myPostResultArrayList.get(pos).setFeedLiked(false);
                                            int likeCount = myPostResultArrayList.get(pos).getLike();
                                            likeCount = likeCount - 1;
                                            myPostResultArrayList.get(pos).setLike(likeCount);
                                        }
                                    } else {
                                        myPostResultArrayList.get(pos).setFeedLiked(false);
                                        int likeCount = myPostResultArrayList.get(pos).getLike();
                                        likeCount = likeCount - 1;
                                        myPostResultArrayList.get(pos).setLike(likeCount);
                                    }

                                } else {

                                    // Same target choice as the unlike branch, with the flag set
                                    // to true and the count raised by one, so 4 likes become 5.
                                    if (myPostResultArrayList.get(pos).getParentNode() != null && myPostResultArrayList.get(pos).getParentNode().size() > 0) {
                                        if (myPostResultArrayList.get(pos).getIsRetweetedQuote().equals("0")) {
                                            myPostResultArrayList.get(pos).getParentNode().get(0).setFeedLiked(true);
                                            int likeCount = myPostResultArrayList.get(pos).getParentNode().get(0).getLike();
                                            likeCount = likeCount + 1;
                                            myPostResultArrayList.get(pos).getParentNode().get(0).setLike(likeCount);

                                        } else {
                                            myPostResultArrayList.get(pos).setFeedLiked(true);
                                            int likeCount = myPostResultArrayList.get(pos).getLike();
                                            likeCount = likeCount + 1;
                                            myPostResultArrayList.get(pos).setLike(likeCount);
                                        }

                                    } else {
                                        myPostResultArrayList.get(pos).setFeedLiked(true);
                                        int likeCount = myPostResultArrayList.get(pos).getLike();
                                        likeCount = likeCount + 1;
                                        myPostResultArrayList.get(pos).setLike(likeCount);
                                    }

                                }
                                // Released once the server answers or the network fails. While a
                                // request is in flight every like tap in this adapter is ignored.
                                likeClicked = false;
                                // A full redraw re-runs bindData for every row, updating the like
                                // icon and the count row from the changed list.
                                notifyDataSetChanged();
                            }
                        } catch (Exception ee) {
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
         * Bookmarking needs both a login and a created profile; otherwise the user is sent to
         * login. On success the shown node's flag flips: the parent for a plain retweet.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            // The login and profile check runs here, so the menu can call this without checking
            // first.
            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                JsonObject jo = new JsonObject();
                jo.addProperty("uid", finalUid);
                jo.addProperty("nid", nid);
                String surl;
                if (ismarked) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                    surl = "json/flag/undobookmark.json";
                } else {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                    surl = "json/flag/bookmark.json";
                }
                MyApp.retrofit.create(API.class).feedLikeBookmark(surl, jo).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!Util.checkResponseCode(response.code(), ProfileActivity.actP)) {
                            return;
                        }
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack like = (new Gson()).fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (like.getResult().equalsIgnoreCase("TRUE")) {
                                    // Picks the node whose flag bindData's menu will read next.
                                    // For a plain retweet that is the parent, and otherwise the
                                    // row.
                                    HomeResult marked = myPostResultArrayList.get(pos);
                                    if (marked.getParentNode() != null && marked.getParentNode().size() > 0 && marked.getIsRetweetedQuote().equals("0")) {
                                        marked = marked.getParentNode().get(0);
                                    }
                                    // No redraw is needed, because the menu reads the flag each
                                    // time it opens, so the new label appears on the next open.
                                    if (ismarked) {
                                        marked.setFeedBookmarked(false);
                                    } else {
                                        marked.setFeedBookmarked(true);
                                    }
                                    likeClicked = false;
                                }
                            } catch (Exception ee) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        likeClicked = false;
                        Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ((ProfileActivity) ProfileActivity.actP).gotoLogin("Bookmark");
            }
        }
    }
}
