/*
 * Feeds a RecyclerView from a shared list of job or classified posts, showing a full post row for
 * data entries and a loading row for entries typed "load". Binding a row attaches click handlers
 * for like, bookmark, repost, share, video download, call, chat, profile and detail screens.
 * Binding the last row asks the load-more listener for more once, and isLoading stays set until
 * the host calls notifyDataChanged. Row handlers write adapter-wide fields (typeDownload,
 * dHomeResult, dialog, likeClicked) that startDownload and the network callbacks read later.
 * Network replies change resultArrayList in place at the bound position and then redraw the list.
 */
package com.welnonex.welnonex.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.fragments.JobsClassifiedFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.JobResult;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobClassifiedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder builds the post row for
     * TYPE_DATA and the loading row for any other value.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Held by reference and shared with the host. The position captured in each click handler
     * indexes this list when the handler or its network reply runs.
     */
    public ArrayList<JobResult> resultArrayList;
    /**
     * Blocks a second like request while one is in flight. The llLikes handler sets it, and the
     * like callbacks clear it on both response and failure.
     */
    public boolean likeClicked = false;
    OnLoadMoreListener loadMoreListener;
    /**
     * Gates for the load-more call in onBindViewHolder. isLoading is set there and cleared by
     * notifyDataChanged; isMoreDataAvailable is set by setMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    private Context mContext;
    private JobsClassifiedFragment jobsClassifiedFragment;
    /**
     * Resolved once in the constructor and reused as the placeholder for every Glide request.
     */
    private Drawable placeholderId;
    /**
     * Read once at construction and never refreshed. Row binding below Android Q uses it to decide
     * whether to check for an existing downloaded file.
     */
    private boolean isPermission = false;
    /**
     * The share dialog most recently opened by downloadFile. startDownload dismisses it for
     * typeDownload 2 and 3, which are only set from inside that dialog, so it is non-null in those
     * branches.
     */
    private Dialog dialog;
    /**
     * The post that startDownload acts on. It is assigned just before each startDownload call.
     */
    private JobResult dHomeResult;
    /**
     * progress is drawn on the row whose nid matches the "dnid" preference. typeDownload is 1 for
     * the row's download icon, 2 for the dialog download when shared as "wa", and 3 otherwise.
     * REQUEST_STORAGE is the request code passed to the storage-permission helper.
     */
    private int progress = 0, typeDownload = 1, REQUEST_STORAGE = 173;

    /**
     * Depends on HomeActivity.act already being set, because the permission check here and several
     * handlers below pass it on.
     */
    public JobClassifiedAdapter(JobsClassifiedFragment jobsClassifiedFragment, Context context, ArrayList<JobResult> resultArrayList) {
        this.mContext = context;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);
        this.jobsClassifiedFragment = jobsClassifiedFragment;
        isPermission = Util.checkPermission(HomeActivity.act);
        this.resultArrayList = resultArrayList;
    }

    /**
     * Redraws every row because the adapter does not track which position is downloading. bindData
     * finds that row by comparing the "dnid" preference with each nid.
     */
    public void setProgress(final int progress) {

        this.progress = progress;
        notifyDataSetChanged();

    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DATA) {
            holder = new ViewHolder(inflater.inflate(R.layout.custom_row_job_classified, parent, false));
        } else {
            holder = new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fires at most once per page. With 20 items, binding position 19 sets isLoading and calls
        // onLoadMore, and rebinding 19 does nothing until notifyDataChanged clears the flag.
        // Setting isMoreDataAvailable to false stops it entirely.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have nothing to bind.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry counts as a loading placeholder only when its type equals "load"; a null type
        // is treated as data.
        return resultArrayList.get(position).getType() != null && resultArrayList.get(position).getType().equals("load") ? TYPE_LOAD : TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever earlier entries are
        // inserted or removed.
        return position;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        // Passing false stops onBindViewHolder from calling the load-more listener.
        isMoreDataAvailable = moreDataAvailable;

    }

    /* notifyDataChanged - This method is used to disable loading in recycler view.*/
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing the flag lets the next bind of the last row trigger another load-more.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Dispatches on typeDownload using dHomeResult, so both must be set first. Type 1 only
     * downloads. Types 2 and 3 also record a share action with their share type, then close the
     * share dialog.
     */
    public void startDownload() {

        // Below Android Q the storage permission is required before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Util.isPermissionStorageFragment(jobsClassifiedFragment, HomeActivity.act, REQUEST_STORAGE)) {

            if (typeDownload == 1) {
                // The plain download passes FROM_JOBS_CLASSIFIED as its first argument, while the
                // share downloads below pass an empty string; the mode argument is "download",
                // "wa" or "share".
                MyApp.getInstance().openDownload(Constants.FROM_JOBS_CLASSIFIED, HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download", dHomeResult.getFeedShareText());
            } else if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }

        }


    }

    /**
     * Implemented by the host to fetch the next page. It is called from onBindViewHolder when the
     * last row binds.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Row for "load" entries; it holds no data and needs no binding.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A non-static inner class, so its handlers can read and write adapter state such as mContext,
     * resultArrayList, typeDownload and dialog.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.tvSensitv)
        TextView tvSensitv;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvjbTitle)
        TextView tvjbTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.ll_l_cat)
        LinearLayout ll_l_cat;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.tvCat)
        TextView tvCat;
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

        @BindView(R.id.imgCallNow)
        ImageView imgCallNow;
        @BindView(R.id.imgChatNow)
        ImageView imgChatNow;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView by id.
            ButterKnife.bind(this, itemView);
        }

        /* Bind news feed data with views.*/
        void bindData(final JobResult jobResult, final int position) {
            // A null liked flag is shown as not liked.
            if (jobResult.getIsFeedLiked() != null && jobResult.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }
            try {
                // A null, empty or whitespace-only number hides the call button. The listener is
                // attached only when the button is shown.
                if (jobResult.getField_phone_number() != null && jobResult.getField_phone_number().trim().length() != 0) {
                    imgCallNow.setVisibility(View.VISIBLE);

                    imgCallNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.EVENT_CALL_NOW, "" + jobResult.getNid(), Constants.GENERAL_LABEL);
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jobResult.getField_phone_number())));
                        }
                    });

                } else {
                    imgCallNow.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            try {
                // Same rule as the call button, applied to the chat link.
                if (jobResult.getField_whatsapp_link() != null && jobResult.getField_whatsapp_link().trim().length() != 0) {
                    imgChatNow.setVisibility(View.VISIBLE);

                    imgChatNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                MyApp.getInstance().trackEvent(Constants.EVENT_CHAT_NOW, "" + jobResult.getNid(), Constants.GENERAL_LABEL);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The stored link is opened as-is through ACTION_VIEW, and any
                                // exception from starting the activity is swallowed.
                                intent.setData(Uri.parse(jobResult.getField_whatsapp_link()));
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    imgChatNow.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


            ivMenu.setVisibility(View.VISIBLE);
            ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is built on each tap, so its single item (id 1) reads the current
                    // bookmark state even without a redraw.
                    PopupMenu popup = new PopupMenu(mContext, view);
                    if (jobResult.getFeedBookmarked() != null && jobResult.getFeedBookmarked()) {
                        popup.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.rf_bookmark));
                    } else {
                        popup.getMenu().add(Menu.NONE, 1, Menu.NONE, mContext.getResources().getString(R.string.at_bookmark));
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Passes the current bookmark state so apiBookmark can choose between
                            // adding and removing; a null state counts as not bookmarked.
                            apiBookmark(position, jobResult.getNid(), Functions.getPrefData("uid", mContext), jobResult.getFeedBookmarked() != null && jobResult.getFeedBookmarked());
                            return false;
                        }
                    });
                    popup.show();
                }
            });


            tvCat.setText(jobResult.getFeed_category());
            // The first body entry is parsed as HTML only when the list is non-empty and that
            // entry is not empty.
            if ((jobResult.getBodyValue() != null && jobResult.getBodyValue().size() > 0) && !jobResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                tvDetail.setVisibility(View.GONE);
                tvDetail.setText(Html.fromHtml(jobResult.getBodyValue().get(0)));
            } else {
                tvDetail.setVisibility(View.GONE);
            }
            // The retweeted flag is a string, and only "1" counts as retweeted.
            if (jobResult.getIsRetweeted() != null && jobResult.getIsRetweeted().equals("1")) {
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
                    // login dialog opens. An already retweeted post does nothing on tap.
                    if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                        if (jobResult.getIsRetweeted() == null || !jobResult.getIsRetweeted().equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "jobAdapter");
                            // Records the bind-time position and type "jobAdapter" with the post's
                            // fields in the bundle handed to Util.repost.
                            bundle.putInt("pos", position);
                            bundle.putString("nid", jobResult.getNid());
                            bundle.putString("name", jobResult.getName());
                            bundle.putString("time", jobResult.getNodeCreationTimeAgoFormat());
                            // Any verified value other than "1", including null, is sent as "0".
                            if (jobResult.getFieldVerifiedUserValue() != null && jobResult.getFieldVerifiedUserValue().equals("1")) {
                                bundle.putString("verified", "1");
                            } else {
                                bundle.putString("verified", "0");
                            }
                            // The repost description comes from getBodyValueO, not the
                            // getBodyValue list shown in the row.
                            if ((jobResult.getBodyValueO() != null && jobResult.getBodyValueO().size() > 0) && !jobResult.getBodyValueO().get(0).equalsIgnoreCase("")) {
                                bundle.putString("des", jobResult.getBodyValueO().get(0));
                            } else {
                                bundle.putString("des", "");
                            }
                            if ((jobResult.getFieldLocalNewsSubjectValue() != null && jobResult.getFieldLocalNewsSubjectValue().size() > 0) && !jobResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                                bundle.putString("title", jobResult.getFieldLocalNewsSubjectValue().get(0));
                            } else {
                                bundle.putString("title", "");
                            }
                            if (jobResult.getProfileImageUrl() != null && !jobResult.getProfileImageUrl().equalsIgnoreCase("")) {
                                bundle.putString("userimg", jobResult.getProfileImageUrl());
                            } else {
                                bundle.putString("userimg", "");
                            }
                            // Put failures here are swallowed. A missing "ytubeid" key means the
                            // post has no YouTube link.
                            try {
                                bundle.putStringArrayList("videoids", jobResult.getVdIds());
                                bundle.putStringArrayList("vthumbids", jobResult.getvThumbIds());
                                bundle.putStringArrayList("imgids", jobResult.getImgIds());

                                if (jobResult.getFieldYouTubeVideoLinkInput() != null && jobResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                    bundle.putString("ytubeid", jobResult.getFieldYouTubeVideoLinkInput().get(0));
                                }
                            } catch (Exception e) {

                            }

                            // The thumbnail order matches the row display below: uploaded video,
                            // then YouTube, then image. Each branch expects the matching thumbnail
                            // list to have an entry whenever its source list does.
                            if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                                bundle.putString("feedimg", Util.firstOrEmpty(jobResult.getVideoThumbnailUrl()));
                                bundle.putString("isvideo", "1");
                            } else if (jobResult.getFieldYouTubeVideoLinkInput() != null && jobResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                                bundle.putString("feedimg", jobResult.getYouTubeVideoThumbnailUrl().get(0));
                                bundle.putString("isvideo", "1");
                            } else if (jobResult.getImageUrl() != null && jobResult.getImageUrl().size() > 0) {
                                bundle.putString("feedimg", jobResult.getImageUrl().get(0));
                                bundle.putString("isvideo", "0");
                            } else {
                                bundle.putString("feedimg", "");
                                bundle.putString("isvideo", "0");
                            }
                            Util.repost(HomeActivity.act, bundle);
                        }
                    } else {
                        ((HomeActivity) HomeActivity.act).showLoginDialog(true, "RePost");
                    }
                }
            });

            // Cleared first because rows are recycled. Without this a row could keep the previous
            // post's title when the new one has none.
            tvjbTitle.setText("");
            // A non-empty first subject fills both title views. A subject list whose first entry
            // is empty only clears tvPostTitle. No list hides tvPostTitle. In the last two cases
            // tvjbTitle stays empty from the reset above.
            if ((jobResult.getFieldLocalNewsSubjectValue() != null && jobResult.getFieldLocalNewsSubjectValue().size() > 0) && !jobResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                tvPostTitle.setVisibility(View.GONE);
                tvPostTitle.setText(jobResult.getFieldLocalNewsSubjectValue().get(0));

                tvjbTitle.setText(jobResult.getFieldLocalNewsSubjectValue().get(0));
            } else if (jobResult.getFieldLocalNewsSubjectValue() != null && jobResult.getFieldLocalNewsSubjectValue().size() != 0) {
                tvPostTitle.setText("");
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }


            // Null or empty name, date and comment count are shown as empty text, which also
            // overwrites recycled values.
            if (jobResult.getName() != null && !jobResult.getName().equalsIgnoreCase("")) {
                tvName.setText(jobResult.getName());
            } else {
                tvName.setText("");
            }
            if (jobResult.getNodeCreationTimeAgoFormat() != null && !jobResult.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(jobResult.getNodeCreationTimeAgoFormat());
            } else {
                tvDate.setText("");
            }
            if (jobResult.getCommentCount() != null && !jobResult.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(jobResult.getCommentCount());
            } else {
                tvCountComment.setText("");
            }


            // Reset on every bind because a recycled row may have hidden the frame or shown the
            // sensitive label.
            flImage.setVisibility(View.VISIBLE);
            tvSensitv.setVisibility(View.GONE);
            // Media priority is uploaded video, then YouTube link, then image. The play overlay
            // shows for both video kinds, and a post with none of these hides the whole image
            // frame.
            if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                try {
                    // When the video thumbnail list is null or empty, the exception is swallowed
                    // and no image load starts for this row.
                    Glide.with(mContext).load(jobResult.getVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                } catch (Exception e) {
                }
            } else if (jobResult.getFieldYouTubeVideoLinkInput() != null && jobResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(jobResult.getYouTubeVideoThumbnailUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
            } else if (jobResult.getImageUrl() != null && jobResult.getImageUrl().size() > 0) {
                ivVideo.setVisibility(View.GONE);
                Glide.with(mContext).load(jobResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
            } else {
                flImage.setVisibility(View.GONE);
            }

            flImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps follow the same media priority as the thumbnail. A video opens the
                    // player with share, area, subject and body extras, YouTube opens by parsed
                    // video id, and an image opens the detail screen.
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                            String subj = "";
                            if (jobResult.getFieldLocalNewsSubjectValue() != null && jobResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                subj = jobResult.getFieldLocalNewsSubjectValue().get(0);
                            }

                            String body = "";
                            if (jobResult.getBodyValueO() != null && jobResult.getBodyValueO().size() > 0) {
                                body = jobResult.getBodyValueO().get(0);
                            }

                            mContext.startActivity(new Intent(mContext, VideosActivity.class).putExtra("url", jobResult.getVideoUrl().get(0)).putExtra("thumb", Util.firstOrEmpty(jobResult.getVideoThumbnailUrl())).putExtra("sharetext", jobResult.getFeedShareText()).putExtra("areaid", jobResult.getArea_id()).putExtra("areaname", jobResult.getArea_name()).putExtra("subject", subj).putExtra("body", body).putExtra("nid", jobResult.getNid()));
                        } else if (jobResult.getFieldYouTubeVideoLinkInput() != null && jobResult.getFieldYouTubeVideoLinkInput().size() > 0) {
                            String videoId = YouTubeUrlParser.getVideoId(jobResult.getFieldYouTubeVideoLinkInput().get(0));
                            MyApp.getInstance().trackScreenView(HomeActivity.act, Constants.YOUTUBE_VIDEO_SCREEN);
                            Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                            intent.putExtra("video_id", videoId);
                            // NEW_TASK lets the start succeed when mContext is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else if (jobResult.getImageUrl() != null && jobResult.getImageUrl().size() > 0) {
                            sendData(position);
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        // The body text, comment button, comment count and job title all open the
                        // same detail screen through sendData after the network check.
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

            tvjbTitle.setOnClickListener(new View.OnClickListener() {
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
                public void onClick(View v) {
                    // A video post opens the share dialog instead of sharing at once. The last
                    // argument is the text after the final dot of the URL: "a/b/clip.mp4" gives
                    // "mp4", and a URL with no dot gives the whole URL.
                    if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                        String url = jobResult.getVideoUrl().get(0);
                        String[] s = url.split("\\.");
                        downloadFile(jobResult, "share", jobResult.getFeedShareText(), jobResult.getNid(), url, s[s.length - 1]);
                    } else {
                        // Posts without an uploaded video share the text and nid as a link right
                        // away, recorded as a general link share.
                        MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), jobResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, jobResult.getFeedShareText(), jobResult.getNid());
                    }
                }
            });


            // The download icon appears only for uploaded videos. If "dnid" equals this nid, the
            // progress ring shows the shared progress value. Otherwise the icon shows downloaded
            // or not downloaded: below Q it checks the file only when permission was granted, and
            // from Q on it asks Util.isDownloaded.
            if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                imgD.setVisibility(View.VISIBLE);
                if (Functions.getPrefData("dnid", mContext).equals(jobResult.getNid())) {
                    flDownloading.setVisibility(View.VISIBLE);
                    iconD.setVisibility(View.GONE);
                    pbd.setProgress(progress);
                } else {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                        if (isPermission) {
                            if (Util.isFileExist(mContext, jobResult.getNid())) {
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
                    } else {
                        if (Util.isDownloaded(mContext, jobResult.getNid())) {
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

                imgD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a row that is not the one in "dnid" starts a plain download of
                        // this post. A tap on the row being downloaded cancels it, clears "dnid"
                        // and redraws so the icon returns.
                        if (!Functions.getPrefData("dnid", mContext).equals(jobResult.getNid())) {
                            typeDownload = 1;
                            dHomeResult = jobResult;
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


            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as llShare, but with mode "wa", so the dialog and the link share
                    // go through the "wa" paths.
                    if (jobResult.getVideoUrl() != null && jobResult.getVideoUrl().size() > 0) {
                        String url = jobResult.getVideoUrl().get(0);
                        String[] s = url.split("\\.");
                        downloadFile(jobResult, "wa", jobResult.getFeedShareText(), jobResult.getNid(), url, s[s.length - 1]);
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), jobResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, jobResult.getFeedShareText(), jobResult.getNid());
                    }
                }
            });

            try {
                // A like count of zero hides the count view; exceptions from reading it are
                // swallowed and leave the view as it was.
                if (jobResult.getLike() == 0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + jobResult.getLike());
                }
            } catch (Exception e) {

            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of likers for this nid, and only when the count is non-zero.
                    if (jobResult.getLike() != 0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent intent = new Intent(mContext, AllLeaderActivity.class);
                        intent.putExtra("type", "likesfeed");
                        intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                        intent.putExtra("cid", "" + jobResult.getNid());
                        mContext.startActivity(intent);
                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            // A second tap while a like request is pending is ignored until a
                            // callback clears likeClicked.
                            if (!likeClicked) {
                                likeClicked = true;
                                // Passes the current liked state so apiLike sends either a like or
                                // an undo; a null state counts as not liked.
                                apiLike(position, jobResult.getNid(), Functions.getPrefData("uid", mContext), jobResult.getIsFeedLiked() != null && jobResult.getIsFeedLiked());
                            }
                        } else {
                            ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Like");
                        }
                    } else
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                }
            });


            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(jobResult.getUid(), jobResult.getNodeAuthorRole());
                }
            });
        }

        /**
         * Shows a full-screen translucent dialog with two choices. llD downloads the video and
         * then shares it through startDownload, and llS shares the link. The dialog is stored in
         * the adapter field so startDownload can close it after the download starts.
         */
        public void downloadFile(final JobResult homeResult, final String stype, final String share, final String nid, final String url, final String type) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.custom_dialog_share_video, null);
            LinearLayout llD = dialogView.findViewById(R.id.llD);
            LinearLayout llS = dialogView.findViewById(R.id.llS);
            dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            // Clears the blur-behind flag from the window's attributes before they are applied.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // MATCH_PARENT makes the backdrop cover the screen, so taps outside the panel reach
            // dialogView and close the dialog.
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
                    // Maps the share mode to the startDownload branch: "wa" becomes 2 and every
                    // other mode becomes 3.
                    if (stype.equals("wa")) {
                        typeDownload = 2;
                    } else {
                        typeDownload = 3;
                    }
                    // Must be set before startDownload, which reads dHomeResult for the URL, nid
                    // and share text.
                    dHomeResult = homeResult;
                    startDownload();
                }
            });

            llS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog first, then records the link share and opens the matching
                    // share flow.
                    dialog.dismiss();
                    if (stype.equals("wa")) {
                        MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    } else {
                        MyApp.getInstance().trackAction(Constants.FROM_JOBS_CLASSIFIED, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }
                }
            });
        }

        public void viewProfile(String uid, String nodeAuthorRole) {
            // Records the profile click, then opens the profile by uid and author role.
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.PROFILE_FROM_JOB_CLASSIFIED, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", nodeAuthorRole));
        }

        /**
         * Sends uid and nid as JSON to the undo or like endpoint, chosen by ismarked. On a 200
         * reply whose result is "TRUE" (any case), it flips the liked flag of the item at pos and
         * moves its count by one. For example, a post with 4 likes that was not liked becomes
         * liked with 5.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("uid", finalUid);
            gsonObject.addProperty("nid", nid);

            String fullUrl = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                fullUrl = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                fullUrl = "json/flag/like.json";
            }
            MyApp.retrofit.create(API.class).feedLikeBookmark(fullUrl, gsonObject).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared at the start so any reply, including an error code, re-enables the
                    // like button.
                    likeClicked = false;
                    // State changes only when Util.checkResponseCode accepts the code and the code
                    // is 200.
                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                // Parse errors or a missing body are swallowed, leaving the item
                                // unchanged.
                                LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedLiked(false);
                                        resultArrayList.get(pos).setLike(resultArrayList.get(pos).getLike() - 1);
                                    } else {
                                        resultArrayList.get(pos).setFeedLiked(true);
                                        resultArrayList.get(pos).setLike(resultArrayList.get(pos).getLike() + 1);
                                    }
                                    likeClicked = false;
                                    // Redraws all rows so the icon, color and count reflect the
                                    // new state.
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
         * Checks login itself, because it is reached from the popup without a prior check. It
         * follows the same request pattern as apiLike. On success it only flips the bookmark flag
         * with no redraw, since the popup reads that flag each time it opens.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                JsonObject gsonObject = new JsonObject();
                gsonObject.addProperty("uid", finalUid);
                gsonObject.addProperty("nid", nid);
                String fullUrl = "";
                if (ismarked) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                    fullUrl = "json/flag/undobookmark.json";
                } else {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                    fullUrl = "json/flag/bookmark.json";
                }
                MyApp.retrofit.create(API.class).feedLikeBookmark(fullUrl, gsonObject).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                            if (response.code() == 200) {
                                try {
                                    LikeUnlikeFollowUnfollowCallBack callBack = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                    if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                        if (ismarked) {
                                            resultArrayList.get(pos).setFeedBookmarked(false);
                                        } else {
                                            resultArrayList.get(pos).setFeedBookmarked(true);
                                        }
                                        // Also clears the like guard when a bookmark succeeds.
                                        likeClicked = false;

                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed request resets the like guard and shows the error text as a
                        // toast.
                        likeClicked = false;
                        Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Bookmark");
            }
        }

        /**
         * Records the click, then opens the detail screen with this adapter as the source, the nid
         * and position of the entry, and "isLiked" always false.
         */
        private void sendData(int position) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_JOBC, Constants.GENERAL_LABEL);
            Intent intent = new Intent(mContext, HomeDetailActivity.class);
            intent.putExtra("from", "JobClassifiedAdapter");
            intent.putExtra("nid", resultArrayList.get(position).getNid());
            intent.putExtra("position", position);
            intent.putExtra("isLiked", false);
            mContext.startActivity(intent);
        }
    }
}
