/*
 * Fills a RecyclerView from a shared list of LocalResult items. The list mixes post rows with
 * loading rows marked by the type "load", and a listener is asked for the next page when the last
 * row is bound. Each post row's ViewHolder fills its views from one item and attaches click
 * handlers. These open detail, video, profile and likers screens, share or download media, and
 * send follow, like and bookmark requests through Retrofit. A server reply whose result is "TRUE"
 * updates the same list item in place, and a notify call then redraws rows, so the list item is
 * where every row reads its state. The current user id and the storage permission are read once in
 * the constructor. Download progress is a single adapter-wide value, shown only on the row whose
 * nid matches the "dnid" preference.
 */
package com.welnonex.welnonex.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.appcompat.app.AlertDialog;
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
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.LocalResult;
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

public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. TYPE_LOAD rows get a LoadHolder and are never
     * passed to bindData.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    private Context mContext;
    /**
     * Paging guards. isLoading blocks a second onLoadMore until notifyDataChanged clears it.
     * isMoreDataAvailable, set through setMoreDataAvailable, stops paging once the caller reports
     * the end of the data.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * Shared with the caller, who appends pages to it. Row listeners and API callbacks keep a
     * position captured at bind time and index straight into this list. If items are removed or
     * reordered without a refresh, those positions can reach a different item.
     */
    public ArrayList<LocalResult> resultArrayList;
    private Drawable placeholderId;
    /**
     * Overwritten on every bindData call with that row's parsed like count. It therefore holds the
     * value for whichever row was bound last, not a total across rows.
     */
    public int totalLike = 0;
    /**
     * Set when a like request starts and cleared in its callbacks. While it is true, taps on the
     * like button of any row are ignored, so at most one like request is pending across the whole
     * list.
     */
    public boolean likeClicked = false;
    /**
     * Current user's id, read from preferences once. It is sent as uid in follow, like and
     * bookmark bodies. It is also compared with each post's author to hide the follow button on
     * the user's own posts.
     */
    private String uid;
    /**
     * Set only here, in the constructor, from a check against HomeActivity.act. A permission
     * granted later does not change it, so the downloaded-file icon is not shown until a new
     * adapter is built.
     */
    private boolean isPermission = false;
    /**
     * Single download progress value written by setProgress. It is drawn only on the row whose nid
     * matches the "dnid" preference.
     */
    private int progress = 0;

    public LocalAdapter(Context mContext, ArrayList<LocalResult> resultArrayList) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        isPermission = Util.checkPermission(HomeActivity.act);
        this.resultArrayList = resultArrayList;
        uid = Functions.getPrefData("uid", mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_DATA inflates the loading row.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fires when the last position is bound. With 20 items, binding position 19 meets 19 >= 20
        // - 1, so it sets isLoading and calls onLoadMore once. Further binds of that row do
        // nothing until notifyDataChanged resets isLoading. It never fires when no listener is set
        // or after setMoreDataAvailable(false).
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows are told apart only by their type and have no data to fill.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item is a loading row only when its type equals "load" exactly, with matching case. A
        // null type counts as a data row.
        return resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load") ? TYPE_LOAD : TYPE_DATA;
    }

    /**
     * Stores the one progress value and redraws every row. This is needed because bindData picks
     * the row that shows progress by the "dnid" preference, not by position.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Clearing isLoading here is what allows the next onLoadMore call. If the caller never calls
     * this after a page arrives, paging stops after the first request.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Posts uid (the current user) and fuid (the author) to the unfollow endpoint. On a 200 reply
     * with result "TRUE", it clears both follow fields of the item at position, so bindData shows
     * the follow button again.
     */
    private void apiDoUnfollow(String fuid, String finalUid, final int position) {
        JsonObject object = new JsonObject();
        object.addProperty("uid", finalUid);
        object.addProperty("fuid", fuid);
        Call<ResponseBody> unfollowCall = MyApp.retrofit.create(API.class).doUnfollow(object);
        unfollowCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Returns early when Util.checkResponseCode rejects the code. If the body fails to
                // parse, the exception is swallowed and the row is not refreshed. A parsed 200
                // reply refreshes the row even when the result is not "TRUE".
                if (!Util.checkResponseCode(response.code(), HomeActivity.act))
                    return;
                if (response.code() == 200) {
                    try {
                        LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                            resultArrayList.get(position).setUserFollowing(false);
                            resultArrayList.get(position).setFollowing("");
                        }
                        notifyItemChanged(position);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only shows the error text and leaves the item unchanged.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works like apiDoUnfollow but calls the follow endpoint. A "TRUE" result sets userFollowing
     * and stores "true" in following, which is the non-blank value bindData needs to show the
     * unfollow label. The follow is tracked before the request is sent, so it is counted even when
     * the request fails.
     */
    private void apiDoFollow(String fuid, String finalUid, final int position) {
        JsonObject object = new JsonObject();
        object.addProperty("uid", finalUid);
        object.addProperty("fuid", fuid);
        MyApp.getInstance().trackFollow();
        Call<ResponseBody> followCall = MyApp.retrofit.create(API.class).doFollow(object);
        followCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), HomeActivity.act))
                    return;
                if (response.code() == 200) {
                    try {
                        LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                        if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                            resultArrayList.get(position).setUserFollowing(true);
                            resultArrayList.get(position).setFollowing("true");
                        }
                        notifyItemChanged(position);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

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
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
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
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.iconD)
        ImageView iconD;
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


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each check sets both the shown and the hidden state, because holders are reused. A view
         * left untouched would keep the look of the post bound before. Every listener keeps
         * localResult and position as they were at bind time.
         */
        void bindData(final LocalResult localResult, final int position) {
            // A null liked flag is treated as not liked.
            if (localResult.getIsFeedLiked() != null) {
                if (localResult.getIsFeedLiked()) {
                    ivLikeUnlike.setImageResource(R.drawable.like_select);
                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
                }
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is rebuilt on each tap, so its single item (id 1) reads the
                    // bookmark flag as it is at that moment. apiBookmark changes that flag without
                    // redrawing the row, yet the next tap still shows the correct label.
                    PopupMenu popupMenu = new PopupMenu(mContext, view);
                    if (localResult.getFeedBookmarked() != null && localResult.getFeedBookmarked())
                        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.rf_bookmark));
                    else
                        popupMenu.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.at_bookmark));
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The flag current at click time decides whether the request adds or
                            // removes the bookmark. Returning false leaves the click unconsumed.
                            apiBookmark(position, localResult.getNid(), uid, localResult.getFeedBookmarked() != null && localResult.getFeedBookmarked());
                            return false;
                        }
                    });

                    popupMenu.show();
                }
            });

            // The verified badge shows only for the exact value "1"; null or any other value hides
            // it.
            if (localResult.getFieldVerifiedUserValue() != null && localResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }
            // Only the first body entry is shown, parsed as HTML. A null list, an empty list or a
            // blank first entry hides the view.
            if (localResult.getBodyValue() != null && localResult.getBodyValue().size() > 0 && !localResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(Html.fromHtml(localResult.getBodyValue().get(0)));
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            // The follow button appears only on "ideas" posts written by someone else. getUid must
            // be non-null here, because equalsIgnoreCase is called on it. Example: a post by uid 7
            // viewed by uid 7 hides the button, and the same post viewed by uid 9 shows it.
            if (localResult.getNodeType() != null && localResult.getNodeType().equalsIgnoreCase("ideas") && !localResult.getUid().equalsIgnoreCase(uid)) {
                if (localResult.getUserFollowing()) {
                    //YOU ARE FOLLOWING USER
                    //show unfollow

                    if (localResult.getFollowing().trim().length() > 0) {
                        // While following, the unfollow label also needs a non-blank following
                        // string. apiDoUnfollow sets that string to "" and apiDoFollow sets it to
                        // "true".
                        tvFollow.setVisibility(View.VISIBLE);
                        tvFollow.setText(mContext.getString(R.string.unfollow));
                        tvFollow.setBackground(null);
                        tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                    } else {
                        tvFollow.setVisibility(View.GONE);
                    }
                } else {
                    //YOU ARE NOT FOLLOWING USER
                    //show follow
                    tvFollow.setVisibility(View.VISIBLE);
                    tvFollow.setText(mContext.getString(R.string.follow));
                    tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                }
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Network is checked at tap time. Unfollowing asks for confirmation first,
                        // while a new follow is sent at once.
                        if (Functions.isNetworkAvailable(mContext)) {
                            if (localResult.getUserFollowing()) {
                                @SuppressLint("ResourceType") final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                        .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                                apiDoUnfollow(localResult.getUid(), uid, position);
                                            }
                                        }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }).create();
                                // The buttons are styled from the show listener, which runs once
                                // the dialog is on screen.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                apiDoFollow(localResult.getUid(), uid, position);
                            }
                        } else {
                            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            } else {
                tvFollow.setVisibility(View.GONE);
            }
            // Only the exact value "1" counts as retweeted; null or anything else shows the plain
            // retweet state.
            if (localResult.getIsRetweeted() != null && localResult.getIsRetweeted().equals("1")) {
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
                    // A tap on a post that is already retweeted does nothing. Otherwise the repost
                    // screen gets a Bundle describing the post. Missing text fields are filled
                    // with empty strings.
                    if (localResult.getIsRetweeted() == null || !localResult.getIsRetweeted().equals("1")) {
                        Bundle args = new Bundle();
                        args.putString("type", "localAdapter");
                        args.putInt("pos", position);
                        args.putString("nid", localResult.getNid());
                        args.putString("name", localResult.getName());
                        args.putString("time", localResult.getNodeCreationTimeAgoFormat());
                        if (localResult.getFieldVerifiedUserValue() != null && localResult.getFieldVerifiedUserValue().equals("1")) {
                            args.putString("verified", "1");
                        } else {
                            args.putString("verified", "0");
                        }
                        // des comes from the getBodyValueO list, not the getBodyValue list shown
                        // in tvDetail.
                        if (localResult.getBodyValueO() != null && localResult.getBodyValueO().size() > 0 && !localResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            args.putString("des", localResult.getBodyValueO().get(0));
                        } else {
                            args.putString("des", "");
                        }
                        if (localResult.getFieldLocalNewsSubjectValue() != null && localResult.getFieldLocalNewsSubjectValue().size() > 0 && !localResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            args.putString("title", localResult.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            args.putString("title", "");
                        }

                        if (localResult.getProfileImageUrl() != null && !localResult.getProfileImageUrl().equalsIgnoreCase("")) {
                            args.putString("userimg", localResult.getProfileImageUrl());
                        } else {
                            args.putString("userimg", "");
                        }
                        // The media-id lists are wrapped in a try, so an exception while reading
                        // them only skips the remaining ids. ytubeid is added only when a YouTube
                        // link exists.
                        try {
                            args.putStringArrayList("videoids", localResult.getVdIds());
                            args.putStringArrayList("vthumbids", localResult.getvThumbIds());
                            args.putStringArrayList("imgids", localResult.getImgIds());
                            if (localResult.getFieldYouTubeVideoLinkInput() != null && localResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                args.putString("ytubeid", localResult.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception ignore) {
                        }
                        // feedimg and isvideo use the same priority as the thumbnail below. An
                        // uploaded video comes first, then a YouTube link, then an image. With
                        // none of these, feedimg is empty and isvideo is "0".
                        if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                            args.putString("feedimg", Util.firstOrEmpty(localResult.getVideoThumbnailUrl()));
                            args.putString("isvideo", "1");
                        } else if (localResult.getFieldYouTubeVideoLinkInput() != null && localResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            // The YouTube thumbnail list must have an entry whenever the link list
                            // does.
                            args.putString("feedimg", localResult.getYouTubeVideoThumbnailUrl().get(0));
                            args.putString("isvideo", "1");
                        } else if (localResult.getImageUrl() != null && localResult.getImageUrl().size() > 0) {
                            args.putString("feedimg", localResult.getImageUrl().get(0));
                            args.putString("isvideo", "0");
                        } else {
                            args.putString("feedimg", "");
                            args.putString("isvideo", "0");
                        }
                        Util.repost(HomeActivity.act, args);
                    }

                }
            });
            // An empty or missing profile URL falls back to the default user icon, not to whatever
            // image the reused row showed before.
            if (localResult.getProfileImageUrl() != null && !localResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(localResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else
                rivHome.setImageResource(R.drawable.user);
            // getLikeCount must hold a whole number. "0" and null both give 0, and any other value
            // goes through Integer.parseInt. This count feeds tvCountLikes, while tvLikeCnt below
            // shows getLike(), which is the value apiLike adjusts.
            if (localResult.getLikeCount() != null && !localResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(localResult.getLikeCount());
            } else {
                totalLike = 0;
            }
            // The title uses the first subject entry. A null or empty subject list hides the view.
            if (localResult.getFieldLocalNewsSubjectValue() != null && localResult.getFieldLocalNewsSubjectValue().size() > 0 && !localResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText(localResult.getFieldLocalNewsSubjectValue().get(0));
            } else if (localResult.getFieldLocalNewsSubjectValue() != null && localResult.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }
            if (localResult.getName() != null && !localResult.getName().equalsIgnoreCase("")) {
                tvName.setText(localResult.getName());
            } else {
                tvName.setText("");
            }
            if (localResult.getNodeCreationTimeAgoFormat() != null && !localResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(localResult.getNodeCreationTimeAgoFormat());
            } else {
                tvDate.setText("");
            }
            // The comment count is shown as the raw string it arrives as; null or empty shows
            // blank.
            if (localResult.getCommentCount() != null && !localResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(localResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }
            tvCountLikes.setText(String.valueOf(totalLike));

            // Made visible first, so a reused row that was hidden for a text-only post shows
            // again. The final else hides it when the post has no media.
            flImage.setVisibility(View.VISIBLE);
            // Uploaded videos draw into ivVideoView, while YouTube links and images draw into
            // ivImageView; ivVideo shows for both kinds of video. When getIsFieldSensitive() is "1" the thumbnail
            // is blurred and tvSensitv is shown.
            if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                // getIsFieldSensitive must be non-null here and in sendData. The Glide call is
                // wrapped, so a missing or empty video thumbnail list only skips the image.
                if (localResult.getIsFieldSensitive().equals("1")) {
                    try {
                        Glide.with(mContext)
                                .load(localResult.getVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception ignore) {
                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext)
                                .load(localResult.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivVideoView);
                    } catch (Exception ignore) {
                    }
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (localResult.getFieldYouTubeVideoLinkInput() != null && localResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                // This load has no try around it, unlike the uploaded-video branch. The YouTube
                // thumbnail list must therefore have an entry whenever a link exists.
                if (localResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext)
                            .load(localResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext)
                            .load(localResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            } else if (localResult.getImageUrl() != null && localResult.getImageUrl().size() > 0) {
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                // Images follow the same rule as video thumbnails: blur radius 25 and tvSensitv
                // shown when the post is sensitive.
                if (localResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(localResult.getImageUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(localResult.getImageUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId))
                            .into(ivImageView);
                }
            } else {
                flImage.setVisibility(View.GONE);
            }
            // What a tap does depends on the media shown. An uploaded video plays in
            // VideosActivity. A YouTube link opens YouTubeVideoActivity with the id parsed from
            // the first link. An image opens the detail screen.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                            String title = "";
                            if (localResult.getFieldLocalNewsSubjectValue() != null && localResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                title = localResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            String des = "";
                            if (localResult.getBodyValueO() != null && localResult.getBodyValueO().size() > 0) {
                                des = localResult.getBodyValueO().get(0);
                            }
                            // Subject and body fall back to empty strings, and the thumbnail is
                            // taken through Util.firstOrEmpty.
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", localResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(localResult.getVideoThumbnailUrl())).putExtra("sharetext", localResult.getFeedShareText()).putExtra("subject", title).putExtra("body", des).putExtra("nid", localResult.getNid()));

                        } else if (localResult.getFieldYouTubeVideoLinkInput() != null && localResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            String videoId = YouTubeUrlParser.getVideoId(localResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(HomeActivity.act, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (localResult.getImageUrl() != null && localResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Taps on the text, the two comment views and the title all lead to sendData after the
            // same network check.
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
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For video posts, sharing goes through the download dialog. The file
                    // extension is the text after the last dot: "media/clip.mp4" splits into
                    // "media/clip" and "mp4". A URL with no dot yields the whole URL. Posts
                    // without video share their link text.
                    if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                        String videoUrl = localResult.getVideoUrl().get(0);
                        String strs[] = videoUrl.split("\\.");
                        downloadFile(localResult, "share", localResult.getFeedShareText(), localResult.getNid(), videoUrl, strs[strs.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, localResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, localResult.getFeedShareText(), localResult.getNid());
                    }
                }
            });
            if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                // The "dnid" preference holds the nid of the download in progress. That row shows
                // the progress ring with the adapter-wide progress value. A row whose file already
                // exists shows the downloaded icon, but only if permission was granted at
                // construction. All other rows show the download icon.
                if (Functions.getPrefData("dnid", mContext).equals(localResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else if (isPermission && Util.isFileExist(mContext, localResult.getNid())) {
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
                    public void onClick(View view) {
                        // Tapping the row that is downloading cancels the download, clears "dnid"
                        // and redraws every row so the ring disappears. Tapping any other video
                        // row starts a download.
                        if (!Functions.getPrefData("dnid", mContext).equals(localResult.getNid())) {
                            MyApp.getInstance().openDownload(Constants.FROM_LOCALTAB, HomeActivity.act, localResult.getVideoUrl(), localResult.getNid(), "download", localResult.getFeedShareText());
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

            // Same flow as llShare, but with the "wa" share type, and Util.shareWa for posts
            // without video.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (localResult.getVideoUrl() != null && localResult.getVideoUrl().size() > 0) {
                        String videoUrl = localResult.getVideoUrl().get(0);
                        String strs[] = videoUrl.split("\\.");
                        downloadFile(localResult, "wa", localResult.getFeedShareText(), localResult.getNid(), videoUrl, strs[strs.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, localResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, localResult.getFeedShareText(), localResult.getNid());
                    }
                }
            });
            // Wrapped so that a failure while reading the like count leaves the view as it was.
            try {
                if (localResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + localResult.getLike());
                }
            } catch (Exception ignored) {
            }
            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the likers list only when the post has at least one like.
                    if (localResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", "" + localResult.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });
            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        // The adapter-wide likeClicked flag drops taps while any like request is
                        // pending. The current liked flag chooses between liking and undoing.
                        if (!likeClicked) {
                            likeClicked = true;
                            apiLike(position, localResult.getNid(), uid, localResult.getIsFeedLiked() != null && localResult.getIsFeedLiked());
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the name as displayed, so a post with no name sends an empty string.
                    viewProfile(localResult.getNodeType(), tvName.getText().toString(), localResult.getUid(), localResult.getNodeAuthorRole());
                }
            });
            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(localResult.getNodeType(), tvName.getText().toString(), localResult.getUid(), localResult.getNodeAuthorRole());
                }
            });
        }

        /**
         * The share dialog most recently opened by this holder. The listeners in downloadFile
         * dismiss it.
         */
        private Dialog dialog;

        /**
         * Shows a full-screen translucent dialog with two choices. llD downloads the video for
         * sharing, llS shares the link, and a tap elsewhere dismisses the dialog. stype, which is
         * "share" or "wa", picks the tracking type and the share method.
         */
        public void downloadFile(final LocalResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            RelativeLayout rlCustomDialog = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = rlCustomDialog.findViewById(R.id.llD);
            LinearLayout llS = rlCustomDialog.findViewById(R.id.llS);
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rlCustomDialog);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            dialog.show();
            rlCustomDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without permission, the dialog stays open and nothing is downloaded or
                    // tracked.
                    if (Util.isPermission(HomeActivity.act)) {
                        dialog.dismiss();
                        if (stype.equals("wa")) {
                            MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                        } else {
                            MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                        }
                        MyApp.getInstance().openDownload("", HomeActivity.act, homeResult.getVideoUrl(), nid, stype, share);
                    }

                }
            });

            // Sharing the link needs no permission, so this choice always dismisses the dialog and
            // shares the text.
            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_LOCALTAB, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * News and business node types, matched without regard to case, open SwipeNewsActivity by
         * name. Any other type opens ProfileActivity for the author uid. A null nodetype falls
         * through to ProfileActivity, because the string literal is the receiver of
         * equalsIgnoreCase.
         */
        public void viewProfile(String nodetype, String name, String uid, String nodeAuthorRole) {
            if ("localnews".equalsIgnoreCase(nodetype)) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_LOCAL_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "localnews");
                intent.putExtra("fbtype", "LocalProfile");
                mContext.startActivity(intent);
            } else if ("statenews".equalsIgnoreCase(nodetype)) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_STATE_NEWS, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "statenews");
                intent.putExtra("fbtype", "StateProfile");
                mContext.startActivity(intent);
            } else if ("business_advertisement".equalsIgnoreCase(nodetype)) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_BUSINESS_AD, Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "business_ad");
                intent.putExtra("fbtype", "BusinessProfile");
                mContext.startActivity(intent);
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_LOCAL, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * ismarked true sends to the undolike path; false sends to the like path. On a 200 "TRUE"
         * reply the liked flag flips and getLike() moves by one, e.g. 4 becomes 5 on a like or 3
         * on an undo, and then all rows redraw.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("nid", nid);
            String path = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                path = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                path = "json/flag/like.json";
            }
            Call<ResponseBody> likeCall = MyApp.retrofit.create(API.class).feedLikeBookmark(path, object);
            likeCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared at the start of the callback, so a rejected code or an unparsable
                    // body still re-enables the like button.
                    likeClicked = false;
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act))
                        return;
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {
                                    resultArrayList.get(pos).setFeedLiked(false);
                                    int totalLikes = (resultArrayList.get(pos).getLike() - 1);
                                    resultArrayList.get(pos).setLike(totalLikes);
                                } else {
                                    resultArrayList.get(pos).setFeedLiked(true);
                                    int totalLikes = (resultArrayList.get(pos).getLike() + 1);
                                    resultArrayList.get(pos).setLike(totalLikes);
                                }
                                likeClicked = false;
                                notifyDataSetChanged();
                            }
                        } catch (Exception ignored) {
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
         * Uses the same request shape as apiLike, on the bookmark paths. A "TRUE" reply flips the
         * bookmark flag without any notify call. Only the popup menu reads this flag, and it reads
         * it each time it opens. This reply also clears likeClicked.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject object = new JsonObject();
            object.addProperty("uid", finalUid);
            object.addProperty("nid", nid);
            String path = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                path = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                path = "json/flag/bookmark.json";
            }
            Call<ResponseBody> bookmarkCall = MyApp.retrofit.create(API.class).feedLikeBookmark(path, object);
            bookmarkCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act))
                        return;
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {
                                    resultArrayList.get(pos).setFeedBookmarked(false);
                                } else {
                                    resultArrayList.get(pos).setFeedBookmarked(true);
                                }
                                likeClicked = false;
                            }
                        } catch (Exception ignored) {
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
         * Opens the detail screen for the row's nid, also passing the position and from
         * "LocalAdapter"; isLiked is always false. An extra event is logged when getIsFieldSensitive() is "1".
         */
        private void sendData(int position) {
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_HOME_VIDEO, Constants.GENERAL_LABEL);
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "LocalAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            // position is the bind-time index into resultArrayList, so it matches the item only
            // while the list is unchanged.
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }

    /**
     * Without a listener, the last-row check in onBindViewHolder never fires.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Called when the last row is bound. Appending data and calling notifyDataChanged allows the
     * next call; setMoreDataAvailable(false) stops further calls.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Plain holder for the row_load layout. Nothing is bound to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
