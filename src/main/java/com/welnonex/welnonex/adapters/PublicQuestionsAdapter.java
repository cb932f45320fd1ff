/*
 * Feeds a RecyclerView of posts from a list of HomeResult items. Each item becomes a row with the
 * author, the text with tagged-user links, a media preview and action buttons, or a loading row
 * when the item's type is "load". onBindViewHolder asks a registered listener for more data when
 * the last row binds. ViewHolder.bindData wires every button of a row either to a network call
 * (like, bookmark, follow, report), to another activity, or to a share or download helper. Network
 * callbacks change the HomeResult in resultArrayList at the position captured at bind time and
 * then refresh rows, so the list order must hold while a request is pending. Some state is shared
 * by all rows: the likeClicked flag, the download progress value, and the static
 * PublicQuestionsActivity.actpq reference used for permission and response checks.
 */
package com.welnonex.welnonex.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.welnonex.welnonex.activities.PublicQuestionsActivity;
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

public class PublicQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows shown by the adapter. getItemCount, getItemViewType and every network callback
     * index into this list by position, so any change to it must be followed by notifyDataChanged
     * or another notify call.
     */
    public ArrayList<HomeResult> resultArrayList;
    /**
     * View types returned by getItemViewType: 0 for a post row, 1 for a loading placeholder row.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * A scratch value that every bindData rewrites from the item's like-count string before
     * showing it in tvCountLikes. It only ever holds the count of the row bound last.
     */
    public int totalLike = 0;
    /**
     * One flag for the whole adapter. While a like request from any row is pending, taps on the
     * like button of every row are ignored. Any response clears it, and so does a
     * failed call.
     */
    public boolean likeClicked = false;
    //Use This Object to stop Loading New Data on Scrolling.
    boolean isLoading = false;
    //boolean to check if more data is available or not.
    boolean isMoreDataAvailable = true;
    /**
     * Called at most once per load cycle. isLoading blocks further calls until notifyDataChanged
     * resets it.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * Node ids in the order the items were supplied, with an empty string for each null item. Its
     * indexes therefore line up with the lists passed to the constructor and to add.
     */
    public ArrayList<String> nList;
    private Context mContext;
    /**
     * type is the caller's source label: "seeall" changes which controls a row shows and which
     * analytics event sendData logs. uid is the signed-in user's id, read from preferences once at
     * construction.
     */
    private String type, uid;
    /**
     * Used only by reportBlock for its progress dialog. Inside ViewHolder, the holder's own dialog
     * field hides this one.
     */
    private Dialog dialog;
    /**
     * The value given to the progress ring of the row whose node id equals the stored "dnid"
     * preference. setProgress updates it.
     */
    private int progress = 0;
    /**
     * Computed once in the constructor. A row shows the downloaded icon only if permission was
     * held at that moment, even when it is granted later.
     */
    private boolean isPermission = false;

    /**
     * Reads the permission state through the static activity reference and the user id from
     * preferences, then records each item's node id in nList. from becomes type and must not be
     * null, because bindData and sendData call type.equals on it.
     */
    public PublicQuestionsAdapter(Context context, ArrayList<HomeResult> arrayList, String from) {
        this.mContext = context;
        this.type = from;
        // Checked here only, so later permission changes are not seen by rows.
        isPermission = Util.checkPermission(PublicQuestionsActivity.actpq);
        this.resultArrayList = arrayList;
        uid = Functions.getPrefData("uid", mContext);
        nList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                nList.add(arrayList.get(i).getNid());
            } else {
                nList.add("");
            }
        }
    }

    /**
     * Stores the new download progress and rebinds every row, since the adapter does not track
     * which position holds the downloading item. Only the row whose nid matches "dnid" reads
     * progress in bindData.
     */
    public void setProgress(final int progress) {
        this.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * Extends nList only, adding one entry per item and "" for a null item. It neither changes
     * resultArrayList nor notifies the view, so adding rows also needs a change to resultArrayList
     * and a notify call.
     */
    public void add(ArrayList<HomeResult> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                nList.add(arrayList.get(i).getNid());
            } else {
                nList.add("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_DATA gets the loading layout, so TYPE_LOAD and any unknown
        // type both become a LoadHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DATA:
                return new PublicQuestionsAdapter.ViewHolder(inflater.inflate(R.layout.row_layout_bookmarks, parent, false));
            default:
                return new PublicQuestionsAdapter.LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires when binding reaches the final position. For example, with 20 items, binding
        // position 19 asks for more. isLoading is set only when a listener exists, so with no
        // listener the check simply repeats on each later bind of the last row.
        if (!isLoading && position >= getItemCount() - 1 && isMoreDataAvailable) {
            // Load more elements when the last element is bound.
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }
        // Loading rows are given no data; their layout is shown as it is inflated.
        if (getItemViewType(position) == TYPE_DATA) {
            ((PublicQuestionsAdapter.ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item counts as a loading placeholder only when its type is exactly "load". Everything
        // else, including an item whose type is null, is a data row.
        if (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load")) {
            return TYPE_LOAD;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        // False stops onBindViewHolder from calling the load-more listener again, even when the
        // last row binds.
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged() is to be called when any modifications are done to our arraylist and this method will make sure to refresh the UI. Therefore, whenever we add items to the list or remove them or refresh the list we need to call this method.*/
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing isLoading re-arms the load-more trigger, so the next bind of the last row can
        // request another page.
        isLoading = false;
    }

    /**
     * Implemented by the list owner to fetch the next page. It is called on the binding thread
     * from onBindViewHolder.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Holder for the loading placeholder row. It keeps no view references.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * Sends a report for one node. The body carries the user id, the node id as bu_rc_id, the flag
     * type as op_value and "content" as type, and the call adds header values plus the stored
     * cookie and token. A progress dialog stays up until the call answers or fails.
     * Util.checkResponseCode decides whether the response is handled at all; a 200 then shows a
     * confirmation dialog, and any other accepted code shows a toast.
     */
    public void reportBlock(final String flagType, final String nid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
        jsonObject.addProperty("bu_rc_id", nid);
        jsonObject.addProperty("op_value", flagType);
        jsonObject.addProperty("type", "content");
        // ProgressDialog.show returns a dialog that is already displayed. It is kept in the field
        // so both callbacks can dismiss it.
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.reporOrBlock(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the response code is checked, so the spinner goes away even
                // when the code is rejected.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (Util.checkResponseCode(response.code(), PublicQuestionsActivity.actpq)) {
                    if (response.code() == 200) {
                        try {
                            String msg;
                            msg = mContext.getResources().getString(R.string.msg_reported_post);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            // Not cancelable, so the user has to press the button to close the
                            // message. The button's listener only closes it.
                            builder.setCancelable(false);
                            builder.setMessage(msg);
                            builder.setPositiveButton(mContext.getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            builder.show();
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The "" + turns a null exception message into the text "null" rather than
                // failing.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the views of one post row, which ButterKnife.bind fills in the constructor, and binds
     * a HomeResult to them. Every listener set in bindData captures that item and its position at
     * bind time, and the network callbacks write back to resultArrayList at that index.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used by downloadFile for its share-or-download chooser. It hides the adapter's dialog
         * field inside this class.
         */
        private Dialog dialog;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field by id from itemView. A missing id fails here, when the
            // row is created, not later when it is bound.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets up a possibly recycled row from scratch. Most blocks below set both states of their
         * views (shown or hidden, selected or not), because the holder may still carry values from
         * the item it showed before. Each listener is also replaced on every bind, so clicks
         * always act on the current item and position. Order matters where blocks share a view:
         * flImage is made visible first, and the media checks then hide it for posts with no
         * media.
         */
        void bindData(final HomeResult homeResult, final int position) {

            // A null liked flag is treated as not liked.
            if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            // The link preview is shown only for a non-blank source URL. Each text falls back to
            // "" and the image to a thumbnail drawable, so nothing from a previously bound item
            // remains visible.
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
                    Glide.with(mContext).load(homeResult.getField_og_image_url()).apply(new RequestOptions().
                            placeholder(R.drawable.web_thumbnail)).apply(new RequestOptions().error(R.drawable.web_thumbnail)).into(imgOg);
                } else {
                    Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                }
                // Logs the click, then opens the source URL in whatever app handles ACTION_VIEW
                // for it.
                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeResult.getField_source_url()));
                        mContext.startActivity(browserIntent);
                    }
                });
            } else {
                llOgInfo.setVisibility(View.GONE);
            }

            // The menu is built at tap time, so its bookmark label reflects the item's flag when
            // tapped, not when the row was bound. Both entries use item id 1, so the handler tells
            // them apart by title: "Report Post" goes to reportBlock with type "report", and
            // anything else toggles the bookmark.
            ivMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(mContext, v);
                    if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                        popupMenu.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popupMenu.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    // Reporting is offered only for posts whose node type is "ideas", in any case.
                    if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas")) {
                        popupMenu.getMenu().add(1, 1, 1, "Report Post");
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getTitle().equals("Report Post")) {
                                reportBlock("report", homeResult.getNid());
                            } else {
                                apiBookmark(position, homeResult.getNid(), uid, homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked());
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });

            // Only the exact string "1" marks a verified author. Null or any other value hides the
            // badge.
            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }
            // "1" shows the retweeted icon, label and primary color. Anything else, including
            // null, shows the plain retweet state.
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
                public void onClick(View v) {
                    // Once the post is retweeted, a tap does nothing. Otherwise the post's fields
                    // are copied into a Bundle, with "" in place of null or empty values, and
                    // Util.repost receives it along with the row position under "pos" and the
                    // source label "pubQueAdapter".
                    if (homeResult.getIsRetweeted() != null && homeResult.getIsRetweeted().equals("1")) {

                    } else {
                        Bundle bd = new Bundle();
                        bd.putString("type", "pubQueAdapter");
                        bd.putInt("pos", position);
                        bd.putString("nid", homeResult.getNid());
                        bd.putString("name", homeResult.getName());
                        bd.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                        if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                            bd.putString("verified", "1");
                        } else {
                            bd.putString("verified", "0");
                        }
                        if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                            bd.putString("des", homeResult.getBodyValueO().get(0));
                        } else {
                            bd.putString("des", "");
                        }
                        if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                            bd.putString("title", homeResult.getFieldLocalNewsSubjectValue().get(0));
                        } else {
                            bd.putString("title", "");
                        }
                        if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                            bd.putString("userimg", homeResult.getProfileImageUrl());
                        } else {
                            bd.putString("userimg", "");
                        }
                        // An exception while copying the id lists is swallowed, so the repost
                        // still goes ahead without the keys that were not yet added.
                        try {
                            bd.putStringArrayList("videoids", homeResult.getVdIds());
                            bd.putStringArrayList("vthumbids", homeResult.getvThumbIds());
                            bd.putStringArrayList("imgids", homeResult.getImgIds());
                            if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bd.putString("ytubeid", homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            }
                        } catch (Exception e) {

                        }
                        // The media choice follows the same order as the row preview: uploaded
                        // video first, then a YouTube link, then an image. For example, an item
                        // with both a video URL and images gets the video thumbnail and isvideo
                        // "1".
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            bd.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                            bd.putString("isvideo", "1");
                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            bd.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                            bd.putString("isvideo", "1");
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            bd.putString("feedimg", homeResult.getImageUrl().get(0));
                            bd.putString("isvideo", "0");
                        } else {
                            bd.putString("feedimg", "");
                            bd.putString("isvideo", "0");
                        }
                        // The link preview values are copied even when blank; only null becomes
                        // "".
                        if (homeResult.getField_source_url() != null) {
                            bd.putString("ogurl", homeResult.getField_source_url());
                        } else {
                            bd.putString("ogurl", "");
                        }
                        if (homeResult.getField_og_image_url() != null) {
                            bd.putString("ogimage", homeResult.getField_og_image_url());
                        } else {
                            bd.putString("ogimage", "");
                        }
                        if (homeResult.getField_og_source_url_domain() != null) {
                            bd.putString("ogdomain", homeResult.getField_og_source_url_domain());
                        } else {
                            bd.putString("ogdomain", "");
                        }
                        if (homeResult.getField_og_description() != null) {
                            bd.putString("ogdes", homeResult.getField_og_description());
                        } else {
                            bd.putString("ogdes", "");
                        }
                        Util.repost(PublicQuestionsActivity.actpq, bd);
                    }
                }
            });


            // Two modes. When the list is "seeall" or the user is not prime, the row shows the
            // menu and possibly a follow button. Otherwise the row shows a release toggle instead
            // of the menu.
            if (type.equals("seeall") || !PublicQuestionsActivity.isPrimeUser) {
                ivMenu.setVisibility(View.VISIBLE);
                tvRelease.setVisibility(View.GONE);
                // Follow controls appear only on "ideas" posts written by someone other than the
                // signed-in user. The author uid must be non-null, because equalsIgnoreCase is
                // called on it.
                if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas") && !homeResult.getUid().equalsIgnoreCase(uid)) {
                    // Following with a non-blank following string shows "unfollow"; following with
                    // a blank string hides the button. apiDoFollow sets that string to "true" and
                    // apiDoUnfollow sets it to "", which keeps the two values in step after each
                    // change.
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
                    // Unfollow asks for confirmation first; follow is sent at once. Both need a
                    // network connection and pass the author's uid, the signed-in uid and this
                    // row's position.
                    tvFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Functions.isNetworkAvailable(mContext)) {
                                if (homeResult.getUserFollowing()) {
                                    final androidx.appcompat.app.AlertDialog dialoga = new androidx.appcompat.app.AlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(R.string.unfollow_msg)).setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                            apiDoUnfollow(homeResult.getUid(), uid, position);
                                        }
                                    }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.cancel();
                                        }
                                    }).create();
                                    // The button colors and bold type are set in the show
                                    // listener, because the dialog's buttons are available only
                                    // once it is shown.
                                    dialoga.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface arg0) {
                                            dialoga.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                            dialoga.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                            dialoga.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                            dialoga.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        }
                                    });
                                    dialoga.show();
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
            } else {
                ivMenu.setVisibility(View.GONE);
                tvRelease.setVisibility(View.VISIBLE);
                // is_released must be non-null. "1" means released, so the button offers
                // "unrelease"; any other value offers "release".
                if (homeResult.getIs_released().equals("1")) {
                    tvRelease.setText(mContext.getResources().getString(R.string.unrelease));
                } else {
                    tvRelease.setText(mContext.getResources().getString(R.string.release));
                }
                tvRelease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the opposite of the current state ("0" when released, "1"
                        // otherwise) to the activity, so mContext must be a
                        // PublicQuestionsActivity for this cast to succeed.
                        if (homeResult.getIs_released().equals("1")) {
                            ((PublicQuestionsActivity) mContext).releasePost("0", homeResult.getNid(), position);
                        } else {
                            ((PublicQuestionsActivity) mContext).releasePost("1", homeResult.getNid(), position);
                        }
                    }
                });
            }

            // Tagged users are written into the body as a p-er_n marker, the text uid,name, and a
            // p-er__n marker. The markers are removed from a copy of the raw body so that only
            // each name is left. The start of each name in the stripped text is computed from the
            // marker positions in the HTML-decoded body, and clickable spans are then laid over
            // the names.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);
                String body = Html.fromHtml(homeResult.getBodyValue().get(0).replace("\n", "<br>")) + "";
                // Finds both markers in order. The shorter marker is tried first, but it cannot
                // match at the start of the longer one, whose sixth character is an underscore
                // rather than n.
                Pattern pattern = Pattern.compile("(" + "p-er_n" + "|" + "p-er__n" + ")");
                Matcher m = pattern.matcher(body);
                // Returns the text between each marker pair, such as "uid,name", or null when
                // there are none. Null or no tags falls through to the plain HTML branch below.
                String tagged[] = StringUtils.substringsBetween(body, "p-er_n", "p-er__n");
                String mstring = homeResult.getBodyValue().get(0).replace("\n", "<br>");


                if (tagged != null && tagged.length > 0) {
                    int count = 0, mCount = 0, nameIndex = 0;
                    ArrayList<Integer> sStart = new ArrayList<>();
                    ArrayList<String> uids = new ArrayList<>();
                    for (int j = 0; j < tagged.length; j++) {

                        // tag[0] is the user id and tag[1] is the text after the first comma, up
                        // to any further comma.
                        String tag[] = tagged[j].split(",");
                        uids.add(tag[0]);
                        // Replaces the whole marked token with just the name. For example, "Hi
                        // p-er_n42,Annp-er__n" becomes "Hi Ann".
                        mstring = mstring.replace("p-er_n" + tag[0] + "," + tag[1] + "p-er__n", tag[1]);
                    }
                    // Opening markers record the tag's start in the stripped text; closing markers add the removed markup length.
                    while (m.find()) {
                        // Worked example for the body "Hi p-er_n42,Annp-er__n ok". The opening
                        // marker is found at 3, so start 3 is stored and mCount becomes 6. The
                        // closing marker then adds 7, plus the uid length 2 and 1 for the comma,
                        // giving 16 characters removed before any later tag. "Ann" then spans 3 to
                        // 6 in "Hi Ann ok".
                        if (count == 0) {
                            sStart.add(m.start() - mCount);
                            count = 1;
                            mCount = mCount + 6;
                        } else {
                            mCount = mCount + 7;
                            // The uid and its comma are removed along with the markers, hence the
                            // uid length plus one.
                            mCount = mCount + uids.get(nameIndex).length() + 1;
                            nameIndex++;
                            count = 0;
                        }
                    }
                    // Spans are set on the HTML-decoded stripped text. Tag l is paired with the
                    // l-th recorded start, so the tags and starts must come out in the same order.
                    Spannable mSpannableString = new SpannableString(Html.fromHtml(mstring));
                    for (int l = 0; l < tagged.length; l++) {
                        String tag[] = tagged[l].split(",");
                        // This local uid hides the adapter's uid field, so each span opens the
                        // profile of the tagged user, not the signed-in one.
                        String uid = tag[0];
                        String userName = tag[1];
                        ClickableSpan span1 = new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid));
                            }

                            public void updateDrawState(TextPaint ds) {// override
                                super.updateDrawState(ds);
                                // Tagged names are drawn in blue without an underline.
                                ds.setUnderlineText(false);
                            }
                        };
                        mSpannableString.setSpan(span1, sStart.get(l), sStart.get(l) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpannableString.setSpan(
                                new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), sStart.get(l), sStart.get(l) + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvDetail.setText(mSpannableString);
                    // LinkMovementMethod makes the spans react to taps, and the transparent
                    // highlight removes the press tint.
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDetail.setHighlightColor(Color.TRANSPARENT);
                } else {
                    // Without tags, the first body value is shown as HTML.
                    tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                }
            } else {
                tvDetail.setVisibility(View.GONE);
            }


            // An empty or null URL shows the default user drawable. Glide shows the same drawable
            // while loading.
            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().
                        placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // The like count is a string. Null or "0" gives 0; otherwise it is parsed as an
            // integer, so "12" gives 12. A non-numeric value throws NumberFormatException.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }
            // Three cases. A non-empty first title is shown. A non-empty list whose first value is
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

            // Name, date and comment count each fall back to "" so that no text from a recycled
            // row remains.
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
            // Made visible here and hidden again below only when the post has neither video,
            // YouTube link nor image.
            flImage.setVisibility(View.VISIBLE);
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                // getIsFieldSensitive must be non-null. "1" blurs the thumbnail and shows the
                // sensitive label. The uploaded-video thumbnail loads sit in try blocks, so a
                // missing first thumbnail leaves the view with whatever image it had.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    try {
                        Glide.with(mContext)
                                .load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                                .into(ivVideoView);
                    } catch (Exception ex) {

                    }
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext)
                                .load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                                .into(ivVideoView);
                    } catch (Exception ex) {

                    }
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                // The YouTube thumbnail goes into ivImageView, not ivVideoView. ivVideo stays
                // visible in both video cases.
                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    Glide.with(mContext)
                            .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext)
                            .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                            .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                            .into(ivImageView);
                    tvSensitv.setVisibility(View.GONE);
                }

            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                // Image posts hide both video views and load the first image URL.
                ivVideo.setVisibility(View.GONE);
                ivVideoView.setVisibility(View.GONE);
                ivImageView.setVisibility(View.VISIBLE);
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(homeResult.getImageUrl().get(0))
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                            .into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(homeResult.getImageUrl().get(0))
                            .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder)))
                            .into(ivImageView);
                }
            } else {
                flImage.setVisibility(View.GONE);
            }

            // Follows the same media order as the preview. An uploaded video opens VideosActivity
            // with the first URL, the first thumbnail or "", and the subject and body text. A
            // YouTube link opens YouTubeVideoActivity with the id parsed from the first link. An
            // image opens the detail screen. Every case needs a network connection.
            flImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            String s = "", s1 = "";
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                s = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                s1 = homeResult.getBodyValueO().get(0);
                            }
                            mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                    .putExtra("url", homeResult.getVideoUrl().get(0))
                                    .putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()))
                                    .putExtra("sharetext", homeResult.getFeedShareText())
                                    .putExtra("subject", s)
                                    .putExtra("body", s1).putExtra("nid", homeResult.getNid()));

                        } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            String videoId = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(PublicQuestionsActivity.actpq, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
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

            // The body text, both comment controls and the title all open the detail screen
            // through sendData, each after a network check.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llComments.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llCountComment.setOnClickListener(new View.OnClickListener() {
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

            // For an uploaded video, the extension is the text after the last dot of the first
            // URL, so ".../clip.mp4" gives "mp4"; a URL with no dot gives the whole URL.
            // downloadFile then offers file or link sharing. Other posts share only the link text,
            // after logging a general link share.
            llShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String vu = homeResult.getVideoUrl().get(0);
                        String[] tk2 = vu.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), vu, tk2[tk2.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            // The stored "dnid" preference names the node currently downloading. Its row shows the
            // progress ring with the adapter's progress value. Other video rows show the
            // downloaded icon when the permission flag was set and a file for the node exists, and
            // the download icon otherwise.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if (Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else {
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
                imgD.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A tap starts a download unless this node is already downloading. In that
                        // case the download is cancelled, "dnid" is cleared, and all rows rebind
                        // to drop the ring.
                        if (!Functions.getPrefData("dnid", mContext).equals(homeResult.getNid())) {
                            MyApp.getInstance().openDownload(Constants.FROM_PUBLICQUESTION, PublicQuestionsActivity.actpq, homeResult.getVideoUrl(), homeResult.getNid(), "download", homeResult.getFeedShareText());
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

            // Same split as the share button, but with the "wa" share type and Util.shareWa for
            // non-video posts.
            imgWa.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String vu = homeResult.getVideoUrl().get(0);
                        String[] tk2 = vu.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), vu, tk2[tk2.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            // getLike is the numeric count shown in the like strip; 0 hides the strip. Any
            // exception while reading it leaves the strip as it was.
            try {
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText(homeResult.getLike() + "");
                }
            } catch (Exception ex) {

            }
            // Opens the list of users who liked this node, and only when the count is non-zero at
            // tap time.
            llLikeCnt.setOnClickListener(new View.OnClickListener() {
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

            // This repeats the strip setup above, and the listener set next replaces the earlier
            // one on the same view.
            try {
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText(homeResult.getLike() + "");
                }
            } catch (Exception ex) {
            }
            llLikeCnt.setOnClickListener(new View.OnClickListener() {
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

            // Sends a like or unlike for this row only when no like request is pending anywhere in
            // the adapter. getFeedLiked decides which endpoint apiLike uses.
            llLikes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
                public void onClick(View v) {
                    // Name and avatar both open a profile. The name passed is the text currently
                    // in tvName, which is "" when the item had none.
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
        }


        /**
         * Posts the signed-in uid and the followed uid as fuid. On an accepted 200 response whose
         * result is "TRUE" in any case, the row's following flag and string are cleared. The row
         * refreshes whenever the body parses. Any exception, such as a null body or result, is
         * swallowed, which leaves the row unchanged.
         */
        private void apiDoUnfollow(final String fuid, final String finalUid, final int position) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.doUnfollow(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), PublicQuestionsActivity.actpq)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack myResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (myResponse.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(position).setUserFollowing(false);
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
         * Records the follow through trackFollow before the request is sent, so it is counted even
         * if the call fails. On a "TRUE" result, it sets following to true and the following
         * string to "true", which bindData needs non-blank to show the unfollow label.
         */
        private void apiDoFollow(final String fuid, final String finalUid, final int position) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);
            MyApp.getInstance().trackFollow();
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.doFollow(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), PublicQuestionsActivity.actpq)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack myResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (myResponse.getResult().equalsIgnoreCase("TRUE")) {
                                    resultArrayList.get(position).setUserFollowing(true);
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
         * Shows a full-screen translucent chooser with a download choice and a link choice; a tap
         * on the surrounding layout dismisses it. The download choice does nothing unless
         * Util.isPermission allows it. It then logs the share type and hands the item's video URLs
         * to openDownload with stype ("wa" or "share") and the share text. The link choice shares
         * only the text, through WhatsApp for "wa" and the general share otherwise.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = rl.findViewById(R.id.llD);
            LinearLayout llS = rl.findViewById(R.id.llS);
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(rl);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag so the content behind the translucent dialog is not
            // blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // The match-parent size lets the root layout cover the screen and catch taps outside
            // the two choices.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
            rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            llD.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without permission the chooser stays open and nothing is logged.
                    if (Util.isPermission(PublicQuestionsActivity.actpq)) {
                        dialog.dismiss();
                        if (stype.equals("wa")) {
                            MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                        } else {
                            MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                        }
                        MyApp.getInstance().openDownload("", PublicQuestionsActivity.actpq, homeResult.getVideoUrl(), nid, stype, share);
                    }
                }
            });
            llS.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_PUBLICQUESTION, uid, homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * Maps the node type to a destination. "localnews", "statenews" and
         * "business_advertisement" open SwipeNewsActivity with the author name and a matching type
         * and fbtype pair; the last of these is sent as type "business_ad". Every other type opens
         * ProfileActivity with the author uid and role. nodetype must be non-null, because
         * equalsIgnoreCase is called on it.
         */
        public void viewProfile(String nodetype, String name, String nodeUid, final String nodeAuthorRole) {
            if (nodetype.equalsIgnoreCase("localnews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_LOCAL_NEWS, Constants.GENERAL_LABEL);
                Intent intent1 = new Intent(mContext, SwipeNewsActivity.class);
                intent1.putExtra("name", name);
                intent1.putExtra("type", "localnews");
                intent1.putExtra("fbtype", "LocalProfile");
                mContext.startActivity(intent1);
            } else if (nodetype.equalsIgnoreCase("statenews")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_STATE_NEWS, Constants.GENERAL_LABEL);
                Intent intent2 = new Intent(mContext, SwipeNewsActivity.class);
                intent2.putExtra("name", name);
                intent2.putExtra("type", "statenews");
                intent2.putExtra("fbtype", "StateProfile");
                mContext.startActivity(intent2);
            } else if (nodetype.equalsIgnoreCase("business_advertisement")) {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_BUSINESS_AD, Constants.GENERAL_LABEL);
                Intent intent3 = new Intent(mContext, SwipeNewsActivity.class);
                intent3.putExtra("name", name);
                intent3.putExtra("type", "business_ad");
                intent3.putExtra("fbtype", "BusinessProfile");
                mContext.startActivity(intent3);
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_PUBLIC_POST, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", nodeUid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * ismarked true means the post is currently liked, so the undolike endpoint is used. On a
         * "TRUE" result the liked flag flips and the count moves by one: 4 becomes 5 on a like and
         * 3 on an unlike. Every row then rebinds. A non-TRUE result or a parse exception leaves
         * the item unchanged.
         */
        private void apiLike(final int pos, final String cid, final String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", cid);
            String api;
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, cid, Constants.GENERAL_LABEL);
                api = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, cid, Constants.GENERAL_LABEL);
                api = "json/flag/like.json";
            }

            API apis = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apis.feedLikeBookmark(api, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    likeClicked = false;
                    if (Util.checkResponseCode(response.code(), PublicQuestionsActivity.actpq)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack myResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (myResponse.getResult().equalsIgnoreCase("TRUE")) {

                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        // The count is updated locally from the stored value
                                        // rather than re-read from the server.
                                        int toalLike = resultArrayList.get(pos).getLike() - 1;
                                        resultArrayList.get(pos).setLike(toalLike);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int toalLike = resultArrayList.get(pos).getLike() + 1;
                                        resultArrayList.get(pos).setLike(toalLike);
                                    }
                                    // Also cleared at the start of onResponse, so every outcome
                                    // releases it.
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
         * Uses the same endpoint pattern as apiLike, with bookmark and undobookmark. On a "TRUE"
         * result only the bookmarked flag flips, and no row is refreshed. The popup menu reads the
         * flag again when it next opens.
         */
        private void apiBookmark(final int pos, final String cid, final String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", cid);
            String api;
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                api = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                api = "json/flag/bookmark.json";
            }

            API apis = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = apis.feedLikeBookmark(api, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), PublicQuestionsActivity.actpq)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack myResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (myResponse.getResult().equalsIgnoreCase("TRUE")) {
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
         * Opens HomeDetailActivity for the item at position with the source "PQAdapter" and
         * isLiked sent as false. It first logs a sensitive-click event for items flagged "1", then
         * one of two open events depending on whether the list is "seeall". getIsFieldSensitive
         * must be non-null.
         */
        private void sendData(int position) {
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")){
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            if (type.equals("seeall")) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_VM_QUESTIONS, Constants.GENERAL_LABEL);
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_PUBLIC_QUESTIONS, Constants.GENERAL_LABEL);
            }
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "PQAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }
}
