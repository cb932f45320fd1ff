/*
 * Loads the contact details once when the screen opens and fills four tappable rows from them.
 * apiContactUs makes the request and passes the parsed ContactUs to showDetails, which calls
 * showLink for each entry. showLink fills a TextView, makes a tap on it open the dialer or a mail
 * app, and reports whether the entry exists, so showDetails can hide the block around it.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ContactUs;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact details from the server (getContactUsDetails): two advertising phone numbers, which open
 * the dialer, and the news and other e-mail addresses, which open a mail app. Empty entries are
 * hidden.
 */
public class ContactUsActivity extends BaseActivity {

    private Context context;
    private ProgressBar pbContactUs;
    private TextView tvAdNumber1, tvAdNumber2, tvNewsEmail, tvOtherEmail;
    private LinearLayout llAdNumbers, llNewsEmail, llOtherEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        context = this;

        LinearLayout lltoph = findViewById(R.id.lltoph);
        LinearLayout llBack = findViewById(R.id.llBack);
        pbContactUs = findViewById(R.id.pbContactUs);
        tvAdNumber1 = findViewById(R.id.tvAdNumber1);
        tvAdNumber2 = findViewById(R.id.tvAdNumber2);
        tvNewsEmail = findViewById(R.id.tvNewsEmail);
        tvOtherEmail = findViewById(R.id.tvOtherEmail);
        llAdNumbers = findViewById(R.id.llAdNumbers);
        llNewsEmail = findViewById(R.id.llNewsEmail);
        llOtherEmail = findViewById(R.id.llOtherEmail);

        Util.setStatusBarOther(this, lltoph);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only here, so the details are not fetched again on resume. When offline, the
        // screen only shows a toast and leaves the rows as laid out.
        apiContactUs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.CONTACTUS_SCREEN);
    }

    private void apiContactUs() {
        if (!Functions.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        pbContactUs.setVisibility(View.VISIBLE);
        MyApp.retrofit.create(API.class).getContactUsDetails().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbContactUs.setVisibility(View.GONE);
                // Only a 200 that Util.checkResponseCode accepts is parsed. A body or JSON error
                // shows the generic error toast instead.
                if (Util.checkResponseCode(response.code(), ContactUsActivity.this) && response.code() == 200) {
                    try {
                        showDetails(new Gson().fromJson(response.body().string(), ContactUs.class));
                    } catch (Exception e) {
                        Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbContactUs.setVisibility(View.GONE);
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDetails(ContactUs contactUs) {
        boolean num1 = showLink(tvAdNumber1, contactUs.getNum1(), "tel:");
        boolean num2 = showLink(tvAdNumber2, contactUs.getNum2(), "tel:");
        // The phone block stays visible if either number exists. With num1 empty and num2 set,
        // only the second number row shows.
        llAdNumbers.setVisibility(num1 || num2 ? View.VISIBLE : View.GONE);
        llNewsEmail.setVisibility(showLink(tvNewsEmail, contactUs.getNemail(), "mailto:") ? View.VISIBLE : View.GONE);
        llOtherEmail.setVisibility(showLink(tvOtherEmail, contactUs.getHemail(), "mailto:") ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts value into tv and makes a tap open scheme + value; returns false (view hidden) when
     * there is no value.
     */
    private boolean showLink(TextView tv, final String value, final String scheme) {
        // A null, empty or whitespace-only value counts as missing.
        if (value == null || value.trim().length() == 0) {
            tv.setVisibility(View.GONE);
            return false;
        }
        tv.setVisibility(View.VISIBLE);
        // The value is shown and used trimmed: " 12345 " shows as "12345" and opens "tel:12345".
        tv.setText(value.trim());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. ACTION_SENDTO with a mailto: URI is answered by mail apps.
                String action = scheme.equals("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO;
                // startActivity throws when no app handles the intent, for example when no mail
                // app is installed; the catch turns that into a toast.
                try {
                    startActivity(new Intent(action, Uri.parse(scheme + value.trim())));
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }
}
