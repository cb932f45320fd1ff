/*
 * Feeds a RecyclerView with HomeResult posts, drawing each one as a post row with media, like,
 * share, download and retweet controls, or as a plain loading row when the item's type is "load".
 * While rows are bound, onBindViewHolder asks a registered OnLoadMoreListener for more items near
 * the end of the list, and notifyDataChanged re-arms that trigger once the caller has refreshed.
 * The inner ViewHolder turns taps into screen launches (detail, edit, profile, area, video),
 * download starts and cancels through MyApp, and like or bookmark requests whose replies write
 * back into the shared list. The admin flag and each post's status string decide which controls
 * show and where a tap leads.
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
import com.welnonex.welnonex.activities.KshetraSamacharActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SharePostActivity;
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

public class KsamacharAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list every position in this adapter indexes into. The like and bookmark replies write
     * back to the item at the position that was captured when its row was bound.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * One entry per item passed to the constructor or to add, in that order: the item's nid, or ""
     * for a null item, so the indexes line up with those items.
     */
    public ArrayList<String> nList;
    /**
     * Shared by all rows: it is set when a like request starts and cleared when that request
     * answers or fails, so like taps on any row are ignored while one request is in flight.
     */
    public boolean likeClicked = false;
    /**
     * Written by every bindData from the bound item's like count just before it is shown, so as an
     * adapter field it holds only the value of the last row bound.
     */
    public int totalLike = 0;
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isMoreDataAvailable is turned off through setMoreDataAvailable to stop paging. isLoading is
     * set when onLoadMore fires and cleared by notifyDataChanged, so at most one page request is
     * outstanding at a time.
     */
    boolean isMoreDataAvailable = true, isLoading = false;
    OnLoadMoreListener loadMoreListener;
    private Context mContext;
    private String uid;
    private boolean isOtherUser = false;
    /**
     * Read once in the constructor and never refreshed; bindData only checks for an
     * already-downloaded file when this is true.
     */
    private boolean isPermission=false;
    /**
     * "1" means the admin view. Any other value, including "", is treated as a regular user.
     */
    private String isAdmin="";
    /**
     * The latest download progress pushed through setProgress. Only the row whose nid equals the
     * stored "dnid" preference shows it.
     */
    private int progress=0;
    /**
     * Loaded once in the constructor and reused as the Glide placeholder for every media image.
     */
    private Drawable placeholderId;

    /**
     * Redraws every row, because the adapter does not track which position holds the downloading
     * post; bindData finds that row by comparing nids with the "dnid" preference.
     */
    public void setProgress(final int progress){
        this.progress = progress;
        notifyDataSetChanged();
    }
    /**
     * admin is "1" for the admin view. items is kept by reference, so the caller's later changes
     * to that same list show up after a notify call. The permission check reads the static
     * KshetraSamacharActivity.actks rather than the context passed in here.
     */
    public KsamacharAdapter(String admin, Context context, ArrayList<HomeResult> items, boolean isOtherUser) {
        this.mContext = context;
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        isPermission= Util.checkPermission(KshetraSamacharActivity.actks);
        this.resultArrayList = items;
        this.isOtherUser = isOtherUser;
        this.isAdmin=admin;
        uid = Functions.getPrefData("uid", context);
        nList= new ArrayList<>();
        // A null item still adds "" so that nList stays index-aligned with items.
        for(int i=0; i<items.size();i++){
            if (items.get(i)!=null){
                nList.add(items.get(i).getNid());
            }else {
                nList.add("");
            }
        }

    }

    /**
     * Only nList grows here. resultArrayList and the row count are left unchanged.
     */
    public void add(ArrayList<HomeResult> items) {
        for(int i=0; i<items.size();i++){
            if (items.get(i)!=null){
                nList.add(items.get(i).getNid());
            }else {
                nList.add("");
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Anything other than TYPE_DATA, which in practice means TYPE_LOAD, gets the row_load
        // layout.
        if (viewType == TYPE_DATA)
            return new ViewHolder(inflater.inflate(R.layout.row_layout_bookmarks, parent, false));
        else
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fires when one of the last rows is bound. For example, with 10 items, binding position 9
        // (9 >= 10 - 1) calls onLoadMore once, and isLoading then blocks repeat calls until
        // notifyDataChanged. The position > 3 test means lists of four or fewer rows never ask for
        // more. With no listener registered, isLoading stays false.
        if (position > 3 && position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Loading rows need no data; their inflated row_load layout is shown as is.
        if (getItemViewType(position) == TYPE_DATA)
                ((ViewHolder) holder).bindData(resultArrayList.get(position), position);


    }

    @Override
    public int getItemViewType(int position) {
        // A null item, or an item without a type, counts as a data row. Only a type equal to
        // "load" (case-sensitive) gives the loading row.
        if (resultArrayList.get(position)!=null) {
            if (resultArrayList.get(position).getType() != null) {
                if (resultArrayList.get(position).getType().equals("load"))

                    return TYPE_LOAD;

            }
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // The count includes any "load" placeholder rows held in the list.
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {

        // Clearing isLoading after the redraw is what lets onBindViewHolder fire onLoadMore again.
        // Calling notifyDataSetChanged directly would leave paging stuck.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids simply follow the position, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    /**
     * Implemented by the screen that owns the list. It is called from onBindViewHolder at most
     * once per loading cycle.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Post row holder. Its annotated fields are filled by ButterKnife in the constructor, and
     * bindData must run for each item before any of its listeners are used.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llOptions)
        LinearLayout llOptions;
        @BindView(R.id.rlOptions)
        RelativeLayout rlOptions;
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
        @BindView(R.id.tvAreaName)
        AppCompatTextView tvAreaName;
        /**
         * The share or download chooser opened most recently by downloadFile. Its own buttons and
         * backdrop dismiss it.
         */
        private Dialog dialog;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. A row layout missing any of those ids
            // makes this throw.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets both the shown and the hidden state of every view, since recycled rows carry over
         * the last item's state, and attaches fresh listeners that capture data and position. The
         * listeners act later on that captured position, not on a position looked up at tap time.
         */
        void bindData(final HomeResult data, final int position) {

            // A missing bookmark flag is treated as bookmarked, so the later apiBookmark call,
            // which takes a primitive boolean, never unboxes a null.
            if (data.getFeedBookmarked()==null){
                data.setFeedBookmarked(true);
            }
            // getIsFeedLiked is a Boolean that may be null. Null is drawn as not liked.
            if (data.getIsFeedLiked() != null && data.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }


            tvRelease.setVisibility(View.VISIBLE);
            // A null status throws inside this try and is swallowed, so the label keeps whatever
            // text it already had.
            try {
                if (data.getStatus().equals("1")) {
                    tvRelease.setText(mContext.getResources().getString(R.string.released));
                } else {
                    tvRelease.setText(mContext.getResources().getString(R.string.unreleased));
                }
            } catch (Exception e) {

            }

            //release case

            try {

                // This cast relies on tvRelease sitting inside a RelativeLayout. The right margin,
                // in pixels, is 20 when the menu icon is hidden and 70 when it is shown, which
                // leaves room for the icon.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        tvRelease.getLayoutParams();
                // The menu icon shows only for a non-admin viewing a post whose status is not "1".
                if (isAdmin.equals("1") || data.getStatus().equals("1")) {
                    ivMenu.setVisibility(View.GONE);
                    params.setMargins(params.leftMargin, params.topMargin, 20, params.bottomMargin);
                } else {
                    ivMenu.setVisibility(View.VISIBLE);
                    params.setMargins(params.leftMargin, params.topMargin, 70, params.bottomMargin);
                }
                tvRelease.setLayoutParams(params);
            } catch (Exception e) {

            }


            // The badge shows only when the value is exactly "1". Null and every other value hide
            // it.
            if (data.getFieldVerifiedUserValue() != null) {
                if (data.getFieldVerifiedUserValue().equals("1")) {
                    ivVerified.setVisibility(View.VISIBLE);
                } else {
                    ivVerified.setVisibility(View.GONE);
                }
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // body text
            if (data.getBodyValue() != null && data.getBodyValue().size() > 0 && !data.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                // Only the first body entry is shown. Newlines become <br> because Html.fromHtml
                // ignores plain line breaks, so "a\nb" is shown on two lines.
                tvDetail.setText(Html.fromHtml(data.getBodyValue().get(0).replace("\n", "<br>")));
            } else {
                tvDetail.setVisibility(View.GONE);
            }


            //check for kshetra samachar if retweet or not
            if(data.getIsRetweeted()!=null && data.getIsRetweeted().equals("1")) {
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }
            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A post that is already retweeted does nothing on tap. Otherwise this builds
                    // the repost bundle, using "" wherever a field is missing.
                    if(data.getIsRetweeted()==null || !data.getIsRetweeted().equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "kSamacharAdapter");
                        bundle.putInt("pos", position);
                        bundle.putString("nid", data.getNid());
                        bundle.putString("name", data.getReporterName());
                        bundle.putString("time", data.getNodeCreationTimeAgoFormat());
                        if (data.getFieldVerifiedUserValue() != null && data.getFieldVerifiedUserValue().equals("1")) {
                            bundle.putString("verified", "1");
                        } else {
                            bundle.putString("verified", "0");
                        }
                        // des comes from getBodyValueO, not from the getBodyValue text shown in
                        // tvDetail.
                        if (data.getBodyValueO() != null && data.getBodyValueO().size() > 0 && !data.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            bundle.putString("des", data.getBodyValueO().get(0));
                        } else {
                            bundle.putString("des", "");
                        }
                        if (data.getFieldLocalNewsSubjectValue() != null && data.getFieldLocalNewsSubjectValue().size() > 0 && !data.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            bundle.putString("title", data.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            bundle.putString("title", "");
                        }
                        if (data.getProfileImageUrl() != null && !data.getProfileImageUrl().equalsIgnoreCase("")) {
                            bundle.putString("userimg", data.getProfileImageUrl());
                        } else {
                            bundle.putString("userimg", "");
                        }
                        // Any exception from these getters is swallowed, so the bundle may go out
                        // without the media id lists or ytubeid.
                        try {
                            bundle.putStringArrayList("videoids", data.getVdIds());
                            bundle.putStringArrayList("vthumbids", data.getvThumbIds());
                            bundle.putStringArrayList("imgids", data.getImgIds());
                            if (data.getFieldYouTubeVideoLinkInput() != null && data.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundle.putString("ytubeid", data.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception e) {

                        }

                        // The preview image is picked in this order: uploaded video thumbnail,
                        // then YouTube thumbnail, then first image, then "". isvideo is "1" only
                        // for the first two.
                        if (data.getVideoUrl() != null && data.getVideoUrl().size() > 0) {
                            bundle.putString("feedimg", Util.firstOrEmpty(data.getVideoThumbnailUrl()));
                            bundle.putString("isvideo", "1");
                        } else if (data.getFieldYouTubeVideoLinkInput() != null && data.getFieldYouTubeVideoLinkInput().size() > 0) {
                            bundle.putString("feedimg", data.getYouTubeVideoThumbnailUrl().get(0));
                            bundle.putString("isvideo", "1");
                        } else if (data.getImageUrl() != null && data.getImageUrl().size() > 0) {
                            bundle.putString("feedimg", data.getImageUrl().get(0));
                            bundle.putString("isvideo", "0");
                        } else {
                            bundle.putString("feedimg", "");
                            bundle.putString("isvideo", "0");
                        }


                        // The repost is started against the static activity reference, not
                        // mContext.
                        Util.repost(KshetraSamacharActivity.actks, bundle);
                    }
                }
            });

            // Glide shows the user drawable while loading. With no URL, the drawable is set
            // directly so a recycled row does not keep the previous avatar.
            if (data.getProfileImageUrl() != null && !data.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(data.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }


            // A null count or "0" gives 0; otherwise the string is parsed, so "12" becomes 12.
            if (data.getLikeCount() != null && !data.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(data.getLikeCount());
            } else {
                totalLike = 0;
            }

            // A non-empty first subject is shown. A list whose first entry is "" clears the text
            // but leaves the visibility as it was. A null or empty list hides the title.
            if (data.getFieldLocalNewsSubjectValue() != null && data.getFieldLocalNewsSubjectValue().size() > 0 && !data.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.VISIBLE);
                tvPostTitle.setText(data.getFieldLocalNewsSubjectValue().get(0));
            } else if (data.getFieldLocalNewsSubjectValue() != null && data.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }


            // Admins see the reporter's name on the row, and everyone else sees the post title.
            if(isAdmin.equals("1")){
                if (data.getReporterName() != null && !data.getReporterName().equalsIgnoreCase("")) {
                    tvName.setText(data.getReporterName());
                } else {
                    tvName.setText("");
                }
            }else {
                if (data.getTitle() != null && !data.getTitle().equalsIgnoreCase("")) {
                    tvName.setText(data.getTitle());
                } else {
                    tvName.setText("");
                }
            }
            if (data.getNodeCreationTimeAgoFormat() != null && !data.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(data.getNodeCreationTimeAgoFormat());
            } else {
                tvDate.setText("");
            }

            if (data.getCommentCount() != null && !data.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(data.getCommentCount());
            } else {
                tvCountComment.setText("");
            }

            tvCountLikes.setText(String.valueOf(totalLike));
            flImage.setVisibility(View.VISIBLE);

            //area name setup
            if (data.getArea_id()!=null && data.getArea_id().trim().length()>0) {
                tvAreaName.setVisibility(View.VISIBLE);
                tvAreaName.setText(data.getArea_name());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_AREA_FEEDS, Constants.GENERAL_LABEL);

                        Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                        intent.putExtra("name", data.getArea_name());
                        intent.putExtra("type", "area");
                        intent.putExtra("areaid", data.getArea_id());
                        intent.putExtra("fbtype", "AreaNews");
                        mContext.startActivity(intent);
                    }
                });
            } else {
                tvAreaName.setVisibility(View.GONE);
            }

            // Media is picked in this order: uploaded video, then YouTube link, then image, and
            // with none of them the whole media frame is hidden. An uploaded video draws into
            // ivVideoView, while YouTube and images use ivImageView, and the ivVideo overlay marks
            // both video kinds. A sensitive value of "1" blurs the image with radius 25 and shows
            // the sensitive label.
            if(data.getVideoUrl() != null && data.getVideoUrl().size()>0){
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                if(data.getIsFieldSensitive().equals("1")){
                    try {
                        // get(0) on a null or empty thumbnail list throws here and is ignored,
                        // leaving the view with whatever it last showed.
                        Glide.with(mContext).load(data.getVideoThumbnailUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception ignored) {
                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                }else {
                    try {
                        Glide.with(mContext).load(data.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    } catch (Exception ignored) {
                    }
                    tvSensitv.setVisibility(View.GONE);
                }
            }
            else if(data.getFieldYouTubeVideoLinkInput() != null && data.getFieldYouTubeVideoLinkInput().size()>0){
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if(data.getIsFieldSensitive().equals("1")){
                    Glide.with(mContext).load(data.getYouTubeVideoThumbnailUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                }else {
                    Glide.with(mContext).load(data.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }
            }else if (data.getImageUrl() != null && data.getImageUrl().size() > 0) {
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);

                if(data.getIsFieldSensitive().equals("1")){
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(data.getImageUrl().get(0)).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(data.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }
            }
            else {
                flImage.setVisibility(View.GONE);
            }

            // A network check comes first. For an uploaded video, admins and unreleased posts go
            // through sendData, and released posts seen by non-admins play in VideosActivity with
            // share, area and text extras. YouTube links open the YouTube player, and images go
            // through sendData.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if(data.getVideoUrl() != null && data.getVideoUrl().size()>0){

                                if (isAdmin.equals("1") || !data.getStatus().equals("1")) {
                                    sendData(position);
                                } else {
                                    String subject = "";
                                    String body = "";
                                    if (data.getFieldLocalNewsSubjectValue() != null && data.getFieldLocalNewsSubjectValue().size() > 0) {
                                        subject = data.getFieldLocalNewsSubjectValue().get(0);

                                    }
                                    if (data.getBodyValueO() != null && data.getBodyValueO().size() > 0) {
                                        body = data.getBodyValueO().get(0);

                                    }
                                    mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", data.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(data.getVideoThumbnailUrl())).putExtra("sharetext", data.getFeedShareText()).putExtra("subject", subject).putExtra("areaid", data.getArea_id())
                                            .putExtra("areaname", data.getArea_name()).putExtra("body", body).putExtra("nid", data.getNid()));

                                }
                        }
                        else if(data.getFieldYouTubeVideoLinkInput() != null && data.getFieldYouTubeVideoLinkInput().size()>0) {
                            // Only the video id parsed from the first link is passed to the
                            // player. The activity is started with FLAG_ACTIVITY_NEW_TASK.
                            String video_id = YouTubeUrlParser.getVideoId(data.getFieldYouTubeVideoLinkInput().get(0));

                            MyApp.getInstance().trackScreenView(KshetraSamacharActivity.actks, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", video_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }

                        else if(data.getImageUrl() != null && data.getImageUrl().size()>0){
                            sendData(position);

                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Released posts open through sendData. For other posts whose short body contains
            // "read more" (compared in lower case), a tap swaps between the short text and the
            // full getBodyValueO text; any other case falls back to sendData.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (data.getStatus().equals("1")) {
                            sendData(position);
                        } else {
                            if (data.getBodyValue() != null) {
                                if (data.getBodyValue().get(0) != null) {
                                    if (data.getBodyValue().get(0).toLowerCase().contains("read more")) {

                                        // The text currently shown decides the direction: if it
                                        // still holds "read more", the full text replaces it, and
                                        // otherwise the short text comes back.
                                        if (tvDetail.getText().toString().toLowerCase().contains("read more")) {

                                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.READ_MORE_KSHETRA_SAMACHAR,Constants.GENERAL_LABEL);

                                            tvDetail.setText(Html.fromHtml(data.getBodyValueO().get(0).replace(("\n"), "<br>")));
                                        } else {

                                            tvDetail.setText(Html.fromHtml(data.getBodyValue().get(0).replace("\n", "<br>")));
                                        }
                                    } else {
                                        sendData(position);
                                    }
                                } else {
                                    sendData(position);
                                }
                            } else {
                                sendData(position);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Comments, the comment count and the title all lead to sendData, which picks the edit
            // or detail screen.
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

            // For an uploaded video, the extension is whatever follows the last dot:
            // ".../clip.mp4" gives "mp4", and a URL with no dot gives the whole URL. downloadFile
            // then offers a download or a link share. Posts without a video share their link
            // straight away.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.getVideoUrl() != null && data.getVideoUrl().size()>0){
                        String videoUrl = data.getVideoUrl().get(0);
                        String[] parts = videoUrl.split("\\.");
                        downloadFile(data,"share", data.getFeedShareText(),data.getNid(),videoUrl,parts[parts.length-1]);
                    }else {
                        MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, data.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);

                        Util.share(mContext, data.getFeedShareText(), data.getNid());
                    }
                }
            });

            // The download button shows only for non-admins on released posts with an uploaded
            // video. A nid equal to the stored "dnid" shows progress. Otherwise a file found on
            // disk, checked only when permission was granted, shows the downloaded icon, and
            // anything else shows the download icon.
            if (!isAdmin.equals("1") && data.getStatus().equals("1") && data.getVideoUrl() != null && data.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if (Functions.getPrefData("dnid", mContext).equals(data.getNid())){
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                }
                else if (isPermission && Util.isFileExist(mContext, data.getNid())) {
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
                        // Tapping while this post is downloading cancels the download, clears
                        // "dnid" and redraws. Any other tap asks MyApp to start downloading this
                        // post's video.
                        if (Functions.getPrefData("dnid", mContext).equals(data.getNid())){
                            MyApp.getInstance().cancelDownload();
                            Functions.setPrefData("dnid","",mContext);
                            notifyDataSetChanged();
                        }else {
                        MyApp.getInstance().openDownload(Constants.FROM_KSHETRA_SAMACHAR,KshetraSamacharActivity.actks,data.getVideoUrl(),data.getNid(),"download",data.getFeedShareText());
                        }
                    }
                });


            } else {
                imgD.setVisibility(View.GONE);
            }

            // Works like llShare, but passes stype "wa" and, for posts without video, goes through
            // Util.shareWa.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.getVideoUrl() != null && data.getVideoUrl().size()>0){
                        String videoUrl = data.getVideoUrl().get(0);
                        String[] parts = videoUrl.split("\\.");
                        downloadFile(data,"wa", data.getFeedShareText(),data.getNid(),videoUrl,parts[parts.length-1]);
                    }else {
                        MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, data.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);

                        Util.shareWa(mContext, data.getFeedShareText(), data.getNid());
                    }
                }
            });


            try {

                // A like count of 0 hides the count row. Any exception from reading the count is
                // swallowed.
                if (data.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + data.getLike());
                }
            } catch (Exception e) {
            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list of likers opens only when the count is not 0, matching the row
                    // being hidden at 0.
                    if (data.getLike() != 0) {

                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);

                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", uid);
                        intent.putExtra("cid", "" + data.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        // likeClicked blocks a second request until the first answers. The current
                        // liked state, with null counted as false, tells apiLike whether to like
                        // or to undo a like.
                        if (!likeClicked) {
                            likeClicked = true;
                            apiLike(position, data.getNid(), uid, data.getIsFeedLiked() != null && data.getIsFeedLiked());
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name passed on is the text shown in the row, so admins send the reporter
                    // name and everyone else sends the title.
                    viewProfile(data.getNodeType(), tvName.getText().toString(), data.getUid(), data.getNodeAuthorRole());
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(data.getNodeType(), tvName.getText().toString(), data.getUid(), data.getNodeAuthorRole());
                }
            });

            // A status of "0" or the admin view hides both options rows, and any other status
            // shows them.
            if (isAdmin.equals("1") || data.getStatus().equals("0")) {
                llOptions.setVisibility(View.GONE);
                rlOptions.setVisibility(View.GONE);
            } else {
                llOptions.setVisibility(View.VISIBLE);
                rlOptions.setVisibility(View.VISIBLE);
            }

            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The menu gets a single Edit entry, matched by its title. Choosing it opens
                    // SharePostActivity with the whole item serialised to JSON by Gson.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    popup.getMenu().add(1, 1, 1, mContext.getResources().getString(R.string.edit));
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getTitle().equals(mContext.getResources().getString(R.string.edit))) {
                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EDIT_KSHETRA_SAMACHAR, Constants.GENERAL_LABEL);

                                Gson gson = new Gson();
                                Intent intent = new Intent(mContext, SharePostActivity.class);
                                intent.putExtra("type", "StringersEdit");
                                intent.putExtra("data", gson.toJson(data));
                                mContext.startActivity(intent);
                            } else {
                                apiBookmark(position, data.getNid(), uid, data.getFeedBookmarked());
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });

        }


        /**
         * Opens a full-screen translucent chooser. llD downloads and then shares the video through
         * MyApp.openDownload, but only when Util.isPermission passes; otherwise the dialog stays
         * open. llS shares the post link. stype "wa" selects the WA tracking constant and
         * Util.shareWa, and any other value selects the general ones.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = dialogView.findViewById(R.id.llD);
            LinearLayout llS = dialogView.findViewById(R.id.llS);
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag so the content under the dialog is not blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // The dialog fills the screen, so a tap outside the chooser lands on dialogView, whose
            // listener dismisses it.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();

            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Util.isPermission(KshetraSamacharActivity.actks)) {
                        dialog.dismiss();
                        if (stype.equals("wa")) {
                            MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                        } else {
                            MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                        }
                        MyApp.getInstance().openDownload("",KshetraSamacharActivity.actks,homeResult.getVideoUrl(),nid,stype,share);
                    }

                }
            });
            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);

                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_KSHETRA_SAMACHAR, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);

                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * localnews, statenews and business_advertisement, compared ignoring case, open
         * SwipeNewsActivity by name with their own type and fbtype values. Every other node type
         * opens ProfileActivity for the given uid and role.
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
                mContext.startActivity(new Intent(mContext, ProfileActivity
                        .class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }


        /**
         * ismarked true sends undolike and false sends like, each with a uid/nid JSON body through
         * the shared Retrofit instance. On HTTP 200 with result "TRUE", the item at pos flips its
         * liked flag and moves its count by one (a liked post with 5 goes to 4), then every row
         * redraws.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);

            String apiUrl = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);

                apiUrl = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);

                apiUrl = "json/flag/like.json";
            }

            API apiService =
                    MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apiService.feedLikeBookmark(apiUrl, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    // Any HTTP response releases the like guard, so a rejected or failed request
                    // still allows the next tap.
                    likeClicked = false;
                    // Util.checkResponseCode is consulted first, and only an exact 200 is parsed.
                    // Other codes leave the item unchanged.
                    if (Util.checkResponseCode(response.code(), KshetraSamacharActivity.actks)) {
                        if (response.code() == 200) {
                            try {
                                // The body is read once here. A parse failure or a null result is
                                // swallowed, leaving the item and the row unchanged.
                                String finalResponse = response.body().string();
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack likeUnlikeCallBack = gson.fromJson(finalResponse, LikeUnlikeFollowUnfollowCallBack.class);
                                if (likeUnlikeCallBack.getResult().equalsIgnoreCase("TRUE")) {

                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        int like = resultArrayList.get(pos).getLike() - 1;
                                        resultArrayList.get(pos).setLike(like);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int like = resultArrayList.get(pos).getLike() + 1;
                                        resultArrayList.get(pos).setLike(like);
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
                    likeClicked = false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Same request shape as apiLike, but using the bookmark and undobookmark endpoints. On
         * success it only updates the item's bookmark flag, with no redraw, since no row view
         * shows that flag.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);

            String apiUrl = "";

            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);

                apiUrl = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);

                apiUrl = "json/flag/bookmark.json";
            }

            API apiService =
                    MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apiService.feedLikeBookmark(apiUrl, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (Util.checkResponseCode(response.code(), KshetraSamacharActivity.actks)) {
                        if (response.code() == 200) {
                            try {
                                String finalResponse = response.body().string();
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack likeUnlikeCallBack = gson.fromJson(finalResponse, LikeUnlikeFollowUnfollowCallBack.class);
                                if (likeUnlikeCallBack.getResult().equalsIgnoreCase("TRUE")) {

                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedBookmarked(false);
                                    } else {
                                        resultArrayList.get(pos).setFeedBookmarked(true);
                                    }
                                    // Only onFailure and this success branch reset likeClicked in
                                    // this method.
                                    likeClicked = false;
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
         * A non-admin on a post whose status is not "1" gets the edit screen. A non-admin on a
         * released post gets HomeDetailActivity, and a click on a sensitive post is also logged.
         * In the admin view this method opens nothing.
         */
        private void sendData(int position) {
            if (!isAdmin.equals("1") && !resultArrayList.get(position).getStatus().equals("1")) {

                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EDIT_KSHETRA_SAMACHAR, Constants.GENERAL_LABEL);
                Gson gson = new Gson();
                Intent intent = new Intent(mContext, SharePostActivity.class);
                intent.putExtra("type", "StringersEdit");
                intent.putExtra("data", gson.toJson(resultArrayList.get(position)));
                mContext.startActivity(intent);
            } else if (!isAdmin.equals("1")) {


                if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                    MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
                }

                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_KSHETRA_SAMACHAR, Constants.GENERAL_LABEL);

                // The detail screen is given this adapter's name and the row position along with
                // the nid.
                Intent intent = new Intent(mContext, HomeDetailActivity.class);
                intent.putExtra("from", "KsamacharAdapter");
                intent.putExtra("nid", resultArrayList.get(position).getNid());
                intent.putExtra("position", position);
                intent.putExtra("isLiked", false);
                mContext.startActivity(intent);

            }
        }


    }

    /**
     * Holder for "load" rows. It has no fields and nothing is bound to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
