/*
 * Shows a paged list of user profiles in a RecyclerView, each with a picture, a name, a second
 * line of text and a follow toggle, mixed with loading-indicator rows. Rows whose model type is
 * "load" get the spinner layout, and the inner ViewHolder binds all the others. Binding the last
 * row asks the OnLoadMoreListener for more data once, and the host must call notifyDataChanged
 * after adding items before the next request can fire. A follow or unfollow tap logs an analytics
 * event chosen by the type string, posts to the API, and flips the row's following flag when the
 * server answers TRUE.
 */
package com.welnonex.welnonex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.AllLeaderActivity;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.apiCallBacks.LikeUnlikeFollowUnfollowCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllLeadersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * activity is passed only to Util.checkResponseCode in the network callbacks; mContext serves
     * for resources, preferences, dialogs, toasts and navigation.
     */
    private Activity activity;
    /**
     * isLoading blocks repeated load-more requests until notifyDataChanged resets it.
     * isMoreDataAvailable starts true and is switched by the host through setMoreDataAvailable to
     * stop requests once paging ends.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    private Context mContext;
    public ViewHolder viewholder;
    /**
     * The constructor stores the caller's list itself, so the adapter sees every change the caller
     * makes to it, and the caller must then announce those changes through notifyDataChanged.
     */
    private ArrayList<AllLeadersResult> allLeadersResultArrayList;
    /**
     * type names the screen the list belongs to. It picks the analytics event for each click, and
     * when it is "phone" the second line shows the phone number instead of the first aboutme
     * entry.
     */
    private String type;
    OnLoadMoreListener loadMoreListener;
    /**
     * getItemViewType returns one of these values, and onCreateViewHolder tests them to choose the
     * row layout.
     */
    public final int TYPE_DATA = 0;
    public final int TYPE_LOAD = 1;

    /**
     * type must not be null, since every bind and every click calls a method on it.
     */
    public AllLeadersAdapter(Activity activity, String type, Context mContext, ArrayList<AllLeadersResult> allLeadersResultArrayList) {
        this.activity = activity;
        this.mContext = mContext;
        this.type = type;
        this.allLeadersResultArrayList = allLeadersResultArrayList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than TYPE_DATA gets the bare load row, which binds nothing.
        if (viewType == TYPE_DATA) {
            return new ViewHolder(inflater.inflate(R.layout.grid_layout_all_leaders, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding the last position (getItemCount() - 1) fires one load-more request. With 20
        // items, binding position 19 fires it and position 18 does not. isLoading is set before
        // the callback runs, so binding that row again while scrolling back and forth sends no
        // second request until notifyDataChanged clears the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Load rows stay as inflated; only data rows receive their model.
        if (getItemViewType(position) == TYPE_DATA) {
            ((ViewHolder) holder).bindData(allLeadersResultArrayList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type counts as a data row, so only items explicitly marked "load" become spinner
        // rows.
        if (allLeadersResultArrayList.get(position).getType() != null && allLeadersResultArrayList.get(position).getType().equals("load"))
            return TYPE_LOAD;
        else
            return TYPE_DATA;
    }

    @Override
    public int getItemCount() {
        // The count includes any load placeholder items in the list, so the last-position check in
        // onBindViewHolder may fire while binding the spinner row itself.
        return allLeadersResultArrayList.size();
    }

    /**
     * Holds one profile row's views, which ButterKnife injects through the generated binding
     * class. It also wires the follow button and the row click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rivLeader)
        RoundedImageView rivLeader;
        @BindView(R.id.tvLeaderName)
        TextView tvLeaderName;
        @BindView(R.id.ivVerified)
        ImageView ivVerified;
        @BindView(R.id.tvConstituency)
        TextView tvConstituency;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before bindData, which uses the injected fields.
            ButterKnife.bind(this, itemView);
        }


        /**
         * Each branch sets visibility, text and image explicitly, because a recycled holder keeps
         * whatever the previous item left in it. position is captured for the follow callbacks,
         * which update the list item at that index.
         */
        void bindData(final AllLeadersResult allLeadersResult, final int position) {
            // Only the exact string "1" shows the verified badge; null or any other value hides
            // it.
            if (allLeadersResult.getFieldVerifiedUserValue() != null && allLeadersResult.getFieldVerifiedUserValue().equals("1"))
                ivVerified.setVisibility(View.VISIBLE);
            else
                ivVerified.setVisibility(View.GONE);

            if (allLeadersResult.getName() != null && !allLeadersResult.getName().equalsIgnoreCase("")) {
                tvLeaderName.setText(allLeadersResult.getName());
            } else {
                tvLeaderName.setText("");
            }
            // The second line shows the first aboutme entry, or the phone number on the "phone"
            // screen. A null, empty or missing value clears the text so a recycled row does not
            // keep old content.
            if (!type.equals("phone")) {
                if (allLeadersResult.getAboutme() != null && allLeadersResult.getAboutme().size() > 0) {
                    tvConstituency.setText(allLeadersResult.getAboutme().get(0));
                } else {
                    tvConstituency.setText("");
                }
            } else {
                if (allLeadersResult.getPhoneNumber() != null && allLeadersResult.getPhoneNumber().length() > 0) {
                    tvConstituency.setText(allLeadersResult.getPhoneNumber());
                } else {
                    tvConstituency.setText("");
                }
            }

            // The follow button is hidden on the signed-in user's own row. The match compares the
            // row's uid, ignoring case, with the uid stored in preferences.
            if (!allLeadersResult.getUid().equalsIgnoreCase(Functions.getPrefData("uid", mContext))) {
                tvFollow.setVisibility(View.VISIBLE);
                // A followed user shows unfollow as plain text with no background. A user not
                // followed shows follow on the rounded primary background in the static white text
                // colour.
                if (allLeadersResult.getUserFollowing()) {
                    tvFollow.setText(mContext.getString(R.string.unfollow));
                    tvFollow.setBackground(null);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                } else {
                    tvFollow.setText(mContext.getString(R.string.follow));
                    tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid_primary));
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                }
            } else {
                tvFollow.setVisibility(View.GONE);
            }

            // Only the first profile image URL is loaded. The user drawable is the placeholder
            // while Glide loads and the whole image when there is no URL.
            if (allLeadersResult.getProfileImageUrl() != null && allLeadersResult.getProfileImageUrl().size() > 0) {
                Glide.with(mContext)
                        .load(allLeadersResult.getProfileImageUrl().get(0))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.user))
                        .into(rivLeader);
            } else {
                rivLeader.setImageResource(R.drawable.user);
            }
            // The listener is replaced on every bind, so it acts on the item bound most recently
            // to this holder.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order. With no network it shows a toast. Next it needs
                    // login and a created profile, otherwise it opens login. Last, the current
                    // following state chooses between a confirmed unfollow and an immediate
                    // follow.
                    if (Functions.isNetworkAvailable(mContext)) {
                        // Both flags must be true. In the else branch mContext is cast to
                        // AllLeaderActivity to call gotoLogin, so on any other context that path
                        // throws ClassCastException.
                        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            // Unfollowing waits for the Yes button in a confirmation dialog, while
                            // following goes straight to the request.
                            if (allLeadersResult.getUserFollowing() == true) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                        .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // The if chain maps type to an analytics event. A
                                                // type that is not listed logs nothing, but the
                                                // unfollow request is still sent.
                                                if (type.equalsIgnoreCase("leader")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_INFLUENCER, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("followers")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FOLLOWERS, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("following")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FOLLOWING, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("suggested")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_RELATED_NEWS, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("suggFriendsNews")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("suggFriendsVideo")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("suggestedHome")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_HOME, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("likes")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_LIKES, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("networkRetweet")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.NETWORK_RETWEETED_BY, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("networkLiked")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.NETWORK_LIKED_BY, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("phone")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_MY_CONTACT, Constants.GENERAL_LABEL);
                                                } else if (type.equalsIgnoreCase("likesfeed")) {
                                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_MY_FEED_LIKES, Constants.GENERAL_LABEL);
                                                }


                                                // The followed user's uid is sent as fuid and the
                                                // signed-in uid from preferences as uid.
                                                apiDoUnfollow(allLeadersResult.getUid(), Functions.getPrefData("uid", mContext), position);
                                            }
                                        }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        }).create();
                                // The buttons are styled in onShow because they are only available
                                // once the dialog is shown. Both buttons get the same colour and a
                                // bold typeface.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                });
                                alertDialog.show();
                            } else {
                                // This uses the same type-to-event mapping as the unfollow branch,
                                // logged before the follow request is sent.
                                if (type.equalsIgnoreCase("leader")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_INFLUENCER, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("followers")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FOLLOWERS, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("following")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FOLLOWING, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("suggested")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_RELATED_NEWS, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("suggFriendsVideo")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("suggestedHome")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_HOME, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("suggFriendsNews")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("likes")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_LIKES, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("networkRetweet")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.NETWORK_RETWEETED_BY, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("networkLiked")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.NETWORK_LIKED_BY, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("phone")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_MY_CONTACT, Constants.GENERAL_LABEL);
                                } else if (type.equalsIgnoreCase("likesfeed")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_MY_FEED_LIKES, Constants.GENERAL_LABEL);
                                }
                                // Follow sends the same argument order as unfollow: target uid
                                // first, signed-in uid second.
                                apiDoFollow(allLeadersResult.getUid(), Functions.getPrefData("uid", mContext), position);
                            }
                        } else {
                            ((AllLeaderActivity) mContext).gotoLogin();
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // A tap anywhere else on the row opens that user's profile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(allLeadersResult.getUid(), allLeadersResult.getNodeAuthorRole());
                }
            });
        }
    }

    /**
     * Logs a profile-click event chosen by type the same way the follow handlers do, then starts
     * ProfileActivity with the uid and a role extra. Types not in the chain skip the event but
     * still navigate.
     */
    public void viewProfile(String uid, String nodeAuthorRole) {
        if (type.equalsIgnoreCase("leader")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_INFLUENCER, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("followers")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_FOLLOWERS, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("following")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_FOLLOWING, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("suggested")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_RELATED, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("suggFriendsVideo")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("suggestedHome")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_HOME, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("suggFriendsNews")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("likes")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_LIKED_BY_USER, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("networkRetweet")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_LIKED_BY_USER_RR, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("networkLiked")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_LIKED_BY_USER_LR, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("phone")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_MY_CONTACT_PROFILE, Constants.GENERAL_LABEL);
        } else if (type.equalsIgnoreCase("likesfeed")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.EVENT_MY_FEED_LIKES, Constants.GENERAL_LABEL);
        }
        mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                .putExtra("uid", uid)
                .putExtra("nodeAuthorRole", "leader"));

    }

    /**
     * Sends a JSON body with uid (the signed-in user) and fuid (the user to unfollow) to the
     * unfollow endpoint on Retrofit's queue. The callback runs later and updates the item at the
     * position captured when the row was bound.
     */
    private void apiDoUnfollow(String fuid, String finalUid, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("fuid", fuid);
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> unfollowCall = api.doUnfollow(jsonObject);
        unfollowCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read only when Util.checkResponseCode accepts the status and the
                // status is exactly 200; other responses change nothing.
                if (Util.checkResponseCode(response.code(), activity)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.
                                    fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            // The flag is cleared only when the result equals "TRUE" in any letter
                            // case. notifyItemChanged runs in either case and rebinds the row,
                            // which then shows follow after a success and unfollow otherwise.
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                allLeadersResultArrayList.get(position).setUserFollowing(false);
                            }
                             notifyItemChanged(position);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the throwable's message appears as a toast, and the
                // following flag stays unchanged.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors apiDoUnfollow against the follow endpoint with the same JSON body. It also records
     * the follow through MyApp.trackFollow before the request is sent, so the count runs whatever
     * the server later answers.
     */
    private void apiDoFollow(String fuid, String finalUid, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", finalUid);
        jsonObject.addProperty("fuid", fuid);
        MyApp.getInstance().trackFollow();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> doFollowCall = api.doFollow(jsonObject);
        doFollowCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), activity)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.
                                    fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);
                            // A TRUE result sets the flag, so the rebind below shows unfollow with
                            // the plain-text style.
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                allLeadersResultArrayList.get(position).setUserFollowing(true);
                            }
                             notifyItemChanged(position);
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure a toast shows the error, and the row keeps its follow state.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The host passes false once the last page has arrived, so binding the last row stops asking
     * for more.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Refreshes every row and reopens load-more. Call it after each page is added so the next
     * end-of-list bind can request another page. If it is never called, isLoading stays true and
     * no further pages are requested.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * The host implements this to fetch the next page. It is called from onBindViewHolder, and so
     * runs on the main thread during layout.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the spinner row, which needs no view lookups or data binding.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
