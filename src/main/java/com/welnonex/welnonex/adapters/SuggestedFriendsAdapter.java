/*
 * Shows up to four suggested leaders as rows, each with a picture, name, first about-me line,
 * verified badge and follow toggle. The constructor copies and trims the list and reads the
 * signed-in user's uid, which each row uses to hide the toggle on the user's own entry. Following
 * is immediate, but unfollowing asks for confirmation first; both post a request and, on a 200
 * reply, flip the row's flag and rebind that position. Tapping the name or picture opens the
 * profile screen, and the type string selects which analytics event each action records.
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

public class SuggestedFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int TYPE_DATA = 0;
    private Context mContext;
    private Activity activity;
    /**
     * Compared with "news" to choose the news variant of each analytics event; any other value
     * records the video variant.
     */
    private String type;

    /**
     * Private copy, so trimming it leaves the caller's list untouched; indexes here are the
     * adapter positions used by bind and by the request callbacks.
     */
    private ArrayList<AllLeadersResult> list;
    public ViewHolder viewholder;

    /**
     * Signed-in user's id, read once at construction; sent as uid in follow requests and compared
     * with each row's uid.
     */
    public String uid;

    public SuggestedFriendsAdapter(Activity activity, String type, Context mContext, ArrayList<AllLeadersResult> allLeadersResultArrayList) {
        this.activity = activity;
        this.mContext = mContext;
        this.type = type;
        this.list = new ArrayList<>();
        list.addAll(allLeadersResultArrayList);
        // Show at most four suggestions
        if (list.size() > 4) {
            // Clearing the subList view removes items in place from index 4 onward; for example, 7
            // items leave indexes 0 to 3.
            list.subList(4, list.size()).clear();

        }

        this.uid = Functions.getPrefData("uid", mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // ViewHolder constructor binds the row's views.
        return new SuggestedFriendsAdapter.ViewHolder(layoutInflater.inflate(R.layout.row_suggested_friends, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).bindData(list.get(position), position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they name slots rather than leaders; RecyclerView reads them
        // only when stable ids are enabled.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner, non-static class so bind code can reach mContext, uid, type and the adapter's follow
     * helpers.
     */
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

        /**
         * Every view is set in both branches because recycled holders keep values from earlier
         * rows; the listeners capture this row's item and position.
         */
        void bindData(final AllLeadersResult allLeadersResult, final int position) {
            // The badge shows only for the exact string "1"; null or any other value hides it.
            if (allLeadersResult.getFieldVerifiedUserValue() != null && allLeadersResult.getFieldVerifiedUserValue().equals("1")) {
                ivVerified.setVisibility(View.VISIBLE);
            } else {
                ivVerified.setVisibility(View.GONE);
            }
            if (allLeadersResult.getName() != null && !allLeadersResult.getName().equalsIgnoreCase(""))
                tvLeaderName.setText(allLeadersResult.getName());
            else
                tvLeaderName.setText("");
            // Only the first about-me entry is shown; a null or empty list blanks the line.
            if (allLeadersResult.getAboutme() != null && allLeadersResult.getAboutme().size() > 0) {
                tvConstituency.setText(allLeadersResult.getAboutme().get(0));
            } else
                tvConstituency.setText("");

            // No follow button for the current user's own entry
            if (!allLeadersResult.getUid().equalsIgnoreCase(uid)) {
                tvFollow.setVisibility(View.VISIBLE);
                // Unfollow is drawn as plain text without a background, and follow as white text
                // on a rounded solid background; the rebind after a successful request switches
                // between them.
                if (allLeadersResult.getUserFollowing()) {
                    tvFollow.setText(mContext.getString(R.string.unfollow));
                    tvFollow.setBackground(null);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                } else {
                    tvFollow.setText(mContext.getString(R.string.follow));
                    tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid3));
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                }
            } else
                tvFollow.setVisibility(View.GONE);

            // Loads the first image url with the user icon as placeholder; with no url, the icon
            // is set directly so a recycled row does not keep an old picture.
            if (allLeadersResult.getProfileImageUrl() != null && allLeadersResult.getProfileImageUrl().size() > 0) {
                Glide.with(mContext).load(allLeadersResult.getProfileImageUrl().get(0))
                        .apply(new RequestOptions().placeholder(R.drawable.user))
                        .into(rivLeader);
            } else {
                rivLeader.setImageResource(R.drawable.user);
            }

            // getUserFollowing is read at click time, so the tap acts on the item's current flag
            // even after a rebind.
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When offline, a tap only shows a toast; no event is tracked and no request
                    // is sent.
                    if (Functions.isNetworkAvailable(mContext)) {
                        if (allLeadersResult.getUserFollowing()) {
                            final AlertDialog dialoga = new AlertDialog.Builder(mContext)
                                    .setMessage(mContext.getResources().getString(R.string.unfollow_msg))
                                    .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();

                                            if (type.equals("news")) {
                                                MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);
                                            } else {
                                                MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
                                            }

                                            // The leader's uid is passed as fuid and the signed-in
                                            // user's uid as uid.
                                            apiDoUnfollow(allLeadersResult.getUid(), uid, position);

                                        }
                                    })
                                    .setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create();

                            // Buttons exist only after the dialog is shown, so their colour and
                            // bold typeface are applied in the show listener.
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

                            if (type.equals("news")) {
                                MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);
                            } else {
                                MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
                            }


                            apiDoFollow(allLeadersResult.getUid(), uid, position);
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }


                }
            });
            tvLeaderName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(allLeadersResult.getUid(), allLeadersResult.getNodeAuthorRole());
                }
            });
            rivLeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewProfile(allLeadersResult.getUid(), allLeadersResult.getNodeAuthorRole());
                }
            });

        }
    }

    // ViewProfile screen
    public void viewProfile(String uid, String nodeAuthorRole) {

        // Records the profile-click event chosen by type before opening the profile screen with
        // the leader's uid.
        if (type.equals("news")) {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_SWIPE_NEWS, Constants.GENERAL_LABEL);

        } else {
            MyApp.getInstance().trackEvent(Constants.CAT_PROFILE_CLICKS, Constants.CLICK_ON_SUGGESTED_SWIPE_VIDEO, Constants.GENERAL_LABEL);
        }


        mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                .putExtra("uid", uid)
                .putExtra("nodeAuthorRole", "leader"));
    }


    /**
     * Builds a JSON body with uid as the signed-in user and fuid as the leader, then handles the
     * reply asynchronously; position is the index captured when the row was bound.
     */
    private void apiDoUnfollow(String fuid, String finalUid, final int position) {
        JsonObject call_object = new JsonObject();
        call_object.addProperty("uid", finalUid);
        call_object.addProperty("fuid", fuid);
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.doUnfollow(call_object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Nothing changes unless Util.checkResponseCode accepts the code and the code is
                // exactly 200.
                if (Util.checkResponseCode(response.code(), activity)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                            String result = callBack.getResult();
                            // Only a result equal to TRUE, ignoring case, clears the flag;
                            // notifyItemChanged runs either way, so the row is rebound from
                            // whatever state the list now holds.
                            if (result.equalsIgnoreCase("TRUE")) {

                                list.get(position).setUserFollowing(false);

                            }
                            notifyItemChanged(position);
                        } catch (Exception ex) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the throwable's message is shown and the row keeps its
                // previous state.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void apiDoFollow(String fuid, String finalUid, final int position) {
        JsonObject call_object = new JsonObject();
        call_object.addProperty("uid", finalUid);
        call_object.addProperty("fuid", fuid);
        // Counted before the request is sent, so it records attempts whatever the reply.
        MyApp.getInstance().trackFollow();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.doFollow(call_object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (Util.checkResponseCode(response.code(), activity)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            LikeUnlikeFollowUnfollowCallBack callBack = gson.fromJson(response.body().string(), LikeUnlikeFollowUnfollowCallBack.class);

                            String result = callBack.getResult();
                            if (result.equalsIgnoreCase("TRUE")) {
                                // Setting the flag makes the rebind show the unfollow look, and
                                // the next tap asks for confirmation.
                                list.get(position).setUserFollowing(true);

                            }
                            // Rebinds this position so the toggle reflects the stored flag.
                            notifyItemChanged(position);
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


}
