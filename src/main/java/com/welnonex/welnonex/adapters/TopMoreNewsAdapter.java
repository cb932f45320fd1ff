/*
 * Shows a list of HomeResult feed items in a RecyclerView, using one row layout for posts and
 * another for entries whose type is "load". Binding the last row asks the OnLoadMoreListener for
 * more items, and isLoading stops that from repeating until notifyDataChanged is called.
 * ViewHolder.bindData fills each post row with text, media thumbnails, mention links, and like,
 * retweet, follow and download state, and installs click handlers that capture the item and its
 * position. Retrofit calls for like, bookmark, follow and unfollow write their outcome back into
 * resultArrayList at that position and then ask for a rebind. Downloads pass through shared
 * fields: typeDownload and dHomeResult (plus dialog for share downloads) are set before
 * startDownload reads them, and the "dnid" preference marks the item currently downloading.
 */
package com.welnonex.welnonex.adapters;

import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.welnonex.welnonex.activities.ActivityViewMoreTopNews;
import com.welnonex.welnonex.activities.AllLeaderActivity;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopMoreNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Loaded once in the constructor. Glide uses it as the placeholder for media thumbnails, and
     * it is also the image shown when an uploaded video's thumbnail load throws.
     */
    private Drawable placeholderId;
    /**
     * Context passed at construction. Every row uses it for resources, Glide loads, toasts,
     * dialogs and starting activities.
     */
    private Context mContext;
    /**
     * View type codes: TYPE_LOAD is for entries whose getType() is "load", and TYPE_DATA is for
     * everything else. onCreateViewHolder and onBindViewHolder branch on them.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Shared by all rows. bindData overwrites it with the bound item's getLikeCount value and then
     * prints it into tvCountLikes, so between binds it holds the count of whichever row was bound
     * last.
     */
    public int totalLike = 0;
    /**
     * One flag for the whole list: while it is true, like taps on any row are ignored. It is
     * cleared when a like call gets a response or fails.
     */
    public boolean likeClicked = false;

    /**
     * isLoading is set when a load-more request fires and is cleared only by notifyDataChanged.
     * isMoreDataAvailable starts true and is switched by setMoreDataAvailable. Both must allow it
     * before onBindViewHolder calls the listener.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    /**
     * The caller's list, stored by reference. Row positions index into it, and the API callbacks
     * change the entry at the position captured when the row was bound.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * The current user's id, read once from the "uid" preference. It is sent in like, bookmark,
     * follow and unfollow requests. It is also compared with each row's author to hide the follow
     * control on the user's own posts.
     */
    private String uid;
    /**
     * Storage permission state, taken once at construction. bindData consults it only below
     * Android Q, before checking whether a downloaded file exists.
     */
    private boolean isPermission = false;
    /**
     * One progress value for the whole list. It is applied to the progress bar of the row whose
     * nid equals the "dnid" preference.
     */
    private int progress = 0;
    /**
     * The share dialog most recently opened by downloadFile. startDownload dismisses it after
     * starting a download of type 2 or 3.
     */
    private Dialog dialog;
    /**
     * Selects what startDownload performs: 1 is a plain download from the download icon, 2 is a
     * download for the "wa" share, and 3 is a download for a general share. It is set together
     * with dHomeResult just before startDownload is called.
     */
    private int typeDownload = 1;
    /**
     * Request code handed to the storage permission check in startDownload.
     */
    private int REQUEST_STORAGE = 173;
    /**
     * The item whose video startDownload fetches. It must be set before startDownload runs.
     */
    private HomeResult dHomeResult;

    /**
     * Stores the value and rebinds every row. A full rebind is used because bindData finds the row
     * showing progress by the "dnid" preference, not by position.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * The permission check uses the static ActivityViewMoreTopNews.actt rather than the context
     * passed in, so the adapter relies on that activity field being set. placeholderId,
     * isPermission and uid are read here once and are not refreshed later.
     */
    public TopMoreNewsAdapter(Context context, ArrayList<HomeResult> resultArrayList) {
        this.mContext = context;
        this.placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission(ActivityViewMoreTopNews.actt);
        this.resultArrayList = resultArrayList;
        this.uid = Functions.getPrefData("uid", context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Post rows use row_layout_bookmarks. Every other view type gets the row_load layout,
        // which is never bound.
        if (viewType == TYPE_DATA)
            return new ViewHolder(inflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Load-more fires when the last position is bound; for example, with 20 items, binding
        // position 19 meets 19 >= 19. isLoading is set before the call, so rebinding that row does
        // not fire again until notifyDataChanged resets it. With no listener set, isLoading stays
        // false and nothing happens.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Load rows are skipped; only data rows are cast to ViewHolder and bound.
        if (getItemViewType(position) == TYPE_DATA) {
            ViewHolder localHolder = (ViewHolder) holder;

            localHolder.bindData(resultArrayList.get(position), position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry and an entry with no type both count as TYPE_DATA. Only a type equal to
        // "load" gives TYPE_LOAD.
        if (resultArrayList.get(position) != null) {
            if (resultArrayList.get(position).getType() != null &&
                    resultArrayList.get(position).getType().equals("load")) {
                return TYPE_LOAD;

            } else {

                return TYPE_DATA;
            }
        }
        return TYPE_DATA;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    /**
     * Holder for the row_load layout. It keeps no view references because onBindViewHolder never
     * binds it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - call this method whenever you want to update the
     * recyclerview, should be called mostly when you have done with your work */
    public void notifyDataChanged() {
        // Besides rebinding, this is the only place isLoading is cleared. The owner must call it
        // after each page is appended, or load-more will not fire again.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Callback the owner supplies to fetch the next page. onBindViewHolder invokes it while
     * binding the last row.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    //set the interface
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Below Android Q, a storage permission check runs first; when Util.isPermissionStorage
     * returns false, the method returns without starting anything. Otherwise typeDownload picks
     * the action on dHomeResult's video. Type 1 opens a plain download. Types 2 and 3 record a
     * share action, start a download tagged "wa" or "share", and dismiss the share dialog. Type 1
     * leaves dialog alone because that path opens none.
     */
    public void startDownload() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!Util.isPermissionStorage(ActivityViewMoreTopNews.actt, REQUEST_STORAGE)) {
                return;
            }
        }
        if (typeDownload == 1) {
            MyApp.getInstance().openDownload(Constants.FROM_LIKED_ITEMS, ActivityViewMoreTopNews.actt,
                    dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download",
                    dHomeResult.getFeedShareText());
        } else if (typeDownload == 2) {
            MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, dHomeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("", ActivityViewMoreTopNews.actt, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
            dialog.dismiss();
        } else if (typeDownload == 3) {
            MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
            MyApp.getInstance().openDownload("", ActivityViewMoreTopNews.actt, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
            dialog.dismiss();
        }

    }

    /**
     * A non-static inner class, so each holder reads and writes the adapter's fields
     * (resultArrayList, uid, likeClicked, typeDownload, dialog, dHomeResult) directly. ButterKnife
     * fills its view fields from the row layout.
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
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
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
        @BindView(R.id.llMain)
        LinearLayout llMain;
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
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView. A missing or mismatched view throws here,
            // when the holder is created rather than when it is bound.
            ButterKnife.bind(this, itemView);

        }

        /**
         * Each branch sets both the shown and the hidden state of its views. Holders are reused
         * across items, so any state left unset would carry over from the previous item. Every
         * listener installed here captures this homeResult and position, so a click acts on the
         * item as it was when bound.
         */
        void bindData(final HomeResult homeResult, final int position) {

            // A null like flag is treated as not liked.
            if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }


            // The link preview appears only when a non-blank source URL exists. Description and
            // domain fall back to empty text so a reused row does not keep the previous item's
            // values.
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

                // web_thumbnail serves as both the placeholder and the error image, so a failed or
                // missing preview image still shows a thumbnail.
                if (homeResult.getField_og_image_url() != null && homeResult.getField_og_image_url().trim().length() > 0)
                    Glide.with(mContext).load(homeResult.getField_og_image_url()).apply(new RequestOptions().placeholder(R.drawable.web_thumbnail)).apply(new RequestOptions().error(R.drawable.web_thumbnail)).into(imgOg);
                else
                    Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);

                // Opens the source URL in whatever app handles ACTION_VIEW for it.
                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(homeResult.getField_source_url()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                llOgInfo.setVisibility(View.GONE);
            }

            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup holds a single item with id 1, whose label reflects the current
                    // bookmark state. For that reason the click handler does not check which item
                    // was chosen.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The bookmark flag is read again at click time, so after apiBookmark
                            // succeeds, the next click sends the opposite request.
                            apiBookmark(position, homeResult.getNid(), uid, homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked());
                            return false;
                        }
                    });

                    popup.show();//showing popup menu
                }
            });

            // Retweet state is stored as a string, and only "1" counts as retweeted.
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
                    // A tap on an item that is already retweeted is ignored.
                    if (homeResult.getIsRetweeted() == null || !homeResult.getIsRetweeted().equals("1")) {

                        // Bundle handed to Util.repost. Each text field is filled with "" when the
                        // item lacks it, so the receiver never finds these string keys missing.
                        Bundle bundlefrom = new Bundle();
                        bundlefrom.putString("type", "localAdapter");
                        bundlefrom.putInt("pos", position);

                        bundlefrom.putString("nid", homeResult.getNid());
                        bundlefrom.putString("name", homeResult.getName());
                        bundlefrom.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                        if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                            bundlefrom.putString("verified", "1");
                        } else {
                            bundlefrom.putString("verified", "0");
                        }
                        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            bundlefrom.putString("des", homeResult.getBodyValueO().get(0));
                        } else {
                            bundlefrom.putString("des", "");
                        }
                        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            bundlefrom.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            bundlefrom.putString("title", "");
                        }
                        if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                            bundlefrom.putString("userimg", homeResult.getProfileImageUrl());
                        } else {
                            bundlefrom.putString("userimg", "");
                        }
                        // Exceptions from the id lists or the YouTube link are swallowed, and the
                        // keys added before the failure are kept.
                        try {
                            bundlefrom.putStringArrayList("videoids", homeResult.getVdIds());
                            bundlefrom.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                            bundlefrom.putStringArrayList("imgids", homeResult.getImgIds());

                            if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundlefrom.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception ex) {

                        }
                        // feedimg follows the same priority as the media shown in the row:
                        // uploaded video thumbnail, then YouTube thumbnail, then first image, else
                        // empty. isvideo is "1" only for the first two.
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            bundlefrom.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                            bundlefrom.putString("isvideo", "1");

                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // Assumes the YouTube thumbnail list has at least one entry whenever a
                            // YouTube link is present.
                            bundlefrom.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                            bundlefrom.putString("isvideo", "1");
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            bundlefrom.putString("feedimg", homeResult.getImageUrl().get(0));
                            bundlefrom.putString("isvideo", "0");
                        } else {
                            bundlefrom.putString("feedimg", "");
                            bundlefrom.putString("isvideo", "0");
                        }
                        if (homeResult.getField_source_url() != null) {
                            bundlefrom.putString("ogurl", homeResult.getField_source_url());
                        } else {
                            bundlefrom.putString("ogurl", "");
                        }
                        if (homeResult.getField_og_image_url() != null) {
                            bundlefrom.putString("ogimage", homeResult.getField_og_image_url());
                        } else {
                            bundlefrom.putString("ogimage", "");
                        }
                        if (homeResult.getField_og_source_url_domain() != null) {
                            bundlefrom.putString("ogdomain", homeResult.getField_og_source_url_domain());
                        } else {
                            bundlefrom.putString("ogdomain", "");
                        }
                        if (homeResult.getField_og_description() != null) {
                            bundlefrom.putString("ogdes", homeResult.getField_og_description());
                        } else {
                            bundlefrom.putString("ogdes", "");
                        }


                        Util.repost(ActivityViewMoreTopNews.actt, bundlefrom);

                    }
                }
            });


            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // Mention tokens in the body take the form p-er_n + uid + "," + name + p-er__n. Each
            // name is shown as plain text with a blue clickable span over it. So span positions
            // must be computed in the text as it reads after the tokens are removed.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);

                // html is the rendered body and is used only to find token positions. descrip is
                // the raw body: each token in it is replaced by the bare name, and it is rendered
                // afterwards.
                String html = "" + Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>"));
                Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                Matcher matcher = pattern.matcher(html);

                // substringsBetween returns each uid,name pair found between the two markers, or
                // null when there is none. A null result sends the body to the plain branch below.
                String[] result2 = StringUtils.substringsBetween(html, "p-er_n", "p-er__n");
                String descrip = "" + homeResult.getBodyValue().get(0);
                descrip = descrip.replace("\n", "<br>");
                if (result2 != null && result2.length > 0) {
                    // indexes holds where each name starts in the final text. uids holds the part
                    // of each token before the comma.
                    ArrayList<Integer> indexes = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();
                    for (int i = 0; i < result2.length; i++) {
                        // Each token must contain a comma, since mentionedUser[1] is read. The uid
                        // comes first and the name second.
                        String[] mentionedUser = result2[i].split(",");
                        uids.add(mentionedUser[0]);
                        // Replacing the whole token keeps the name in place while the markers and
                        // the "uid," part vanish from descrip.
                        descrip = descrip.replace("p-er_n" + mentionedUser[0] + "," + mentionedUser[1] + "p-er__n", mentionedUser[1]);
                    }

                    // Matches alternate between opening and closing markers. Each opening match
                    // records its start minus the characters removed so far. Each closing match
                    // adds 7 for the closing marker plus the uid and its comma. Example: "Hi
                    // p-er_n42,Annp-er__n and p-er_n7,Bop-er__n" records 3, then indx becomes 6,
                    // then 6 + 7 + 3 = 16. The second opening, at 27, records 11, which is where
                    // "Bo" starts in "Hi Ann and Bo".
                    boolean first = false;
                    int indx = 0; // 6 and 7 are the lengths of "p-er_n" and "p-er__n"

                    int j = 0;
                    while (matcher.find()) {
                        if (!first) {
                            indexes.add(matcher.start() - indx);
                            first = true;
                            indx += 6;
                        } else {
                            indx += 7;
                            indx = indx + uids.get(j).length() + 1;
                            j++;
                            first = false;
                        }
                    }

                    // The spans are placed on the rendered descrip, whose text matches the
                    // positions computed above.
                    Spannable spannable = new SpannableString(Html.fromHtml(descrip));
                    for (int z = 0; z < result2.length; z++) {
                        String[] mentionedUser = result2[z].split(",");
                        // This local uid is the mentioned user's id and shadows the adapter's uid
                        // field inside the span.
                        final String uid = mentionedUser[0];
                        final String name = mentionedUser[1];

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Keeps the colour from the ForegroundColorSpan but removes the
                                // default link underline.
                                ds.setUnderlineText(false);
                            }
                        };
                        // Both spans cover exactly the name, running from indexes[z] for
                        // name.length() characters; for example, 3 to 6 for "Ann".
                        spannable.setSpan(clickableSpan, indexes.get(z), indexes.get(z) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), indexes.get(z), indexes.get(z) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvDetail.setText(spannable);
                    // LinkMovementMethod is what makes the ClickableSpans respond to taps. The
                    // transparent highlight hides the selection colour shown while a span is
                    // pressed.
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDetail.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // Without mention tokens, the body is rendered as HTML and no spans are set.
                    tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                }

            } else {
                tvDetail.setVisibility(View.GONE);
            }


            // The user drawable is the placeholder while loading, and it is the image used when
            // there is no profile URL.
            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // getLikeCount is a string. Null or "0" gives 0, and any other value is parsed, so a
            // non-numeric count throws NumberFormatException here.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }

            // Three cases: a non-empty first title is shown. A non-empty list whose first entry is
            // empty clears the text but leaves visibility as it was. A null or empty list hides
            // the title.
            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText(homeResult.getFieldLocalNewsSubjectValue().get(0));
            } else {
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
                    tvPostTitle.setText("");
                } else {
                    tvPostTitle.setVisibility(View.GONE);
                }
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

            if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(homeResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }

            tvCountLikes.setText(String.valueOf(totalLike));

            // flImage is made visible first and hidden again only when the item has no uploaded
            // video, YouTube link or image. Uploaded video takes priority over YouTube, which
            // takes priority over images. A video shows its thumbnail in ivVideoView with the play
            // icon; YouTube uses ivImageView with the play icon; an image uses ivImageView without
            // it.
            flImage.setVisibility(View.VISIBLE);
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);

                // getIsFieldSensitive() equal to "1" marks sensitive media: the thumbnail is blurred with radius
                // 25 and the sensitive label is shown. getIsFieldSensitive() must not be null here.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    // A missing or empty thumbnail list is caught, and the placeholder is shown.
                    // The sensitive label is still set below.
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).
                                apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).
                                apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);

                    } catch (Exception ex) {
                        Glide.with(mContext).load(placeholderId).into(ivVideoView);
                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0)).
                                apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);

                    } catch (Exception ex) {
                        Glide.with(mContext).load(placeholderId).into(ivVideoView);
                    }
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                // These loads have no try around them, so the first YouTube thumbnail must exist
                // whenever a YouTube link does.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).
                            apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).
                            apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext).load(homeResult.getYouTubeVideoThumbnailUrl().get(0)).
                            apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {


                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).
                            apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).
                            apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0)).
                            apply(new RequestOptions().placeholder(placeholderId)).
                            into(ivImageView);
                }

            } else {
                flImage.setVisibility(View.GONE);
            }
            // The tap target follows the same priority as the thumbnail. An uploaded video opens
            // VideosActivity, a YouTube link opens YouTubeVideoActivity with the parsed id, and an
            // image opens the detail screen. Offline, only a toast is shown.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {

                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            // subject and body default to empty strings when the item lacks them.
                            String subject = "";
                            String body = "";

                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                body = homeResult.getBodyValueO().get(0);
                            }
                            mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                    .putExtra("url", homeResult.getVideoUrl().get(0))
                                    .putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", homeResult.getFeedShareText())
                                    .putExtra("areaid", homeResult.getArea_id())
                                    .putExtra("areaname", homeResult.getArea_name())
                                    .putExtra("subject", subject)
                                    .putExtra("body", body)
                                    .putExtra("nid", homeResult.getNid()));
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {

                            // YouTubeUrlParser extracts the video id from the first link.
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is
                            // not an activity.
                            final String id = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(ActivityViewMoreTopNews.actt, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });  // check for video, youtube url, image ,


            // The detail text, the comment button, the comment count and the title all open the
            // detail screen through sendData. Each does so only when the network is available.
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
            // For an uploaded video, the share dialog from downloadFile is offered. The last
            // dot-separated part of the URL is passed as the file type: "clip.mp4" gives "mp4",
            // while a URL with no dot yields the whole URL. Other items share their text directly.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String videoUrl = homeResult.getVideoUrl().get(0);
                        String[] ns = videoUrl.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), videoUrl, ns[ns.length - 1]);


                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());

                    }
                }
            });

            // The download icon exists only for uploaded videos and has three states. It shows
            // progress when the "dnid" preference equals this nid. It shows downloaded below Q
            // only with permission and an existing file, and from Q on via Util.isDownloaded.
            // Otherwise it shows ready to download.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if (Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermission == true && Util.isFileExist(mContext, homeResult.getNid())) {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.icon_downladed);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Util.isDownloaded(mContext, homeResult.getNid())) {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.icon_downladed);
                } else {
                    flDownloading.setVisibility(View.GONE);
                    iconD.setVisibility(View.VISIBLE);
                    iconD.setImageResource(R.drawable.download_video);
                }

                // Tapping a row that is not downloading starts a plain download of that item.
                // Tapping the downloading row cancels it, clears "dnid" and rebinds every row so
                // the progress view disappears. Only one nid is tracked at a time.
                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                            typeDownload = 1;
                            dHomeResult = homeResult;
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

            // Same flow as llShare, except that both the download dialog and the direct text share
            // are tagged "wa".
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String videoUrl = homeResult.getVideoUrl().get(0);
                        String[] ns = videoUrl.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), videoUrl, ns[ns.length - 1]);

                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());

                    }
                }
            });

            // tvLikeCnt uses getLike, a number kept separately from the getLikeCount string shown
            // in tvCountLikes; apiLike adjusts only getLike. Any exception while reading it leaves
            // llLikeCnt as the reused row had it.
            try {
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText(homeResult.getLike()+"");
                }
            } catch (Exception ex) {

            }


            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The liker list opens only when there is at least one like; cid carries the
                    // item's nid.
                    if (homeResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", homeResult.getNid() + "");
                        mContext.startActivity(intent);
                    }


                }
            });

            // The liked state read from getFeedLiked at tap time decides whether apiLike calls the
            // like endpoint or the unlike endpoint.
            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (!likeClicked) {
                            likeClicked = true;
                            apiLike(position, homeResult.getNid(), uid, homeResult.getFeedLiked());
                        }

                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the name and the avatar open the profile, passing the name as currently
                    // displayed.
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });

            // The follow control appears only on "ideas" posts by someone other than the current
            // user, and getUid must be non-null here. A followed author shows a plain Unfollow
            // label only when getFollowing is non-blank; otherwise the control is hidden. An
            // author not yet followed shows a filled Follow button.
            if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas") && !homeResult.getUid().equalsIgnoreCase(uid)) {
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
                    public void onClick(View view) {
                        if (Functions.isNetworkAvailable(mContext)) {
                            // Unfollowing asks for confirmation first, while following is sent at
                            // once.
                            if (homeResult.getUserFollowing()) {
                                final AlertDialog unfollowDialog;
                                unfollowDialog = new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                        .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                                MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                                apiDoUnfollow(homeResult.getUid(), uid, position);
                                            }
                                        }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                            }
                                        })
                                        .create();
                                unfollowDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(final DialogInterface dialog) {
                                        // Button colour and typeface are set in onShow because the
                                        // dialog's buttons are only available once it is shown.
                                        unfollowDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                        unfollowDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                        unfollowDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        unfollowDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                });
                                unfollowDialog.show();

                            } else {
                                MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                apiDoFollow(homeResult.getUid(), uid, position);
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

        /**
         * In the request body, uid is the current user and fuid is the author to unfollow. Only a
         * 200 response that Util.checkResponseCode accepts is parsed. A TRUE result clears the
         * follow state of the item at position, and the row is rebound either way. Parse errors
         * are ignored, and a network failure shows its message as a toast.
         */
        private void apiDoUnfollow(String fuid, String finalUid, final int position) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("fuid", fuid);
            MyApp.retrofit.create(API.class).doUnfollow(object).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.actt)) {
                        if (response.code() == 200) { //Api Hits Success
                            try {
                                LikeUnlikeFollowUnfollowCallBack cat = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (cat.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(position).setUserFollowing(false);
                                    // The false flag together with an empty following string makes
                                    // bindData show the Follow button on the next bind.
                                    resultArrayList.get(position).setFollowing("");
                                }
                                notifyItemChanged(position);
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

        /**
         * Same request shape as apiDoUnfollow. trackFollow is recorded before the call, whatever
         * its outcome.
         */
        private void apiDoFollow(String fuid, String finalUid, final int position) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("fuid", fuid);
            MyApp.getInstance().trackFollow();
            MyApp.retrofit.create(API.class).doFollow(object).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.actt)) {
                        if (response.code() == 200) { //Api Hits Success
                            try {
                                LikeUnlikeFollowUnfollowCallBack cat = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (cat.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(position).setUserFollowing(true);
                                    // bindData needs a non-blank following value to show the
                                    // Unfollow label, so "true" is stored here along with the
                                    // flag.
                                    resultArrayList.get(position).setFollowing("true");
                                }
                                notifyItemChanged(position);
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

        /**
         * Shows a full-screen translucent dialog that offers either to download the video before
         * sharing or to share only the text. stype "wa" selects the wa-tagged path for both
         * choices, and any other value selects the general share.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {

            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);

            final LinearLayout llD = layout.findViewById(R.id.llD);
            final LinearLayout llS = layout.findViewById(R.id.llS);

            // The new dialog replaces the adapter's dialog field, so startDownload dismisses the
            // one opened last.
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag so the content behind the translucent dialog is not
            // blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // MATCH_PARENT makes the root layout fill the screen. A tap anywhere outside the inner
            // options then reaches the layout's listener and dismisses the dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }

            });
            // Download choice: records type 2 for "wa" or 3 otherwise, stores the item, and calls
            // startDownload, which dismisses the dialog after starting. Below Q, if permission is
            // not granted, the dialog stays open.
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (stype.equals("wa")) {
                        typeDownload = 2;
                    } else {
                        typeDownload = 3;
                    }
                    dHomeResult = homeResult;

                    startDownload();
                }

            });


            // Text choice: closes the dialog and shares only the item's share text and nid,
            // tracked as a link share.
            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LIKED_ITEMS, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }

                }

            });
        }

        /**
         * Three node types open SwipeNewsActivity with a type and fbtype pair: localnews,
         * statenews, and business_advertisement (sent as "business_ad"). Any other type opens
         * ProfileActivity for the author's uid and role. nodetype must be non-null.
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
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_MYLIKED_ITEMS, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * ismarked is the item's liked state at tap time. True posts to the undolike path and
         * false to the like path, both with the same uid and nid body. On a TRUE result, the
         * item's like flag flips and getLike moves by one (5 becomes 6 after a like), and then
         * every row is rebound.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("nid", nid);
            String path = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                //UnLike
                path = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                //Like
                path = "json/flag/like.json";
            }

            MyApp.retrofit.create(API.class).feedLikeBookmark(path, object).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared first, so any response reopens the like gate, even an error code or
                    // an unparsable body.
                    likeClicked = false;
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.actt)) {
                        if (response.code() == 200) { //Api Hits Success
                            try {
                                LikeUnlikeFollowUnfollowCallBack cat = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (cat.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        int like = resultArrayList.get(pos).getLike() - 1;
                                        resultArrayList.get(pos).setLike(like);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int like = resultArrayList.get(pos).getLike() + 1;
                                        resultArrayList.get(pos).setLike(like);
                                    }
                                    // The like gate is cleared once any response arrives, or in
                                    // onFailure.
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
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }


        /**
         * Follows the same request pattern as apiLike, against the bookmark and undobookmark
         * paths. On TRUE, only the item's flag is flipped and no rebind is requested, because the
         * popup label is built from that flag each time the menu opens.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("nid", nid);
            String path = "";
            if (ismarked) { // UnBookmark
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                path = "json/flag/undobookmark.json";
            } else {        // Bookmark
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                path = "json/flag/bookmark.json";
            }

            MyApp.retrofit.create(API.class).feedLikeBookmark(path, object).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), ActivityViewMoreTopNews.actt)) {
                        if (response.code() == 200) { //Api Hits Success
                            try {
                                LikeUnlikeFollowUnfollowCallBack cat = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (cat.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedBookmarked(false);
                                    } else {
                                        resultArrayList.get(pos).setFeedBookmarked(true);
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

        /**
         * Opens the detail screen for the item at position and tracks an extra event when the item
         * is sensitive, so getIsFieldSensitive must be non-null. The extras name the source as
         * "ViewMoreNewsAdapter" and always send isLiked false and setusercityname "FALSE".
         */
        private void sendData(int position) {
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_MY_LIKED_ITEMS, Constants.GENERAL_LABEL);

            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "ViewMoreNewsAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("setusercityname", "FALSE");
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }
}
