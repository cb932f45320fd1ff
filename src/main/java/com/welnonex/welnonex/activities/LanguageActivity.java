/*
 * Offers a fixed list of three languages and applies the one chosen. fillLanguages builds one map
 * per language with title, color and code keys and gives the list to LanguageAdapter. onSelLang is
 * public so it can be called from outside this class with the chosen code. Choosing the language
 * already saved only logs the event and closes the screen. Choosing a new one saves it, clears the
 * stored area and city data, switches the locale and restarts HomeActivity in a new task.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.LanguageAdapter;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.rvLanguage)
    RecyclerView rvLanguage;

    private Context mContext;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        mContext = this;
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.choose_language));
        rvLanguage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fillLanguages();

    }

    private void fillLanguages() {
        ArrayList<Map<String, String>> langList = new ArrayList<Map<String, String>>();
        // The call order sets the list order: Kannada, English, Hindi. The color strings and
        // two-letter codes are stored exactly as given.
        fillData(getResources().getString(R.string.kannada), "#E2F0D9", "kn", langList);
        fillData(getResources().getString(R.string.english), "#EDEDED", "en", langList);
        fillData(getResources().getString(R.string.hindi), "#EBD6F2", "hi", langList);
        LanguageAdapter adapter = new LanguageAdapter(mContext, langList);
        rvLanguage.setAdapter(adapter);


    }

    /**
     * Adds one map to langList holding the display title, background color string and locale code
     * under the keys title, color and code.
     */
    private void fillData(String title, String color, String value, ArrayList<Map<String, String>> langList) {
        Map<String, String> reviewMap = new HashMap<>();
        reviewMap.put("title", title);
        reviewMap.put("color", color);
        reviewMap.put("code", value);
        langList.add(reviewMap);
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    public void onSelLang(String selLanguage) {
        // Logged for every pick, including re-choosing the current language.
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LANGUAGE_SELECTED,
                Constants.FL_LANGUAGE_SCREEN, selLanguage);
        // Compared with the stored preference, so nothing below runs when the same language is
        // chosen.
        if (!Functions.getPrefData(Constants.SELECTED_LANGUAGE, mContext).equals(selLanguage)) {
            FirebaseAnalytics.getInstance(this).setUserProperty("UserLanguage", selLanguage);
            MyApp.getInstance().saveDeviceInformation(this);
            Functions.setPrefData(Constants.SELECTED_LANGUAGE, selLanguage, mContext);
            // The saved area, city and cached data are emptied, and isAreaChanged is set to true,
            // together with the new language.
            Functions.setPrefData("selAreaId", "", mContext);
            Functions.setPrefData("selAreaName", "", mContext);
            Functions.setPrefData("areaByCityData", "", mContext);
            Functions.setPrefData("ncd", "", mContext);
            Functions.setBooleanPrefData("isAreaChanged", true, mContext);
            Functions.setPrefData("cityResp", "", mContext);
            // The locale is built from the value just saved, for example "hi". It is set as the
            // JVM default and applied to the base context's resources.
            Locale locale = new Locale(Functions.getPrefData(Constants.SELECTED_LANGUAGE, mContext));
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            // NEW_TASK together with CLEAR_TASK discards the current back stack, so HomeActivity
            // starts fresh under the new locale and back does not return here.
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
        // Runs in both branches, so this screen closes whether or not the language changed.
        finish();

    }
}
