/*
 * Runs a bottom-sheet login and phone-verification flow with three steps chosen by statusCode:
 * phone number entry, four-digit OTP entry, and name entry for a new profile. Google sign-in,
 * Facebook sign-in and a verified phone number each end in apiLogin, which falls back to
 * apiRegister when the server answers 401 and then checks whether a profile exists. A missing
 * profile is created through apiCreateProfile for social logins, after the avatar upload, or
 * through apiCreateProfileMobile for phone logins, after the name step. Each creation is confirmed
 * by apiIsProfileCreated before redirectToHome. The chained callbacks share one progress dialog
 * and fields such as mUsername, isSocial and fid, and they pass session data through stored
 * preferences; with isLogin false a matching OTP only hands the number to HomeActivity and closes
 * the sheet.
 */
package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.activities.WebviewActivity;
import com.welnonex.welnonex.apiCallBacks.ImageUploadCallBack;
import com.welnonex.welnonex.apiCallBacks.IsProfileCreatedCallBack;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.ReferralCodeCallBack;
import com.welnonex.welnonex.apiCallBacks.RegisterUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBottomSheetFragment extends BottomSheetDialogFragment {


    /**
     * Scratch buffers for the avatar re-encoding in ConverImagetoBase64; they still hold the last
     * JPEG bytes after that method returns.
     */
    ByteArrayOutputStream bos = null;
    byte[] bt = null;
    /**
     * dialog is the one progress spinner shared by the requests; every method that shows it first
     * checks whether it is already showing, so a chain such as login then profile check keeps a
     * single spinner, which the step ending the chain dismisses. dialogF holds the referral-code
     * dialog.
     */
    Dialog dialog, dialogF;
    Context context;
    /**
     * When false the sheet only verifies a phone number for the host: the social buttons are
     * hidden, and a matching OTP goes to HomeActivity.updateNumber instead of starting a login.
     */
    public boolean isLogin = false;
    /**
     * Request code passed to startActivityForResult for Google sign-in; onActivityResult compares
     * against it, and any other code is offered to the Facebook callback manager.
     */
    private int RC_SIGN_IN = 12;
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager callbackManager;
    /**
     * Credentials and email of the current attempt; apiRegister and the retry in
     * apiCreateProfileMobile reuse them, so they must be set before apiLogin is first called.
     */
    private String mUsername, mPassword, mail = "";
    private int muser_roles;
    /**
     * True for Google and Facebook, false after a phone login; apiIsProfileCreated2 uses it to
     * choose between the social avatar path and the phone profile path.
     */
    private boolean isSocial = true;
    /**
     * Allows one re-login when phone profile creation fails; it is reset after the second failure,
     * so a later attempt gets its own retry.
     */
    private boolean isProfileRetry = false;
    private String encodeString = null, imagFileName;
    /**
     * Values produced by the avatar chain: file name and server path from ConverImagetoBase64, and
     * fid from the upload response, which apiCreateProfile attaches only when non-blank.
     */
    private String finalImageFileName = "", finalImageFilePath = "", fid = "";
    private String tcUserName = "";
    /**
     * Main-thread handler that drives the resend countdown; it is created in setupDialog, so rnb
     * can be posted only after that.
     */
    private Handler hnd;
    @BindView(R.id.txt_pin_entry) PinEntryEditText etOtp;
    @BindView(R.id.etMobile) AppCompatEditText etMobile;
    @BindView(R.id.etName) AppCompatEditText etName;
    public Activity act;
    @BindView(R.id.tvHeader) AppCompatTextView tvHeader;
    @BindView(R.id.tvPrivacy) AppCompatTextView tvPrivacy;
    @BindView(R.id.tvPreResend) AppCompatTextView tvPreResend;
    @BindView(R.id.tvNext) AppCompatTextView tvNext;
    @BindView(R.id.tvResendOTP) AppCompatTextView tvResendOTP;
    @BindView(R.id.tvReferral)TextView tvReferral;
    @BindView(R.id.llOtp) LinearLayout llOtp;
    @BindView(R.id.llNumber) LinearLayout llNumber;
    @BindView(R.id.llName) LinearLayout llName;
    @BindView(R.id.ivProfile) RoundedImageView ivProfile;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.llOthers) LinearLayout llOthers;
    @BindView(R.id.imgCancel) ImageView imgCancel;
    public String type = "";
    /**
     * Current step of the sheet: 0 phone entry, 1 OTP entry, 2 name entry. onNext branches on it
     * and onBack returns to 0.
     */
    private int statusCode = 0;
    /**
     * Last code generated by sendOTP; onNext compares the typed code with it, and each resend
     * replaces it, so an earlier code stops matching.
     */
    private String smsOtp = "";
    /**
     * Seconds left before the resend link appears; sendOTP resets it to 60 on each successful
     * send.
     */
    private int time = 60;
    Runnable rnb = new Runnable() {
        @Override
        public void run() {
            // Ticks once per second: from 60 the first run shows 59s, and on the sixtieth run time
            // reaches 0, the countdown text hides and the resend link shows. Only the else branch
            // reposts, so the loop stops by itself.
            time--;
            if (time == 0) {
                tvPreResend.setVisibility(View.GONE);
                tvResendOTP.setVisibility(View.VISIBLE);
            } else {
                tvPreResend.setText("Resend OTP in " + time + "s");
                hnd.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Sent as resend_attempt_no and incremented after each send, so the first send from onNext
     * reports 1 and the first tap on the resend link reports 2.
     */
    private int resendAttemptNo = 1;
    /**
     * Set by onSmsReceived so onNext skips the manual-entry and success tracking for an
     * auto-filled code; onNext clears it after each OTP check.
     */
    private boolean isAutoFilled = false;
    /**
     * Login method that trackLoginType reports on success: "1" Google, "2" Facebook, "3" phone.
     */
    private String strCode = "1";
    /**
     * Set by fContinue just before it creates callbackManager; onActivityResult checks it so the
     * Facebook manager is not called while still null.
     */
    private boolean isfacebook=false;
    /**
     * isSendOTP is true only between onNext and sendOTP, so the first send is not tracked as a
     * resend; isMobile marks a phone login, which sends a user without a profile to the name step.
     */
    private boolean isSendOTP = false, isMobile = false;
    /**
     * Referral code typed by the user; cleared whenever validation fails, while a valid one is
     * stored under refCodeLogin, which both profile builders read.
     */
    private String refercode = "";

    public static LoginBottomSheetFragment newInstance(Context mContext, boolean login, Activity actt, String stype) {
        LoginBottomSheetFragment fragment = new LoginBottomSheetFragment();
        // login and type are kept in the arguments so they survive recreation; context and act
        // are the hosting activity, read again in onCreate.
        Bundle args = new Bundle();
        args.putBoolean("isLogin", login);
        args.putString("type", stype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every toast, preference write and cast to HomeActivity or HomeDetailActivity later in
        // the flow goes through these two fields.
        context = getActivity();
        act = getActivity();
        isLogin = getArguments().getBoolean("isLogin");
        type = getArguments().getString("type");
        // The theme is set here in onCreate, before the dialog is built, so that it applies to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating);
    }


    @Override
    public void setupDialog(Dialog dialog, int style) {
        // The content view is built here rather than in onCreateView; the ButterKnife bind that
        // follows fills every @BindView field, so no bound view may be touched before it.
        View contentView = View.inflate(getContext(), R.layout.btmsht_login, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(LoginBottomSheetFragment.this, contentView);
        // The Facebook SDK is initialised before fContinue can use LoginManager.
        FacebookSdk.sdkInitialize(context);
        hnd = new Handler();
        MyApp.getInstance().trackEvent("LoginCalled", type, Constants.GENERAL_LABEL);

        etOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.showSoftKeyboard(etOtp, context);
            }
        });

        tvReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_OPEN_REFERRAL_DIALOG, Constants.GENERAL_LABEL);
                openReferralDialog();
            }
        });

        // A user who logged in earlier but never finished a profile opens straight on the name
        // step with statusCode 2, the number, OTP and social sections hidden and the back link
        // shown.
        if (Functions.getBooleanPrefData("isLogin", context) && !Functions.getBooleanPrefData("isProfileCreated", context)) {
            statusCode = 2;
            tvHeader.setVisibility(View.GONE);
            tvHeader.setText(getResources().getString(R.string.enter_your_name_));
            llOtp.setVisibility(View.GONE);
            llNumber.setVisibility(View.GONE);
            llOthers.setVisibility(View.GONE);
            llName.setVisibility(View.VISIBLE);
            llBack.setVisibility(View.VISIBLE);
            etName.requestFocus();
            Functions.showSoftKeyboard(etName, context);
            tvNext.setText(context.getResources().getString(R.string.submit));
        } else {
            // Otherwise the sheet starts on the phone step, and a verification-only sheet hides
            // the social buttons.
            if (!isLogin)
                llOthers.setVisibility(View.GONE);
            // The keyboard is requested after 500 ms, and only if the sheet is still showing by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getDialog() != null && getDialog().isShowing()) {
                        etMobile.requestFocus();
                        Functions.showSoftKeyboard(etMobile, context);
                    }
                }
            }, 500);
        }
        setPrivacyTermsEvents();
    }


    private void setPrivacyTermsEvents() {
        // Turns the acceptance sentence into three links, each opening WebviewActivity with a
        // title and a URL from Constants.
        final SpannableString policy = new SpannableString(context.getResources().getString(R.string.i_accept_msg));
        ClickableSpan clickableSpannablePolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(context.getResources().getColor(R.color.colorGrey));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent in = new Intent(context, WebviewActivity.class);
                in.putExtra("title", getResources().getString(R.string.privacy_policy));
                in.putExtra("url", Constants.PRIVACY_POLICY);
                startActivity(in);
            }
        };
        // The span ranges are fixed character offsets into the i_accept_msg string, so they must
        // stay in step with that string's text in every translation; an offset past its end makes
        // setSpan throw.
        policy.setSpan(clickableSpannablePolicy, 24, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setSpan(new StyleSpan(Typeface.BOLD), 24, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpannableTerms = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(context.getResources().getColor(R.color.colorGrey));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent in = new Intent(context, WebviewActivity.class);
                in.putExtra("title", getResources().getString(R.string.terms_of_service));
                in.putExtra("url", Constants.TERMS_OF_SERVICE);
                startActivity(in);
            }
        };
        policy.setSpan(clickableSpannableTerms, 39, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setSpan(new StyleSpan(Typeface.BOLD), 39, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpannableGuidelines = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(context.getResources().getColor(R.color.colorGrey));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent in = new Intent(context, WebviewActivity.class);
                in.putExtra("title", getResources().getString(R.string.community_guidelines));
                in.putExtra("url", Constants.COMMUNITY_GUIDELINES);
                startActivity(in);
            }
        };
        // The last link runs from offset 60 to the end of the string, so any extra trailing text
        // becomes part of it.
        policy.setSpan(clickableSpannableGuidelines, 60, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setSpan(new StyleSpan(Typeface.BOLD), 60, policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(policy);
        // Without LinkMovementMethod the clickable spans would still draw but would not respond to
        // taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a full-screen translucent dialog for a referral code, prefilled with any code stored
     * earlier under refCodeLogin.
     */
    private void openReferralDialog() {
        LayoutInflater factory = getLayoutInflater();
        final LinearLayout main = (LinearLayout) factory.inflate(
                R.layout.dialog_refer_code, null);

        dialogF = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialogF.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogF.setContentView(main);
        dialogF.setCancelable(true);

        Window window = dialogF.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        TextView tvSkip = main.findViewById(R.id.tvSkip);
        TextView tvSubmit = main.findViewById(R.id.tvSubmit);

        final AppCompatEditText etCode = main.findViewById(R.id.etCode);
        etCode.setText(Functions.getPrefData("refCodeLogin", context));

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip clears only the in-memory code; the stored refCodeLogin value stays as it
                // was.
                refercode = "";
                dialogF.cancel();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SUBMIT_REFERRAL_CODE, Constants.GENERAL_LABEL);
                // A non-empty code is checked on the server; an empty submit also clears the
                // stored code, so no referral goes with the profile.
                if (!Util.isNullE(etCode)) {
                    refercode = etCode.getText().toString().trim();
                    dialogF.cancel();
                    apiIsValidReferral();
                } else {
                    refercode = "";
                    dialogF.cancel();
                    Functions.setPrefData("refCodeLogin", "", context);
                }
            }
        });

        // Centres the content and clears the blur flag before the window is stretched to fill the
        // screen.
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialogF.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogF.show();
    }

    /**
     * Checks refercode on the server: a result of "1" keeps it in refCodeLogin for the later
     * profile request, while any other result, error status or network failure clears it.
     */
    private void apiIsValidReferral() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("refid", refercode);

        MyApp.retrofit.create(API.class).checkReferral(Constants.HEADER_VALUE, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // When the shared response-code check rejects the status, handling stops here with
                // the spinner already dismissed.
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        ReferralCodeCallBack rc = new Gson().fromJson(response.body().string(), ReferralCodeCallBack.class);
                        // A parse error falls into the empty catch and leaves both refercode and
                        // the stored code unchanged.
                        if (rc.getResult().equals("1")) {
                            Functions.setPrefData("refCodeLogin", refercode, context);
                        } else {
                            Functions.setPrefData("refCodeLogin", "", context);
                            refercode = "";
                            Toast.makeText(context, "Invalid Referral", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    refercode = "";
                    Functions.setPrefData("refCodeLogin", "", context);
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refercode = "";
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.imgCancel)
    public void onCancel() {
        // Clears the pending follow-up actions that redirectToHome would otherwise run after a
        // later successful login.
        HomeActivity.isProfile = false;
        HomeActivity.isNetworking = false;
        HomeActivity.isAskForContactHome = false;
        HomeDetailActivity.isAskForContactDetail = false;
        dismiss();
    }

    /**
     * Google path: strCode "1" for tracking, and isfacebook false so Facebook is not handed the
     * Google result.
     */
    @OnClick(R.id.llGoogle)
    public void onGoogle() {
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_GOOGLE_CLICKED, Constants.FL_LOGIN_DIALOG_SCREEN);
        strCode = "1";
        isfacebook = false;
        gContinue();
    }

    /**
     * Facebook path: strCode "2" for tracking; fContinue sets isfacebook and registers the
     * callback.
     */
    @OnClick(R.id.llFacebook)
    public void onFacebook() {
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_FACEBOOK_CLICKED, Constants.FL_LOGIN_DIALOG_SCREEN);
        strCode = "2";
        fContinue();
    }

    private void fContinue() {
        isfacebook=true;
        // A fresh callback manager is created on each tap and registered with the shared
        // LoginManager; onActivityResult forwards non-Google results to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On success the login continues only inside this Graph request's
                        // callback, which fetches the account's id, name and email.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // Profile data is stored under the l_ keys that
                                            // buildSocialProfile and apiCreateProfile read later,
                                            // and the account id becomes the username passed to
                                            // apiLogin.
                                            Functions.setPrefData("l_type", "facebook", context);
                                            Functions.setPrefData("l_id", object.optString("id"), context);
                                            Functions.setPrefData("l_name", object.optString("name"), context);
                                            Functions.setPrefData("l_email", object.optString("email"), context);
                                            // The avatar URL is built from the account id rather
                                            // than taken from the response.
                                            String imageURL = "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large";
                                            Functions.setPrefData("l_pic", "" + imageURL, context);
                                            mPassword = "123456";
                                            mUsername = object.optString("id");
                                            muser_roles = 5;
                                            mail = object.optString("email");
                                            isSocial = true;
                                            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_FB_LOGIN_SUCCESS, Constants.FL_LOGIN_DIALOG_SCREEN);
                                            // An exception anywhere in this block is caught
                                            // silently, leaving the sheet as it was with no
                                            // message.
                                            apiLogin(mUsername, mPassword, muser_roles, mail);
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                        // Only these three fields are requested; optString yields an empty string
                        // for an absent one, such as an email the account did not share.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {

                    }
                });
        // The fragment is passed as the caller, so the Facebook result arrives in this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    private void gContinue() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(this.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(act, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Launched from the fragment, so the result comes back to this fragment's onActivityResult
        // with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Returns from the OTP or name step to the phone step and resets the header and button text.
     */
    @OnClick(R.id.llBack)
    public void onBack() {
        statusCode = 0;
        llNumber.setVisibility(View.VISIBLE);
        llOthers.setVisibility(View.VISIBLE);
        tvHeader.setVisibility(View.VISIBLE);
        llBack.setVisibility(View.GONE);
        llOtp.setVisibility(View.GONE);
        llName.setVisibility(View.GONE);
        tvNext.setText(context.getResources().getString(R.string.send_otp));
        tvHeader.setText(context.getResources().getString(R.string.signup_signin));
        etMobile.requestFocus();
        // Removing the runnable stops the countdown so it cannot reveal the resend link on the
        // phone step.
        try {
            hnd.removeCallbacks(rnb);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.tvResendOTP)
    public void sendOTP() {
        // Also the handler for the resend link; it shows the shared spinner unless one is up, and
        // a failure to show it is ignored so the request still goes out.
        if (dialog == null || !dialog.isShowing()) {
            try {
                dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
                dialog.show();
            } catch (Exception e) {
            }
        }
        // Reached from onNext, isSendOTP is true and the resend event is skipped; a direct tap on
        // the resend link finds it false.
        if (!isSendOTP)
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_OTP_RESEND, Constants.FL_LOGIN_DIALOG_SCREEN);

        isSendOTP = false;
        // Draws 0 to 9999 and pads to four digits, e.g. 42 becomes "0042", which matches the
        // four-character check in onNext.
        smsOtp = String.format("%04d", new SecureRandom().nextInt(10000));

        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("otp", smsOtp);
        mainObj.addProperty("mobile", etMobile.getText().toString().trim());
        mainObj.addProperty("resend_attempt_no", "" + resendAttemptNo);
        resendAttemptNo++;

        // The generated code goes in the request body; a 200 answer switches the sheet to the OTP
        // step and starts the countdown.
        MyApp.retrofit.create(API.class).smsAuthentication(Constants.HEADER_VALUE,Constants.HEADER_VALUE, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                if (response.code() == 200) {
                    tvHeader.setText("Enter OTP sent to " + etMobile.getText().toString().trim());
                    tvNext.setText("Verify");
                    etOtp.requestFocus();
                    Functions.showSoftKeyboard(etOtp, context);
                    llBack.setVisibility(View.VISIBLE);
                    llOthers.setVisibility(View.GONE);
                    llNumber.setVisibility(View.GONE);
                    llOtp.setVisibility(View.VISIBLE);
                    // Step 1, so the next tap on tvNext verifies the typed code.
                    statusCode = 1;
                    time = 60;
                    tvPreResend.setVisibility(View.VISIBLE);
                    tvResendOTP.setVisibility(View.GONE);
                    tvPreResend.setText("Resend OTP in 60s");
                    // Restarts the countdown; time was reset to 60 above, so a resend begins a
                    // fresh minute.
                    hnd.postDelayed(rnb, 1000);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * One button whose action depends on statusCode: send the OTP, verify it, or submit the name.
     */
    @OnClick(R.id.tvNext)
    public void onNext() {
        // Phone step: an empty or invalid number stops here with an error on the field; otherwise
        // isSendOTP is set and the OTP is sent.
        if (statusCode == 0) {
            strCode = "3";
            String mobNo = etMobile.getText().toString().trim();

            if (TextUtils.isEmpty(mobNo)) {
                etMobile.setError(context.getResources().getString(R.string.cannot_be_empty));
                return;
            }

            if (!Functions.validatePhoneNumber(etMobile))
                return;

            if (isLogin)
                MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_DONE_ENTER_NUMBER, Constants.FL_LOGIN_DIALOG_SCREEN, mobNo);

            isSendOTP = true;
            sendOTP();
        } else if (statusCode == 1) {
            // OTP step: fewer than four characters is rejected before comparing, and the
            // comparison is exact string equality with smsOtp.
            String otp = etOtp.getText().toString();
            if (TextUtils.isEmpty(otp)) {
                etOtp.setError(getString(R.string.cannot_be_empty));
                return;
            }
            if (otp.length() < 4) {
                etOtp.setError("Fill-up OTP");
                return;
            }
            if (!isAutoFilled && isLogin)
                MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_OTP_MANUAL, Constants.FL_LOGIN_DIALOG_SCREEN);

            if (etOtp.getText().toString().equals(smsOtp)) {
                if (isLogin) {
                    if (!isAutoFilled)
                        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_OTP_SUCCESS, Constants.FL_LOGIN_DIALOG_SCREEN);
                    mPassword = "123456";
                    mUsername = etMobile.getText().toString().trim();
                    muser_roles = 5;
                    // Phone users get an email built from the number, e.g. 5551234 gives
                    // 5551234@mobile-user.example, used when a 401 leads to registration.
                    mail = mUsername + "@mobile-user.example";
                    isMobile = true;
                    isSocial = false;
                    apiLogin(mUsername, mPassword, muser_roles, mail);
                } else {
                    // Verification-only mode: the number goes to HomeActivity, so this branch
                    // needs that activity as host.
                    MyApp.getInstance().trackEvent("LoginSuccess", type, Constants.GENERAL_LABEL);
                    ((HomeActivity) act).updateNumber(etMobile.getText().toString().trim());
                    dismiss();
                }
            } else {
                if (!isAutoFilled && isLogin)
                    MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_OTP_FAILED, Constants.FL_LOGIN_DIALOG_SCREEN);

                etOtp.setError("Invalid code.");
            }

            // Cleared after any outcome of the OTP step, a mismatch included, so the next typed
            // code is tracked as manual.
            isAutoFilled = false;
        } else {
            // Name step: a blank name is rejected, and the trimmed name becomes the profile title
            // in apiCreateProfileMobile.
            if (etName.getText().toString().isEmpty()) {
                etName.setError(getString(R.string.mandatory));
                return;
            }
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_DONE_CREATE_PROFILE, Constants.FL_LOGIN_DIALOG_SCREEN);
            tcUserName = etName.getText().toString().trim();
            apiCreateProfileMobile();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive once the sheet is no longer showing are dropped before any Google or
        // Facebook handling.
        if (getDialog() != null && getDialog().isShowing()) {
            if (requestCode == RC_SIGN_IN) {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                // callbackManager exists only after fContinue, so the isfacebook check keeps this
                // call from running while it is null.
                if(isfacebook)
                  callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * getResult throws ApiException on a failed or cancelled sign-in; that case is caught and
     * ignored, and the sheet stays open.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Functions.setPrefData("l_type", "google", context);
            Functions.setPrefData("l_id", account.getId(), context);
            Functions.setPrefData("l_name", account.getDisplayName(), context);
            Functions.setPrefData("l_email", account.getEmail(), context);

            if (account.getPhotoUrl() != null) {
                Functions.setPrefData("l_pic", "" + account.getPhotoUrl().toString(), context);
            } else {
                Functions.setPrefData("l_pic", "www.google.com", context);
            }

            mPassword = "123456";
            mUsername = account.getId();
            muser_roles = 5;
            mail = account.getEmail();
            isSocial = true;
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_GGL_LOGIN_SUCCESS, Constants.FL_LOGIN_DIALOG_SCREEN);
            apiLogin(mUsername, mPassword, muser_roles, mail);

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
        }
    }

    /**
     * On 200 it stores the session, token and uid, marks the user logged in, registers the push
     * token and checks for a profile; on 401 it registers the account, and apiRegister calls back
     * here once that succeeds.
     */
    private void apiLogin(final String mUsername, final String mPassword, final int muser_roles, final String mail) {
        // Reuses a spinner left showing by an earlier step, such as apiRegister or the profile
        // retry.
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("username", mUsername);
        mainObj.addProperty("password", mPassword);
        MyApp.retrofit.create(API.class).login(Constants.HEADER_VALUE,Constants.HEADER_VALUE, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                // The spinner stays up on success because apiIsProfileCreated2 dismisses it when
                // its answer arrives.
                if (response.code() == 200) {
                    try {
                        LoginUserCallBack lc = new Gson().fromJson(response.body().string(), LoginUserCallBack.class);
                        Functions.setPrefData("mobileNumber", lc.getUser().getName(), context);
                        Functions.setPrefData("sessionName", lc.getSessionName(), context);
                        Functions.setPrefData("sessionId", lc.getSessid(), context);
                        Functions.setPrefData("token", lc.getToken(), context);
                        Functions.setPrefData("uid", lc.getUser().getUid(), context);
                        // The cookie joins the session name and id with '=', e.g. name abc and id
                        // xyz give abc=xyz; later profile requests send it as a header.
                        Functions.setPrefData("cookie", lc.getSessionName() + "=" + lc.getSessid(), context);
                        Functions.setBooleanPrefData("isCitizen", true, context);
                        Functions.setBooleanPrefData("isLeader", false, context);
                        Functions.setBooleanPrefData("isLogin", true, context);
                        // Sent in parallel and not awaited; it reads the uid stored just above, so
                        // it has to follow those writes.
                        fcmTokenRegister();
                        apiIsProfileCreated2(lc.getUser().getUid(), lc.getSessionName() + "=" + lc.getSessid());
                    } catch (Exception e) {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() == 401) {
                    // 401: the user is not registered yet
                    apiRegister(mUsername, mPassword, muser_roles, mail);
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });

    }

    /**
     * Creates the account from the same username, password and email, with user_roles and status
     * sent as numbers.
     */
    private void apiRegister(final String mUsername, final String mPassword, final int muser_roles, final String mail) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("name", mUsername);
        mainObj.addProperty("pass", mPassword);
        mainObj.addProperty("mail", mail);
        mainObj.addProperty("user_roles", muser_roles);
        mainObj.addProperty("status", 1);

        MyApp.retrofit.create(API.class).register(Constants.HEADER_VALUE, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                if (response.code() == 200) {
                    //account created successfully
                    apiLogin(mUsername, mPassword, muser_roles, mail);
                } else if (response.code() == 406) {
                    // A 406 carries form errors in the error body; only a mail error containing
                    // "is already registered" shows the alert, and any other 406 just closes the
                    // spinner.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    RegisterUserCallBack rc = new Gson().fromJson(response.errorBody().charStream(), RegisterUserCallBack.class);
                    if (rc.getForm_errors() != null && rc.getForm_errors().getMail() != null) {
                        if (rc.getForm_errors().getMail().contains("is already registered")) {
                            //User have already been registered with other email id
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setCancelable(false);
                            builder.setMessage(getResources().getString(R.string.regi_with_other_email));
                            builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                            builder.show();
                        }
                    }
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }


    /**
     * Sends the stored push token with the uid; a 200 sets FCMREGISTERED, and any other status
     * shows a toast.
     */
    private void fcmTokenRegister() {
        JsonObject fcmJsonObject = new JsonObject();
        fcmJsonObject.addProperty("fcmtoken", Functions.getPrefData("FCMTOKEN", context));
        fcmJsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        MyApp.retrofit.create(API.class).fcmregister(Constants.HEADER_VALUE, fcmJsonObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    Functions.setBooleanPrefData("FCMREGISTERED", true, context);
                } else {
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * RESULT equal to the false_response string starts profile creation, equal to true_response
     * marks the profile as created, and any other value is taken as a profile id, stored under
     * pid, before the redirect.
     */
    private void apiIsProfileCreated2(String uid, String cookie) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("uid", uid);

        MyApp.retrofit.create(API.class).profileExist(Constants.HEADER_VALUE, cookie, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        IsProfileCreatedCallBack pc = new Gson().fromJson(response.body().string(), IsProfileCreatedCallBack.class);
                        // The comparison ignores case; a non-200 status or a parse error ends the
                        // chain with only the spinner dismissed.
                        if (pc.getRESULT().equalsIgnoreCase(getString(R.string.false_response))) {
                            //create submit profile
                            if (isSocial) {
                                buildSocialProfile();
                            } else {
                                // Stores the phone number for apiCreateProfileMobile, which sends
                                // it as field_phone_number.
                                Functions.setPrefData("mobLgn", mUsername, context);
                                // A phone login shows the name step and waits; onNext then calls
                                // apiCreateProfileMobile with the typed name.
                                if (isMobile) {
                                    statusCode = 2;
                                    tvHeader.setVisibility(View.GONE);
                                    tvHeader.setText(getResources().getString(R.string.enter_your_name_));
                                    llOtp.setVisibility(View.GONE);
                                    llName.setVisibility(View.VISIBLE);
                                    etName.requestFocus();
                                    Functions.showSoftKeyboard(etName, context);
                                    tvNext.setText(context.getResources().getString(R.string.submit));
                                } else {
                                    apiCreateProfileMobile();
                                }
                            }
                        } else if (pc.getRESULT().equalsIgnoreCase(getString(R.string.true_response))) {
                            Functions.setBooleanPrefData("isProfileCreated", true, context);
                            redirectToHome();
                        } else {
                            Functions.setPrefData("pid", pc.getRESULT(), context);
                            Functions.setBooleanPrefData("isProfileCreated", true, context);
                            redirectToHome();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Reports the login method from strCode; any other value sends no event.
     */
    public void trackLoginType() {
        if (strCode.equals("1")) {
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_GL, Constants.FL_LOGIN_DIALOG_SCREEN);
        } else if (strCode.equals("2")) {
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_FB, Constants.FL_LOGIN_DIALOG_SCREEN);
        } else if (strCode.equals("3")) {
            MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_PHN, Constants.FL_LOGIN_DIALOG_SCREEN);
        }
    }

    /**
     * Last step of every successful path: records the login, pushes a stored area to the profile
     * if there is one, closes the sheet, and then runs at most one pending host action.
     */
    private void redirectToHome() {
        trackLoginType();
        Functions.setPrefData("isvdoshowd", "", context);
        Toast.makeText(context, "Successfully Logged In!", Toast.LENGTH_LONG).show();
        MyApp.getInstance().trackEvent("LoginSuccess", type, Constants.GENERAL_LABEL);
        MyApp.getInstance().unscribetoTopic2();
        // The stored selAreaId is sent only when it is non-blank after trimming.
        if (Functions.getPrefData("selAreaId", context).trim().length() > 0) {
            MyApp.getInstance().apiUpdateProfile(Functions.getPrefData("selAreaId", context), act);
        }
        MyApp.getInstance().updateAppVersion();
        MyApp.getInstance().saveDeviceInformation(act);
        dismiss();
        // Checks the static flags in a fixed order of networking, profile, contact on home,
        // contact on detail, and runs and clears only the first one set; a cast to the wrong host
        // activity throws, and the catch absorbs it.
        try {
            if (HomeActivity.isNetworking) {
                HomeActivity.isNetworking = false;
                ((HomeActivity) act).updateNetworking();
            } else if (HomeActivity.isProfile) {
                HomeActivity.isProfile = false;
                ((HomeActivity) act).openProfile();
            } else if (HomeActivity.isAskForContactHome) {
                HomeActivity.isAskForContactHome = false;
                ((HomeActivity) act).askForContact();
            } else if (HomeDetailActivity.isAskForContactDetail) {
                HomeDetailActivity.isAskForContactDetail = false;
                ((HomeDetailActivity) act).askForContact();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Loads the social avatar into ivProfile and, two seconds later, captures the view for upload;
     * if the load has not drawn by then, whatever the view shows is captured instead. With the
     * marker in l_pic no load is started.
     */
    public void buildSocialProfile() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        if (!Functions.getPrefData("l_pic", context).equals("www.google.com")) {
            Glide.with(context)
                    .load(Functions.getPrefData("l_pic", context))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.user))
                    .into(ivProfile);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                submitImage();
            }
        }, 2000);
    }

    /**
     * Renders ivProfile into a bitmap through its drawing cache, saves that as a PNG in the app's
     * files directory, and passes the file on for re-encoding.
     */
    private void submitImage() {
        ivProfile.setDrawingCacheEnabled(true);
        // The view is measured and laid out at its natural size before the cache is built, so the
        // capture uses that size.
        ivProfile.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ivProfile.layout(0, 0, ivProfile.getMeasuredWidth(), ivProfile.getMeasuredHeight());
        ivProfile.buildDrawingCache(true);
        // The cache is copied into a new bitmap because disabling the cache on the next line
        // releases it.
        Bitmap b = Bitmap.createBitmap(ivProfile.getDrawingCache());
        ivProfile.setDrawingCacheEnabled(false);

        OutputStream fOut = null;
        File file = null;
        try {
            // The name carries the current time in milliseconds, so repeated captures do not
            // overwrite each other.
            String path = "Img_" + System.currentTimeMillis() + ".jpg";
            file = new File(context.getFilesDir(), path); // the File to save to
            fOut = new FileOutputStream(file);
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            Toast.makeText(context, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
        try {
            // If opening the file failed, fOut is null and this block throws, so the second catch
            // closes the spinner and nothing is uploaded.
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut); // saving the Bitmap to a file
            fOut.flush();
            fOut.close();
            ConverImagetoBase64(file);
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Decodes the saved file, recompresses it as JPEG at quality 80 and Base64-encodes it, then
     * derives the upload name and path before calling apiImageUpload.
     */
    public void ConverImagetoBase64(File img) {
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeFile(img.getPath());
            bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
            String[] idsall = img.getPath().split("/");
            // The last path segment is the local file name, e.g. Img_ followed by the millisecond
            // count and .jpg.
            imagFileName = idsall[idsall.length - 1];
            SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddhhmmss");
            String strTime = sdfTime.format(System.currentTimeMillis());
            finalImageFileName = Functions.getPrefData("uid", context) + strTime + imagFileName;
            finalImageFilePath = "public://" + finalImageFileName;
            // Closes the spinner before apiImageUpload, which shows a fresh one.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            apiImageUpload();
        } catch (Exception e) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
            return;
        }
    }

    /**
     * Uploads the Base64 image with the stored cookie and token as headers.
     */
    private void apiImageUpload() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("filepath", finalImageFilePath);
        mainObj.addProperty("filename", finalImageFileName);
        mainObj.addProperty("file", encodeString);
        MyApp.retrofit.create(API.class).imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                // Only a 200 with a parseable body sets fid; other statuses and parse errors leave
                // it unchanged, and apiCreateProfile omits the image field while fid is blank.
                if (response.code() == 200) {
                    try {
                        ImageUploadCallBack ic = new Gson().fromJson(response.body().string(), ImageUploadCallBack.class);
                        fid = ic.getFid();
                    } catch (Exception e) {
                    }
                }
                // The profile is created with or without the uploaded image.
                apiCreateProfile();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing())
                    dialog.dismiss();
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each profile field is an object under "und" holding an array, e.g. field_city becomes
     * {"und":["<constituency>"]} and field_referred_by becomes {"und":[{"value":"<code>"}]}.
     */
    private void apiCreateProfile() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }

        String token = Functions.getPrefData("token", context);
        JsonArray cityArray = new JsonArray();
        // The city comes from the stored constituency preference and is sent even when that value
        // is empty.
        cityArray.add(Functions.getPrefData("constituency", context));

        JsonObject ob3 = new JsonObject();
        ob3.add("und", cityArray);

        JsonObject ob4 = new JsonObject();
        ob4.addProperty("value", Functions.getPrefData("refCodeLogin", context));

        JsonArray sArray = new JsonArray();
        sArray.add(ob4);

        JsonObject ob5 = new JsonObject();
        ob5.add("und", sArray);


        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("title", Functions.getPrefData("l_name", context));
        mainObj.addProperty("type", getString(R.string.citizen));
        String logintype = Functions.getPrefData("l_type", context);
        // Image, email and login-type fields are added only for a non-blank login type other than
        // mobile; google is labelled Google and every other such type FaceBook.
        if (logintype != null && logintype.trim().length() != 0 && !logintype.equals("mobile")) {

            JsonObject ob11 = new JsonObject();
            ob11.addProperty("fid", fid);

            JsonArray sArray1 = new JsonArray();
            sArray1.add(ob11);

            JsonObject ob55 = new JsonObject();
            ob55.add("und", sArray1);

            // The image object is built in every case but attached only when the upload returned a
            // non-blank fid.
            if (fid != null && fid.trim().length() > 0) {
                mainObj.add("field_person_image", ob55);
            }

            JsonObject ob66 = new JsonObject();
            ob66.addProperty("email", Functions.getPrefData("l_email", context));

            JsonArray sArray2 = new JsonArray();
            sArray2.add(ob66);

            JsonObject ob6 = new JsonObject();
            ob6.add("und", sArray2);

            if (Functions.getPrefData("l_email", context).trim().length() > 0) {
                mainObj.add("field_email_id", ob6);
            }


            if (logintype.equals("google")) {
                JsonObject eml = new JsonObject();
                eml.addProperty("und", "Google");
                mainObj.add("field_login_user_type", eml);
            } else {
                JsonObject eml = new JsonObject();
                eml.addProperty("und", "FaceBook");
                mainObj.add("field_login_user_type", eml);
            }
        }

        try {
            // The device id field is best effort: any exception while reading ANDROID_ID leaves
            // the field out.
            String android_id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            JsonObject ob61 = new JsonObject();
            ob61.addProperty("value", "" + android_id);

            JsonArray imArray = new JsonArray();
            imArray.add(ob61);

            JsonObject ob611 = new JsonObject();
            ob611.add("und", imArray);

            mainObj.add("field_user_device_id", ob611);
        } catch (Exception e) {
        }
        mainObj.add("field_city", ob3);

        // The referral is attached only when a code was validated and stored.
        if (Functions.getPrefData("refCodeLogin", context).trim().length() > 0) {
            mainObj.add("field_referred_by", ob5);
        }

        MyApp.retrofit.create(API.class).createProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), token, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), act))
                    return;
                // A 200 does not finish the flow; apiIsProfileCreated confirms the profile before
                // the redirect.
                if (response.code() == 200) {
                    apiIsProfileCreated(Functions.getPrefData("uid", context), Functions.getPrefData("cookie", context));
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, "" + getResources().getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Confirms creation after either profile request: on success it copies l_name to userName and
     * sets isnewrg before redirecting, while a false answer marks the profile as not created and
     * shows an error.
     */
    private void apiIsProfileCreated(String uid, String cookie) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("uid", uid);

        MyApp.retrofit.create(API.class).profileExist(Constants.HEADER_VALUE, cookie, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (!Util.checkResponseCode(response.code(), act)) {
                    return;
                }
                if (response.code() == 200) {
                    try {
                        IsProfileCreatedCallBack pc = new Gson().fromJson(response.body().string(), IsProfileCreatedCallBack.class);
                        // The session preferences file is cleared as soon as the answer parses,
                        // before its value is inspected, so this happens on a false answer too.
                        act.getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().apply();

                        if (pc.getRESULT().equalsIgnoreCase(getString(R.string.false_response))) {
                            Functions.setBooleanPrefData("isProfileCreated", false, context);
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        } else if (pc.getRESULT().equalsIgnoreCase(getString(R.string.true_response))) {
                            Functions.setBooleanPrefData("isProfileCreated", true, context);
                            Functions.setPrefData("userName", Functions.getPrefData("l_name", context), context);
                            Functions.setPrefData("isnewrg", "true", context);
                            redirectToHome();
                        } else {
                            // Any RESULT other than the two fixed strings is stored as the profile
                            // id.
                            Functions.setPrefData("pid", pc.getRESULT(), context);
                            Functions.setBooleanPrefData("isProfileCreated", true, context);
                            Functions.setPrefData("userName", Functions.getPrefData("l_name", context), context);
                            Functions.setPrefData("isnewrg", "true", context);
                            redirectToHome();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Builds the phone profile: the typed name as title, login type Phone, plus device id, city,
     * referral and stored phone number when present, in the same und layout as apiCreateProfile.
     */
    private void apiCreateProfileMobile() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
            dialog.show();
        }
        String token = Functions.getPrefData("token", context);
        JsonArray cityArray = new JsonArray();
        cityArray.add(Functions.getPrefData("constituency", context));

        JsonObject ob3 = new JsonObject();
        ob3.add("und", cityArray);

        JsonObject ob4 = new JsonObject();
        ob4.addProperty("value", Functions.getPrefData("refCodeLogin", context));

        JsonArray sArray = new JsonArray();
        sArray.add(ob4);

        JsonObject ob5 = new JsonObject();
        ob5.add("und", sArray);

        JsonObject mainObj = new JsonObject();
        mainObj.addProperty("title", tcUserName);
        mainObj.addProperty("type", getString(R.string.citizen));

        JsonObject eml = new JsonObject();
        eml.addProperty("und", "Phone");
        mainObj.add("field_login_user_type", eml);

        try {
            String android_id = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            JsonObject ob61 = new JsonObject();
            ob61.addProperty("value", "" + android_id);

            JsonArray imArray = new JsonArray();
            imArray.add(ob61);

            JsonObject ob611 = new JsonObject();
            ob611.add("und", imArray);

            mainObj.add("field_user_device_id", ob611);
        } catch (Exception e) {

        }

        mainObj.add("field_city", ob3);

        try {
            if (Functions.getPrefData("refCodeLogin", context).trim().length() > 0) {
                mainObj.add("field_referred_by", ob5);
            }
        } catch (Exception e) {

        }

        try {
            // mobLgn is set by apiIsProfileCreated2 before the phone name step; when it is blank
            // the phone field is left out.
            if (Functions.getPrefData("mobLgn", context).trim().length() > 0) {

                JsonObject ob81 = new JsonObject();
                ob81.addProperty("value", Functions.getPrefData("mobLgn", context).trim());

                JsonArray ob10 = new JsonArray();
                ob10.add(ob81);

                JsonObject eml3 = new JsonObject();
                eml3.add("und", ob10);
                mainObj.add("field_phone_number", eml3);
            }
        } catch (Exception e) {

        }

        MyApp.retrofit.create(API.class).createProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), token, mainObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!Util.checkResponseCode(response.code(), act))
                    return;
                // On 200 the existence check follows; a first failure logs in again with the saved
                // credentials, which leads back through the profile check, and a second failure
                // shows an error.
                if (response.code() == 200) {
                    apiIsProfileCreated(Functions.getPrefData("uid", context), Functions.getPrefData("cookie", context));
                } else if (!isProfileRetry) {
                    // Set before apiLogin so the next failure takes the error branch instead of
                    // looping.
                    isProfileRetry = true;
                    apiLogin(mUsername, mPassword, muser_roles, mail);
                } else {
                    // Reset after the second failure so a later attempt gets its own retry.
                    isProfileRetry = false;
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Fills the OTP field with the received code, marks it auto-filled and runs onNext as if the
     * button were tapped, so the code is verified only when the sheet is on the OTP step.
     */
    public void onSmsReceived(final String message) {
        etOtp.setText(message);
        isAutoFilled = true;
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_OTP_AUTOFILLED, Constants.FL_LOGIN_DIALOG_SCREEN);
        onNext();
    }
}
