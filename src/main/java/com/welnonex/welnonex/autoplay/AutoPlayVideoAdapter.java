/*
 * Feeds a RecyclerView of video posts, inflating a full post row for ordinary items and a loading
 * row for items whose type is "load", and asking a listener for more data when the last position
 * is bound. Each bound row wires its buttons to actions that either open other screens or send
 * Retrofit requests; their callbacks write the new like, follow or bookmark state back into the
 * shared mediaObjects list by position and restyle the row's views. A Handler loop, started in the
 * constructor on API 26 and above and stopped on detach, polls the fragment's static list every
 * five seconds to pulse an icon on the playing row. Share actions on uploaded videos open a dialog
 * whose download choice passes through typeDownload and dHomeResult into startDownload. The row at
 * position 4 can also show a rating panel gated by saved preferences and a 24-hour interval.
 */
package com.welnonex.welnonex.autoplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mContext is used for views, dialogs, preferences, analytics and starting activities; the
 * full-screen handler casts it to HomeActivity, so it must be that activity whenever that button
 * is tapped.
 */
public class AutoPlayVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Load-more state: isLoading is set just before onLoadMore fires and is cleared only by
     * notifyDataChanged, so one page request runs at a time, and isMoreDataAvailable set to false
     * stops further requests.
     */
    OnLoadMoreListener loadMoreListener;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    /**
     * Set while a like request is in flight so repeated taps on any row are ignored; it is one
     * flag shared by every row and is cleared in apiLike's callbacks and in some bookmark
     * callbacks.
     */
    public boolean likeClicked = false;
    /**
     * Hold the retweet icon and label of the row last tapped for repost; being static, they are
     * shared by every adapter instance and outlive the adapter.
     */
    public static ImageView icR;
    public static TextView tvR;


    private RequestManager requestManager;
    private Context mContext;
    private Drawable placeholderId;
    /**
     * Backing list shared with the caller. Request callbacks index it by the position captured at
     * bind time, so items should keep their order while a like, follow or bookmark request is
     * pending.
     */
    public ArrayList<HomeResult> mediaObjects;
    /**
     * Post chosen through the share dialog's download option; it is set before startDownload runs
     * and read there for the nid, video URLs and share text.
     */
    private HomeResult dHomeResult;
    /**
     * The running pulse animation. Only one is kept per adapter, so starting a pulse on a new row
     * cancels the previous one.
     */
    private AnimatorSet set;
    /**
     * Play position last pulsed. Starting at -1 lets the first playing row qualify, and a row
     * pulses once per change of the playing position.
     */
    private int posSelvd = -1;
    private VideosFragment videosFragment;
    /**
     * Whether the rating panel is currently offered. It is shared by every row holder and is set
     * false again after skip, submit or a high rating.
     */
    private Boolean isRateShown = false;

    Runnable rnb;
    {
        // Every five seconds reads which row the fragment's list is playing; if that position
        // differs from the last pulsed one and chkDuration() returns more than 75, it records the
        // position and starts the pulse on that row's iconWap view.
        rnb = new Runnable() {
            @Override
            public void run() {

                // Any failure, for example no holder at that position so itemView cannot be read,
                // is swallowed and the loop still reschedules.
                try {
                    int pos = VideosFragment.mRecyclerView.getPlayPosition();
                    if (posSelvd != pos) {
                        if (VideosFragment.mRecyclerView.chkDuration() > 75) {
                            View vC = VideosFragment.mRecyclerView.findViewHolderForAdapterPosition(pos).itemView;
                            posSelvd = pos;
                            View imgIcPlay = vC.findViewById(R.id.iconWap);
                            // The pulse animates TRANSLATION_Z, so it is only started on API 26
                            // and above, matching the check that starts the loop.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                animFab(imgIcPlay);
                            }
                        }
                    }
                } catch (Exception e) {
                }

                // Rescheduling sits outside the try, so the loop keeps running until
                // onDetachedFromRecyclerView removes the callback.
                hnd.postDelayed(rnb, 5000);
            }
        };
    }
    /**
     * Created in the constructor with the no-argument Handler, so it posts to the looper of the
     * thread that built the adapter.
     */
    private Handler hnd;
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        try {
            // Removing the pending callback stops the poll loop; without it the Runnable would
            // keep reposting itself after the list has gone.
            hnd.removeCallbacks(rnb);
        } catch (Exception e) {

        }
    }

    /**
     * Pulses the view by growing it from 0.6 to 1.1 scale and shrinking it back, each half taking
     * 700 ms with an accelerating curve, while translationZ follows the same numbers.
     */
    public void animFab(final View fab){

        try {
            // Removing the old set's listeners before cancelling keeps its end callback from
            // restarting it, so only one view pulses at a time.
            if(set!=null){
                set.removeAllListeners();
                set.cancel();
            }
        } catch (Exception e) {

        }

        // Shrink half: scale and translationZ go from 1.1 down to 0.6 together.
        ObjectAnimator xs0 = ObjectAnimator.ofFloat(fab, View.SCALE_X, 1.1f, .6f);
        ObjectAnimator ys0 = ObjectAnimator.ofFloat(fab, View.SCALE_Y, 1.1f,.6f);
        ObjectAnimator zs0 = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 1.1f,.6f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(xs0, ys0,zs0);
        scaleDown.setDuration(700);
        scaleDown.setInterpolator(new AccelerateInterpolator());

        // Grow half: the same three properties go from 0.6 back up to 1.1.
        ObjectAnimator xs01 = ObjectAnimator.ofFloat(fab, View.SCALE_X, .6f, 1.1f);
        ObjectAnimator ys01 = ObjectAnimator.ofFloat(fab, View.SCALE_Y, .6f, 1.1f);
        ObjectAnimator zs01 = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, .6f, 1.1f);
        AnimatorSet scaleDown01 = new AnimatorSet();
        scaleDown01.playTogether(xs01, ys01,zs01);
        scaleDown01.setDuration(700);
        scaleDown01.setInterpolator(new AccelerateInterpolator());

        set = new AnimatorSet();
        // Grow runs first and shrink second, so one cycle lasts 1400 ms and ends at 0.6 scale.
        set.playSequentially(scaleDown01,scaleDown);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (fab != null) {
                        // The set restarts itself while the view is shown; once it is not, the
                        // loop ends and resetAnimation returns the view to full size.
                        if (fab.isShown()) {
                            set.start();
                        } else {
                            resetAnimation(fab);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        set.start();
    }
    /**
     * Runs once: animates scale and translationZ from 0.5 to 1 over 800 ms, leaving the view at
     * its normal size and depth.
     */
    private void resetAnimation(final View fab){

        ObjectAnimator xs0 = ObjectAnimator.ofFloat(fab, View.SCALE_X, .5f, 1f);
        ObjectAnimator ys0 = ObjectAnimator.ofFloat(fab, View.SCALE_Y, .5f,1f);
        ObjectAnimator zs0 = ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, .5f,1f);
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(xs0, ys0,zs0);
        scaleDown.setDuration(800);
        scaleDown.setInterpolator(new AccelerateInterpolator());
        scaleDown.start();
    }

    /**
     * Implemented by the owner to fetch the next page; isLoading stays true until
     * notifyDataChanged is called, so the owner must call it after adding the new items.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The placeholder drawable is loaded once here and reused for every row; the icon pulse poll
     * first runs five seconds after construction, and only on API 26 and above.
     */
    public AutoPlayVideoAdapter(VideosFragment videosFragment, Context mContext, ArrayList<HomeResult> mediaObjects, RequestManager requestManager) {

        this.videosFragment = videosFragment;
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.mContext = mContext;
        isRateShown=false;
        placeholderId = ContextCompat.getDrawable(mContext, R.drawable.ic_image_placeholder);

        hnd = new Handler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hnd.postDelayed(rnb, 5000);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than TYPE_DATA gets the loading row.
        if (viewType == TYPE_DATA) {
            return new VideoPlayerViewHolder(inflater.inflate(R.layout.layout_video_list_item, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Binding the last position triggers the next page. Example: with 10 items, binding
        // position 9 calls onLoadMore once, and later binds do nothing until notifyDataChanged
        // resets isLoading.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data and need no binding.
        if (getItemViewType(position) == TYPE_DATA){
            ((VideoPlayerViewHolder) holder).onBind(position,mContext,mediaObjects.get(position), requestManager);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose type is "load" becomes the loading row; a null type counts as data.
        if(mediaObjects.get(position).getType()!=null &&  mediaObjects.get(position).getType().equals("load")){
            return TYPE_LOAD;
        }else{
            return TYPE_DATA;
        }
    }

    @Override
    public int getItemCount() {
        return mediaObjects.size();
    }

    /**
     * Holds the inflated loading row; it has no fields to fill.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    class VideoPlayerViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Looked up by id rather than bound; thumbnail and thumbnail2 both receive the same image
         * in onBind.
         */
        ImageView  thumbnail, thumbnail2, volumeControl, imgFullScreen;
        TextView tvPostTitle;
        ProgressBar progressBar;
        View parent;
        FrameLayout media_container;
        RequestManager requestManager;


        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.llRating)
        LinearLayout llRating;
        @BindView(R.id.tvSkip)
        ImageView tvSkip;
        @BindView(R.id.iconPlay)
        ImageView iconPlay;
        @BindView(R.id.tvSubmit)
        TextView tvSubmit;
        @BindView(R.id.tvAreaName)
        AppCompatTextView tvAreaName;
        @BindView(R.id.etComment)
        AppCompatEditText etComment;
        @BindView(R.id.ratingBar)
        AppCompatRatingBar ratingBar;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikeUnlike;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikeUnlike;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.llShare)
        LinearLayout llShare;

        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;

        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;

        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;

        @BindView(R.id.tvCountComment)
        TextView tvCountComment;

        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;


        public VideoPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before any annotated field is read; it fills every @BindView field through
            // the generated binding class.
            ButterKnife.bind(this, itemView);
            parent = itemView;

            // The remaining views are found directly in the row, outside the ButterKnife binding.
            media_container = itemView.findViewById(R.id.media_container);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            thumbnail2 = itemView.findViewById(R.id.thumbnail2);
            tvPostTitle = itemView.findViewById(R.id.tvPostTitle);
            progressBar = itemView.findViewById(R.id.progressBar);
            volumeControl = itemView.findViewById(R.id.volume_control);
            imgFullScreen = itemView.findViewById(R.id.imgFullScreen);

        }

        /**
         * Rebinds the whole row for one post. It resets the rating panel, sets like, retweet,
         * follow, title, counts and thumbnails from the model, and reattaches every click handler
         * with ppos and mediaObject captured, so the handlers act on the post last bound to this
         * row.
         */
        public void onBind(final int ppos, Context mContext, HomeResult mediaObject, RequestManager requestManager) {
            this.requestManager = requestManager;
            // Tagging the row view with its holder lets code that has only the item view reach
            // these fields.
            parent.setTag(this);
            // Hidden first so a recycled row shows the panel only if the checks below turn it on.
            llRating.setVisibility(View.GONE);
            // Only the fifth row can show the rating panel.
            if(ppos==4){
                try {
                    // An empty ratingSaved value means the user has not yet rated high or
                    // submitted a rating.
                    if (Functions.getPrefData("ratingSaved", mContext).trim().length() == 0) {
                        if(!isRateShown && Functions.getPrefData("ratingShownTime", mContext).trim().length() != 0){
                            // With a stored show time, the panel returns only after 24 hours.
                            // Example: stored 30 hours ago gives 30 whole hours, so it shows and
                            // the time resets; stored 5 hours ago gives 5, so it stays hidden.
                            long diff = System.currentTimeMillis() - Long.parseLong(Functions.getPrefData("ratingShownTime", mContext));
                            int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
                            if (hours >= 24) {
                                Functions.setPrefData("ratingShownTime", ""+System.currentTimeMillis(), mContext);
                                isRateShown=true;
                                llRating.setVisibility(View.VISIBLE);

                            }
                        }else{
                            // Reached when no show time is stored yet, or when isRateShown is
                            // already true from an earlier bind; either way the panel shows and
                            // the current time is stored.
                            isRateShown=true;
                            llRating.setVisibility(View.VISIBLE);
                            Functions.setPrefData("ratingShownTime", ""+System.currentTimeMillis(), mContext);

                        }

                        // Listeners are attached only when the panel is shown on this bind.
                        if(isRateShown){
                            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                @Override
                                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                                    // A rating of 3 or below reveals the comment box and restyles
                                    // Submit. A higher rating marks the app as rated and opens its
                                    // market page at once, so the panel is not offered again.
                                    float ratingVal = ratingBar.getRating();
                                    if(ratingVal<=3){
                                        tvSubmit.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                                        tvSubmit.setBackgroundResource(R.drawable.bg_right_bottom_corner);
                                        etComment.setVisibility(View.VISIBLE);
                                    }else{
                                        isRateShown=false;
                                        Functions.setPrefData("ratingSaved","true", mContext);
                                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_PLAYSTORE_RATING_VIDEO_TAB, Constants.GENERAL_LABEL);
                                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        // A device with no handler for the market URI leaves the
                                        // user on the list.
                                        try {
                                            mContext.startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {

                                        }
                                    }
                                }
                            });

                            tvSkip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Skipping hides the panel for now only; ratingSaved stays
                                    // empty, so the 24-hour check can show it again on a later
                                    // bind.
                                    isRateShown=false;
                                    llRating.setVisibility(View.GONE);
                                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SKIP_RATING_VIDEO_TAB, Constants.GENERAL_LABEL);
                                }
                            });

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Submit needs a rating above zero. The value is truncated to
                                    // a whole number, so 2.5 is sent as "2", and the comment is
                                    // trimmed.
                                    if(ratingBar.getRating()>0){
                                        isRateShown=false;
                                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SUBMIT_RATING_VIDEO_TAB, Constants.GENERAL_LABEL);
                                        llRating.setVisibility(View.GONE);
                                        Functions.setPrefData("ratingSaved","true", mContext);
                                        submitRating(""+(int)ratingBar.getRating(),etComment.getText().toString().trim() );
                                    }

                                }
                            });
                        }

                    }
                }catch (Exception e){

                }
            }

            // A null liked flag is treated as not liked.
            if(mediaObject.getIsFeedLiked()!=null && mediaObject.getIsFeedLiked()) {
                ivLikeUnlike.setImageResource(R.drawable.like_select);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }else{
                ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }


            // The area label shows only when an area id is present; tapping it opens the area feed
            // with that area's name and id.
            if(mediaObject.getArea_id()!=null && mediaObject.getArea_id().trim().length()>0) {
                tvAreaName.setVisibility(View.VISIBLE);
                tvAreaName.setText(mediaObject.getArea_name());
                tvAreaName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_AREA_FEEDS, Constants.GENERAL_LABEL);
                        mContext.startActivity(new Intent(mContext, SwipeNewsActivity.class).putExtra("name", mediaObject.getArea_name()).putExtra("type", "area").putExtra("areaid", mediaObject.getArea_id()).putExtra("fbtype", "AreaNews"));
                    }
                });
            }else{
                tvAreaName.setVisibility(View.GONE);
            }

            // The title shows only when the first subject value exists and is not blank.
            if (mediaObject.getFieldLocalNewsSubjectValue() != null && mediaObject.getFieldLocalNewsSubjectValue().size() > 0 && mediaObject.getFieldLocalNewsSubjectValue().get(0) != null && mediaObject.getFieldLocalNewsSubjectValue().get(0).trim().length() > 0) {
                tvPostTitle.setText(mediaObject.getFieldLocalNewsSubjectValue().get(0));
                tvPostTitle.setVisibility(View.VISIBLE);
            } else {
                tvPostTitle.setVisibility(View.GONE);
            }

            // A null or "0" count shows 0. A non-numeric count throws, and the label keeps
            // whatever text the recycled row had.
            try {
                int likeCount = 0;
                if(mediaObject.getLikeCount() != null && !mediaObject.getLikeCount().toString().equalsIgnoreCase("0")) {
                    likeCount = Integer.parseInt(mediaObject.getLikeCount() );
                }
                tvCountLikes.setText(String.valueOf(likeCount));
            }catch (Exception e){
            }

            // Only the string "1" counts as retweeted; null or any other value shows the plain
            // retweet state.
            if (mediaObject.getIsRetweeted() != null && mediaObject.getIsRetweeted().equals("1")) {
                icRetweet.setImageResource(R.drawable.icon_retweeted);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweeted));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                icRetweet.setImageResource(R.drawable.icon_retweet);
                tvRetweet.setText(mContext.getResources().getString(R.string.retweet));
                tvRetweet.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
            }

            imgFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses the shared player and hands it to the activity for landscape
                    // playback; mContext must be a HomeActivity here.
                    SimpleExoPlayer player=VideosFragment.mRecyclerView.getPlayer();
                    player.setPlayWhenReady(false);
                    ((HomeActivity) mContext).startVideoInLandscape(player);
                }
            });

            llRetweet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repost needs both a login and a created profile; otherwise the login dialog
                    // opens.
                    if(Functions.getBooleanPrefData("isLogin",mContext) && Functions.getBooleanPrefData("isProfileCreated",mContext)) {
                        // A post already reposted does nothing on tap.
                        if(mediaObject.getIsRetweeted()==null || !mediaObject.getIsRetweeted().equals("1")) {
                            // Stored so the row's retweet icon and label can be reached through
                            // the static fields after the repost flow starts.
                            icR=icRetweet;
                            tvR=tvRetweet;
                            // The bundle carries the post's fields to the repost flow; missing
                            // text, description, title or profile image becomes an empty string,
                            // and verified becomes "0" unless the model holds "1".
                            Bundle args = new Bundle();
                            args.putString("type","vdoAdapter");
                            args.putInt("pos",ppos);
                            args.putString("nid",mediaObject.getNid());
                            args.putString("name",mediaObject.getName());
                            args.putString("time",mediaObject.getNodeCreationTimeAgoFormat());

                            if(mediaObject.getFieldVerifiedUserValue()!=null && mediaObject.getFieldVerifiedUserValue().equals("1")) {
                                args.putString("verified","1");
                            }else{
                                args.putString("verified","0");
                            }

                            if(mediaObject.getBodyValueO() != null && mediaObject.getBodyValueO().size() >0 && !mediaObject.getBodyValueO().get(0).equalsIgnoreCase("")) {
                                args.putString("des",mediaObject.getBodyValueO().get(0));
                            }else{
                                args.putString("des","");
                            }

                            if(mediaObject.getFieldLocalNewsSubjectValue() != null && mediaObject.getFieldLocalNewsSubjectValue().size() >0 && !mediaObject.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                                args.putString("title",mediaObject.getFieldLocalNewsSubjectValue().get(0));
                            }else{
                                args.putString("title","");
                            }
                            if(mediaObject.getProfileImageUrl() != null &&  !mediaObject.getProfileImageUrl().equalsIgnoreCase("")) {
                                args.putString("userimg",mediaObject.getProfileImageUrl() );
                            }else{
                                args.putString("userimg","");
                            }

                            // The id lists and YouTube id are optional; any failure reading them
                            // is ignored and the repost still goes ahead.
                            try {
                                args.putStringArrayList("videoids", mediaObject.getVdIds());
                                args.putStringArrayList("vthumbids", mediaObject.getvThumbIds());
                                args.putStringArrayList("imgids", mediaObject.getImgIds());
                                if(mediaObject.getFieldYouTubeVideoLinkInput() != null && mediaObject.getFieldYouTubeVideoLinkInput().size() >0) {
                                    args.putString("ytubeid",mediaObject.getFieldYouTubeVideoLinkInput().get(0));
                                }
                            }catch (Exception e){
                            }
                            // Preview image order: uploaded video thumbnail, then YouTube
                            // thumbnail, then first image, else empty; isvideo is "1" only in the
                            // two video cases.
                            if(mediaObject.getVideoUrl() != null && mediaObject.getVideoUrl().size() >0) {
                                args.putString("feedimg",mediaObject.getVideoThumbnailUrl().get(0));
                                args.putString("isvideo","1");
                            }else if(mediaObject.getFieldYouTubeVideoLinkInput() != null && mediaObject.getFieldYouTubeVideoLinkInput().size() >0){
                                args.putString("feedimg",mediaObject.getYouTubeVideoThumbnailUrl().get(0) );
                                args.putString("isvideo","1");
                            }
                            else if(mediaObject.getImageUrl() != null && mediaObject.getImageUrl().size() >0) {
                                args.putString("feedimg",mediaObject.getImageUrl().get(0));
                                args.putString("isvideo","0");
                            }else{
                                args.putString("feedimg","");
                                args.putString("isvideo","0");
                            }

                            Util.repost(HomeActivity.act,args);
                        }
                    }
                    else{
                        ((HomeActivity) HomeActivity.act).showLoginDialog(true, "RePost");
                    }
                }
            });

            // Glide shows the default user image while loading and when no profile URL is present.
            if(mediaObject.getProfileImageUrl() != null &&  !mediaObject.getProfileImageUrl().equalsIgnoreCase("")) {
                Glide.with(mContext)
                        .load(mediaObject.getProfileImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.user))
                        .into(rivHome);
            }else{
                rivHome.setImageResource(R.drawable.user);
            }

            // A null or empty comment count leaves the label empty rather than showing 0.
            if (mediaObject.getCommentCount() != null && !mediaObject.getCommentCount().equalsIgnoreCase("")) {
                tvCountComment.setText(mediaObject.getCommentCount() );
            } else {
                tvCountComment.setText("");
            }



            try {
                // A zero like total hides the likes-count strip; an exception from the model
                // leaves the strip as the recycled row had it.
                if (mediaObject.getLike()==0) {
                    llLikeCnt.setVisibility(View.GONE);
                } else {
                    llLikeCnt.setVisibility(View.VISIBLE);
                    tvLikeCnt.setText("" + mediaObject.getLike());
                }
            } catch (Exception e) {

            }

            llLikeCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the list of likers only when the count is non-zero, keyed by this
                    // post's nid and the current user's uid.
                    if( mediaObject.getLike()!=0) {
                        MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY, Constants.CLICK_ON_LIKES_BY_FEED, Constants.GENERAL_LABEL);
                        Intent i = new Intent(mContext, AllLeaderActivity.class);
                        i.putExtra("type", "likesfeed");
                        i.putExtra("uid", Functions.getPrefData("uid", mContext));
                        i.putExtra("cid", mediaObject.getNid() + "");
                        mContext.startActivity(i);
                    }
                }
            });

            rivHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the name currently shown on the row, which is empty when the model has
                    // no name.
                    viewProfile(mediaObject.getNodeType(),tvName.getText().toString(),mediaObject.getUid(),mediaObject.getNodeAuthorRole());
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(mediaObject.getNodeType(),tvName.getText().toString(),mediaObject.getUid(),mediaObject.getNodeAuthorRole());
                }
            });

            if(mediaObject.getName() != null && !mediaObject.getName().equalsIgnoreCase("")) {
                tvName.setText(mediaObject.getName());
            }else{
                tvName.setText("");
            }

            if(mediaObject.getNodeCreationTimeAgoFormat() != null && !mediaObject.getNodeCreationTimeAgoFormat().equalsIgnoreCase("")) {
                tvDate.setText(mediaObject.getNodeCreationTimeAgoFormat());
            }else{
                tvDate.setText("");
            }

            // The follow button appears only on "ideas" posts by someone other than the current
            // user; getUid() must be non-null here because it is compared directly.
            if (mediaObject.getNodeType() != null && mediaObject.getNodeType().equalsIgnoreCase("ideas") && !mediaObject.getUid().equalsIgnoreCase(Functions.getPrefData("uid", mContext))) {
                // For an author already followed, Unfollow shows only when the following string is
                // not blank; otherwise the button is hidden.
                if (mediaObject.getUserFollowing()) {
                    if (mediaObject.getFollowing().trim().length() > 0) {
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
                        // Needs the network first, then a login with a created profile; each
                        // failed check gives a toast or the login dialog instead.
                        if(Functions.isNetworkAvailable(mContext)) {
                            if(Functions.getBooleanPrefData("isLogin",mContext) && Functions.getBooleanPrefData("isProfileCreated",mContext)) {
                                // Unfollow asks for confirmation first, while follow sends the
                                // request straight away.
                                if (mediaObject.getUserFollowing()) {
                                    AlertDialog dialoga = new AlertDialog.Builder(mContext)
                                            .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                            .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                                    apiDoUnfollow(tvFollow, mediaObject.getUid(), Functions.getPrefData("uid", mContext), ppos);
                                                }
                                            })
                                            .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }).create();

                                    // Dialog buttons exist only once the dialog is shown, so their
                                    // colour and bold face are set in the show listener.
                                    dialoga.setOnShowListener(new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            dialoga.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                            dialoga.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));

                                            dialoga.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                            dialoga.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                                        }
                                    });
                                    dialoga.show();
                                } else {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FEED, Constants.GENERAL_LABEL);
                                    apiDoFollow(tvFollow, mediaObject.getUid(), Functions.getPrefData("uid", mContext), ppos);
                                }
                            }else{
                                ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Follow");
                            }
                        }else{
                            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                tvFollow.setVisibility(View.GONE);
            }

            // Title, comment count and comment button all open the same detail screen through
            // sendData.
            tvPostTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Functions.isNetworkAvailable(mContext)) {
                        sendData(mediaObject, ppos, mContext);
                    }else{
                        Toast.makeText(mContext, ""+mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llCountComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Functions.isNetworkAvailable(mContext)) {
                        sendData(mediaObject, ppos, mContext);
                    }else{
                        Toast.makeText(mContext, ""+mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Functions.isNetworkAvailable(mContext)) {
                        sendData(mediaObject, ppos, mContext);
                    }else{
                        Toast.makeText(mContext, ""+mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            llLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(Functions.isNetworkAvailable(mContext)) {

                        if(Functions.getBooleanPrefData("isLogin",mContext) && Functions.getBooleanPrefData("isProfileCreated",mContext)) {
                            // The shared flag blocks a second like request until apiLike's
                            // callback clears it; the liked state at tap time chooses between like
                            // and undo.
                            if(!likeClicked) {
                                likeClicked=true;
                                apiLike(ivLikeUnlike, tvLikeUnlike,ppos, mediaObject.getNid(), Functions.getPrefData("uid", mContext), mediaObject.getIsFeedLiked()!=null && mediaObject.getIsFeedLiked());
                            }
                        }else{
                            ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Like");
                        }
                    }else{
                        Toast.makeText(mContext, ""+mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

                // The menu has a single item whose label depends on the current bookmark state;
                // picking it sends the opposite of that state.
                ivMenu.setVisibility(View.VISIBLE);
                ivMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        PopupMenu popup = new PopupMenu(mContext, view);
                        if (mediaObject.getFeedBookmarked() != null && mediaObject.getFeedBookmarked()) {
                            popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                        } else {
                            popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                apiBookmark(ppos,mediaObject.getNid(),Functions.getPrefData("uid", mContext),mediaObject.getFeedBookmarked()!=null && mediaObject.getFeedBookmarked());
                                return false;
                            }
                        });
                        popup.show();
                    }
                });

            if (mediaObject.getFieldVerifiedUserValue() != null && mediaObject.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts with an uploaded video open the download-or-link dialog; the extension
                    // is the text after the last dot of the first video URL, so "a/clip.mp4" gives
                    // "mp4". Other posts share the link at once.
                    if (mediaObject.getVideoUrl() != null && mediaObject.getVideoUrl().size() > 0) {

                        String fileUrl=mediaObject.getVideoUrl().get(0);
                        String ext[] = fileUrl.split ("\\.");
                        downloadFile(mediaObject,"share",mediaObject.getFeedShareText(),mediaObject.getNid(),fileUrl,ext[ext.length-1]);
                    }else{
                        MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB, Functions.getPrefData("uid", mContext), mediaObject.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext,mediaObject.getFeedShareText(),mediaObject.getNid());
                    }
                }
            });

            imgWa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the share button but for the "wa" channel.
                    if (mediaObject.getVideoUrl() != null && mediaObject.getVideoUrl().size() > 0) {

                        String fileUrl=mediaObject.getVideoUrl().get(0);
                        String ext[] = fileUrl.split ("\\.");
                        downloadFile(mediaObject,"wa",mediaObject.getFeedShareText(),mediaObject.getNid(),fileUrl,ext[ext.length-1]);
                    }else{
                        MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB, Functions.getPrefData("uid", mContext), mediaObject.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext,mediaObject.getFeedShareText(),mediaObject.getNid());
                    }
                }
            });

                // The same thumbnail goes into both image views. Posts with neither kind of video
                // show the placeholder.
                if (mediaObject.getVideoUrl() != null && mediaObject.getVideoUrl().size() > 0) {

                    // Each load sits in its own try so a failure on one view does not stop the
                    // other.
                    try {
                        Glide.with(mContext)
                                .load(mediaObject.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions()
                                        .placeholder(placeholderId))
                                .into(thumbnail);
                    }catch (Exception e){

                    }

                    try {
                        Glide.with(mContext)
                                .load(mediaObject.getVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions()
                                        .placeholder(placeholderId))
                                .into(thumbnail2);
                    }catch (Exception e){

                    }

                } else if(mediaObject.getYouTubeVideoThumbnailUrl()!=null && mediaObject.getYouTubeVideoThumbnailUrl().size()>0){

                    try {
                        Glide.with(mContext)
                                .load(mediaObject.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions()
                                        .placeholder(placeholderId))
                                .into(thumbnail);
                    }catch (Exception e){

                    }

                    try {
                        Glide.with(mContext)
                                .load(mediaObject.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions()
                                    .placeholder(placeholderId))
                                .into(thumbnail2);
                    }catch (Exception e){

                    }

                } else {
                    // Clearing any pending Glide load stops a recycled row's earlier request from
                    // replacing the placeholder.
                    Glide.with(mContext).clear(thumbnail);
                    Glide.with(mContext).clear(thumbnail2);
                    thumbnail.setImageDrawable(placeholderId);
                    thumbnail2.setImageDrawable(placeholderId);
                }

                // thumbnail2 is loaded but kept invisible, so it still takes up its layout space.
                thumbnail2.setVisibility(View.INVISIBLE);

        }

        /**
         * Calls setSeek on the fragment's list when it exists, logs sensitive posts under their
         * nid, then opens the detail screen with this post's nid and row position.
         */
        private void sendData(HomeResult mediaObject, int ppos, Context mContext) {

            if(VideosFragment.mRecyclerView!=null) {
                VideosFragment.mRecyclerView.setSeek();
            }

            // getIsFieldSensitive() must be non-null here, because it is compared directly.
            if(mediaObject.getIsFieldSensitive().equals("1")){
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, mediaObject.getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_CLICK_HOME_VIDEO, Constants.GENERAL_LABEL);

            Intent i = new Intent(mContext, HomeDetailActivity.class);
            i.putExtra("from", "videoAdapter");
            i.putExtra("nid", mediaObject.getNid());
            i.putExtra("position", ppos);
            i.putExtra("isLiked", false);
            mContext.startActivity(i);
        }
    }

    /**
     * Replaces any earlier listener; with none set, reaching the end requests nothing.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Setting false stops onBindViewHolder from asking for further pages until it is set true
     * again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // The rebind is requested first and isLoading is cleared after, so the next bind of the
        // last position can ask for another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Sends the current user as uid and the followed author as fuid. The model and the button
     * change only on a TRUE result.
     */
    private void apiDoUnfollow(final TextView tvFollow, String fuid, String uid, final int pos) {
        final JsonObject jMain = new JsonObject();
        jMain.addProperty("uid", uid);
        jMain.addProperty("fuid", fuid);

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).doUnfollow(jMain);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Util.checkResponseCode decides whether the reply is handled at all; only a 200
                // body is parsed, and a parse failure is ignored.
                if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack follow_unfollow_reponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (follow_unfollow_reponse.getResult().equalsIgnoreCase("TRUE")) {
                                // The model is updated by position so a later rebind shows the new
                                // state, and the TextView captured at tap time is restyled
                                // directly.
                                mediaObjects.get(pos).setUserFollowing(false);
                                mediaObjects.get(pos).setFollowing("");
                                tvFollow.setText(mContext.getString(R.string.follow));
                                tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                                tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure only shows the error message; the button keeps its previous
                // state.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors apiDoUnfollow: it sends uid and fuid, logs the follow before the request, and on a
     * TRUE result marks the model followed with the following string "true", which onBind needs
     * non-blank to show Unfollow.
     */
    private void apiDoFollow(final TextView tvFollow, String fuid, String uid, final int pos) {
        final JsonObject jMain = new JsonObject();
        jMain.addProperty("uid", uid);
        jMain.addProperty("fuid", fuid);

        MyApp.getInstance().trackFollow();

        Call<ResponseBody> call = MyApp.retrofit.create(API.class).doFollow(jMain);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack follow_unfollow_reponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (follow_unfollow_reponse.getResult().equalsIgnoreCase("TRUE")) {
                                mediaObjects.get(pos).setUserFollowing(true);
                                mediaObjects.get(pos).setFollowing("true");
                                tvFollow.setText(mContext.getString(R.string.unfollow));
                                tvFollow.setBackground(null);
                                tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                            }
                        }catch (Exception e){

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
     * Routes by node type: local, state and business-ad posts open the news feed for that source
     * name, and anything else opens the user profile by uid with the author role; nodeType must be
     * non-null.
     */
    public void viewProfile(String nodeType, String name,String uid, String nodeAuthorRole) {
        if (nodeType.equalsIgnoreCase("localnews")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_LOCAL_NEWS, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, SwipeNewsActivity.class).putExtra("name", name).putExtra("type", "localnews").putExtra("fbtype", "LocalProfile"));
        } else if (nodeType.equalsIgnoreCase("statenews")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_STATE_NEWS, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, SwipeNewsActivity.class).putExtra("name", name).putExtra("type", "statenews").putExtra("fbtype", "StateProfile"));
        } else if (nodeType.equalsIgnoreCase("business_advertisement")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_BUSINESS_AD, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, SwipeNewsActivity.class).putExtra("name", name).putExtra("type", "business_ad").putExtra("fbtype", "BusinessProfile"));
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.PROFILE_FROM_VIDEO, Constants.GENERAL_LABEL);
            mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole",nodeAuthorRole));
        }
    }

    /**
     * ismarked is the liked state at tap time and selects the undo or like endpoint; a TRUE result
     * flips the model and the row's icon and adjusts the count by one. Example: a post with 4
     * likes not yet liked becomes liked with 5.
     */
    private void apiLike(final ImageView ivLikeUnlike, final TextView tvLikeUnlike, final int pos, String nid, String uid, final boolean ismarked) {
        final JsonObject jMain = new JsonObject();

        jMain.addProperty("uid", uid);
        jMain.addProperty("nid", nid);

        String url = "";
        if (ismarked) {
            url = "json/flag/undolike.json";
            MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE,nid, Constants.GENERAL_LABEL);
        } else {
            url = "json/flag/like.json";
            MyApp.getInstance().trackEvent(Constants.CAT_LIKE,nid, Constants.GENERAL_LABEL);
        }
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jMain);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before any check, so a non-200 or unreadable reply still unlocks the
                // like button.
                likeClicked=false;

                if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                    if (response.code() == 200) {
                        try {
                            LikeUnlikeFollowUnfollowCallBack follow_unfollow_reponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (follow_unfollow_reponse.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {
                                    mediaObjects.get(pos).setFeedLiked(false);
                                    ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));

                                    int likec=mediaObjects.get(pos).getLike()-1;
                                    mediaObjects.get(pos).setLike(likec);

                                } else {
                                    mediaObjects.get(pos).setFeedLiked(true);
                                    ivLikeUnlike.setImageResource(R.drawable.like_select);
                                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

                                    int likec=mediaObjects.get(pos).getLike()+1;
                                    mediaObjects.get(pos).setLike(likec);
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                likeClicked=false;
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks login here and opens the login dialog otherwise. It sends uid and nid to the bookmark
     * or undo endpoint; a TRUE result flips the model's bookmarked flag, which sets the menu's
     * label on the next tap.
     */
    private void apiBookmark(final int pos, String nid, String uid, final boolean ismarked) {

        if(Functions.getBooleanPrefData("isLogin",mContext) && Functions.getBooleanPrefData("isProfileCreated",mContext)){

            final JsonObject jMain = new JsonObject();
            jMain.addProperty("uid", uid);
            jMain.addProperty("nid", nid);

            String url ="";

            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/undobookmark.json";
            }else {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);
                url = "json/flag/bookmark.json";
            }

            Call<ResponseBody> call = MyApp.retrofit.create(API.class).feedLikeBookmark(url, jMain);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        if (response.code() == 200) {
                            try {
                                LikeUnlikeFollowUnfollowCallBack follow_unfollow_reponse = new Gson().fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                if (follow_unfollow_reponse.getResult().equalsIgnoreCase("TRUE")) {

                                    if (ismarked) {
                                        mediaObjects.get(pos).setFeedBookmarked(false);
                                    } else {
                                        mediaObjects.get(pos).setFeedBookmarked(true);
                                    }
                                    likeClicked=false;
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    likeClicked=false;
                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            ((HomeActivity) HomeActivity.act).showLoginDialog(true, "Bookmark");
        }
    }


    /**
     * One reference shared by the share dialog and the rating progress dialog; each new dialog
     * replaces the stored one, and startDownload dismisses whichever is stored.
     */
    private Dialog dialog;
    /**
     * Shows a full-screen translucent dialog with two choices, download the video (llD) or share
     * the link (llS); stype "wa" selects the "wa" channel and any other value the general share.
     */
    public  void downloadFile(final HomeResult mediaObject, final String stype, final String share, final String nid, final String url, final String type){

        RelativeLayout rl= (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_share_video, null);

        LinearLayout llD = rl.findViewById(R.id.llD);
        LinearLayout llS = rl.findViewById(R.id.llS);

        dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        // Clearing the blur flag keeps the content behind sharp, and the window fills the screen
        // so a tap on the backdrop reaches rl.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
        // A tap anywhere on the backdrop closes the dialog without sharing.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        llD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // typeDownload 2 means the "wa" channel and 3 the general share; the initial value
                // 1 makes startDownload do nothing.
                if(stype.equals("wa")){
                    typeDownload=2;
                }else{
                    typeDownload=3;
                }
                // The dialog stays open here; startDownload dismisses it only when it goes ahead.
                dHomeResult=mediaObject;
                startDownload();
            }
        });

        llS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(stype.equals("wa")){
                    MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB, Functions.getPrefData("uid", mContext), mediaObject.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_LINK);
                    Util.shareWa(mContext,mediaObject.getFeedShareText(),mediaObject.getNid());
                }else{
                    MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB,Functions.getPrefData("uid",mContext), mediaObject.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_LINK);
                    Util.share(mContext,mediaObject.getFeedShareText(),mediaObject.getNid());
                }
            }
        });

    }

    /**
     * Request code passed to the storage permission check.
     */
    private int REQUEST_STORAGE = 173;
    private int typeDownload=1;
    public void startDownload() {
        // On API 29 and above no permission check is made; below that, the download goes ahead
        // only when Util.isPermissionStorageFragment returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Util.isPermissionStorageFragment(videosFragment, HomeActivity.act, REQUEST_STORAGE)) {
            if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_VIDEO);
                // Passes the full list of video URLs, the nid, the channel and the share text to
                // the app's downloader, then closes the share dialog.
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa", dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_VIDEOTAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL, Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("", HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share", dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }
    }

    /**
     * Sends the rating as the title of a "ratings" node with the comment nested under
     * body.und[0].value, so rating "2" with comment "slow" gives
     * {"title":"2","type":"ratings","body":{"und":[{"value":"slow"}]}}.
     */
    private  void submitRating(final String rating,final String comment){
        final JsonObject jMain = new JsonObject();
        jMain.addProperty("title", rating);
        jMain.addProperty("type", "ratings");

        JsonObject jUnd = new JsonObject();

        JsonArray jUndArray = new JsonArray();
        JsonObject jRes = new JsonObject();

        jRes.addProperty("value",comment);

        jUndArray.add(jRes);

        jUnd.add("und", jUndArray);

        jMain.add("body", jUnd);

        // The progress dialog replaces the dialog field, and both callbacks dismiss it before
        // doing anything else.
        dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
        dialog.show();

        // Two headers come from the same constant, and the cookie and token come from saved
        // preferences.
        final Call<ResponseBody> call = MyApp.retrofit.create(API.class).sendFeedback(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie",mContext),Functions.getPrefData("token",mContext), jMain);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (Util.checkResponseCode(response.code(), HomeActivity.act)) {
                    // Only a 200 reply shows the success toast; other codes accepted by the check
                    // end silently.
                    switch (response.code()) {
                        case 200:
                            Toast.makeText(mContext, "Rating sent successfully", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(dialog!=null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A network failure shows the error text, but ratingSaved has already been stored,
                // so the panel does not return.
                Toast.makeText(mContext, ""+t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
