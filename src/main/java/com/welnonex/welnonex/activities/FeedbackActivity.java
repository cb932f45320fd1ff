/*
 * Shows a feedback form, posts the typed message to the server as JSON, and sends the user to the
 * home screen on success. The cookie and token fields are loaded from preferences in init and sent
 * with each submit; if the server answers with a code other than 200 that still passes the shared
 * response check, apiLogin signs in again, refreshes those fields and calls submit once more. The
 * retried flag limits that to one re-login per button press. Back navigation asks for confirmation
 * only while the message box holds text.
 */
package com.welnonex.welnonex.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity {
    private Context context;
    /**
     * One progress dialog reference shared by submit and apiLogin; each call replaces it and its
     * callbacks dismiss whichever one is current.
     */
    private Dialog dialog;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llPost)
    LinearLayout llPost;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.etEmailId)
    EditText etEmailId;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * The cookie, token and uid fields start empty and are filled from preferences in init;
     * apiLogin overwrites cookie and token after a fresh login.
     */
    public String cookie = "";
    public String token = "";
    public String uid = "";
    /**
     * Reset on each button press and set before the re-login, so a second non-200 reply shows an
     * error toast instead of logging in again.
     */
    private boolean retried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before init, which hides and shows bound header views; context is set
        // first because init reads preferences through it.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.FEEDBACK_SCREEN);
    }

    private void init() {
        uid = Functions.getPrefData("uid", context);
        cookie = Functions.getPrefData("cookie", context);
        token = Functions.getPrefData("token", context);
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        // The title text is the send_feedback string followed by a run of spaces.
        tvTitle.setText(getResources().getString(R.string.send_feedback)+"         ");
    }

    @OnClick(R.id.btnSubmit)
    public void submitFeedback(){
        // The message is trimmed before the length check, so "   " counts as empty and only shows
        // the toast.
        if (etMessage.getText().toString().trim().length() > 0) {
            MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.SUBMIT_FEEDBACK, Constants.GENERAL_LABEL);
            retried = false;
            submit();
        } else {
            Toast.makeText(context, "Please fill up required field.", Toast.LENGTH_SHORT).show();
        }
    }

    private void submit() {
        // Builds the request body as
        // {"title":"Feedback","type":"feedback","body":{"und":[{"value":"<trimmed message>"}]}}.
        // The message is read from the field on every call, so a resubmit after re-login sends the
        // current text.
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("title", "Feedback");
        jsonBody.addProperty("type", "feedback");

        final JsonObject body = new JsonObject();
        final JsonArray jsonArrayContent = new JsonArray();
        JsonObject jsonObjectContent = new JsonObject();
        jsonObjectContent.addProperty("value", etMessage.getText().toString().trim());

        jsonArrayContent.add(jsonObjectContent);
        body.add("und", jsonArrayContent);
        jsonBody.add("body", body);

        // The progress dialog is kept in the field so the async callbacks below can dismiss it.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        MyApp.retrofit.create(API.class).sendFeedback(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, jsonBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // If the shared check rejects the code, the response gets no further
                        // handling here.
                        if (!Util.checkResponseCode(response.code(), FeedbackActivity.this))
                            return;
                        if (response.code() == 200) {
                            Toast.makeText(context, "Feedback sent successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, HomeActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task,
                            // leaving the new home screen without this form behind it.
                            finishAffinity();
                        } else {
                            // Any code that passes the shared check but is not 200 is handled as
                            // an expired session: log in again, then resubmit once per submission.
                            if (!retried) {
                                retried = true;
                                apiLogin();
                            } else {
                                Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Prefixing with "" turns a null message into the text "null" so the toast
                        // always has a string.
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Re-authenticates with the stored UserId, saves the returned session values to preferences,
     * and resubmits the feedback. The failure paths only show a toast and do not retry.
     */
    private void apiLogin() {
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("username", Functions.getPrefData("UserId", FeedbackActivity.this));
        jsonBody.addProperty("password", "PASSWORD_PLACEHOLDER");
        MyApp.retrofit.create(API.class).login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, jsonBody)
                .enqueue(new Callback<LoginUserCallBack>() {
                    @Override
                    public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (response.code() == 200) {
                            Functions.setPrefData("mobileNumber", response.body().getUser().getName(), context);
                            Functions.setPrefData("sessionName", response.body().getSessionName(), context);
                            Functions.setPrefData("sessionId", response.body().getSessid(), context);
                            Functions.setPrefData("token", response.body().getToken(), context);
                            Functions.setPrefData("uid", response.body().getUser().getUid(), context);
                            // The cookie is built as sessionName + "=" + sessid; for a session
                            // name "S" and id "123" it becomes "S=123".
                            Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), context);
                            // Marks the stored user as logged in with the citizen role and not the
                            // leader role.
                            Functions.setBooleanPrefData("isCitizen", true, context);
                            Functions.setBooleanPrefData("isLeader", false, context);
                            Functions.setBooleanPrefData("isLogin", true, context);

                            // submit reads the cookie and token fields, not preferences, so they
                            // are reloaded here before the resubmit.
                            cookie = Functions.getPrefData("cookie", context);
                            token = Functions.getPrefData("token", context);
                            submit();
                        } else {
                            Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @OnClick(R.id.llBack)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Both the system back action and the header back view (via goBack) go through this check;
     * only a non-blank message triggers the dialog.
     */
    @Override
    public void onBackPressed() {
        if (etMessage.getText().toString().trim().length() > 0) {
            final AlertDialog alertDialog = new AlertDialog.Builder(FeedbackActivity.this)
                    .setMessage(getResources().getString(R.string.exit_msg))
                    .setPositiveButton(getResources().getString(R.string.yes_knd), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes closes the dialog and finishes the activity, discarding the
                            // message; No only closes the dialog.
                            dialog.cancel();
                            finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no_knd), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
            // The button colours and bold type are set in the show listener because the dialog's
            // buttons exist only once it is shown.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0ca497"));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0ca497"));
                    Button btnnegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    btnnegative.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                    Button btnpositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    btnpositive.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                }
            });

            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
