/*
 * Drives the home feed list. Each item becomes either a loading row (type "load") or a card bound
 * by ViewHolder.bindData, and a null item at position 0 is drawn as a header of top news grids.
 * Fixed rows 1, 4, 5, 6 and 7 also host carousels, polls, suggestions and ads read from static
 * HomeFragment fields. Binding the last row asks OnLoadMoreListener for one more page, and no
 * further page is asked for until notifyDataChanged clears the loading flag. Click handlers start
 * activities or Retrofit calls whose replies edit the items in place and re-notify. Poll sharing
 * and downloads pass state through adapter fields that a click sets before share or startDownload
 * reads them.
 */
package com.welnonex.welnonex.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.NewsActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.activities.VideosActivity;
import com.welnonex.welnonex.activities.YouTubeVideoActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.blurtransform.BlurTransformation;
import com.welnonex.welnonex.fragments.HomeFragment;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ChoiceData;
import com.welnonex.welnonex.models.ChoiceResultData;
import com.welnonex.welnonex.models.FixedAdData;
import com.welnonex.welnonex.models.HomeResult;
import com.welnonex.welnonex.models.PollResponseData;
import com.welnonex.welnonex.utilities.CarouselTransformer;
import com.welnonex.welnonex.utilities.CircleProgressBar;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.utilities.YouTubeUrlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the caller's list object itself, not a copy. Items the fragment adds appear after a
 * notify, and the reply handlers below write like, follow, bookmark and poll state straight into
 * those same items.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation, resources, preferences and every startActivity call. The contact-sync
     * tap casts it to HomeActivity, so it has to be one.
     */
    private Context mContext;
    /**
     * Feed items indexed by adapter position; getItemCount is its size. The item at position 0 may
     * be null, which is what selects the header layout in bindData.
     */
    public ArrayList<HomeResult> resultArrayList;
    private HomeFragment homeFragment;
    /**
     * Public, and replaced with a new pager adapter each time row 5 binds with questions;
     * cinemaAdapter is replaced the same way each time row 6 binds with cinema items.
     */
    public QuestionsAdapter questionsAdapter;
    public CinemaAdapter cinemaAdapter;
    /**
     * View type codes. getItemViewType returns TYPE_LOAD only for items whose type is exactly
     * "load"; everything else, including null items, is TYPE_DATA.
     */
    public final int TYPE_DATA = 0, TYPE_LOAD = 1;
    /**
     * Placeholder loaded once in the constructor and reused for the poll, ad, contact-sync, video
     * and image loads.
     */
    private Drawable placeholderId;
    /**
     * Set through setLoadMoreListener. While it is null, reaching the end of the list requests
     * nothing.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * Rewritten on every bind from getLikeCount, so it holds the value of the row bound most
     * recently, not of any one post.
     */
    public int totalLike = 0;// Hold the number of like the user
    public boolean likeClicked = false; // To prevent user to click multiple time
    /**
     * isLoading blocks repeat load-more calls until notifyDataChanged resets it.
     * isMoreDataAvailable, once set to false through setMoreDataAvailable, stops paging until it
     * is set back to true.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Node ids kept in step with the items handed to the constructor, add0 or add, with ""
     * standing for each null item.
     */
    public ArrayList<String> nList;
    /**
     * Index into HomeFragment.pollResponseData (0, 1 or 2) of the poll being answered. The radio
     * tap sets it and the submit reply reads it.
     */
    private int pollPos = 0;
    /**
     * isAnimate is raised by a successful poll submit, so the next quiz bind slides the answer
     * panel in once. isPermission caches the storage-permission result taken at construction,
     * which the downloaded-icon test uses below Android Q.
     */
    private boolean isAnimate, isPermission;
    /**
     * One field serves several dialogs: the share chooser from downloadFile and the progress
     * dialogs from apiSubmitPoll and reportBlock. Each later close acts on whichever was assigned
     * last.
     */
    private Dialog dialog;
    /**
     * Post picked for download, set just before startDownload, which reads its video URLs, nid and
     * share text.
     */
    private HomeResult dHomeResult;
    /**
     * The tapped poll row's views, copied here by the share click so share and sharePoll can reach
     * them outside the holder.
     */
    private LinearLayout llPbNext, llSsPoll;
    /**
     * Poll being shared. share reads its type and nid for tracking.
     */
    private PollResponseData pollResponseDataHome;
    /**
     * Download progress passed in through setProgress. It is drawn on the row whose nid equals the
     * "dnid" preference.
     */
    private int progress = 0;
    private int REQUEST_STORAGE_POLL = 176;
    /**
     * Mode for startDownload. 1 is a plain download from the row's icon, 2 downloads and then
     * shares on the "wa" path, 3 downloads and then uses the general share.
     */
    private int typeDownload = 1;
    /**
     * Read once from Util.showContactSyncUI. The sync tap clears it, so the card disappears on the
     * refresh that follows.
     */
    private boolean isContactSync;
    /**
     * Screen width in pixels from the system display metrics, used to scale fixed ad images to the
     * full width.
     */
    private int deviceWidth = 0;




    /**
     * Keeps the caller's list and builds nList with one entry per item, "" for each null: items
     * [null, post with nid 42] give ["", "42"]. The permission and contact-sync checks run here
     * once against HomeActivity.act, so later changes to either go unseen until a new adapter is
     * made.
     */
    public HomeAdapter(HomeFragment mHomeFragment, Context context, ArrayList<HomeResult> homeResults) {
        mContext = context;
        deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        placeholderId = ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder);
        homeFragment = mHomeFragment;
        isPermission = Util.checkPermission(HomeActivity.act);
        resultArrayList = homeResults;
        nList = new ArrayList<>();
        for (int i = 0; i < homeResults.size(); i++) {
            if (homeResults.get(i) != null) {
                nList.add(homeResults.get(i).getNid());
            } else {
                nList.add("");
            }
        }
        isContactSync = Util.showContactSyncUI(HomeActivity.act);

    }

    /**
     * Stores the new value and rebinds every row, because only bindData knows which row is
     * downloading: the one whose nid equals "dnid".
     */
    public void setProgress(final int pr) {
        progress = pr;
        notifyDataSetChanged();
    }

    /**
     * Leaves every reference field null. Only the three-argument constructor prepares the adapter
     * for binding.
     */
    public HomeAdapter() {
    }

    /**
     * Replaces nList with the nids of the given items, "" for each null. It does not touch
     * resultArrayList and does not notify.
     */
    public void add0(ArrayList<HomeResult> homeResults) {
        nList.clear();
        for (int i = 0; i < homeResults.size(); i++) {
            if (homeResults.get(i) != null) {
                nList.add(homeResults.get(i).getNid());
            } else {
                nList.add("");
            }
        }
    }

    /**
     * Appends the given items' nids to nList the same way as add0, keeping the earlier entries.
     */
    public void add(ArrayList<HomeResult> homeResults) {
        for (int i = 0; i < homeResults.size(); i++) {
            if (homeResults.get(i) != null) {
                nList.add(homeResults.get(i).getNid());
            } else {
                nList.add("");
            }
        }
    }

    /**
     * Inflates the card layout for TYPE_DATA and the load row for any other type. The holder class
     * matches the layout, so the cast in onBindViewHolder holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_DATA) {
            view = inflater.inflate(R.layout.row_layout_home_frag, parent, false);
            vh = new ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_load, parent, false);
            vh = new LoadHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding the last row (position >= size - 1) fires onLoadMore once. isLoading stays true
        // until notifyDataChanged, so rebinding the tail while a page is in flight does not ask
        // again. With 10 items, binding index 9 triggers it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Only data rows carry content; the load row binds nothing. The header also arrives here
        // as a TYPE_DATA row with a null item.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(resultArrayList.get(position), position);
        }


    }


    @Override
    public int getItemViewType(int position) {
        // A null item or a null type falls through to TYPE_DATA, which is how the null header item
        // reaches bindData.
        if (resultArrayList.get(position) != null && resultArrayList.get(position).getType() != null) {
            if (resultArrayList.get(position).getType().equals("load")) {
                return TYPE_LOAD;
            }
        }
        return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        return resultArrayList.size();
    }

    /**
     * Pass false once the server has no more pages, so reaching the end stops calling onLoadMore.
     */
    public void setMoreDataAvailable(boolean b) {
        isMoreDataAvailable = b;
    }

    /* notifyDataChanged - Refreshes the list and allows the next page to be loaded */
    public void notifyDataChanged() {
        // Must follow each loaded page. Without it isLoading stays true and no further page is
        // ever requested.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * Holds the views of row_layout_home_frag, bound by ButterKnife. One layout serves both the
     * header (ll_top) and the post card (cv), and bindData switches sections on and off. Views are
     * recycled, so sections keyed on position are set visible or gone on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rivHome)
        RoundedImageView rivHome;
        @BindView(R.id.ivVideoView)
        ImageView ivVideoView;
        @BindView(R.id.ivImageView)
        ImageView ivImageView;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.llLikes)
        LinearLayout llLikes;
        @BindView(R.id.llComments)
        LinearLayout llComments;
        @BindView(R.id.llShare)
        LinearLayout llShare;
        @BindView(R.id.ivVideo)
        ImageView ivVideo;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.pbd)
        CircleProgressBar pbd;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvSensitv)
        TextView tvSensitv;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.tvPostTitle)
        TextView tvPostTitle;
        @BindView(R.id.tvCountLikes)
        TextView tvCountLikes;
        @BindView(R.id.tvCountComment)
        TextView tvCountComment;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivLikeUnlike)
        ImageView ivLikeUnlike;
        @BindView(R.id.tvLikeUnlike)
        TextView tvLikeUnlike;
        @BindView(R.id.rlCinema)
        CardView rlCinema;
        @BindView(R.id.kkVp)
        ViewPager kkVp;

        @BindView(R.id.rlSyncContact)
        RelativeLayout rlSyncContact;
        @BindView(R.id.imgContactSync)
        ImageView imgContactSync;
        @BindView(R.id.tvSyncContact)
        AppCompatTextView tvSyncContact;

        @BindView(R.id.ll_suggested)
        LinearLayout ll_suggested;
        @BindView(R.id.tvSall)
        TextView tvSall;
        @BindView(R.id.rv_suggested)
        RecyclerView rv_suggested;

        @BindView(R.id.rlQue)
        CardView rlQue;
        @BindView(R.id.kkVpQue)
        ViewPager kkVpQue;

        @BindView(R.id.llSharePoll)
        LinearLayout llSharePoll;
        @BindView(R.id.imgPoll)
        ImageView imgPoll;
        @BindView(R.id.llChoice)
        LinearLayout llChoice;
        @BindView(R.id.llPbNext)
        LinearLayout llPbNext;
        @BindView(R.id.llSsPoll)
        LinearLayout llSsPoll;
        @BindView(R.id.cvPoll)
        CardView cvPoll;
        @BindView(R.id.tvPollQ)
        TextView tvPollQ;

        @BindView(R.id.llLikeCnt)
        LinearLayout llLikeCnt;
        @BindView(R.id.tvLikeCnt)
        TextView tvLikeCnt;

        @BindView(R.id.tvPollVotes)
        TextView tvPollVotes;
        @BindView(R.id.llRetweet)
        LinearLayout llRetweet;
        @BindView(R.id.tvRetweet)
        TextView tvRetweet;
        @BindView(R.id.icRetweet)
        ImageView icRetweet;
        @BindView(R.id.llOgInfo)
        LinearLayout llOgInfo;
        @BindView(R.id.tvUrl)
        AppCompatTextView tvUrl;
        @BindView(R.id.imgOg)
        ImageView imgOg;
        @BindView(R.id.tvTitleOg)
        AppCompatTextView tvTitleOg;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.tvFollow)
        TextView tvFollow;
        @BindView(R.id.tvAreaName)
        AppCompatTextView tvAreaName;
        @BindView(R.id.cv)
        CardView cv;
        @BindView(R.id.iconD)
        ImageView iconD;
        @BindView(R.id.llAnswer)
        LinearLayout llAnswer;
        @BindView(R.id.imgD)
        LinearLayout imgD;
        @BindView(R.id.imgWa)
        LinearLayout imgWa;
        @BindView(R.id.tvVLocal)
        TextView tvVLocal;
        @BindView(R.id.tvVtop)
        TextView tvVtop;
        @BindView(R.id.ivGifVM)
        ImageView ivGifVM;
        @BindView(R.id.ivGifVMT)
        ImageView ivGifVMT;
        @BindView(R.id.tvCorrectAnswer)
        TextView tvCorrectAnswer;
        @BindView(R.id.answerEmoji)
        ImageView answerEmoji;
        @BindView(R.id.llCountComment)
        LinearLayout llCountComment;
        @BindView(R.id.imgCallNow)
        ImageView imgCallNow;
        @BindView(R.id.imgChatNow)
        ImageView imgChatNow;
        @BindView(R.id.ll_top_local)
        LinearLayout ll_top_local;
        @BindView(R.id.tv_top_local)
        TextView tv_top_local;
        @BindView(R.id.rv_top_local)
        RecyclerView rv_top_local;
        @BindView(R.id.ll_top_news)
        LinearLayout ll_top_news;
        @BindView(R.id.tv_top_news)
        TextView tv_top_news;
        @BindView(R.id.rv_top_news)
        RecyclerView rv_top_news;
        @BindView(R.id.flDownloading)
        FrameLayout flDownloading;
        @BindView(R.id.viewT)
        View viewT;
        @BindView(R.id.viewL)
        View viewL;
        @BindView(R.id.ll_activeUsers)
        LinearLayout ll_activeUsers;
        @BindView(R.id.rv_activeUser)
        RecyclerView rv_activeUser;
        @BindView(R.id.cvCatNews)
        CardView cvCatNews;
        @BindView(R.id.rvCatNews)
        RecyclerView rvCatNews;
        @BindView(R.id.cvPhoneNumber)
        CardView cvPhoneNumber;
        @BindView(R.id.imgCancelPhn)
        ImageView imgCancelPhn;
        @BindView(R.id.tvAddPhnNum)
        TextView tvAddPhnNum;
        @BindView(R.id.cvAd)
        CardView cvAd;
        @BindView(R.id.imgAd)
        ImageView imgAd;
        @BindView(R.id.ll_top)
        LinearLayout ll_top;


        public ViewHolder(View view) {
            super(view);
            // Binds the annotated fields from the inflated view, so each id used above must exist
            // in that layout.
            ButterKnife.bind(this, view);
        }


        /**
         * Position 0 with a null item fills the header; any other case fills the post card. Slot
         * sections keyed on position sit in the card: active users and contact sync at 1,
         * suggestions and questions at 5, cinema at 6, polls and fixed ads at 1, 4 and 7.
         * Listeners are attached anew on each bind and capture this row's homeResult and position.
         */
        void bindData(final HomeResult homeResult, final int position) {

            // Hidden first so a recycled view does not keep the sync card; row 1 may show it again
            // further down.
            rlSyncContact.setVisibility(View.GONE);

            // Header case.
            if (position == 0 && homeResult == null) {

                try {
                    // The prompt follows the static HomeFragment.isPhnNumber flag, so dismissing
                    // it once keeps it hidden on later header binds as well.
                    if (HomeFragment.isPhnNumber) {
                        cvPhoneNumber.setVisibility(View.VISIBLE);
                        imgCancelPhn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_CANCEL_PHONE_NUMBER,Constants.GENERAL_LABEL);

                                cvPhoneNumber.setVisibility(View.GONE);
                                // Clearing the static flag hides the card on every later header
                                // bind, not only in this view.
                                HomeFragment.isPhnNumber = false;
                            }
                        });
                        tvAddPhnNum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_ADD_PHONE_NUMBER,Constants.GENERAL_LABEL);

                                homeFragment.askPermission();
                            }
                        });
                    }else{
                        cvPhoneNumber.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                try {
                    // The category strip shows only when HomeFragment.listCat has entries, with a
                    // new CatNewsAdapter on each bind. Any exception here is swallowed.
                    if (HomeFragment.listCat != null && HomeFragment.listCat.size() > 0) {
                        rvCatNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        cvCatNews.setVisibility(View.VISIBLE);
                        CatNewsAdapter catNewsAdapter = new CatNewsAdapter(mContext, HomeFragment.listCat, homeFragment);
                        rvCatNews.setAdapter(catNewsAdapter);
                    }else{
                        cvCatNews.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                // In the header, ll_top takes the place of the post card cv; the else branch
                // reverses this.
                ll_top.setVisibility(View.VISIBLE);
                cv.setVisibility(View.GONE);
                // Two-column grids for the local and state top news, created anew on each header
                // bind.
                GridLayoutManager gridLayoutManagerTopL = new GridLayoutManager(mContext, 2);
                GridLayoutManager gridLayoutManagerTopN = new GridLayoutManager(mContext, 2);
                rv_top_news.setLayoutManager(gridLayoutManagerTopN);
                rv_top_local.setLayoutManager(gridLayoutManagerTopL);

                if (HomeFragment.resultLocalList != null && HomeFragment.resultLocalList.size() > 0) {
                    ll_top_local.setVisibility(View.VISIBLE);
                    // The local heading takes the first entry of HomeFragment.resultNameList,
                    // which must have one whenever resultLocalList has entries.
                    tv_top_local.setText(HomeFragment.resultNameList.get(0));
                    Glide.with(mContext).asGif().load(R.raw.click_here).into(ivGifVM);
                    // The GIF and the heading both open the local news feed in SwipeNewsActivity,
                    // passing the heading text as "name".
                    ivGifVM.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_LOCAL_VIEW_MORE,Constants.GENERAL_LABEL);

                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("name", tv_top_local.getText().toString());
                            intent.putExtra("type", "localnews");
                            intent.putExtra("fbtype","LocalNewsViewMore");
                            mContext.startActivity(intent);
                        }
                    });

                    tv_top_local.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_LOCAL_VIEW_MORE,Constants.GENERAL_LABEL);

                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("name", tv_top_local.getText().toString());
                            intent.putExtra("type", "localnews");
                            intent.putExtra("fbtype","LocalNewsViewMore");
                            mContext.startActivity(intent);
                        }
                    });

                    // After layout, sizes the underline view viewL to the heading's measured
                    // width; a heading measured at 240 px gives a 240 px viewL. The listener
                    // removes itself on its first call, so it runs once per bind.
                    tv_top_local.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tv_top_local.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            viewL.getLayoutParams().width = tv_top_local.getMeasuredWidth();
                            viewL.requestLayout();
                        }
                    });
                    // The "local" variant of TopNewsAdapter fills the grid. Nested scrolling is
                    // off so the grid moves with the outer feed instead of scrolling on its own.
                    TopNewsAdapter topNewsAdapter = new TopNewsAdapter(homeFragment, mContext, HomeFragment.resultLocalList, "HomeAdapter", "local");
                    rv_top_local.setAdapter(topNewsAdapter);
                    rv_top_local.setNestedScrollingEnabled(false);
                } else {
                    ll_top_local.setVisibility(View.GONE);
                }
                if (HomeFragment.resultTopList != null && HomeFragment.resultTopList.size() > 0) {
                    ll_top_news.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif().load(R.raw.click_here).into(ivGifVMT);
                    // These open the state news feed. tv_top_news's text is not set in this
                    // method, so "name" carries whatever text the view holds.
                    ivGifVMT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_STATE_VIEW_MORE,Constants.GENERAL_LABEL);

                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("name", tv_top_news.getText().toString());
                            intent.putExtra("type", "statenews");
                            intent.putExtra("fbtype","TopNewsViewMore");
                            mContext.startActivity(intent);
                        }
                    });


                    tv_top_news.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_STATE_VIEW_MORE,Constants.GENERAL_LABEL);

                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("name", tv_top_news.getText().toString());
                            intent.putExtra("type", "statenews");
                            intent.putExtra("fbtype","TopNewsViewMore");
                            mContext.startActivity(intent);
                        }
                    });
                    // The same one-shot width match as the local heading, here for viewT.
                    tv_top_news.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tv_top_news.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            viewT.getLayoutParams().width = tv_top_news.getMeasuredWidth();
                            viewT.requestLayout();
                        }
                    });
                    TopNewsAdapter topNewsAdapter = new TopNewsAdapter(homeFragment, mContext, HomeFragment.resultTopList, "HomeAdapter", "top");
                    rv_top_news.setAdapter(topNewsAdapter);
                    rv_top_news.setNestedScrollingEnabled(false);
                } else {
                    ll_top_news.setVisibility(View.GONE);
                }
                // Position-keyed sections are hidden in the header so a recycled card view does
                // not show them here.
                rlCinema.setVisibility(View.GONE);
                rlQue.setVisibility(View.GONE);
                ll_suggested.setVisibility(View.GONE);
                ll_activeUsers.setVisibility(View.GONE);

            } else {
                // Post card case, which also covers a non-null item at position 0.
                ll_top.setVisibility(View.GONE);
                cv.setVisibility(View.VISIBLE);
                cvCatNews.setVisibility(View.GONE);
                cvPhoneNumber.setVisibility(View.GONE);



                if(position==1){
                    // Active users strip, on row 1 only, and only when
                    // HomeFragment.listActiveUsers has entries.
                    if (HomeFragment.listActiveUsers != null && HomeFragment.listActiveUsers.size() > 0) {

                        ll_activeUsers.setVisibility(View.VISIBLE);
                        rv_activeUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        // Uses the "suggestedHomeTop" mode of SuggestedAdapter, which keeps it
                        // apart from the row 5 suggestions that use "suggestedHome".
                        SuggestedAdapter suggestedAdapter = new SuggestedAdapter(HomeActivity.act, "suggestedHomeTop", mContext, HomeFragment.listActiveUsers);
                        rv_activeUser.setAdapter(suggestedAdapter);

                    } else {
                        ll_activeUsers.setVisibility(View.GONE);
                    }
                }else{
                    ll_activeUsers.setVisibility(View.GONE);
                }




                if(position==1){
                    try{
                        // Shown while isContactSync holds. A non-blank "contactSyncImage"
                        // preference is loaded over the placeholder.
                        if(isContactSync){
                            rlSyncContact.setVisibility(View.VISIBLE);
                            if(Functions.getPrefData("contactSyncImage",mContext).trim().length()>0){
                                Glide.with(mContext).load(Functions.getPrefData("contactSyncImage",mContext)).apply(new RequestOptions().placeholder(placeholderId)).into(imgContactSync);
                            }
                            tvSyncContact.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cleared before the refresh so the rebind of row 1 hides the
                                    // card. The cast on the next call needs mContext to be a
                                    // HomeActivity.
                                    isContactSync = false;
                                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.EVENT_ASK_FOR_CONTACT_HOME,Constants.GENERAL_LABEL);
                                    ((HomeActivity)mContext).askForContact();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }catch (Exception e){

                    }
                }else{
                    rlSyncContact.setVisibility(View.GONE);
                }

                /*------------SUGGESSTED---------------*/
                if(position==5){
                    // Suggested people strip on row 5. "See all" opens AllLeaderActivity with the
                    // same "suggestedHome" type and the current user's uid.
                    if (HomeFragment.listSuggested != null && HomeFragment.listSuggested.size() > 0) {

                        ll_suggested.setVisibility(View.VISIBLE);
                        rv_suggested.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        SuggestedAdapter suggestedAdapter = new SuggestedAdapter(HomeActivity.act, "suggestedHome", mContext, HomeFragment.listSuggested);
                        rv_suggested.setAdapter(suggestedAdapter);
                        tvSall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, AllLeaderActivity.class);
                                intent.putExtra("type", "suggestedHome");
                                intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        ll_suggested.setVisibility(View.GONE);
                    }
                }else{
                    ll_suggested.setVisibility(View.GONE);
                }




                /*------------QUESTION----------------*/
                if(position==5){
                    // Questions carousel, also on row 5, shown when HomeFragment.listQue has
                    // entries.
                    if (HomeFragment.listQue != null && HomeFragment.listQue.size() > 0) {

                        rlQue.setVisibility(View.VISIBLE);

                        questionsAdapter = new QuestionsAdapter(mContext, HomeFragment.listQue);
                        kkVpQue.setAdapter(questionsAdapter); //set pager
                        // clipChildren off, a 60 px page margin and three offscreen pages keep the
                        // neighbouring cards drawn at the edges. CarouselTransformer styles them
                        // as they scroll.
                        kkVpQue.setClipChildren(false);
                        kkVpQue.setPageMargin(60);
                        kkVpQue.setOffscreenPageLimit(3);
                        kkVpQue.setPageTransformer(false, new CarouselTransformer(mContext));
                        // The pager is reused when the row is recycled. Without clearing first,
                        // each bind would stack one more listener, and each page would be recorded
                        // several times.
                        kkVpQue.clearOnPageChangeListeners();
                        kkVpQue.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Here position is the page index, not the row. Pages 1 to 4 send
                                // a scroll event; page 0 sends none.
                                if (position != 0 && position < 5) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_SCROLL_QUE, HomeFragment.listQue.get(position).getNid(), Constants.GENERAL_LABEL);
                                }
                                // Pages 0 to 4 append their nid to the static comma-separated
                                // HomeFragment.nids: "" becomes "17", then "17,23". Pages from 5
                                // on are not recorded.
                                if (position < 5) {
                                    if (HomeFragment.nids.length() == 0) {
                                        HomeFragment.nids = HomeFragment.listQue.get(position).getNid();
                                    } else {
                                        HomeFragment.nids = HomeFragment.nids + "," + HomeFragment.listQue.get(position).getNid();
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    } else {
                        rlQue.setVisibility(View.GONE);
                    }
                }else{
                    rlQue.setVisibility(View.GONE);
                }

                // CINEMA AT POSITION 6

                if(position==6){
                    // Cinema carousel on row 6. It uses the same pager setup and the same tracking
                    // rules as the questions carousel, reading HomeFragment.listCinema.
                    if (HomeFragment.listCinema != null && HomeFragment.listCinema.size() > 0) {


                        rlCinema.setVisibility(View.VISIBLE);
                        cinemaAdapter = new CinemaAdapter(mContext, HomeFragment.listCinema);
                        kkVp.setAdapter(cinemaAdapter); //set pager
                        kkVp.setClipChildren(false);
                        kkVp.setPageMargin(60);
                        kkVp.setOffscreenPageLimit(3);
                        kkVp.setPageTransformer(false, new CarouselTransformer(mContext));
                        kkVp.clearOnPageChangeListeners();
                        kkVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {

                                if (position != 0 && position < 5) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_SCROLL_CINEMA, HomeFragment.listCinema.get(position).getNid(), Constants.GENERAL_LABEL);
                                }
                                if (position < 5) {
                                    if (HomeFragment.nids.length() == 0) {
                                        HomeFragment.nids = HomeFragment.listCinema.get(position).getNid();
                                    } else {
                                        HomeFragment.nids = HomeFragment.nids + "," + HomeFragment.listCinema.get(position).getNid();
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    } else {
                        rlCinema.setVisibility(View.GONE);
                    }
                }else{
                    rlCinema.setVisibility(View.GONE);
                }




// POLL AT POSITIONS 1, 4 AND 7

                if (HomeFragment.pollResponseData != null && HomeFragment.pollResponseData.size() > 0 && (position==1 || position==4 || position==7)) {




                    // Rows 1, 4 and 7 map to polls 0, 1 and 2. A row whose poll index is past the
                    // end of the list gets null and hides the card, so with two polls row 7 shows
                    // none.
                    PollResponseData pollResponseData = null;
                    // The poll index as text. The radio listeners capture it and parse it into
                    // pollPos on a tap.
                    String pos="0";

                    if(position==1){
                        pollResponseData =HomeFragment.pollResponseData.get(0);
                        pos="0";
                    }else if(position==4 && HomeFragment.pollResponseData.size()>1){
                        pollResponseData =HomeFragment.pollResponseData.get(1);
                        pos="1";
                    }else if(position==7 && HomeFragment.pollResponseData.size()>2){
                        pollResponseData =HomeFragment.pollResponseData.get(2);
                        pos="2";
                    }
                    if (pollResponseData != null) {

                        // The poll's nid joins HomeFragment.nids on every bind of its row, so
                        // rebinding the same row appends it again.
                        if (HomeFragment.nids.length() == 0) {
                            HomeFragment.nids = pollResponseData.getNid();
                        } else {
                            HomeFragment.nids = HomeFragment.nids + "," + pollResponseData.getNid();
                        }

                        // bind question, image, average votes
                        cvPoll.setVisibility(View.VISIBLE);
                        // Only the first image URL is used, and an empty list hides the image.
                        // getImageUrl() must be non-null.
                        if (pollResponseData.getImageUrl().size() > 0) {
                            imgPoll.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(pollResponseData.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(imgPoll);
                        } else {
                            imgPoll.setVisibility(View.GONE);
                        }
                        tvPollQ.setText(pollResponseData.getTitle());
                        // Shown as "<total> Votes", for example "120 Votes".
                        tvPollVotes.setText(pollResponseData.getTotal_votes() + " Votes");

                        // bind choice and choice result
                        try {
                            // The container is reused across binds, so its old choice rows are
                            // removed before new ones are built.
                            llChoice.removeAllViews();
                        } catch (Exception e) {

                        }

                        // Results exist once the user has answered, since the submit reply stores
                        // them. Their presence picks the result view over the radio choices.
                        if (pollResponseData.getChoiceResultData() != null && pollResponseData.getChoiceResultData().size() > 0) {

                            // Percentages arrive as strings and are parsed to find the largest,
                            // which is drawn green. For 40, 35.5 and 24.5 the maximum is 40.0.
                            List<Double> listDoublePer = new ArrayList<Double>();
                            for (int i = 0; i < pollResponseData.getChoiceResultData().size(); i++) {
                                listDoublePer.add(Double.valueOf(pollResponseData.getChoiceResultData().get(i).getPercentage()));
                            }
                            Double maxDouble = Collections.max(listDoublePer);


                            for (int i = 0; i < pollResponseData.getChoiceResultData().size(); i++) {
                                final ChoiceResultData choiceResultData = pollResponseData.getChoiceResultData().get(i);
                                // One row per result, inflated from custom_row_poll_result. mSl
                                // and mSr are the two weighted parts of its bar.
                                LayoutInflater subInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                LinearLayout rl = (LinearLayout) subInflater.inflate(R.layout.custom_row_poll_result, null);
                                TextView mAnswer = rl.findViewById(R.id.tvQa);
                                TextView mPer = rl.findViewById(R.id.tvQp);
                                TextView mSl = rl.findViewById(R.id.tvQsl);
                                TextView mSr = rl.findViewById(R.id.tvQsr);

                                Double mDoubleper = Double.valueOf(choiceResultData.getPercentage());
                                mAnswer.setText(choiceResultData.getValue());
                                // "##.##" keeps at most two decimals and drops trailing zeros:
                                // 33.333 shows as 33.33% and 40.0 as 40%.
                                String formated = new DecimalFormat("##.##").format(mDoubleper);
                                mPer.setText(formated + "%");

                                // Icon rules: the quiz's correct answer gets a check. Otherwise
                                // the user's own choice gets a cross in a quiz or a check in a
                                // plain poll, and every other row gets no icon.
                                if (pollResponseData.getQuiz_answer() != null && pollResponseData.getQuiz_answer().equals(choiceResultData.getValue())) {
                                    try {
                                        Drawable img = ContextCompat.getDrawable(mContext, R.drawable.icon_check_mark);
                                        // The icon is sized to 80% of the text line height, so a
                                        // 50 px line gives a 40 px square.
                                        int widthHeight = (int) Math.round((0.8) * mAnswer.getLineHeight());
                                        img.setBounds(0, 0, widthHeight, widthHeight);
                                        mAnswer.setCompoundDrawables(null, null, img, null);
                                    } catch (Exception e) {

                                    }
                                } else if (pollResponseData.getUser_provided_choice_id() != null && pollResponseData.getUser_provided_choice_id().equals(choiceResultData.getId())) {
                                    try {
                                        int ic;
                                        if(pollResponseData.getPoll_type()!=null && pollResponseData.getPoll_type().equals("Quiz")){
                                            ic = R.drawable.icon_cross_mark;
                                        }else{
                                            ic = R.drawable.icon_check_mark;
                                        }
                                        Drawable img = ContextCompat.getDrawable(mContext, ic);
                                        int widthHeight = (int) Math.round((0.8) * mAnswer.getLineHeight());
                                        img.setBounds(0, 0, widthHeight, widthHeight);
                                        mAnswer.setCompoundDrawables(null, null, img, null);
                                    } catch (Exception e) {

                                    }
                                } else {
                                    mAnswer.setCompoundDrawables(null, null, null, null);
                                }

                                // Compares the printed forms of the doubles, so every choice that
                                // ties the maximum is green; with 50 and 50, both rows are green.
                                if (String.valueOf(maxDouble).equalsIgnoreCase(String.valueOf(mDoubleper))) {
                                    mSl.setBackgroundResource(R.drawable.bg_poll_green);
                                } else {
                                    mSl.setBackgroundResource(R.drawable.bg_poll_grey);
                                }
                                // The bar splits 100 weight units. The left part gets the
                                // percentage truncated to an int and the right part the rest, so
                                // 62.5% gives weights 62 and 38.
                                int opPer = 100 - mDoubleper.intValue();

                                ((LinearLayout.LayoutParams) mSl.getLayoutParams()).weight = mDoubleper.intValue();
                                ((LinearLayout.LayoutParams) mSr.getLayoutParams()).weight = opPer;
                                llChoice.addView(rl);
                            }
                            // A quiz also shows the correct answer and an emoji comparing it with
                            // my_answer. A null my_answer lands in the empty catch and leaves the
                            // emoji as it was.
                            if (pollResponseData.getPoll_type()!=null && pollResponseData.getPoll_type().equals("Quiz")) {
                                llAnswer.setVisibility(View.VISIBLE);

                                tvCorrectAnswer.setText(pollResponseData.getQuiz_answer() + " : This is the correct answer.");

                                try {
                                    if (pollResponseData.getQuiz_answer().trim().equals(pollResponseData.getMy_answer().trim())) {
                                        answerEmoji.setImageResource(R.drawable.icon_correct_answer);
                                    } else {
                                        answerEmoji.setImageResource(R.drawable.icon_wrong_answer);
                                    }
                                } catch (Exception e) {

                                }
                                // Only a successful submit sets isAnimate, and the first quiz row
                                // bound afterwards clears it, so the slide-in plays once.
                                if (isAnimate) {
                                    llAnswer.startAnimation(inFromRightAnimation());
                                    isAnimate = false;
                                }
                            } else {
                                llAnswer.setVisibility(View.GONE);
                            }
                            // Sharing is offered only on results. The click hands this row's views
                            // and poll to adapter fields before share() reads them.
                            llSharePoll.setVisibility(View.VISIBLE);
                            final PollResponseData pp = pollResponseData;
                            llSharePoll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomeAdapter.this.llPbNext = llPbNext;
                                    HomeAdapter.this.llSsPoll = llSsPoll;
                                    pollResponseDataHome = pp;
                                    share();
                                }
                            });
                            // INVISIBLE rather than GONE keeps llPbNext laid out, so share() can
                            // make it visible and the snapshot draws it without a new layout pass.
                            llPbNext.setVisibility(View.INVISIBLE);
                        } else {
                            // Unanswered poll: hides the result-only parts and builds one radio
                            // row per choice.
                            llPbNext.setVisibility(View.GONE);
                            llSharePoll.setVisibility(View.GONE);
                            llAnswer.setVisibility(View.GONE);

                            for (int ij = 0; ij < pollResponseData.getChoice().size(); ij++) {

                                final ChoiceData cd = pollResponseData.getChoice().get(ij);
                                LayoutInflater subInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                LinearLayout rl = (LinearLayout) subInflater.inflate(R.layout.custom_row_poll_choice, null);
                                RadioButton rbP = rl.findViewById(R.id.rbP);
                                rbP.setText(cd.getValue());

                                // Copied into finals so each listener sees this row's poll index,
                                // button and poll.
                                final String posp = pos;
                                final RadioButton rBt = rbP;
                                final PollResponseData pp = pollResponseData;
                                rbP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Unchecks are ignored, including the setChecked(false)
                                        // below.
                                        if (!isChecked) {
                                            return;
                                        }
                                        // Only logged-in users with a profile may vote. Others get
                                        // the login dialog, and the radio is unchecked again so no
                                        // choice looks taken.
                                        if (Functions.getBooleanPrefData("isLogin", mContext) &&
                                                Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                            // Must be set before the request, because the reply
                                            // writes its results into
                                            // HomeFragment.pollResponseData at this index.
                                            pollPos = Integer.parseInt(posp);
                                            // call API to submit answer
                                            apiSubmitPoll(cd.getValue(), cd.getId(), position, pp.getNid(), Functions.getPrefData("uid", mContext), cd.getId());
                                        } else {
                                            ((HomeActivity) HomeActivity.act).showLoginDialog(true, "PollQuiz");
                                            rBt.setChecked(false);
                                        }
                                    }
                                });
                                llChoice.addView(rl);
                            }
                        }
                    } else {
                        cvPoll.setVisibility(View.GONE);
                    }
                } else {
                    cvPoll.setVisibility(View.GONE);
                }

                // Fixed ads share rows 1, 4 and 7 with polls, reading HomeFragment.fpAB1, fpAB4
                // and fpAB7. A row whose ad is null hides cvAd.
                if ((HomeFragment.fpAB1 != null || HomeFragment.fpAB4 != null || HomeFragment.fpAB7 != null) && (position==1 || position==4 || position==7)) {

                    FixedAdData fixedAdData=null;
                    String adpos="";
                    if(position==1 && HomeFragment.fpAB1!=null){
                        adpos="1";
                        fixedAdData=HomeFragment.fpAB1;
                    }else if(position==4 && HomeFragment.fpAB4!=null){
                        adpos="4";
                        fixedAdData=HomeFragment.fpAB4;
                    }else if(position==7 && HomeFragment.fpAB7!=null){
                        adpos="7";
                        fixedAdData=HomeFragment.fpAB7;
                    }
                    if (fixedAdData != null) {

                        // The ad's nid is appended to HomeFragment.nids the same way as a poll's.
                        if (HomeFragment.nids.length() == 0) {
                            HomeFragment.nids = fixedAdData.getNid();
                        } else {
                            HomeFragment.nids = HomeFragment.nids + "," + fixedAdData.getNid();
                        }

                        // bind ad image scaled to the device width
                        cvAd.setVisibility(View.VISIBLE);
                        // Only the first image is loaded, and into a custom target so its size is
                        // known before the view is sized. getImageUrl() must be non-null.
                        if (fixedAdData.getImageUrl().size() > 0) {
                            Glide.with(mContext).asBitmap().load(fixedAdData.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Keeps the bitmap's aspect ratio at the full screen width: a
                                    // 540x300 bitmap on a 1080 px screen gives a scale of 2.0 and
                                    // a height of 600.
                                    double widthScale = (double) deviceWidth / (double) resource.getWidth();
                                    int height = (int) (resource.getHeight() * widthScale);
                                    imgAd.getLayoutParams().height = height;
                                    imgAd.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                }
                            });
                        }
                        final String finalAdpos = adpos;
                        final FixedAdData finalFixedAdData = fixedAdData;
                        imgAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The event category is CAT_FP with the slot number appended, so
                                // each of the three slots reports separately.
                                MyApp.getInstance().trackEvent(Constants.CAT_FP+ finalAdpos,finalFixedAdData.getNid(),Constants.GENERAL_LABEL);

                                // A video ad opens the in-app player with empty share fields and
                                // type "ad". The three static playback positions are first set to
                                // -1, as for feed videos.
                                if(finalFixedAdData.getVideo_url()!=null && finalFixedAdData.getVideo_url().size()>0){
                                    HomeActivity.curPlayTime = -1L;
                                    HomeDetailActivity.curPlayTimeHD = -1L;
                                    NewsActivity.seekToN = -1L;
                                    mContext.startActivity(new Intent(mContext, VideosActivity.class)
                                            .putExtra("url",finalFixedAdData.getVideo_url().get(0))
                                            .putExtra("thumb", "")
                                            .putExtra("sharetext","")
                                            .putExtra("subject","")
                                            .putExtra("body","")
                                            .putExtra("type","ad")
                                            .putExtra("nid",finalFixedAdData.getNid()));
                                }else{
                                    String url = finalFixedAdData.getUrl();
                                    if (url != null && url.trim().length() > 0) {

                                        if (!url.contains("http")) {
                                            url = "http://" + url;
                                        }
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        mContext.startActivity(i);

                                    }
                                }
                            }
                        });
                    } else {
                        cvAd.setVisibility(View.GONE);
                    }
                } else {
                    cvAd.setVisibility(View.GONE);
                }





