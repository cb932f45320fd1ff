/*
 * Drives the profile settings screen, keeping most of its state in stored preference values read
 * and written through Functions. init loads those values, sets up the header and two switches, and
 * starts a profile request whose reply stores role flags that setData uses to reveal extra menu
 * rows. On API 28 and up, the theme switch flips a stored isNightMode value and the app-wide night
 * mode, and the back action then relaunches HomeActivity. The notification switch starts register
 * or deregister calls whose callbacks write FCMREGISTERED and snap the switch back to it. Account
 * deletion asks for confirmation, posts a delete request, clears login values and restarts at the
 * splash screen.
 */
package com.welnonex.welnonex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.apiCallBacks.ViewProfileCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSettingsActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before init runs; the network callbacks use it for toasts
     * and for reading and writing stored values.
     */
    private Context context;
    /**
     * Filled from stored values in init. apiViewProfile sends uid from here, while the register,
     * deregister and delete calls read uid from storage again when they run.
     */
    public String cookie = "",token="",uid="";
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    /**
     * Header container passed to Util.setStatusBarOther in init.
     */
    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.switchNotification)
    SwitchCompat switchNotification;

    @BindView(R.id.switchTheme)
    SwitchCompat switchTheme;


    /**
     * These rows and their divider views are made visible only by setData after a successful
     * profile reply. Nothing in this class hides them again.
     */
    @BindView(R.id.tvRedeemCoupon)
    TextView tvRedeemCoupon;

    @BindView(R.id.tvBusinessAd)
    TextView tvBusinessAd;

    @BindView(R.id.tvLocalNews)
    TextView tvLocalNews;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.vvTheme)
    View vvTheme;

    @BindView(R.id.vvLocalNews)
    View vvLocalNews;

    @BindView(R.id.vvBusinessAd)
    View vvBusinessAd;

    @BindView(R.id.vvRedeemCoupon)
    View vvRedeemCoupon;

    /**
     * Progress dialog for account deletion. It is kept in a field so a second confirmation reuses
     * the one still showing, and so the callbacks can dismiss it.
     */
    private Dialog dialog;
    /**
     * Set to true by the theme switch listener. The relaunch on back is driven by the stored
     * isNightModeChanged value instead.
     */
    private boolean isThemeChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);
        // Binding must come before init, because init reads and changes the bound views right
        // away.
        ButterKnife.bind(this);
        // Assigned before init, which passes context to every preference read.
        context = this;
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any child screen logs another view of this
        // screen.
        MyApp.getInstance().trackScreenView(this,
                Constants.PROFILE_SETTINGS_SCREEN);

    }

    private void init() {


        // The cookie and token fields are loaded here but not read again by the shown methods.
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);

        // The switch is set here, before its listener is attached further down. The listener
        // therefore does not fire for this initial state and cannot start a register or deregister
        // call.
        if (Functions.getBooleanPrefData("FCMREGISTERED", context)) {
            switchNotification.setChecked(true);
        } else {
            switchNotification.setChecked(false);
        }
        tvTitle.setText(getResources().getString(R.string.settings) + "         ");

        // Below API 28, the theme switch and its divider are hidden and no listener is attached,
        // so the theme cannot be changed from this screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            switchTheme.setVisibility(View.GONE);
            vvTheme.setVisibility(View.GONE);
        }

        else {
            // The switch shows on when stored isNightMode is "yes", or when it is blank and
            // Util.isDarkTheme reports a dark theme. Example: a user who never toggled on a dark
            // system gets blank plus dark, so on. A stored "no" gives off whatever the system
            // uses. The trim calls need getPrefData to return a non-null string.
            if ((Util.isDarkTheme(ProfileSettingsActivity.this) && Functions.getPrefData("isNightMode", context).trim().length() == 0) || Functions.getPrefData("isNightMode", context).trim().equals("yes")) {
                switchTheme.setChecked(true);
            } else {
                switchTheme.setChecked(false);
            }

            // Attached only after the switch state is set above, so the initial state causes no
            // theme change.
            switchTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isThemeChanged = true;
                    // onBackPressed consumes this value to rebuild the task under the new theme.
                    Functions.setPrefData("isNightModeChanged", "true", context);
                    // isChecked is ignored. The current mode is worked out again with the same
                    // rule used above, then flipped, so after the first toggle isNightMode always
                    // holds an explicit "yes" or "no". Example: blank value with a dark system
                    // stores "no" and forces light mode, tracked as "0".
                    if ((Util.isDarkTheme(ProfileSettingsActivity.this) && Functions.getPrefData("isNightMode", context).trim().length() == 0) || Functions.getPrefData("isNightMode", context).trim().equals("yes")) {
                        MyApp.getInstance().trackTheme("0");
                        Functions.setPrefData("isNightMode", "no", context);
                        // setDefaultNightMode applies to the whole app, not only this screen.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    } else {
                        MyApp.getInstance().trackTheme("1");
                        Functions.setPrefData("isNightMode", "yes", context);
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }
                }
            });

        }

        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The action follows the stored FCMREGISTERED flag, not the new switch state. The
                // flag changes only in the 200 branches of the register and unregister callbacks.
                // A switch state that already matches the flag needs no call.
                if (b == Functions.getBooleanPrefData("FCMREGISTERED", context)) {
                    return;
                }
                // The guard above has ruled out a match, so here the stored flag is the opposite
                // of the new switch state. A stored true means the user turned the switch off.
                if (Functions.getBooleanPrefData("FCMREGISTERED", context)) {
                    MyApp.getInstance()
                            .trackEvent(Constants.EVENT_PS_SETTINGS,Constants.EVENT_PS_NOTOFICATION_OFF , Constants.GENERAL_LABEL);
                    // The switch already shows off. If the call fails, syncNotificationSwitch
                    // turns it back on, which runs this listener again, and the guard then returns
                    // because switch and flag match.
                    fcmTokenUnRegister();
                } else {
                    MyApp.getInstance()
                            .trackEvent(Constants.EVENT_PS_SETTINGS,Constants.EVENT_PS_NOTIFICATION_ON , Constants.GENERAL_LABEL);
                    fcmTokenRegister();
                }

            }
        }) ;

        // Started last in init, once the views are bound. The extra rows appear only if this
        // request returns 200 and parses.
        apiViewProfile();

    }

    @Override
    public void onBackPressed() {
        // The value is "true" only after a theme toggle on this screen. It is reset to "false"
        // before relaunching, so the next back press behaves normally.
        if(Functions.getPrefData("isNightModeChanged", context).trim().equals("true")){
            Functions.setPrefData("isNightModeChanged", "false", context);
            // CLEAR_TASK with NEW_TASK drops the whole back stack, this activity included, so
            // every screen is rebuilt from HomeActivity under the new night mode.
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else{
            super.onBackPressed();
        }

    }

    /**
     * Requests the user's profile with uid, the selected language code and, when readable, the
     * device id. A 200 reply stores role flags, then calls setData.
     */
    private void apiViewProfile() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uid", uid);

        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, ProfileSettingsActivity.this));

        try {
            // The string concatenation turns a null ANDROID_ID into the text "null". Any exception
            // only leaves deviceid out of the request.
            String device_id = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            jsonObject.addProperty("deviceid", device_id);
        } catch (Exception e) {

        }

        MyApp.retrofit.create(API.class).
                getMyProfile(Constants.HEADER_VALUE, jsonObject).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // When Util.checkResponseCode rejects the code, nothing more happens in
                        // this callback.
                        if (!Util.checkResponseCode(response.code(), ProfileSettingsActivity.this)) {
                            return;
                        }
                        // Only 200 is parsed. Other accepted codes leave the screen unchanged.
                        if (response.code() == 200) {

                            try {
                                // A null body throws here, and the outer catch then skips setData.
                                String jsonResponse = response.body().string();
                                ViewProfileCallBack callBackResDto = new Gson().fromJson(jsonResponse, ViewProfileCallBack.class);

                                // Each value is stored in its own try, so a failure on one field
                                // does not stop the others or setData.
                                try {
                                    Functions.setPrefData("isPrvlgUser", callBackResDto.getIs_previliged_user(), context);
                                } catch (Exception e) {

                                }
                                try {
                                    Functions.setPrefData("isSalesUser", callBackResDto.getIs_sales_person(), context);
                                } catch (Exception e) {

                                }
                                try {
                                    Functions.setPrefData("isBusinessUser", callBackResDto.getIs_business_owner(), context);
                                } catch (Exception e) {

                                }
                                try {
                                    Functions.setPrefData("isStringers", callBackResDto.getField_stringers(), context);
                                } catch (Exception e) {

                                }
                                try {
                                    Functions.setPrefData("isAdmin", callBackResDto.getIs_previliged_user(), context);
                                } catch (Exception e) {

                                }
                                // setData reads the flags back from storage instead of from
                                // callBackResDto, so it sees exactly what was just stored.
                                setData();

                            } catch (Exception e) {
                                // error case

                            }

                        }
                    }

                    // On network failure, the rows stay as the layout declares them.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * The business-ad and redeem-coupon rows need a stored value equal to "1", ignoring case.
     * Local news needs any non-blank isStringers. Example: isStringers of " " trims to empty, so
     * that row stays as the layout has it.
     */
    private void setData() {

        if (Functions.getPrefData("isBusinessUser", context) != null && Functions.getPrefData("isBusinessUser", context).equalsIgnoreCase("1")) {
            tvRedeemCoupon.setVisibility(View.VISIBLE);
            vvRedeemCoupon.setVisibility(View.VISIBLE);
        }
        if (Functions.getPrefData("isStringers", context) != null && Functions.getPrefData("isStringers", context).trim().length() > 0) {
            tvLocalNews.setVisibility(View.VISIBLE);
            vvLocalNews.setVisibility(View.VISIBLE);

        }
        if (Functions.getPrefData("isSalesUser", context) != null && Functions.getPrefData("isSalesUser", context).equalsIgnoreCase("1")) {
            tvBusinessAd.setVisibility(View.VISIBLE);
            vvBusinessAd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the stored FCMTOKEN and uid. Each outcome ends by syncing the switch to the stored
     * FCMREGISTERED flag.
     */
    private void fcmTokenRegister() {
        JsonObject request = new JsonObject();
        request.addProperty("fcmtoken", Functions.getPrefData("FCMTOKEN", context));
        request.addProperty("uid", Functions.getPrefData("uid", context));

        MyApp.retrofit.create(API.class).fcmregister(Constants.HEADER_VALUE, request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a rejected code the flag is unchanged, so the sync puts the switch back to
                // its state before the user toggled it.
                if (!Util.checkResponseCode(response.code(), ProfileSettingsActivity.this)) {
                    syncNotificationSwitch();
                    return;
                }
                if (response.code() == 200) {
                    // The flag must be written before the sync, or the switch would flip back off.
                    Functions.setBooleanPrefData("FCMREGISTERED", true, getApplicationContext());
                    syncNotificationSwitch();
                    Toast.makeText(context, getResources().getString(R.string.unmuted_notification), Toast.LENGTH_SHORT).show();


                    // Subscribes right away when topic names are already stored. Otherwise
                    // getTopics is asked to fetch them, with true passed.
                    if (Functions.getPrefData("topicNames", context).trim().length() > 0) {
                        MyApp.getInstance().subscribetoTopic();

                    } else {
                        MyApp.getInstance().getTopics(true);
                    }
                } else {
                    syncNotificationSwitch();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                syncNotificationSwitch();
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends only the stored uid. As in registration, the flag changes only on 200 and the switch
     * follows the flag.
     */
    private void fcmTokenUnRegister() {
        JsonObject request = new JsonObject();
        request.addProperty("uid", Functions.getPrefData("uid", getApplicationContext()));
        MyApp.retrofit.create(API.class).fcmderegister(Constants.HEADER_VALUE, request).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        if (!Util.checkResponseCode(response.code(), ProfileSettingsActivity.this)) {
                            syncNotificationSwitch();
                            return;
                        }
                        if (response.code() == 200) {
                            // Cleared before the sync, so the switch stays off. Topic
                            // unsubscription follows only after the server confirms.
                            Functions.setBooleanPrefData("FCMREGISTERED", false, getApplicationContext());
                            syncNotificationSwitch();
                            Toast.makeText(context, getResources().getString(R.string.muted_notification), Toast.LENGTH_SHORT).show();
                            MyApp.getInstance().unscribetoTopic();
                        } else {
                            syncNotificationSwitch();
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        syncNotificationSwitch();
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * setChecked fires the switch listener when the state changes. Because the listener compares
     * against this same flag, that call returns without starting another request.
     */
    private void syncNotificationSwitch() {
        switchNotification.setChecked(Functions.getBooleanPrefData("FCMREGISTERED", context));
    }


    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Shows a yes/no dialog. Yes starts a progress dialog and posts the delete request with the
     * stored cookie and token.
     */
    @OnClick(R.id.lldeleteaccount)
    public void onDeleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_account_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // A new progress dialog is created only when none is showing, so repeated
                // confirmations do not stack spinners.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = ProgressDialog.show(ProfileSettingsActivity.this, "", getResources().getString(R.string.please_wait));
                    dialog.show();
                }

                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("platform", "ANDROID");
                    jsonObject.addProperty("uid", Functions.getPrefData("uid", getApplicationContext()));

                    MyApp.retrofit.create(API.class).
                            deleteMyAccount(Constants.HEADER_VALUE,Constants.HEADER_VALUE, Functions.getPrefData("cookie", getApplicationContext()), Functions.getPrefData("token", getApplicationContext()), jsonObject).
                            enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // The spinner is closed on every response, before the code is
                                    // checked, so it never stays open after a reply.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Log.e("ttt", "code" + response.code());

                                    if (!Util.checkResponseCode(response.code(), ProfileSettingsActivity.this)) {
                                        return;
                                    }
                                    if (response.code() == 200) {
                                        // On success, login and profile flags are cleared and the
                                        // language, constituency and uid values are blanked.
                                        Functions.setBooleanPrefData("isLogin", false, getApplicationContext());
                                        Functions.setBooleanPrefData("isProfileCreated", false, getApplicationContext());

                                        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "", getApplicationContext());
                                        Functions.setPrefData("constituency", "", getApplicationContext());
                                        Functions.setPrefData("constituencyVal", "", getApplicationContext());
                                        Functions.setPrefData("uid", "", getApplicationContext());

                                        // CLEAR_TASK with NEW_TASK removes every screen of the
                                        // signed-in session, so back cannot return to it after
                                        // deletion.
                                        Intent intent = new Intent(context, SplashScreenActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();


                                    } else {
                                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // Network failure closes the spinner and shows the generic
                                    // error, leaving all stored values as they were.
                                    Log.e("ttt", "failure");
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                } catch (Exception e) {

                }


            }
        }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            // No only closes the dialog; nothing is sent.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        builder.show();


    }


    /**
     * Each navigation handler below is bound by ButterKnife to a layout row. Some log an event
     * before starting their screen.
     */
    @OnClick(R.id.llBusinessAd)
    public void openBusinessAd() {
        MyApp.getInstance().trackEvent( Constants.CAT_PROFILE_SETTINGS,Constants.EVENT_PS_BUSINESS_AD, Constants.GENERAL_LABEL);
        startActivity(new Intent(this, BusinessAdsActivity.class));

    }


    @OnClick(R.id.llLocalNews)
    public void openKsamachar() {
        // This handler opens its screen without logging an event.
        startActivity(new Intent(this, KshetraSamacharActivity.class));

    }

    @OnClick(R.id.llMysurvey)
    public void openMySurvey() {
        MyApp.getInstance().trackEvent( Constants.CAT_PROFILE_SETTINGS,Constants.EVENT_PS_MY_POLLS, Constants.GENERAL_LABEL);




        Intent intent = new Intent(context, SurveyActivity.class);
        // The type extra selects the user's own surveys in SurveyActivity.
        intent.putExtra("type","mysurvey");
        startActivity(intent);

    }

    @OnClick(R.id.llMyFeeds)
    public void openLikedFeeds() {
        MyApp.getInstance().trackEvent( Constants.CAT_PROFILE_SETTINGS,Constants.EVENT_PS_MY_LIKED_ITEMS, Constants.GENERAL_LABEL);




        Intent intent = new Intent(this, ActivityViewMoreTopNews.class);
        // The name extra is passed as fixed English text, and the type extra selects liked feeds.
        intent.putExtra("name", "Liked Feeds");
        intent.putExtra("type", "likedfeeds");
        startActivity(intent);

    }

    @OnClick(R.id.llmyreferral)
    public void goToReferral() {
        MyApp.getInstance().trackEvent( Constants.CAT_PROFILE_SETTINGS,Constants.EVENT_PS_MY_REFERRALS, Constants.GENERAL_LABEL);
        startActivity(new Intent(context, ReferraledActivity.class));
    }

    @OnClick(R.id.llmySubscription)
    public void goToMySubscriptions() {
        startActivity(new Intent(context, MySubscriptionActivity.class));
    }

    @OnClick(R.id.llMyCoupons)
    public void goToMyCoupons() {
        // The type "issuedmy" with empty amount and plan_id extras asks the offers list for the
        // user's own coupons, titled from R.string.my_coupon.
        Intent intent = new Intent(context, OffersListingActivity.class);
        intent.putExtra("title", getResources().getString(R.string.my_coupon));
        intent.putExtra("type", "issuedmy");
        intent.putExtra("amount", "");
        intent.putExtra("plan_id", "");
        startActivity(intent);
    }

    @OnClick(R.id.llRedeemMyCoupons)
    public void goToRedeemCoupons() {
        // Reached from the row that setData reveals for business users, though the click binding
        // itself does not check the flag.
        startActivity(new Intent(context, RedeemCouponActivity.class));
    }

    @OnClick(R.id.llMydisputes)
    public void goToRaiseDispute() {
        // Opens the dispute screen directly, with no extras and no logged event.
        startActivity(new Intent(context, RaiseDisputeActivity.class));
    }
}
