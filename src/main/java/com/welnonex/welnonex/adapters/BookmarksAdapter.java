/*
 * Shows a list of bookmarked feed posts in a RecyclerView, drawing a spinner row for entries whose
 * type is "load" and asking a listener for more data when the last row binds. ViewHolder.bindData
 * fills each data row and wires click handlers that open detail, profile, video and browser
 * screens, or trigger like, bookmark, repost and share actions. Like and bookmark toggles post to
 * server endpoints and, on success, change the HomeResult held in resultArrayList. Video downloads
 * go through the adapter fields typeDownload, dHomeResult and dialog, which must be set before
 * startDownload runs, while the preference "dnid" and setProgress mark the row that shows download
 * progress.
 */
package com.welnonex.welnonex.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.fragments.BookmarksFragment;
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

public class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Any other
     * value also gets the load layout.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Shared by all rows and overwritten on every bind before it is shown in tvCountLikes, so
     * outside bindData it holds the count of the most recently bound row.
     */
    public int totalLike =0;
    /**
     * Set when a like request starts and cleared in both of its callbacks. While it is true, like
     * taps on every row are ignored, so at most one like request is pending across the whole list.
     */
    public boolean likeClicked=false;
    /**
     * Notified by onBindViewHolder when the last row binds.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load-more calls until notifyDataChanged clears it.
     * isMoreDataAvailable, turned off through setMoreDataAvailable, stops the calls for good.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    public ArrayList<HomeResult> resultArrayList;
    /**
     * Post ids kept in step with the lists given to the constructor and to add, with "" standing
     * in for null entries.
     */
    public ArrayList<String> nList;
    /**
     * Loaded once in the constructor and reused as the placeholder for every media thumbnail.
     */
    private Drawable placeholderId;
    private BookmarksFragment bookmarksFragment;
    private Context mContext;
    /**
     * Read once in the constructor, so a permission granted later is not seen by the pre-Q
     * downloaded-file check until a new adapter is built.
     */
    private boolean isPermission = false;
    /**
     * Item that the next startDownload call acts on, set by the download icon or by the share
     * dialog.
     */
    private HomeResult dHomeResult;
    /**
     * Stores the value and redraws every row. Only the row whose nid equals the "dnid" preference
     * hands it to its progress bar.
     */
    public  void setProgress(final int progress){
        this.progress = progress;
        notifyDataSetChanged();
    }

    /**
     * typeDownload selects the startDownload branch: 1 is a plain download from the row icon, 2
     * the "wa" path and 3 the "share" path. REQUEST_STORAGE is the request code passed to the
     * storage-permission helper.
     */
    private int progress=0,typeDownload=1,REQUEST_STORAGE=173;
    /**
     * The most recent dialog built by downloadFile. startDownload dismisses it for types 2 and 3.
     */
    private Dialog dialog;
    public BookmarksAdapter(BookmarksFragment bookmarksFragment, Context mContext,ArrayList<HomeResult> resultArrayList) {
        this.mContext = mContext;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.bookmarksFragment=bookmarksFragment;
        // The permission check uses ProfileActivity.actP rather than the context passed in.
        isPermission =Util.checkPermission(ProfileActivity.actP);
        this.resultArrayList = resultArrayList;
        nList = new ArrayList<>();
        // Builds nList with one entry per item in the same order, for example [A, null, B] gives
        // [A's nid, "", B's nid].
        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null)
                nList.add(resultArrayList.get(i).getNid());
            else
                nList.add("");
        }
    }

    /**
     * Appends the nid of each given item to nList, or "" for a null item, in order.
     * resultArrayList itself is not modified here.
     */
    public void add(ArrayList<HomeResult> resultArrayList) {

        for (int i = 0; i < resultArrayList.size(); i++) {
            if (resultArrayList.get(i) != null)
                nList.add(resultArrayList.get(i).getNid());
            else
                nList.add("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DATA:
                // attachToRoot is false because RecyclerView adds the row view itself.
                return new BookmarksAdapter.ViewHolder(layoutInflater.inflate(R.layout.row_layout_bookmarks, parent, false));
            case TYPE_LOAD:
            default:
                return new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // Fires when the row being bound is the last one. With 20 items, binding position 19 calls
        // onLoadMore once; isLoading then stays true, so rebinding row 19 does not call it again
        // until notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Load rows have nothing to fill, so only data rows reach bindData.
        if (getItemViewType(position) == TYPE_DATA) {
            ((BookmarksAdapter.ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A row is a load row only when its item is non-null and its type is exactly "load",
        // compared case-sensitively.
        if (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load"))
            return TYPE_LOAD;
        else
            return TYPE_DATA;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged method */
    public void notifyDataChanged() {
        // Redraws and then clears isLoading, which re-arms the load-more trigger in
        // onBindViewHolder. Callers should use this rather than notifyDataSetChanged after
        // appending a page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Not static, so bindData and its listeners can reach the adapter's context, item list and
     * shared download and like state.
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
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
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
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields below through the generated binding class. The returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Because RecyclerView reuses holders, each branch sets visibility, text and images
         * explicitly so a recycled row does not keep the previous item's state. Every listener
         * captures homeResult and position as they were at this bind.
         */
        @SuppressLint("ClickableViewAccessibility")
        void bindData(final HomeResult homeResult, final int position) {

            // A missing flag is stored as true on the item itself, so the menu offers the
            // remove-bookmark label and apiBookmark later receives a non-null value.
            if (homeResult.getFeedBookmarked() == null) {
                homeResult.setFeedBookmarked(true);
            }

            // A null liked flag is drawn the same as "not liked".
            if(homeResult.getIsFeedLiked()==null||!homeResult.getIsFeedLiked()){
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }else {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }

            // The link preview shows only when the source URL is not blank. Blank preview fields
            // are cleared rather than left over from a recycled row.
            if ((homeResult.getField_source_url() != null && homeResult.getField_source_url().trim().length() > 0)) {
                llOgInfo.setVisibility(View.VISIBLE);
                if ((homeResult.getField_og_description() != null && homeResult.getField_og_description().trim().length() > 0)) {
                    tvTitleOg.setText(homeResult.getField_og_description());
                } else {
                    tvTitleOg.setText("");
                }

                if ((homeResult.getField_og_source_url_domain() != null && homeResult.getField_og_source_url_domain().trim().length() > 0)) {
                    tvUrl.setText(homeResult.getField_og_source_url_domain());
                } else {
                    tvUrl.setText("");
                }

                if ((homeResult.getField_og_image_url() != null && homeResult.getField_og_image_url().trim().length() > 0)) {
                    // web_thumbnail is both the placeholder while loading and the image shown if
                    // the load fails.
                    Glide.with(mContext)
                            .load(homeResult.getField_og_image_url())
                            .apply(new RequestOptions().placeholder(R.drawable.web_thumbnail))
                            .apply(new RequestOptions().error(R.drawable.web_thumbnail))
                            .into(imgOg);

                } else {
                    Glide.with(mContext)
                            .load(R.drawable.web_thumbnail)
                            .into(imgOg);
                }

                // Records the event, then opens the source URL with ACTION_VIEW so that whatever
                // handles the link on the device shows it.
                llOgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeResult.getField_source_url()));
                        mContext.startActivity(browserIntent);
                    }
                });
            } else {
                llOgInfo.setVisibility(View.GONE);
            }

            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu has one item with id 1, and its label is chosen from the bookmark
                    // flag at tap time, so it reflects any change apiBookmark made since the bind.
                    PopupMenu popup = new PopupMenu(mContext, v);
                    if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // The current flag is passed as ismarked, so an item that is already
                            // bookmarked is removed and one that is not is added.
                            apiBookmark(position, homeResult.getNid(), Functions.getPrefData("uid", mContext), homeResult.getFeedBookmarked());
                            return false;
                        }
                    });
                    popup.show();
                }
            });

            // Only the value "1" counts as retweeted; null or any other value shows the plain
            // retweet state.
            if(homeResult.getIsRetweeted()!=null&&homeResult.getIsRetweeted().equals("1")){
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }else{
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repost needs both login and a created profile. Otherwise the user is sent
                    // to login with the reason "RePost".
                    if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)){
                        // Tapping an already retweeted row does nothing.
                        if(homeResult.getIsRetweeted()==null||!homeResult.getIsRetweeted().equals("1")) {
                            Bundle bundle = new Bundle();
                            // The bundle is tagged with this adapter's type string and the row
                            // position alongside the post fields.
                            bundle.putString("type", "bookmarksAdapter");
                            bundle.putInt("pos", position);
                            bundle.putString("nid", homeResult.getNid());
                            bundle.putString("name", homeResult.getName());
                            bundle.putString("time", homeResult.getNodeCreationTimeAgoFormat());
                            // Whatever the stored value, the verified key is normalised to "1" or
                            // "0".
                            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                                bundle.putString("verified", "1");
                            } else {
                                bundle.putString("verified", "0");
                            }
                            // Description and title come from the first entry of their lists, with
                            // "" when the list is null, empty or holds an empty string.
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
                            // If any read in this block throws, the remaining keys are skipped and
                            // the repost still goes ahead.
                            try {
                                bundle.putStringArrayList("videoids",homeResult.getVdIds());
                                bundle.putStringArrayList("vthumbids",homeResult.getvThumbIds());
                                bundle.putStringArrayList("imgids",homeResult.getImgIds());
                                if(homeResult.getFieldYouTubeVideoLinkInput()!=null&&homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                                    bundle.putString("ytubeid",homeResult.getFieldYouTubeVideoLinkInput().get(0));
                                }
                            }
                            catch (Exception e){

                            }
                            // feedimg follows the same precedence as the media area: uploaded
                            // video thumbnail, then YouTube thumbnail, then first image, else "".
                            // isvideo is "1" for both video kinds.
                            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                                bundle.putString("feedimg", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                                bundle.putString("isvideo", "1");
                            } else if(homeResult.getFieldYouTubeVideoLinkInput()!=null&&homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                                bundle.putString("feedimg", homeResult.getYouTubeVideoThumbnailUrl().get(0));
                                bundle.putString("isvideo", "1");
                            } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                bundle.putString("feedimg", homeResult.getImageUrl().get(0));
                                bundle.putString("isvideo", "0");
                            } else {
                                bundle.putString("feedimg", "");
                                bundle.putString("isvideo", "0");
                            }

                            // Null preview fields become "", while blank strings pass through
                            // unchanged, unlike the trimmed checks used for display.
                            if (homeResult.getField_source_url() != null) {
                                bundle.putString("ogurl", homeResult.getField_source_url());
                            } else {
                                bundle.putString("ogurl", "");
                            }
                            if (homeResult.getField_og_image_url() != null) {
                                bundle.putString("ogimage", homeResult.getField_og_image_url());
                            } else {
                                bundle.putString("ogimage", "");
                            }
                            if (homeResult.getField_og_source_url_domain() != null) {
                                bundle.putString("ogdomain", homeResult.getField_og_source_url_domain());
                            } else {
                                bundle.putString("ogdomain", "");
                            }
                            if (homeResult.getField_og_description() != null) {
                                bundle.putString("ogdes", homeResult.getField_og_description());
                            } else {
                                bundle.putString("ogdes", "");
                            }
                            // Hands the completed bundle to Util.repost with ProfileActivity.actP
                            // as the activity.
                            Util.repost(ProfileActivity.actP, bundle);
                        }
                    }else{
                        ((ProfileActivity)ProfileActivity.actP).gotoLogin("RePost");
                    }
                }
            });

            if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // The release label is always hidden in this list.
            tvRelease.setVisibility(View.GONE);
            // The body shows only when its first entry is non-empty, and only that first entry is
            // rendered.
            if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.VISIBLE);

                // Newlines become <br> because HTML rendering drops bare newlines. This rendered
                // text still contains the tag markers, and the matcher offsets below are taken
                // from it.
                Spanned result= Html.fromHtml( "" +homeResult.getBodyValue().get(0).replace("\n","<br>"));

                // Tagged users are written as p-er_n<uid>,<name>p-er__n; find where each name lands in the plain text
                Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                Matcher matcher = pattern.matcher(result);

                // Each element is the "uid,name" text between one pair of markers.
                // substringsBetween returns null when there is none, which sends control to the
                // plain-text branch.
                String[] ids = StringUtils.substringsBetween(result.toString(),
                        "p-er_n",
                        "p-er__n");
                // Raw body in which each marked tag is replaced by just the name, giving the text
                // that is finally shown.
                String html=homeResult.getBodyValue().get(0).replace("\n","<br>");
                if(ids!=null&&ids.length>0) {

                    ArrayList<Integer> iss = new ArrayList();
                    ArrayList<String> ssl = new ArrayList();
                    for (int i = 0; i < ids.length; i++) {
                        // temp[0] is the uid and temp[1] the name. ssl keeps the uids because
                        // their length plus one comma is removed from the text along with each
                        // tag.
                        String[] temp = ids[i].split(",");
                        ssl.add(temp[0]);
                        html=html.replace("p-er_n"+temp[0]+","+temp[1]+"p-er__n", temp[1]);
                    }
                    // pos counts the characters removed before the current match. Each opening
                    // marker removes 6, and each closing marker removes 7 plus the uid length plus
                    // 1 for the comma.
                    boolean isS=false;
                    int pos=0,t=0;
                    // Matches alternate between opening and closing markers. For "Hi
                    // p-er_n42,Annp-er__n and p-er_n7,Bop-er__n" the openings at 3 and 27 give iss
                    // 3 and 27-16=11, which are where "Ann" and "Bo" fall in "Hi Ann and Bo".
                    while (matcher.find()) {
                        if (!isS) {
                            iss.add(matcher.start() - pos);
                            pos = pos + 6;
                            isS=true;
                        }else{
                            pos=pos+7;
                            pos = pos + ssl.get(t).length()+1;
                            t++;
                            isS=false;
                        }
                    }

                    // Spans are set on the rendered text with the markers removed, which is the
                    // text whose offsets iss holds.
                    SpannableString spanString = new SpannableString(Html.fromHtml(html));
                    for (int i = 0; i < ids.length; i++) {
                        String[] temp = ids[i].split(",");
                        final String uid=temp[0];
                        String name=temp[1];
                        // Tapping a tagged name records an event and opens that user's
                        // ProfileActivity. The underline is switched off so the name is marked
                        // only by its blue colour.
                        final ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View textView) {
                                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_TAGGED_USER, Constants.GENERAL_LABEL);
                                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid",uid));
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }
                        };
                        // Both spans cover iss(i) up to iss(i) plus the name length, so the i-th
                        // id pairs with the i-th opening marker found above.
                        spanString.setSpan(clickableSpan,iss.get(i), iss.get(i)+ name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), (iss.get(i)), iss.get(i) + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvDetail.setText(spanString);
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the
                    // transparent highlight hides the tap highlight.
                    tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDetail.setHighlightColor(Color.TRANSPARENT);
                }else {
                    // With no tags, the original body is rendered without the <br> replacement
                    // used above.
                    tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                }
            } else {
                tvDetail.setVisibility(View.GONE);
            }

            if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
            } else {
                rivHome.setImageResource(R.drawable.user);
            }

            // A null count or the string "0" gives 0. Anything else is parsed as an int.
            if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                totalLike = Integer.parseInt(homeResult.getLikeCount());
            } else {
                totalLike = 0;
            }
            // A non-empty first title is shown. A list whose first entry is empty clears the text
            // but leaves the recycled visibility as it was. A null or empty list hides the title.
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

            if (homeResult.getCommentCount() != null && !homeResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(homeResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }

            // tvCountLikes shows getLikeCount, while tvLikeCnt below shows getLike, which is the
            // count that apiLike changes.
            tvCountLikes.setText(String.valueOf(totalLike));

            // The media area is shown by default and hidden only when the item has no video,
            // YouTube link or image.
            flImage.setVisibility(View.VISIBLE);
            // Uploaded video takes precedence over a YouTube link, which takes precedence over
            // images. The click handler on flImage follows the same order.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {

                ivVideo.setVisibility(View.VISIBLE);
                ivVideoView.setVisibility(View.VISIBLE);
                ivImageView.setVisibility(View.GONE);
                // getIsFieldSensitive() equal to "1" marks sensitive media: the thumbnail is blurred with radius
                // 25 and the warning label is shown.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    // If the thumbnail list is missing or empty, the exception is ignored and no
                    // load is started for ivVideoView.
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    }catch (Exception e){

                    }

                    tvSensitv.setVisibility(View.VISIBLE);
                } else {
                    try {
                        Glide.with(mContext).load(homeResult.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(placeholderId)).into(ivVideoView);
                    }catch (Exception e){

                    }

                    tvSensitv.setVisibility(View.GONE);
                }
            } else if(homeResult.getFieldYouTubeVideoLinkInput()!=null&&homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                // A YouTube thumbnail goes into ivImageView with ivVideoView hidden, while ivVideo
                // stays visible as it does for uploaded video.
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
                // Only the first image is shown, and it is blurred under the same rule as the
                // video thumbnails.
                if (homeResult.getIsFieldSensitive().equals("1")) {
                    tvSensitv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0))
                            .apply(bitmapTransform(new BlurTransformation(25)))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } else {
                    tvSensitv.setVisibility(View.GONE);
                    Glide.with(mContext).load(homeResult.getImageUrl().get(0))
                            .apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                }
            } else {
                flImage.setVisibility(View.GONE);
            }

            // Each tap needs a network connection. Otherwise a toast appears and nothing opens.
            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            String subject = "";
                            if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                            }

                            String body = "";
                            if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                body = homeResult.getBodyValueO().get(0);
                            }

                            // Title and body default to "" when missing, and the thumbnail comes
                            // from Util.firstOrEmpty rather than direct indexing.
                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", homeResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(homeResult.getVideoThumbnailUrl())).putExtra("sharetext", homeResult.getFeedShareText()).putExtra("areaid", homeResult.getArea_id()).putExtra("areaname", homeResult.getArea_name()).putExtra("subject", subject).putExtra("body", body).putExtra("nid", homeResult.getNid()));

                        } else if(homeResult.getFieldYouTubeVideoLinkInput()!=null&&homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                            // Only the first YouTube link is parsed into a video id for
                            // YouTubeVideoActivity.
                            String videoId = YouTubeUrlParser.getVideoId( homeResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(ProfileActivity.actP, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
                            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when mContext is
                            // not an activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                            // An image tap opens the detail screen rather than a viewer.
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The body, comment button, comment count and title all open the detail screen through
            // sendData, each gated on network availability.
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
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        sendData(position);
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Video posts open the download-or-share dialog, and other posts share their share
            // text directly.
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url = homeResult.getVideoUrl().get(0);
                        // The extension is the text after the last dot, for example ".../clip.mp4"
                        // gives "mp4".
                        String[] urls = url.split("\\.");
                        downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), url, urls[urls.length - 1]);

                    } else {
                        // The share is recorded as a link share before Util.share runs.
                        MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                                Functions.getPrefData("uid", mContext),
                                homeResult.getNid(),Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            // Cleared when the file is found on the device, which selects the downloaded icon.
            boolean isNotDownloaded = true;
            // Download controls exist only for uploaded video.
            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);

                // The "dnid" preference holds the nid of the download in progress. That row shows
                // the progress frame with the adapter's progress instead of the icon.
                if(Functions.getPrefData("dnid",mContext).equals(homeResult.getNid())){
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);

                }else {
                    // Before Android Q the file check needs storage permission and looks for the
                    // file. From Q onward Util.isDownloaded decides.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (isPermission && Util.isFileExist(mContext, homeResult.getNid())) {
                            isNotDownloaded = false;
                        }
                    }else{
                        if(Util.isDownloaded(mContext,homeResult.getNid())){
                            isNotDownloaded = false;
                        }
                    }
                    if (!isNotDownloaded) {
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
                    @Override
                    public void onClick(View view) {
                            // Tapping a row that is not the active download starts a plain
                            // download of it. Tapping the active row cancels it, clears "dnid" and
                            // redraws so that row returns to its icon.
                            if (!Functions.getPrefData("dnid",mContext).equals(homeResult.getNid())) {
                                typeDownload=1;
                                dHomeResult=homeResult;
                                startDownload();
                            } else {
                                MyApp.getInstance().cancelDownload();
                                Functions.setPrefData("dnid","",mContext);
                                notifyDataSetChanged();
                            }
                    }
                });
            } else {
                imgD.setVisibility(View.GONE);
            }

            // Same flow as the share button but with the "wa" share path.
            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                        String url = homeResult.getVideoUrl().get(0);
                        String[] urls = url.split("\\.");
                        downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), url, urls[urls.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                                Functions.getPrefData("uid", mContext),
                                homeResult.getNid(),Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });

            // The like-count strip is hidden at zero. If reading the count throws, the strip keeps
            // its recycled state.
            try {
                if (homeResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText(homeResult.getLike() + "");
                }
            } catch (Exception e) {

            }

            // The likers list opens only while the count is non-zero, passing the post nid as
            // "cid".
            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                        intent.putExtra("cid", homeResult.getNid() + "");
                        mContext.startActivity(intent);
                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Order of checks: network first, then login and profile, then the shared
                    // likeClicked guard.
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            if(likeClicked){

                            }else{
                                likeClicked=true;
                                // A null liked flag is sent as "not liked", so that tap asks the
                                // server to add a like.
                                apiLike(position, homeResult.getNid(), Functions.getPrefData("uid", mContext),homeResult.getIsFeedLiked()!=null&&homeResult.getIsFeedLiked());
                            }
                        } else {
                            ((ProfileActivity)ProfileActivity.actP).gotoLogin("Like");
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Name and avatar both open viewProfile with the displayed name, which is "" when the
            // item has none.
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(homeResult.getNodeType(), tvName.getText().toString(), homeResult.getUid(), homeResult.getNodeAuthorRole());
                }
            });
        }

        /**
         * Builds a full-screen translucent dialog offering download-then-share (llD) or
         * share-text-only (llS). Only homeResult and stype are read in this body.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            RelativeLayout alertLayout = (RelativeLayout) inflater.inflate(R.layout.custom_dialog_share_video, null);

            LinearLayout llD =  alertLayout.findViewById(R.id.llD);
            LinearLayout llS = alertLayout.findViewById(R.id.llS);
            // MATCH_PARENT on both sides makes the dialog root cover the screen, so a tap outside
            // the option views reaches the root's dismiss listener.
            dialog = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(alertLayout);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the blur flag so content behind the translucent dialog is not blurred.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();


            // The option views have their own listeners, so only taps on the root background
            // dismiss here.
            alertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   dialog.dismiss();
                }
            });

            // Stores the share path and item, then calls startDownload, which dismisses this
            // dialog once it starts the download.
            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stype.equals("wa")) {
                        typeDownload=2;
                    } else {
                        typeDownload=3;
                    }
                    dHomeResult=homeResult;
                    startDownload();
                }
            });

            // Dismisses first, then records and shares the text for the chosen path without
            // downloading.
            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                                Functions.getPrefData("uid", mContext),
                                homeResult.getNid(),Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                                Functions.getPrefData("uid", mContext),
                                homeResult.getNid(),Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        /**
         * Node types localnews, statenews and business_advertisement, matched ignoring case, open
         * SwipeNewsActivity with matching type and fbtype extras. Any other type opens
         * ProfileActivity for uid.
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
                // The node type "business_advertisement" is passed on as the shorter type
                // "business_ad".
                intent.putExtra("type", "business_ad");
                intent.putExtra("fbtype", "BusinessProfile");
                mContext.startActivity(intent);
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_BOOKMARKS, Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
            }
        }

        /**
         * Posts uid and nid to the like or undo-like endpoint. On a confirmed success it flips the
         * item's liked flag, moves getLike by one and redraws every row.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            String url;
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("uid", finalUid);
            jsonBody.addProperty("nid", nid);

            // ismarked is the liked state before the tap, so true sends the undo request.
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/like.json";
            }

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.feedLikeBookmark(url,jsonBody);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    int code = response.code();
                    // Cleared on every response, including error codes, so a failed request does
                    // not lock the like button.
                    likeClicked=false;

                    // The item is changed only when Util.checkResponseCode accepts the code and
                    // the code is exactly 200.
                    if (Util.checkResponseCode(code, ProfileActivity.actP)) {
                        if (code == 200) {
                            try {
                                // Any exception while reading or parsing the body is ignored, and
                                // the item stays as it was.
                                LikeUnlikeFollowUnfollowCallBack catResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                                String responseStatus = catResponse.getResult();
                                // The result is compared ignoring case. For example, a post with
                                // getLike 4 becomes 5 and liked after a like, or 3 and unliked
                                // after an undo.
                                if (responseStatus.equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        int likecnt=resultArrayList.get(pos).getLike()-1;
                                        resultArrayList.get(pos).setLike(likecnt);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        int likecnt=resultArrayList.get(pos).getLike()+1;
                                        resultArrayList.get(pos).setLike(likecnt);
                                    }
                                    likeClicked=false;
                                    notifyDataSetChanged();
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure clears the guard and shows the failure message.
                    likeClicked=false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Posts uid and nid to the bookmark or undo-bookmark endpoint and flips the item's flag on
         * a confirmed success.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            // Without login and a created profile, the user is sent to login with the reason
            // "Bookmark" and no request is made.
            if (!Functions.getBooleanPrefData("isLogin", mContext) || !Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                ((ProfileActivity) ProfileActivity.actP).gotoLogin("Bookmark");
                return;
            }
            String url;

            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("uid", finalUid);
            jsonBody.addProperty("nid", nid);

            // ismarked is the bookmark state before the tap, so true sends the undo request.
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/undobookmark.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/bookmark.json";
            }
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.feedLikeBookmark(url,jsonBody);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    int code = response.code();

                    if (Util.checkResponseCode(code, ProfileActivity.actP)) {
                        if (code == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack catResponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                                String responseStatus = catResponse.getResult();
                                // Only the flag changes: the item stays in the list and no redraw
                                // is requested. The popup reads the flag at its next tap, so its
                                // label still follows.
                                if (responseStatus.equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedBookmarked(false);
                                    } else {
                                        resultArrayList.get(pos).setFeedBookmarked(true);
                                    }
                                }
                            } catch (Exception ex) {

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
         * Opens the detail screen for the item at position, passing its nid and position with
         * isLiked always false.
         */
        private void sendData(int position) {
            // Sensitive posts record an extra event keyed by their nid before the general bookmark
            // click event.
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_BOOKMARKS, Constants.GENERAL_LABEL);

            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "BookmarksAdapter");
            intent.putExtra("setusercityname", "FALSE");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }

    /**
     * Holder for the spinner row, which needs no fields or binding.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called from onBindViewHolder at most once until notifyDataChanged clears isLoading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Runs the download chosen by typeDownload for dHomeResult, so both must be set first. Paths 2
     * and 3 record a video share and dismiss the dialog, while path 1 passes FROM_BOOKMARK to
     * openDownload.
     */
    public void startDownload(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android Q nothing starts unless the storage-permission helper reports true.
            // typeDownload and dHomeResult stay set, so a later call acts on the same item.
            if (Util.isPermissionStorageFragment(bookmarksFragment, ProfileActivity.actP, REQUEST_STORAGE)){
                if (typeDownload == 1) {
                    MyApp.getInstance().openDownload(Constants.FROM_BOOKMARK,ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
                } else if (typeDownload == 2) {
                    MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                            Functions.getPrefData("uid", mContext),
                            dHomeResult.getNid(),Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_VIDEO);
                    MyApp.getInstance().openDownload("",ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                    // Paths 2 and 3 are reached only from downloadFile's llD listener, which
                    // creates dialog before startDownload runs.
                    dialog.dismiss();
                } else if (typeDownload == 3) {
                    MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                            Functions.getPrefData("uid", mContext),
                            dHomeResult.getNid(),Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_VIDEO);
                    MyApp.getInstance().openDownload("",ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                    dialog.dismiss();
                }
            }
        } else {
            // From Android Q onward the same three paths run without a storage-permission check.
            if (typeDownload == 1) {
                MyApp.getInstance().openDownload(Constants.FROM_BOOKMARK,ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
            } else if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                        Functions.getPrefData("uid", mContext),
                        dHomeResult.getNid(),Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("",ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_BOOKMARK,
                        Functions.getPrefData("uid", mContext),
                        dHomeResult.getNid(),Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("",ProfileActivity.actP,dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }
    }
}