// ----------------------------------------------------

                if (homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked()) {
                    // A null getIsFeedLiked() counts as not liked, the same as in the like click
                    // below.
                    ivLikeUnlike.setImageResource(R.drawable.like_select);
                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    ivLikeUnlike.setImageResource(R.drawable.like_unselect);
                    tvLikeUnlike.setTextColor(mContext.getResources().getColor(R.color.colorLoginHint));
                }


                // The link preview shows when the post has a non-blank source URL. A blank
                // description or domain clears that text, so a recycled row shows nothing from an
                // earlier post.
                if (homeResult.getField_source_url() != null && homeResult.getField_source_url().trim().length() > 0) {
                    llOgInfo.setVisibility(View.VISIBLE);
                    if (homeResult.getField_og_description() != null && homeResult.getField_og_description().trim().length() > 0) {
                        tvTitleOg.setText(homeResult.getField_og_description());
                    }else{
                        tvTitleOg.setText("");
                    }
                    if (homeResult.getField_og_source_url_domain() != null && homeResult.getField_og_source_url_domain().trim().length() > 0) {
                        tvUrl.setText(homeResult.getField_og_source_url_domain());
                    }else{
                        tvUrl.setText("");
                    }
                    if (homeResult.getField_og_image_url() != null && homeResult.getField_og_image_url().trim().length() > 0) {
                        // web_thumbnail fills in while loading, on error, and when no preview
                        // image is given.
                        Glide.with(mContext).load(homeResult.getField_og_image_url())
                                .apply(new RequestOptions().placeholder(R.drawable.web_thumbnail))
                                .apply(new RequestOptions().error(R.drawable.web_thumbnail))
                                .into(imgOg);
                    } else {
                        Glide.with(mContext).load(R.drawable.web_thumbnail).into(imgOg);
                    }

                    llOgInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.EVENT_WEB_LINK_CLICKED, Constants.GENERAL_LABEL);
                            // Opens the source URL as stored, with ACTION_VIEW. Unlike the ad
                            // link, no scheme is added.
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(homeResult.getField_source_url()));
                            mContext.startActivity(i);
                        }
                    });
                } else {
                    llOgInfo.setVisibility(View.GONE);
                }


                ivMenu.setVisibility(View.VISIBLE);

                // The menu is rebuilt on each tap, so its bookmark title reflects
                // getFeedBookmarked() at that moment.
                ivMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        PopupMenu popup = new PopupMenu(mContext, v);
                        // Both bookmark titles use item id 1, and the report item uses id 1 as
                        // well, so the title alone tells the actions apart.
                        if (homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked()) {
                            popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.rf_bookmark));
                        } else {

                            popup.getMenu().add(0, 1, 0, mContext.getResources().getString(R.string.at_bookmark));
                        }
                        if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas")) {
                            // Report is offered only on "ideas" posts. The handler matches the
                            // literal "Report Post", so the two strings must change together.
                            popup.getMenu().add(1, 1, 1, "Report Post");
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getTitle().equals("Report Post")) {
                                    reportBlock("report", homeResult.getNid());
                                } else {
                                    // Any other item toggles the bookmark. A null flag counts as
                                    // not bookmarked, so the first tap adds it.
                                    apiBookmark(position, homeResult.getNid(), Functions.getPrefData("uid", mContext), homeResult.getFeedBookmarked() != null && homeResult.getFeedBookmarked());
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


                // Body text shows when the first body value is non-empty; a null or empty list
                // hides it.
                if (homeResult.getBodyValue() != null && homeResult.getBodyValue().size() > 0 && !homeResult.getBodyValue().get(0).equalsIgnoreCase("")) {
                    tvDetail.setVisibility(View.VISIBLE);

                    // nw is the display text of the body (HTML parsed, newlines turned into <br>)
                    // and still holds the tag markers.
                    String nw = homeResult.getBodyValue().get(0);
                    nw = "" + Html.fromHtml(nw.replace("\n", "<br>"));
                    // Finds both openers "p-er_n" and closers "p-er__n". An opener cannot match
                    // inside a closer, because the sixth character of a closer is "_".
                    Pattern pattern = Pattern.compile("(p-er_n|p-er__n)");
                    Matcher matcher = pattern.matcher(nw);
                    // Each "uid,name" between an opener and a closer, in order, or null when there
                    // are no tags, which falls to the plain HTML branch.
                    String[] result = StringUtils.substringsBetween(nw, "p-er_n", "p-er__n");
                    // newString is the raw body in which each whole marker is swapped for the bare
                    // name before HTML parsing: "Hi p-er_n12,Anap-er__n!" becomes "Hi Ana!".
                    String newString = homeResult.getBodyValue().get(0);
                    newString = newString.replace("\n", "<br>");
                    if (result != null && result.length > 0) {

                        ArrayList<Integer> index = new ArrayList<Integer>();
                        ArrayList<String> uids = new ArrayList<String>();
                        // mInd alternates between opener (0) and closer (1). mLe counts the marker
                        // characters that come before the current match, and n counts the tags
                        // closed so far.
                        int mInd = 0;
                        int mLe = 0;
                        int n = 0;

                        for (int b = 0; b < result.length; b++) {
                            // res[0] is the uid and res[1] the display name.
                            String[] res = result[b].split(",");
                            // Each uid's length, plus the comma, is what the offset walk
                            // subtracts at each closing marker.
                            uids.add(res[0]);
                            // Each whole marker is replaced by the bare name, which leaves the
                            // text the spans below are laid on.
                            newString = newString.replace("p-er_n" + res[0] + "," + res[1] + "p-er__n", res[1]);
                        }

                        // Map each tag start in the raw text to its offset in the text with the markers removed
                        while (matcher.find()) {

                            if (mInd == 0) {
                                // A span starts at the opener's raw offset minus mLe. An opener
                                // adds 6 to mLe, the length of "p-er_n"; a closer adds 7 for
                                // "p-er__n" plus the uid and its comma. For "Hi
                                // p-er_n12,Anap-er__n and p-er_n7,Bop-er__n", the first opener at
                                // 3 gives 3 and mLe grows to 6, then 16. The second opener at 27
                                // gives 11, where "Bo" starts in "Hi Ana and Bo".
                                index.add(matcher.start() - mLe);
                                mLe = mLe + 5 + 1;
                                mInd = 1;
                            } else {
                                mLe = mLe + 6 + 1;
                                mLe = mLe + uids.get(n).length() + 1;
                                n++;
                                mInd = 0;
                            }

                        }


                        // Spans go on the parsed text of newString, so the offsets found in nw
                        // hold only where HTML parsing treats both texts alike.
                        Spannable itemSpannable = new SpannableString(Html.fromHtml(newString));
                        for (int g = 0; g < result.length; g++) {
                            final String[] res = result[g].split(",");
                            final String uid = res[0];
                            final String name = res[1];

                            // Each tagged name becomes a non-underlined link that opens
                            // ProfileActivity for its uid.
                            ClickableSpan clickableSpan = new ClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.CLICK_ON_TAGGED_USER,Constants.GENERAL_LABEL);

                                    Intent intent = new Intent(mContext, ProfileActivity.class);
                                    intent.putExtra("uid", uid);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                }
                            };


                            // The link and the blue colour cover start to start plus the name
                            // length, so "Ana" at 3 covers 3 to 6.
                            itemSpannable.setSpan(clickableSpan, index.get(g), index.get(g) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            itemSpannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorBlue)), index.get(g), index.get(g) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvDetail.setText(itemSpannable);
                        // Without LinkMovementMethod, taps on a ClickableSpan do not reach its
                        // onClick.
                        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
                        // A transparent highlight means tapping a tag shows no selection
                        // highlight.
                        tvDetail.setHighlightColor(Color.TRANSPARENT);
                    }else{
                        // With no tags, the body is shown as parsed HTML, without the
                        // newline-to-<br> step used on the tagged path.
                        tvDetail.setText(Html.fromHtml(homeResult.getBodyValue().get(0)));
                    }


                } else {
                    tvDetail.setVisibility(View.GONE);
                }

                // Retweet state "1" means reposted; anything else, including null, shows the plain
                // icon.
                if(homeResult.getIsRetweeted()!=null && homeResult.getIsRetweeted().equals("1")){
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
                        if (Functions.getBooleanPrefData("isLogin", mContext) &&
                                Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            // Reposting needs a login and a profile, and a post not yet reposted;
                            // tapping a reposted post does nothing.
                            if(homeResult.getIsRetweeted()==null || !homeResult.getIsRetweeted().equals("1")){

                                // The bundle carries what Util.repost needs to draw the post.
                                // Missing text fields are sent as "" rather than left out, and
                                // "verified" is "1" or "0".
                                Bundle bundle = new Bundle();
                                bundle.putString("type","homeAdapter");
                                bundle.putInt("pos",position);
                                bundle.putString("nid",homeResult.getNid());
                                bundle.putString("name",homeResult.getName());
                                bundle.putString("time",homeResult.getNodeCreationTimeAgoFormat());
                                if (homeResult.getFieldVerifiedUserValue() != null && homeResult.getFieldVerifiedUserValue().equals("1")) {
                                    bundle.putString("verified","1");
                                }else{
                                    bundle.putString("verified","0");
                                }
                                if(homeResult.getBodyValueO()!=null && homeResult.getBodyValueO().size()>0 && !homeResult.getBodyValueO().get(0).equalsIgnoreCase("")){
                                    bundle.putString("des",homeResult.getBodyValueO().get(0));
                                }else{
                                    bundle.putString("des","");
                                }
                                if(homeResult.getFieldLocalNewsSubjectValue()!=null && homeResult.getFieldLocalNewsSubjectValue().size()>0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")){
                                    bundle.putString("title",homeResult.getFieldLocalNewsSubjectValue().get(0));
                                }else{
                                    bundle.putString("title","");
                                }

                                if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                                    bundle.putString("userimg",homeResult.getProfileImageUrl());
                                }else{
                                    bundle.putString("userimg","");
                                }
                                // If one of these getters throws, the rest of this block is
                                // skipped but the repost still goes ahead.
                                try{
                                    bundle.putStringArrayList("videoids",homeResult.getVdIds());
                                    bundle.putStringArrayList("vthumbids",homeResult.getvThumbIds());
                                    bundle.putStringArrayList("imgids",homeResult.getImgIds());
                                    if(homeResult.getFieldYouTubeVideoLinkInput()!=null && homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                                        bundle.putString("ytubeid",homeResult.getFieldYouTubeVideoLinkInput().get(0));
                                    }

                                }catch (Exception e){
                                }
                                // Preview image order: uploaded video thumbnail, then YouTube
                                // thumbnail, then first image, else "". "isvideo" is "1" for
                                // either kind of video.
                                if(homeResult.getVideoUrl()!=null && homeResult.getVideoUrl().size()>0){
                                    bundle.putString("feedimg",Util.firstOrEmpty(homeResult.getVideoThumbnailUrl()));
                                    bundle.putString("isvideo","1");
                                }else if(homeResult.getFieldYouTubeVideoLinkInput()!=null && homeResult.getFieldYouTubeVideoLinkInput().size()>0){
                                    bundle.putString("feedimg",homeResult.getYouTubeVideoThumbnailUrl().get(0));
                                    bundle.putString("isvideo","1");
                                }else if(homeResult.getImageUrl()!=null && homeResult.getImageUrl().size()>0){
                                    bundle.putString("feedimg",homeResult.getImageUrl().get(0));
                                    bundle.putString("isvideo","0");
                                }else{
                                    bundle.putString("feedimg","");
                                    bundle.putString("isvideo","0");
                                }
                                // Link preview fields pass through unchanged, with null sent as
                                // ""; blank strings are kept.
                                if (homeResult.getField_source_url() != null) {
                                    bundle.putString("ogurl",homeResult.getField_source_url());
                                }else{
                                    bundle.putString("ogurl","");
                                }
                                if (homeResult.getField_og_image_url() != null) {
                                    bundle.putString("ogimage",homeResult.getField_og_image_url());
                                }else{
                                    bundle.putString("ogimage","");
                                }
                                if (homeResult.getField_og_source_url_domain() != null) {
                                    bundle.putString("ogdomain",homeResult.getField_og_source_url_domain());
                                }else{
                                    bundle.putString("ogdomain","");
                                }
                                if (homeResult.getField_og_description() != null) {
                                    bundle.putString("ogdes",homeResult.getField_og_description());
                                }else{
                                    bundle.putString("ogdes","");
                                }

                                // Hands off to Util.repost with HomeActivity.act. The repost state
                                // shown on this row changes only after the item is updated and the
                                // row is bound again.
                                Util.repost(HomeActivity.act,bundle);
                            }
                        } else {
                            ((HomeActivity) HomeActivity.act).showLoginDialog(true,"RePost");
                            return;
                        }
                    }
                });

                // Author avatar, falling back to the user drawable when the URL is null or empty.
                if (homeResult.getProfileImageUrl() != null && !homeResult.getProfileImageUrl().equalsIgnoreCase("")) {
                    Glide.with(mContext).load(homeResult.getProfileImageUrl()).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivHome);
                } else {
                    rivHome.setImageResource(R.drawable.user);
                }


                // getLikeCount is a numeric string. "0" or null gives 0; any other text must parse
                // as an int. tvCountLikes shows this value, while llLikeCnt below uses getLike().
                if (homeResult.getLikeCount() != null && !homeResult.getLikeCount().toString().equalsIgnoreCase("0")) {
                    totalLike = Integer.parseInt(homeResult.getLikeCount());
                } else {
                    totalLike = 0;
                }


                // Three cases: a non-empty first value is shown; a list whose first value is empty
                // clears the text; a null or empty list hides the view.
                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0 && !homeResult.getFieldLocalNewsSubjectValue().get(0).equalsIgnoreCase("")) {
                    tvPostTitle.setVisibility(View.VISIBLE);
                    tvPostTitle.setText((homeResult.getFieldLocalNewsSubjectValue().get(0)));
                } else if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() != 0) {
                    tvPostTitle.setText("");
                } else {
                    tvPostTitle.setVisibility(View.GONE);
                }


                if (homeResult.getName() != null && !homeResult.getName().equalsIgnoreCase("")) {
                    // Name, time and comment count each fall back to "" when null or empty, so a
                    // recycled row shows nothing from an earlier post.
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

                // The area label shows when the area id is non-blank, and opens that area's feed
                // with both its name and its id.
                if (homeResult.getArea_id() != null && homeResult.getArea_id().trim().length() > 0) {
                    tvAreaName.setVisibility(View.VISIBLE);
                    tvAreaName.setText(homeResult.getArea_name());
                    tvAreaName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK,Constants.CLICK_AREA_FEEDS,Constants.GENERAL_LABEL);

                            Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                            intent.putExtra("name", homeResult.getArea_name());
                            intent.putExtra("type", "area");
                            intent.putExtra("areaid",homeResult.getArea_id());
                            intent.putExtra("fbtype","AreaNews");
                            mContext.startActivity(intent);

                        }
                    });
                } else {
                    tvAreaName.setVisibility(View.GONE);
                }

                tvCountLikes.setText(String.valueOf(totalLike));

                // The frame is shown first and hidden at the end only when the post has no video,
                // YouTube link or image. Order of precedence: uploaded video, YouTube link, image.
                flImage.setVisibility(View.VISIBLE);
                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                    // Uploaded video: the play icon ivVideo sits over ivVideoView's thumbnail.
                    ivVideo.setVisibility(View.VISIBLE);

                    ivVideoView.setVisibility(View.VISIBLE);
                    ivImageView.setVisibility(View.GONE);
                    // getIsFieldSensitive() of "1" marks sensitive content, which is shown blurred at radius 25
                    // with the sensitive label. getIsFieldSensitive() must not be null.
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        // The try absorbs an empty or null thumbnail list, in which case no load
                        // starts.
                        try {
                            Glide.with(mContext)
                                    .load(homeResult.getVideoThumbnailUrl().get(0))
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                    .apply(new RequestOptions().placeholder(placeholderId))
                                    .into(ivVideoView);
                        } catch (Exception e) {

                        }
                        tvSensitv.setVisibility(View.VISIBLE);

                    } else {
                        try {
                            Glide.with(mContext)
                                    .load(homeResult.getVideoThumbnailUrl().get(0))
                                    .apply(new RequestOptions().placeholder(placeholderId))
                                    .into(ivVideoView);
                        } catch (Exception e) {

                        }
                        tvSensitv.setVisibility(View.GONE);

                    }
                } else if (homeResult.getFieldYouTubeVideoLinkInput() != null && homeResult.getFieldYouTubeVideoLinkInput().size() > 0) {

                    // YouTube link: the thumbnail goes into ivImageView and ivVideoView is hidden.
                    // These loads have no try, so the thumbnail list must hold an entry.
                    ivVideo.setVisibility(View.VISIBLE);

                    ivVideoView.setVisibility(View.GONE);
                    ivImageView.setVisibility(View.VISIBLE);
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        Glide.with(mContext)
                                .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivImageView);
                        tvSensitv.setVisibility(View.VISIBLE);


                    } else {
                        Glide.with(mContext)
                                .load(homeResult.getYouTubeVideoThumbnailUrl().get(0))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivImageView);
                        tvSensitv.setVisibility(View.GONE);

                    }
                } else if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                    // Image post: no play icon.
                    ivVideoView.setVisibility(View.GONE);
                    ivImageView.setVisibility(View.VISIBLE);
                    ivVideo.setVisibility(View.GONE);
                    if (homeResult.getIsFieldSensitive().equals("1")) {
                        tvSensitv.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(homeResult.getImageUrl().get(0))
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                                .apply(new RequestOptions().placeholder(placeholderId))
                                .into(ivImageView);
                    } else {
                        tvSensitv.setVisibility(View.GONE);
                        Glide.with(mContext).load(homeResult.getImageUrl().get(0)).apply(new RequestOptions().placeholder(placeholderId)).into(ivImageView);
                    }
                } else {
                    // Text-only post: the frame is hidden, and with it the tap target below.
                    flImage.setVisibility(View.GONE);
                }


                flImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps need a network; otherwise a toast shows. The action follows the
                        // same precedence as the display.
                        if (Functions.isNetworkAvailable(mContext)) {
                            if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                                String subject = "";
                                String body = "";
                                if (homeResult.getFieldLocalNewsSubjectValue() != null && homeResult.getFieldLocalNewsSubjectValue().size() > 0) {
                                    subject = homeResult.getFieldLocalNewsSubjectValue().get(0);
                                }
                                if (homeResult.getBodyValueO() != null && homeResult.getBodyValueO().size() > 0) {
                                    body = homeResult.getBodyValueO().get(0);
                                }
                                // The static playback positions of three activities are set to -1
                                // before the player opens.
                                HomeActivity.curPlayTime = -1L;
                                HomeDetailActivity.curPlayTimeHD = -1L;
                                NewsActivity.seekToN = -1L;
                                // Passes the thumbnail, share text, area and the post's subject
                                // and body (empty when missing), along with the video URL and nid.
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
                                //open youtube activity
                                String id = YouTubeUrlParser.getVideoId(homeResult.getFieldYouTubeVideoLinkInput().get(0));
                                // The video id comes from YouTubeUrlParser. This is the only
                                // intent here that sets FLAG_ACTIVITY_NEW_TASK.
                                MyApp.getInstance().trackScreenView(HomeActivity.act, Constants.YOUTUBE_VIDEO_SCREEN);
                                Intent intent = new Intent(mContext, YouTubeVideoActivity.class);
                                intent.putExtra("video_id", id);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                if (homeResult.getImageUrl() != null && homeResult.getImageUrl().size() > 0) {
                                    // Image posts open the detail screen. sendData reads the item
                                    // by position from resultArrayList.
                                    sendData(position);
                                }
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                // The body text, both comment controls and the title all open the detail screen
                // through sendData when online.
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
                    public void onClick(View v) {

                        // Video posts open the download-or-share dialog. The last piece of arr is
                        // the text after the final dot, "mp4" for ".../clip.mp4", and it is passed
                        // as ttype.
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            String videoUrl = homeResult.getVideoUrl().get(0);
                            String arr[] = videoUrl.split("\\.");
                            downloadFile(homeResult, "share", homeResult.getFeedShareText(), homeResult.getNid(), videoUrl, arr[arr.length - 1]);

                        } else {

                            MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_LINK);

                            // Posts without an uploaded video share their link text at once, after
                            // a general-share event is tracked.
                            Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                        }

                    }
                });


                // Download control for video posts. The "dnid" preference names the post being
                // downloaded: that row shows the progress ring, and any other row shows the
                // downloaded or the download icon.
                if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                    imgD.setVisibility(View.VISIBLE);
                    if (Functions.getPrefData("dnid",mContext).equals(homeResult.getNid())) {
                        flDownloading.setVisibility(View.VISIBLE);
                        iconD.setVisibility(View.GONE);
                        pbd.setProgress(progress);
                    }
                    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && isPermission && Util.isFileExist(mContext,homeResult.getNid())) {
                        flDownloading.setVisibility(View.GONE);
                        iconD.setVisibility(View.VISIBLE);
                        iconD.setImageResource(R.drawable.icon_downladed);
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Util.isDownloaded(mContext,homeResult.getNid())){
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
                        public void onClick(View v) {
                            // Tapping a row that is not downloading starts a plain download, mode
                            // 1. Tapping the downloading row cancels it, clears "dnid" and
                            // refreshes so the ring goes away.
                            if(!Functions.getPrefData("dnid",mContext).equals(homeResult.getNid())){
                                typeDownload = 1;
                                dHomeResult = homeResult;
                                startDownload();
                            }else{
                                MyApp.getInstance().cancelDownload();
                                Functions.setPrefData("dnid","",mContext);
                                notifyDataSetChanged();

                            }
                        }
                    });
                }else{
                    imgD.setVisibility(View.GONE);
                }



                // Same split as the share button, with "wa" as the share type.
                imgWa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (homeResult.getVideoUrl() != null && homeResult.getVideoUrl().size() > 0) {
                            String videoUrl = homeResult.getVideoUrl().get(0);
                            String arr[] = videoUrl.split("\\.");
                            downloadFile(homeResult, "wa", homeResult.getFeedShareText(), homeResult.getNid(), videoUrl, arr[arr.length - 1]);

                        } else {

                            MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_LINK);
                            Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());

                        }
                    }
                });

                // llLikeCnt shows the int getLike() count when it is not zero. This is the count
                // that apiLike moves up or down.
                try{
                    if(homeResult.getLike()==0){
                        llLikeCnt.setVisibility(View.GONE);
                    }else{
                        llLikeCnt.setVisibility(View.VISIBLE);
                        tvLikeCnt.setText(""+homeResult.getLike());
                    }

                }catch (Exception e){

                }

                // Opens the list of users who liked this post, with type "likesfeed" and the post
                // nid as "cid". Ignored while the count is 0.
                llLikeCnt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(homeResult.getLike()!=0){
                            MyApp.getInstance().trackEvent(Constants.EVENT_COMMENT_REPLY,Constants.CLICK_ON_LIKES_BY_FEED,Constants.GENERAL_LABEL);
                            Intent intent = new Intent(mContext, AllLeaderActivity.class);
                            intent.putExtra("type", "likesfeed");
                            intent.putExtra("uid", Functions.getPrefData("uid", mContext));
                            intent.putExtra("cid","" + homeResult.getNid());
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Online, logged-in users with a profile can like. likeClicked blocks further like
                // taps on every row until the reply or the failure clears it. The current liked
                // state decides like or undo.
                llLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Functions.isNetworkAvailable(mContext)) {
                            if (Functions.getBooleanPrefData("isLogin", mContext) &&
                                    Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                if (!likeClicked) {
                                    likeClicked = true;
                                    apiLike(position, homeResult.getNid(), Functions.getPrefData("uid", mContext), homeResult.getIsFeedLiked() != null && homeResult.getIsFeedLiked());
                                }
                            } else {
                                ((HomeActivity) HomeActivity.act).showLoginDialog(true,"Like");
                            }
                        } else {
                            Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Call and chat buttons exist only on "business_advertisement" posts, and
                // getNodeType() must be non-null here. Each button shows when its field is
                // non-blank.
                if(homeResult.getNodeType().equalsIgnoreCase("business_advertisement")){
                    try {
                        if (homeResult.getField_phone_number() != null && homeResult.getField_phone_number().trim().length()!=0) {
                            imgCallNow.setVisibility(View.VISIBLE);
                            imgCallNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyApp.getInstance().trackEvent(Constants.EVENT_CALL_NOW,""+homeResult.getNid(),Constants.GENERAL_LABEL);
                                    // ACTION_DIAL opens the dialer with the number filled in, and
                                    // the user places the call.
                                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + homeResult.getField_phone_number())));
                                }
                            });
                        }else{
                            imgCallNow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (homeResult.getField_whatsapp_link() != null && homeResult.getField_whatsapp_link().trim().length()!=0) {
                            imgChatNow.setVisibility(View.VISIBLE);
                            imgChatNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{
                                        MyApp.getInstance().trackEvent(Constants.EVENT_CHAT_NOW,""+homeResult.getNid(),Constants.GENERAL_LABEL);
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        // The chat link is opened as stored with ACTION_VIEW. If
                                        // no app handles it, the exception is swallowed.
                                        i.setData(Uri.parse(homeResult.getField_whatsapp_link()));
                                        mContext.startActivity(i);
                                    }catch (Exception e){

                                    }
                                }
                            });
                        }else{
                            imgChatNow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }else{
                    imgCallNow.setVisibility(View.GONE);
                    imgChatNow.setVisibility(View.GONE);
                }





                // Name and avatar both route through viewProfile with the post's node type, the
                // shown name, the author uid and the role.
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewProfile(homeResult.getNodeType(),tvName.getText().toString(),homeResult.getUid(),homeResult.getNodeAuthorRole());

                    }
                });

                rivHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewProfile(homeResult.getNodeType(),tvName.getText().toString(),homeResult.getUid(),homeResult.getNodeAuthorRole());
                    }
                });



                // The follow button appears only on "ideas" posts by someone other than the
                // current user, and a null follow state hides it.
                if (homeResult.getNodeType() != null && homeResult.getNodeType().equalsIgnoreCase("ideas") && !homeResult.getUid().equalsIgnoreCase(Functions.getPrefData("uid",mContext))) {
                    if (homeResult.getUserFollowing() != null) {
                        // Following with a non-blank getFollowing() shows the plain "unfollow"
                        // style; following with a blank getFollowing() hides the button. Not
                        // following shows the filled "follow" button. The follow replies set these
                        // fields to "true" and "" respectively.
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
                                if (Functions.isNetworkAvailable(mContext)) {
                                    if (Functions.getBooleanPrefData("isLogin", mContext) &&
                                            Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                                        // Unfollow asks for confirmation first; follow is sent at
                                        // once.
                                        if (homeResult.getUserFollowing()) {
                                            AlertDialog dialoga = new AlertDialog.Builder(mContext)
                                                    .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                                    .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                            MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW,Constants.EVENT_FEED,Constants.GENERAL_LABEL);

                                                            // Sent only from the Yes button. The No button just
                                                            // closes the dialog.
                                                            apiDoUnfollow(homeResult.getUid(), Functions.getPrefData("uid", mContext), position);
                                                        }
                                                    })
                                                    .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    }).create();
                                            // The colour and bold face are set in onShow because
                                            // getButton returns the buttons only once the dialog
                                            // is shown.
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
                                            return;
                                        } else {
                                            MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW,Constants.EVENT_FEED,Constants.GENERAL_LABEL);

                                            apiDoFollow(homeResult.getUid(), Functions.getPrefData("uid", mContext), position);
                                            return;
                                        }
                                    } else {
                                        ((HomeActivity) HomeActivity.act).showLoginDialog(true,"Follow");
                                        return;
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
                    tvFollow.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sends uid (the current user) and fuid (the author) to the unfollow endpoint. position is
         * the adapter index captured at bind, so it must still point at the same item when the
         * reply arrives.
         */
        private void apiDoUnfollow(String fuid, String finalUid, final int position) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);
            API mApiInterface = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = mApiInterface.doUnfollow(jsonObject);

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    // Util.checkResponseCode decides whether to go on; on false, nothing else
                    // runs.
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        return;
                    }

                    try {
                        final int responseCode = response.code();
                        if (responseCode == 200) {
                            Gson gson = new Gson();
                            // A null body, a parse error or a null result lands in the empty catch
                            // and leaves the row unchanged.
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            // Result "TRUE" in any case marks the item as not following with a
                            // blank following field, which makes the next bind show "follow".
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                resultArrayList.get(position).setUserFollowing(false);
                                resultArrayList.get(position).setFollowing("");
                            }
                            // Any 200 rebinds the row, whether or not the result was "TRUE".
                            notifyItemChanged(position);

                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Counterpart of apiDoUnfollow. It records a follow event before sending, and on "TRUE"
         * stores following as true with the field "true", so the next bind shows "unfollow".
         */
        private void apiDoFollow(String fuid, String finalUid, final int position) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("fuid", fuid);
            MyApp.getInstance().trackFollow();
            API mApiInterface = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = mApiInterface.doFollow(jsonObject);

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        return;
                    }

                    try {
                        final int responseCode = response.code();
                        if (responseCode == 200) {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                resultArrayList.get(position).setUserFollowing(true);
                                resultArrayList.get(position).setFollowing("true");
                            }
                            notifyItemChanged(position);

                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Shows a full-screen translucent dialog offering download-then-share (llD) or share-link
         * (llS); tapping outside the options closes it. stype "wa" sends both options down the
         * "wa" path, and anything else down the general one. The dialog is kept in the shared
         * field so startDownload can close it.
         */
        public void downloadFile(final HomeResult homeResult, final String stype, final String share, final String nid, final String url, final String ttype) {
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
            // Clears the blur-behind flag so the content behind the dialog stays sharp.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(wlp);
            // MATCH_PARENT on both sides lets the root layout fill the screen, so a tap anywhere
            // outside the options reaches rl's dismiss listener.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();

            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            llD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Download option: mode 2 for "wa", 3 otherwise. The dialog stays open until
                    // startDownload goes ahead and dismisses it.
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
                public void onClick(View v) {
                    // Share option: closes the dialog and shares the post's link text without
                    // downloading.
                    dialog.dismiss();
                    if(stype.equals("wa")){

                        MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_LINK);
                        Util.shareWa(mContext, homeResult.getFeedShareText(), homeResult.getNid());
                    }else{

                        MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), homeResult.getNid(), Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_LINK);
                        Util.share(mContext, homeResult.getFeedShareText(), homeResult.getNid());

                    }
                }
            });



        }

        /**
         * Routes by node type, ignoring case. "localnews", "statenews" and
         * "business_advertisement" open SwipeNewsActivity with the tapped name and a matching
         * type; anything else opens ProfileActivity for the uid and role. nodetype must be
         * non-null.
         */
        public void viewProfile(String nodetype,String name,String uid,String nodeAuthorRole){
            if(nodetype.equalsIgnoreCase("localnews")){
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_LOCAL_NEWS,Constants.GENERAL_LABEL);

                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "localnews");
                intent.putExtra("fbtype","LocalProfile");
                mContext.startActivity(intent);

            }else if(nodetype.equalsIgnoreCase("statenews")){
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_STATE_NEWS,Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("type", "statenews");
                intent.putExtra("fbtype","StateProfile");
                mContext.startActivity(intent);

            }else if(nodetype.equalsIgnoreCase("business_advertisement")){
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.EVENT_BUSINESS_AD,Constants.GENERAL_LABEL);
                Intent intent = new Intent(mContext, SwipeNewsActivity.class);
                intent.putExtra("name",name);
                intent.putExtra("type", "business_ad");
                intent.putExtra("fbtype","BusinessProfile");
                mContext.startActivity(intent);

            }else{
                MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,Constants.PROFILE_FROM_HOME,Constants.GENERAL_LABEL);
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole",nodeAuthorRole));
            }
        }

        /**
         * Sends uid, nid and choice id behind a progress dialog. The reply is the new result list;
         * it is stored with the chosen answer and choice id on
         * HomeFragment.pollResponseData[pollPos]. isAnimate is then raised and the whole list
         * rebinds, so the poll row switches from radios to results.
         */
        private void apiSubmitPoll(final String answer, final String choiceid, final int position, String nodeId, String uid, String cId) {

            // Replaces whatever dialog the shared field held before; the reply and the failure
            // both cancel this one.
            dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
            dialog.show();

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("nid", nodeId);
            jsonObject.addProperty("cid", cId);

            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.SURVEY_CLICKED, Constants.GENERAL_LABEL);

            API mApiInterface = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = mApiInterface.submitpoll(jsonObject);

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    // Closed before the code check so an error code does not leave it on screen.
                    dialog.cancel();
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        return;
                    }

                    try {
                        final int code = response.code();
                        if (code == 200) {
                            Gson gson = new Gson();
                            // TypeToken gives Gson the generic List<ChoiceResultData> type, which
                            // a plain class literal cannot express.
                            Type listType = new TypeToken<List<ChoiceResultData>>() {
                            }.getType();
                            List<ChoiceResultData> choiceResultData = gson.fromJson(response.body().string(), listType);

                            HomeFragment.pollResponseData.get(pollPos).setMy_answer(answer);
                            HomeFragment.pollResponseData.get(pollPos).setUser_provided_choice_id(choiceid);
                            HomeFragment.pollResponseData.get(pollPos).setChoiceResultData(choiceResultData);

                            isAnimate = true;
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // A parse failure shows a toast and rebinds anyway; the poll still has no
                        // results, so the rebuilt radios show unchecked.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dialog.cancel();
                }
            });
        }


        /**
         * Posts uid and nid to undolike when ismarked (the post is liked now) or to like
         * otherwise.
         */
        private void apiLike(final int pos, String nid, String finalUid, final boolean ismarked) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", finalUid);
            jsonObject.addProperty("nid", nid);
            String url = "";
            if (ismarked) {
                MyApp.getInstance().trackEvent(Constants.CAT_UNLIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/undolike.json";
            } else {
                MyApp.getInstance().trackEvent(Constants.CAT_LIKE, nid, Constants.GENERAL_LABEL);
                url = "json/flag/like.json";
            }
            API mApiInterface = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = mApiInterface.feedLikeBookmark(url, jsonObject);

            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                    // Cleared at the start of every reply, so a bad code or a parse error does not
                    // leave likes blocked.
                    likeClicked = false;
                    if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                        return;
                    }

                    try {
                        final int responseCode = response.code();
                        if (responseCode == 200) {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            // On "TRUE" the flag flips and getLike() moves by one, so a liked post
                            // with 4 likes becomes unliked with 3; then every row rebinds.
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                if (ismarked) {
                                    resultArrayList.get(pos).setFeedLiked(false);
                                    int po = resultArrayList.get(pos).getLike() - 1;
                                    resultArrayList.get(pos).setLike(po);
                                } else {
                                    resultArrayList.get(pos).setFeedLiked(true);
                                    int po = resultArrayList.get(pos).getLike() + 1;
                                    resultArrayList.get(pos).setLike(po);
                                }
                                likeClicked = false;
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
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
         * Reports content for logged-in users with a profile. op_value is the type ("report" from
         * the menu), bu_rc_id the nid, and the request carries the stored cookie and token.
         */
        public void reportBlock(final String type, final String id) {
            if (Functions.getBooleanPrefData("isLogin", mContext) &&
                    Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uid", Functions.getPrefData("uid", mContext));
                jsonObject.addProperty("bu_rc_id", id);
                jsonObject.addProperty("op_value", type);
                jsonObject.addProperty("type", "content");
                dialog = ProgressDialog.show(mContext, "", mContext.getResources().getString(R.string.please_wait));
                dialog.show();

                API mApiInterface = MyApp.retrofit.create(API.class);
                // The same constant goes into the first two header arguments, ahead of the cookie
                // and token read from preferences.
                Call<ResponseBody> call = mApiInterface.reporOrBlock(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), jsonObject);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The checks cover the shared dialog field being null or already closed by
                        // the time the reply arrives.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                            return;
                        }
                        final int responseCode = response.code();
                        // A 200 shows a notice that cannot be cancelled by tapping outside; its
                        // only button just closes it. Other codes show a toast.
                        if (responseCode == 200) {
                            try {
                                String msgReported = mContext.getResources().getString(R.string.msg_reported_post);
                                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext);
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(msgReported);

                                alertDialog.setPositiveButton(mContext.getResources().getString(R.string.okay),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                alertDialog.show();

                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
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
            } else {
                ((HomeActivity) HomeActivity.act).showLoginDialog(true,"Others");
            }

        }


        /**
         * Same endpoint family as likes: bookmark or undobookmark, chosen by ismarked. Logged-out
         * users get the login dialog instead.
         */
        private void apiBookmark(final int pos, String nid, String finalUid, final boolean ismarked) {
            if (Functions.getBooleanPrefData("isLogin", mContext) &&
                    Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uid", finalUid);
                jsonObject.addProperty("nid", nid);
                String url = "";
                if (ismarked) {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.REMOVED_FROM_BOOKMARK, Constants.GENERAL_LABEL);

                    url = "json/flag/undobookmark.json";
                } else {
                    MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.ADDED_TO_BOOKMARK, Constants.GENERAL_LABEL);

                    url = "json/flag/bookmark.json";
                }
                API mApiInterface = MyApp.retrofit.create(API.class);
                Call<ResponseBody> call = mApiInterface.feedLikeBookmark(url, jsonObject);

                call.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                        if (!Util.checkResponseCode(response.code(), HomeActivity.act)) {
                            return;
                        }

                        try {
                            final int responseCode = response.code();
                            if (responseCode == 200) {
                                Gson gson = new Gson();
                                LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                                // Only the flag changes and nothing is rebound, because the menu
                                // reads the flag the next time it opens.
                                if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                    if (ismarked) {
                                        resultArrayList.get(pos).setFeedBookmarked(false);
                                    } else {
                                        resultArrayList.get(pos).setFeedBookmarked(true);
                                    }
                                    likeClicked = false;
                                }
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        likeClicked = false;
                        Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ((HomeActivity) HomeActivity.act).showLoginDialog(true,"Bookmark");
            }

        }

        /**
         * Opens HomeDetailActivity for the item at position, with from "HomeAdapter", its nid, its
         * position and isLiked false.
         */
        private void sendData(int position) {
            // Sensitive posts ("1") also send a sensitive-click event. getIsFieldSensitive() must
            // be non-null.
            if (resultArrayList.get(position).getIsFieldSensitive().equals("1")) {
                MyApp.getInstance().trackEvent(Constants.CLICK_ON_SENSITIVE, resultArrayList.get(position).getNid(), Constants.GENERAL_LABEL);
            }
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_LABEL, Constants.CLICK_ON_FEED_CLICK, Constants.GENERAL_LABEL);


            Intent i = new Intent(mContext, HomeDetailActivity.class);
            i.putExtra("from", "HomeAdapter");
            i.putExtra("nid", resultArrayList.get(position).getNid());
            i.putExtra("position", position);
            i.putExtra("isLiked", false);
            mContext.startActivity(i);


        }


    }

    /**
     * Needs pollResponseDataHome, llPbNext and llSsPoll, all set by the poll's share click. Tracks
     * a quiz or a poll share, makes llPbNext visible so it lands in the snapshot, then hands off
     * to sharePoll.
     */
    public void share() {

        if (pollResponseDataHome.getPoll_type()!=null && pollResponseDataHome.getPoll_type().equals("Quiz")) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SHARE_QUIZ, Constants.GENERAL_LABEL);

            MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), pollResponseDataHome.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_QUIZZ_IMAGE);
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SHARE_POLL, Constants.GENERAL_LABEL);

            MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), pollResponseDataHome.getNid(), Constants.SHARE_TYPE_WA, Constants.CONTENT_TYPE_POLL_IMAGE);
        }
        llPbNext.setVisibility(View.VISIBLE);
        sharePoll(llSsPoll, llPbNext);
    }

    private void sharePoll(View linearLayout, View linearLayout2) {

        // Snapshot first, then hide llPbNext again, so it appears only in the shared image.
        Bitmap bitmap = loadBitmapFromView(linearLayout);
        linearLayout2.setVisibility(View.INVISIBLE);

        // Write the snapshot of the poll to a cache file
        OutputStream output = null;
        File file = null;
        try {
            // The image goes to my_images/share.jpg under the external cache and overwrites the
            // previous share. If this step fails, a toast shows and file and output stay null.
            File file_dir = new File(HomeActivity.act.getExternalCacheDir(), "my_images/");
            if (!file_dir.exists()) {
                file_dir.mkdirs();
            }

            file = new File(file_dir.getPath() + "/share.jpg");
            output = new FileOutputStream(file);
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }

        try {
            // Compress into png format image from 0% - 100%
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Flush and close sit in the same try as the compress, so any write error skips them
            // silently.
            output.flush();
            output.close();
        } catch (Exception e) {

        }

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }

        // Get the share text message
        String shareText = Constants.DOWNLOAD_APP;
        // When the "shareUrlPoll" preference is non-blank and the text contains Constants.OLD_URL,
        // that URL is swapped for the preference; otherwise the text is sent unchanged.
        String url = Functions.getPrefData("shareUrlPoll", mContext);
        if (url.trim().length() > 0 && shareText.contains(Constants.OLD_URL)) {
            shareText = shareText.replace(Constants.OLD_URL, url);
        }
        String mimeType = "image/jpg";

        // setPackage skips the chooser and pins the intent to one messaging app. If that app is
        // missing, ActivityNotFoundException is caught and a toast shows.
        Intent shareIntent = ShareCompat.IntentBuilder.from(HomeActivity.act)
                .setStream(uri)
                .setText(shareText)
                .setType(mimeType)
                .setChooserTitle("Share Poll...")
                .getIntent().setPackage("com.whatsapp");

        try {
            mContext.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request code that startDownload passes to the storage permission helper.
     */
    private int REQUEST_STORAGE = 173;


    /**
     * From Android Q on, no permission check is made; below it, Util.isPermissionStorageFragment
     * must return true or nothing happens. Reads typeDownload and dHomeResult set by the caller.
     */
    public void startDownload() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Util.isPermissionStorageFragment(homeFragment, HomeActivity.act, REQUEST_STORAGE)) {
            // Mode 1 downloads from the home tab. Modes 2 and 3 track a video share, download for
            // the "wa" or the general share path, and close the share dialog, which must be the
            // one held in the dialog field.
            if (typeDownload == 1) {
                MyApp.getInstance().openDownload(Constants.FROM_HOMETAB,HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "download",dHomeResult.getFeedShareText());
            } else if (typeDownload == 2) {
                MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_WA,Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("",HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "wa",dHomeResult.getFeedShareText());
                dialog.dismiss();
            } else if (typeDownload == 3) {
                MyApp.getInstance().trackAction(Constants.FROM_HOMETAB, Functions.getPrefData("uid", mContext), dHomeResult.getNid(), Constants.SHARE_TYPE_GENEREAL,Constants.CONTENT_TYPE_VIDEO);
                MyApp.getInstance().openDownload("",HomeActivity.act, dHomeResult.getVideoUrl(), dHomeResult.getNid(), "share",dHomeResult.getFeedShareText());
                dialog.dismiss();
            }
        }

    }



    /**
     * Ids are positions, so an item's id changes whenever items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Draws v at its current size into a new ARGB_8888 bitmap, painting the view's background
     * first, or white when there is none, so transparent areas come out white. v must already be
     * laid out: a zero width or height makes createBitmap throw.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Drawable background = v.getBackground();
        if (background != null)
            background.draw(c);
        else
            c.drawColor(Color.WHITE);
        v.draw(c);
        return bitmap;
    }

    /**
     * Slides the view in from one parent width to the right, over 500 ms, speeding up as it goes.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }



    /**
     * Holder for the "load" row; onBindViewHolder binds nothing into it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    //Our Callback
    public interface OnLoadMoreListener {
        /**
         * Called from onBindViewHolder when the last row binds. The implementer must call
         * notifyDataChanged once the page is in, or paging stops, and setMoreDataAvailable(false)
         * when none remain.
         */
        void onLoadMore();
    }

}
