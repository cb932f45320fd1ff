/*
 * Lists leader profiles, each with a follow or unfollow button, and opens a profile when a row is
 * tapped. The type string given at construction chooses what the second text line shows and which
 * analytics event each action records. uid, read from preferences in the constructor, hides the
 * button on the user's own row. A follow tap checks network and login, logs an event and calls
 * apiDoFollow, while unfollow first asks for confirmation. Both requests go through Retrofit, and
 * when the server returns result TRUE they flip the item's following flag and redraw that row.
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
import android.widget.RelativeLayout;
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
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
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

public class SuggestedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ViewHolder viewholder;
    public final int TYPE_DATA = 0;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Id of the signed-in user, compared against each row's uid and sent as "uid" in follow
     * requests.
     */
    public String uid;
    private Context mContext;
    private ArrayList<AllLeadersResult> allLeadersResultArrayList;
    /**
     * Screen tag: "active", "suggestedHomeTop" and "suggestedHome" each have their own branch, and
     * any other value takes the related-news branch of every analytics chain.
     */
    private String type;
    /**
     * Used for the login prompt and for Util.checkResponseCode; mContext serves resources, toasts,
     * dialogs and startActivity.
     */
    private Activity activity;

    public SuggestedAdapter(Activity activity, String type, Context con,
                            ArrayList<AllLeadersResult> list) {
        this .activity = activity;
        this.type = type;
        mContext = con;
        allLeadersResultArrayList = list;

        // Read once here; if the stored uid changes later, rows keep comparing against this copy
        // until a new adapter is built.
        uid = Functions.getPrefData("uid", mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_suggested_for_you, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        holder.bindData(allLeadersResultArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and because it is read live, whoever changes it has to notify
        // the adapter.
        return allLeadersResultArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rivLeader)
        RoundedImageView rivLeader;
        @BindView(R.id.tvLeaderName)
        TextView tvLeaderName;
        @BindView(R.id.ivVerified)
        RelativeLayout ivVerified;
        @BindView(R.id.tvConstituency)
        TextView tvConstituency;
        @BindView(R.id.tvFollow)
        TextView tvFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(final AllLeadersResult allLeadersResult,
                      final int position) {

            // Only the exact string "1" shows the verified badge. Both branches set visibility so
            // that a recycled row never keeps another leader's badge.
            if (allLeadersResult.getFieldVerifiedUserValue() != null && allLeadersResult
                    .getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // A null or empty name clears the text, so a recycled row never shows the previous
            // leader's name.
            if (allLeadersResult.getName() != null && !allLeadersResult.getName()
                    .equalsIgnoreCase("")) {
                tvLeaderName.setText(allLeadersResult.getName());

            } else {
                tvLeaderName.setText("");
            }

            // For every type except "active", the second line shows the first aboutme entry, or
            // nothing when that list is null or empty.
            if (!type.equals("active")) {

                if (allLeadersResult.getAboutme() != null && allLeadersResult.getAboutme()
                        .size() > 0) {
                    tvConstituency.setText(allLeadersResult.getAboutme().get(0));
                } else {
                    tvConstituency.setText("");
                }

            } else {

                // For "active" rows the second line shows the constituency and takes the name's
                // current text colour.
                if (allLeadersResult.getConstituency() != null) {
                    tvConstituency.setText(allLeadersResult.getConstituency());
                } else {
                    tvConstituency.setText("");
                }
                try {
                    tvConstituency.setTextColor(tvLeaderName.getCurrentTextColor());
                } catch (Exception e) {
                }

            }


            // The button shows only for rows with a uid that differs from the user's, compared
            // ignoring case. A row uid of "42" with a stored uid of "42" hides it, and so does a
            // null row uid.
            if (allLeadersResult.getUid() != null && !allLeadersResult.getUid().equalsIgnoreCase
                    (uid)) {

                tvFollow.setVisibility(View.VISIBLE);
                // Following rows get a plain unfollow label with no background; the others get the
                // rounded filled follow button with white text.
                if (allLeadersResult.getUserFollowing()) {
                    tvFollow.setText(mContext.getString(R.string.unfollow));
                    tvFollow.setBackground(null);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color
                            .colorDrawerMenuText));
                } else {
                    tvFollow.setText(mContext.getString(R.string.follow));
                    tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable
                            .bg_rounded_solid3));
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color
                            .colorWhiteStatic));
                }
            } else {
                tvFollow.setVisibility(View.GONE);
            }

            // Glide loads only the first image URL, using the user drawable as placeholder. With
            // no URLs, the drawable is set directly so the row drops any image left from earlier
            // recycling.
            if (allLeadersResult.getProfileImageUrl() != null && allLeadersResult
                    .getProfileImageUrl().size() > 0) {
                Glide.with(mContext)
                        .load(allLeadersResult.getProfileImageUrl().get(0))
                        .apply(new RequestOptions().placeholder(R.drawable.user))
                        .into(rivLeader);
            } else {
                rivLeader.setImageResource(R.drawable.user);
            }

            // Checks run in order: network first (a toast if offline), then the isLogin and
            // isProfileCreated preference flags. A user missing either flag is sent to the host's
            // login flow, tagged "Follow".
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (Functions.getBooleanPrefData("isLogin", mContext)
                                && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
                            // The item's current following flag decides the action; unfollowing
                            // needs a confirmation, following is sent at once.
                            if (allLeadersResult.getUserFollowing()) {


                                final AlertDialog alertDialog = new AlertDialog.Builder
                                        (mContext).setMessage
                                        (mContext.getResources().getString(R.string.unfollow_msg))
                                        .setPositiveButton(mContext.getResources().getString(R
                                                .string.yes), new DialogInterface
                                                .OnClickListener() {
                                            public void onClick(DialogInterface dialog, int
                                                    whichButton) {
                                                // The unfollow event is logged only after the user
                                                // confirms, with the event picked by type, and just
                                                // before the request is sent.
                                                dialog.cancel();
                                                if (type.equals("active")) {
                                                    MyApp.getInstance().trackEvent(Constants
                                                           .CAT_UNFOLLOW,
                                                            Constants.EVENT_ACTIVE_FRIENDS,
                                                            Constants
                                                                   .GENERAL_LABEL);
                                                } else if (type.equals("suggestedHomeTop")) {
                                                    MyApp.getInstance().trackEvent(Constants
                                                           .CAT_UNFOLLOW,
                                                            Constants
                                                                   .EVENT_SUGGESTED_HOME_ACTIVE,
                                                            Constants.GENERAL_LABEL);
                                                } else if (type.equals("suggestedHome")) {
                                                    MyApp.getInstance().trackEvent(Constants
                                                           .CAT_UNFOLLOW,
                                                            Constants.EVENT_SUGGESTED_HOME,
                                                            Constants
                                                                   .GENERAL_LABEL);
                                                } else {
                                                    MyApp.getInstance().trackEvent(Constants
                                                                    .CAT_UNFOLLOW,
                                                            Constants
                                                                    .EVENT_SUGGESTED_RELATED_NEWS,
                                                            Constants.GENERAL_LABEL);
                                                }
                                                // Passes the leader's uid first and the user's uid
                                                // second; apiDoUnfollow sends them as fuid and uid.
                                                apiDoUnfollow(allLeadersResult.getUid(), uid,
                                                        position);
                                            }
                                        }).setNegativeButton(mContext.getResources().getString
                                                (R.string.no), new DialogInterface
                                                .OnClickListener() {
                                            public void onClick(DialogInterface dialog, int
                                                    whichButton) {
                                                dialog.cancel();
                                            }
                                        }).create();
                                // Once the dialog is shown, both buttons are styled in bold with
                                // the same hex colour.
                                alertDialog.setOnShowListener(new DialogInterface
                                        .OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                                .setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                                .setTextColor(Color.parseColor("#0ca497"));
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                                                .setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                                .setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    }
                                });
                                alertDialog.show();


                            } else {
                                // Same type-to-event mapping as the unfollow dialog, under
                                // CAT_FOLLOW instead of CAT_UNFOLLOW.
                                if (type.equals("active")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW,
                                            Constants.EVENT_ACTIVE_FRIENDS,
                                            Constants
                                                    .GENERAL_LABEL);
                                } else if (type.equals("suggestedHomeTop")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW,
                                            Constants.EVENT_SUGGESTED_HOME_ACTIVE,
                                            Constants
                                                    .GENERAL_LABEL);
                                } else if (type.equals("suggestedHome")) {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW,
                                            Constants.EVENT_SUGGESTED_HOME,
                                            Constants
                                                    .GENERAL_LABEL);
                                } else {
                                    MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW,
                                            Constants.EVENT_SUGGESTED_RELATED_NEWS,
                                            Constants
                                                    .GENERAL_LABEL);
                                }
                                apiDoFollow(allLeadersResult.getUid(), uid, position);

                            }
                        } else {
                            // Any activity that is not HomeActivity is cast to HomeDetailActivity,
                            // so the adapter must be hosted by one of these two.
                            if (activity instanceof HomeActivity) {
                                ((HomeActivity) activity).showLoginDialog(true, "Follow");
                            } else {
                                ((HomeDetailActivity) activity).gotoLogin("Follow");
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // A tap anywhere else on the row opens the leader's profile.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewProfile(allLeadersResult.getUid(), allLeadersResult.getNodeAuthorRole());
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Logs a profile-click event chosen by type, for example "active" maps to
     * CLICK_ON_ACTIVE_FRIENDS and unknown types to CLICK_ON_SUGGESTED_RELATED. It then opens the
     * profile.
     */
    public void viewProfile(String uid, String nodeAuthorRole) {
        if (type.equals("active")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,
                    Constants.CLICK_ON_ACTIVE_FRIENDS, Constants.GENERAL_LABEL);
        } else if (type.equals("suggestedHomeTop")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,
                    Constants.CLICK_ON_ACTIVE_FRIENDS_HOME, Constants.GENERAL_LABEL);
        } else if (type.equals("suggestedHome")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,
                    Constants.CLICK_ON_SUGGESTED_HOME, Constants.GENERAL_LABEL);
        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS,
                    Constants.CLICK_ON_SUGGESTED_RELATED, Constants.GENERAL_LABEL);
        }

        // ProfileActivity receives the given uid and a nodeAuthorRole extra of "leader".
        mContext.startActivity(new Intent(mContext, ProfileActivity
                .class).putExtra("uid", uid).putExtra("nodeAuthorRole", "leader"));
    }

    /**
     * Sends {"uid": user, "fuid": leader} to doUnfollow. The callback updates the item at the
     * position captured at tap time, so that index must still point at the same leader when the
     * response arrives.
     */
    private void apiDoUnfollow(final String fuid, final String finalUid, final int position) {

        JsonObject object = new JsonObject();
        object.addProperty("uid", finalUid);
        object.addProperty("fuid", fuid);


        API getResponse = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = getResponse.doUnfollow(object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Handling continues only if Util.checkResponseCode accepts the status and the
                // status is exactly 200; otherwise the row stays as drawn.
                if (Util.checkResponseCode(response.code(), activity)) {
                    try {
                        if (response.code() == 200) {
                            // The body is read as a string and parsed with Gson. Any exception
                            // while reading or parsing is caught, leaving the item and the row
                            // unchanged.
                            LikeUnlikeFollowUnfollowCallBack callBack = new Gson()
                                    .fromJson(response.body().string(),
                                            LikeUnlikeFollowUnfollowCallBack.class);
                            // Only a result of "TRUE", in any letter case, clears the following
                            // flag.
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {

                                allLeadersResultArrayList.get(position).setUserFollowing(false);
                            }
                            // The row is redrawn even when the result is not TRUE; it then shows
                            // the unchanged state.
                            notifyItemChanged(position);
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show the throwable's message in a toast; the "" + turns a
                // null message into the text "null" rather than passing null.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request shape and response handling as apiDoUnfollow, but posts to doFollow and sets
     * the flag to true.
     */
    private void apiDoFollow(final String fuid, final String finalUid, final int position) {

        JsonObject object = new JsonObject();
        object.addProperty("uid", finalUid);
        object.addProperty("fuid", fuid);


        // Recorded before the request is sent, so it counts every follow attempt whatever the
        // server answers.
        MyApp.getInstance().trackFollow();

        API getResponse = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = getResponse.doFollow(object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), activity)) {
                    try {
                        if (response.code() == 200) {
                            LikeUnlikeFollowUnfollowCallBack callBack = new Gson()
                                    .fromJson(response.body().string(),
                                            LikeUnlikeFollowUnfollowCallBack.class);

                            // A TRUE result marks the leader as followed, so the redraw shows the
                            // unfollow label.
                            if (callBack.getResult().equalsIgnoreCase("TRUE")) {
                                allLeadersResultArrayList.get(position).setUserFollowing(true);
                            }
                            notifyItemChanged(position);
                        }
                    } catch (Exception e) {

                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same toast handling as the unfollow failure path; the item's flag is left
                // unchanged.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Redraws every row and clears isLoading, for callers that have just appended items to the
     * shared list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

}
