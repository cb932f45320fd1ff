/*
 * Shows AllLeadersResult entries as suggested-friend rows, each with a photo, name, constituency,
 * verified badge and follow toggle. bindData fills a row and wires its clicks: the name or photo
 * opens ProfileActivity. The toggle acts only when a network is available; it calls apiDoFollow
 * directly, or apiDoUnfollow after a yes/no dialog. Both API methods post the current user's uid
 * along with the other user's uid as fuid. On a successful reply they update the shared list's
 * following flag and rebind that row, so the list entry holds the toggle's state.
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

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_DATA = 0;
    /**
     * Current user's id, read once through Functions.getPrefData with key "uid". It is sent as
     * "uid" in follow requests and compared against each row to hide the toggle on the user's own
     * entry.
     */
    public String uid;
    public ViewHolder viewholder;
    private Context mContext;
    /**
     * The caller's list, exposed by getList; follow callbacks write into its entries by position.
     */
    private ArrayList<AllLeadersResult> list;
    /**
     * Passed to Util.checkResponseCode with each response; mContext is used for everything else.
     */
    private Activity activity;

    public FriendsAdapter(Context context, Activity activity, ArrayList<AllLeadersResult> feedList) {
        this.activity = activity;
        this.mContext = context;
        this.list = feedList;
        uid = Functions.getPrefData("uid", mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.row_suggested_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolderNormal = (ViewHolder) holder;
        viewHolderNormal.bindData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    public ArrayList<AllLeadersResult> getList() {
        return list;
    }

    /**
     * Launches ProfileActivity with the given uid and a nodeAuthorRole extra set to the literal
     * "leader".
     */
    public void viewProfile(String uid, String nodeauthorrole) {
        mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("uid", uid).putExtra("nodeAuthorRole", "leader"));
    }


    /**
     * Sends {uid: uid1, fuid: fuid} asynchronously; the callback runs later, using the position
     * captured when the row was bound.
     */
    private void apiDoUnfollow(String fuid, String uid1, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid1);
        jsonObject.addProperty("fuid", fuid);
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.doUnfollow(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read only when Util.checkResponseCode accepts the code and the code
                // is exactly 200; other responses produce no message here.
                if (Util.checkResponseCode(response.code(), activity))
                    if (response.code() == 200) {
                        try {
                            String body = response.body().string();
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeCallBack = new Gson().fromJson(body, LikeUnlikeFollowUnfollowCallBack.class);
                            // Only a result of "TRUE", in any letter case, clears the following
                            // flag; any other result leaves the flag unchanged.
                            if (likeUnlikeCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                list.get(position).setUserFollowing(false);
                            }
                            // The row is rebound even when the flag did not change, so its toggle
                            // always redraws from the list's state.
                            notifyItemChanged(position);
                        } catch (Exception ex) {
                            // A null body, unparsable JSON or a null result all end up here and
                            // are shown as a toast with the exception message.
                            Toast.makeText(mContext, "" + ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures show the throwable's message; the flag and the
                // row stay as they were.
                Toast.makeText(mContext, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors apiDoUnfollow against the doFollow endpoint, setting the flag to true on a "TRUE"
     * result.
     */
    private void apiDoFollow(String fuid, String uid1, final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid1);
        jsonObject.addProperty("fuid", fuid);
        // The follow is recorded before the request is sent, so it is counted whether or not the
        // server accepts it.
        MyApp.getInstance().trackFollow();
        API api = MyApp.retrofit.create(API.class);
        Call<ResponseBody> call = api.doFollow(jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (Util.checkResponseCode(response.code(), activity))
                    if (response.code() == 200) {
                        try {
                            String body = response.body().string();
                            LikeUnlikeFollowUnfollowCallBack likeUnlikeCallBack = new Gson().fromJson(body, LikeUnlikeFollowUnfollowCallBack.class);
                            if (likeUnlikeCallBack.getResult().equalsIgnoreCase("TRUE")) {
                                list.get(position).setUserFollowing(true);
                            }
                            // As in apiDoUnfollow, the row is refreshed after every parsed 200
                            // reply.
                            notifyItemChanged(position);
                        } catch (Exception ex) {
                            Toast.makeText(mContext, "" + ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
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

        void bindData(final AllLeadersResult allLeadersResult, final int position) {
            // The badge shows only for the exact string "1"; null or any other value hides it,
            // which also resets a recycled row.
            if (allLeadersResult.getFieldVerifiedUserValue() != null) {
                if (allLeadersResult.getFieldVerifiedUserValue().equals("1")) {
                    ivVerified.setVisibility(View.VISIBLE);
                } else {
                    ivVerified.setVisibility(View.GONE);
                }
            } else {
                ivVerified.setVisibility(View.GONE);
            }

            // Every branch sets a value, so a recycled row never keeps the previous leader's name.
            if (allLeadersResult.getName() != null) {
                if (!allLeadersResult.getName().equalsIgnoreCase("")) {
                    tvLeaderName.setText(allLeadersResult.getName());
                } else {
                    tvLeaderName.setText("");
                }
            } else {
                tvLeaderName.setText("");
            }

            if (allLeadersResult.getConstituency() != null) {
                tvConstituency.setText(allLeadersResult.getConstituency());
            } else {
                tvConstituency.setText("");
            }
            try {
                // Copies the name's current text color to the constituency so the two match; any
                // exception is ignored and binding continues.
                tvConstituency.setTextColor(tvLeaderName.getCurrentTextColor());
            } catch (Exception ex) {
            }
            // The comparison ignores letter case; on the signed-in user's own row the toggle is
            // hidden entirely.
            if (!allLeadersResult.getUid().equalsIgnoreCase(uid)) {
                tvFollow.setVisibility(View.VISIBLE);
                // When already following, the row shows the unfollow label with no background and
                // colorDrawerMenuText. Otherwise it shows the follow label on bg_rounded_solid3
                // with colorWhiteStatic text.
                if (allLeadersResult.getUserFollowing()) {
                    tvFollow.setText(mContext.getString(R.string.unfollow));

                    tvFollow.setBackground(null);
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorDrawerMenuText));
                } else {
                    tvFollow.setText(mContext.getString(R.string.follow));

                    tvFollow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rounded_solid3));
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.colorWhiteStatic));
                }
            } else {
                tvFollow.setVisibility(View.GONE);
            }

            // Only the first profile URL is loaded, with R.drawable.user as placeholder. With no
            // URL, that drawable is set directly so a recycled row loses its old photo.
            if (allLeadersResult.getProfileImageUrl() != null && allLeadersResult.getProfileImageUrl().size() > 0) {
                Glide.with(mContext).load(allLeadersResult.getProfileImageUrl().get(0)).apply(new RequestOptions().placeholder(R.drawable.user)).into(rivLeader);
            } else {
                rivLeader.setImageResource(R.drawable.user);
            }

            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the click only shows the no-internet toast; nothing is
                    // tracked or sent.
                    if (Functions.isNetworkAvailable(mContext)) {
                        // The list entry's current flag decides the action, so once a callback
                        // updates it the same button switches between follow and unfollow.
                        if (allLeadersResult.getUserFollowing()) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(R.string.unfollow_msg)).setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed before the unfollow event is tracked
                                    // and the request is queued.
                                    dialog.cancel();
                                    MyApp.getInstance().trackEvent(Constants.CAT_UNFOLLOW, Constants.EVENT_FRIENDS_PN, Constants.GENERAL_LABEL);
                                    apiDoUnfollow(allLeadersResult.getUid(), uid, position);
                                }
                            }).setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).create();
                            // Button styling waits for onShow because the dialog's buttons are not
                            // available from getButton until it has been shown.
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    // Both buttons get the same fixed color and a bold default
                                    // typeface.
                                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                }
                            });
                            alertDialog.show();
                        } else {
                            MyApp.getInstance().trackEvent(Constants.CAT_FOLLOW, Constants.EVENT_FRIENDS_PN, Constants.GENERAL_LABEL);
                            apiDoFollow(allLeadersResult.getUid(), uid, position);
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The name and the photo both open the profile of this row's uid.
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
}
