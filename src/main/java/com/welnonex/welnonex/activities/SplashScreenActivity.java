/*
 * Entry screen that decides where a launch goes. It applies the saved language and night-mode
 * preference, then either forwards a link, opens the home screen after a short delay, or shows
 * first-run setup. First-run setup shows a language list if no language is saved; otherwise it
 * shows a city list that is cached in preferences and refreshed from the server after 24 hours.
 * Choosing a language restarts this screen, which then shows the city list. Choosing a city stores
 * it, and later launches go straight to home. Preferences accessed through Functions are the state
 * shared across all of these steps and across restarts.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.CitySelectionAdapter;
import com.welnonex.welnonex.adapters.LanguageAdapter;
import com.welnonex.welnonex.apiCallBacks.ConstituncyCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are filled by ButterKnife.bind in nextCall, so they are null until onCreate has
 * reached that call.
 */
public class SplashScreenActivity extends BaseActivity {

    private Context context;

    /**
     * Both are kept in fields only so that onDestroy can cancel the delayed jump to the home
     * screen.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * True when the preference is "yes", or when the preference is empty and Util reports a dark
     * theme; an explicit non-"yes" value such as "no" overrides the system theme.
     */
    private boolean isDark = false;

    @BindView(R.id.fmSplash)
    FrameLayout fmSplash;

    @BindView(R.id.llLogin)
    LinearLayout llLogin;

    @BindView(R.id.llLanguage)
    LinearLayout llLanguage;

    @BindView(R.id.rvCity)
    RecyclerView rvCity;

    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;

    @BindView(R.id.tvCity)
    AppCompatTextView tvCity;

    @BindView(R.id.img_citizen)
    ImageView img_citizen;

    @BindView(R.id.rvLanguage)
    RecyclerView rvLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Computed before super.onCreate, so the flag already holds its value while the base class
        // runs its own onCreate.
        if ((Util.isDarkTheme(this) && Functions.getPrefData("isNightMode", this).trim().length() == 0) ||
                Functions.getPrefData("isNightMode", this).trim().equals("yes")) {
            isDark = true;
        }
        super.onCreate(savedInstanceState);

        // The locale is pushed into the base context's resources before setContentView, so the
        // inflated layout and later getString calls use the chosen language's strings.
        if (Functions.getPrefData(Constants.SELECTED_LANGUAGE, this).trim().length() > 0) {
            MyApp.isLanguageChanged = true;
            Locale locale = new Locale(Functions.getPrefData(Constants.SELECTED_LANGUAGE, this));
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_splash_screen);
        context = this;
        // Seeds "uid" with "0" only when it is empty, so an existing value is never overwritten.
        if (Functions.getPrefData("uid", this).trim().length() == 0) {
            Functions.setPrefData("uid", "0", context);
        }
        nextCall();
    }

    @Override
    public void recreate() {
        super.recreate();
        // Runs after super.recreate() has been requested, resetting the flag on every recreate
        // regardless of the reason.
        Functions.setPrefData("isNightModeActivated", "false", context);
    }

    private void nextCall() {
        // Binding happens here, after onCreate has inflated the layout; a recreated instance
        // rebinds through its own onCreate.
        ButterKnife.bind(this);

        try {
            // The flag is written before getTopics is called, so the subscription is attempted at
            // most once per install, even if the call throws.
            if (Functions.getPrefData("isStateSubscribed", context).trim().length() == 0) {
                Functions.setPrefData("isStateSubscribed", "true", context);
                MyApp.getInstance().getTopics(false);
            }
        } catch (Exception e) {
        }

        try {
            if (isDark) {
                // INVISIBLE rather than GONE keeps the image's space in the layout, so the rest of
                // the splash does not shift in dark mode.
                img_citizen.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        MyApp.getInstance().getConstants();
        saveDeviceId();
        saveDeviceInformation();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.WELCOME_SCREEN);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending jump to HomeActivity if the screen is destroyed within the
        // one-second delay posted by handleNext.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Routes the launch by its intent data. With no data URI it goes to handleNext. An http or
     * https URI on the expected host with an empty or "/" path counts as a plain open: it goes
     * straight to home if a constituency is saved, otherwise to handleNext. Any other URI is
     * handed to HomeDetailActivity unchanged. Any exception falls back to handleNext.
     */
    private void init() {
        try {
            Uri data = getIntent().getData();
            if (getIntent() == null || (data == null)) {
                handleNext();
            } else {
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();

                if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && ("app.example".equalsIgnoreCase(host))
                        && ((path == null || "/".equals(path) || "".equals(path)))) {
                    try {
                        MyApp.getInstance().trackEvent(Constants.EXTERNAL_LINK_REDIRECTED, data.toString(), Constants.GENERAL_LABEL);
                    } catch (Exception e) {
                    }

                    if (Functions.getPrefData("constituency", context).trim().length() > 0) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh
                        // task, so Back cannot return to the splash.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        handleNext();
                    }
                } else {
                    Intent intent = new Intent(this, HomeDetailActivity.class);
                    intent.setData(getIntent().getData());
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            handleNext();
        }
    }

    /**
     * With a saved constituency, home opens after 1000 ms. Without one, the setup UI is shown
     * instead.
     */
    private void handleNext() {
        if (Functions.getPrefData("constituency", context).trim().length() > 0) {
            handler = new Handler();
            runnable = new Runnable() {
                public void run() {
                    // Sets the default language to "kn" only if none was ever chosen, and reports
                    // the same value to analytics.
                    if (Functions.getPrefData(Constants.SELECTED_LANGUAGE, context).trim().length() == 0) {
                        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "kn", context);
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashScreenActivity.this);
                        mFirebaseAnalytics.setUserProperty("UserLanguage", "kn");
                    }

                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            };

            handler.postDelayed(runnable, 1000);
        } else {
            enableLogin();
        }
    }

    /**
     * With no saved language, shows the language list and the consent text. Otherwise shows the
     * city list with its scroll hint and the blinking prompt.
     */
    private void enableLogin() {
        if (Functions.getPrefData(Constants.SELECTED_LANGUAGE, context).trim().length() == 0) {
            fmSplash.setVisibility(View.GONE);
            llLanguage.setVisibility(View.VISIBLE);
            rvLanguage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            fillLanguages();

            String i_accept_msg = context.getResources().getString(R.string.i_accept_msg);
            SpannableString ss = new SpannableString(i_accept_msg);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.colorGrey));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("url", Constants.PRIVACY_POLICY);
                    startActivity(intent);
                }
            };
            // Span offsets are fixed character positions with an exclusive end: 24..38 covers
            // characters 24 through 37. They must therefore match the wording of
            // R.string.i_accept_msg in every language it is translated into.
            ss.setSpan(clickableSpan, 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.colorGrey));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.terms_of_service));
                    intent.putExtra("url", Constants.TERMS_OF_SERVICE);
                    startActivity(intent);
                }
            };
            ss.setSpan(clickableSpan, 39, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 39, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.colorGrey));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.community_guidelines));
                    intent.putExtra("url", Constants.COMMUNITY_GUIDELINES);
                    startActivity(intent);
                }
            };

            // The last link runs from character 60 to the end of the message, so it adapts to the
            // message's length.
            ss.setSpan(clickableSpan, 60, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 60, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrivacy.setText(ss);
            // Without LinkMovementMethod the ClickableSpans would draw but ignore taps.
            tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            fmSplash.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);

            // Overrides smooth scrolling only to slow it, which makes the automatic scroll hint in
            // setData easy to follow.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(SplashScreenActivity.this) {
                        private static final float SPEED = 300f;

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel: at 480 dpi this gives 300 / 480 = 0.625 ms
                            // per pixel, so a 1000 px scroll takes about 625 ms.
                            return SPEED / displayMetrics.densityDpi;
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                }
            };
            rvCity.setLayoutManager(linearLayoutManager);

            callCity();
            setUpFadeAnimation(tvCity);
        }
    }

    /**
     * Uses the cached city JSON if it is younger than 24 hours. Otherwise, or when the cache is
     * empty, it fetches the list again; setData runs after the fetch succeeds.
     */
    private void callCity() {
        if (Functions.getPrefData("cityResp", context).trim().length() == 0) {
            apiConstituency();
        } else {
            // hours since the cached city list was stored
            long timeDiff = (System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("cityTime", context).trim())) / (1000 * 60 * 60);
            if (timeDiff >= 24) {
                apiConstituency();
            } else {
                setData();
            }
        }
    }

    private void apiConstituency() {
        API api = MyApp.retrofit.create(API.class);
        JsonObject object = new JsonObject();

        // The list is requested in the selected language, which is why onSelLang clears the cache
        // when the language changes.
        object.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));

        Call<ResponseBody> call = api.getConstituency(object);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Nothing is shown when Util.checkResponseCode returns false. A code that passes
                // the check but is not 200 shows the generic retry toast.
                if (Util.checkResponseCode(response.code(), SplashScreenActivity.this)) {
                    if (response.code() == 200) {
                        try {
                            Gson gson = new Gson();
                            ConstituncyCallBack callBack = gson.fromJson(response.body().string(), ConstituncyCallBack.class);

                            // The response time is stored alongside the data, and callCity
                            // measures the cache's age from it.
                            Functions.setPrefData("cityResp", new Gson().toJson(callBack.getResult()), context);
                            Functions.setPrefData("cityTime", "" + System.currentTimeMillis(), context);
                            setData();
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(context, "" + getString(R.string.ErrorRetryMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String concatenation turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(context, t.getLocalizedMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the city list from the cached JSON. When there are more than 7 entries, it scrolls to
     * position 7 after 500 ms and back to 0 after another 1200 ms, hinting that the list scrolls.
     * For example, 10 cities trigger the hint, while 7 do not.
     */
    private void setData() {
        try {
            Gson gson = new Gson();
            ArrayList<ConstituencyResult> list = gson.fromJson(Functions.getPrefData("cityResp", context), new TypeToken<ArrayList<ConstituencyResult>>() {
            }.getType());
            rvCity.setAdapter(new CitySelectionAdapter(context, list));

            if (list.size() > 7) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvCity.smoothScrollToPosition(7);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rvCity.smoothScrollToPosition(0);
                            }
                        }, 1200);
                    }
                }, 500);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Alternates fade-out and fade-in forever: each listener starts the other animation when it
     * ends. Each half lasts 50 ms offset plus 1000 ms, so a full blink takes about 2.1 s. It
     * starts with fadeOut, so the text is first visible and then dims.
     */
    private void setUpFadeAnimation(final TextView view) {
        final Animation fadeIn = new AlphaAnimation(0.0f, 1f);
        fadeIn.setDuration(1000);
        fadeIn.setStartOffset(50);

        final Animation fadeOut = new AlphaAnimation(1f, 0.0f);
        fadeOut.setDuration(1000);
        fadeOut.setStartOffset(50);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(fadeOut);
    }

    /**
     * Reports a first install when the install and last-update timestamps are equal, meaning the
     * app was never updated. It also returns true when the package lookup fails.
     */
    public boolean isFirstInstall() {
        long firstInstallTime = 0, lastUpdateTime = 0;
        try {
            firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            lastUpdateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
        return firstInstallTime == lastUpdateTime;
    }

    private void saveDeviceInformation() {
        // Device information is sent unless "isDeviceInfo" is exactly "true". onSelLang sends it
        // again unconditionally.
        if (!Functions.getPrefData("isDeviceInfo", context).equals("true")) {
            MyApp.getInstance().saveDeviceInformation(this);
        }
    }

    private void saveDeviceId() {
        // The install event is tracked only when both "isDeviceIds" and "versionupdate" are empty.
        // This method writes neither key.
        if ((Functions.getPrefData("isDeviceIds", context).trim().length() == 0) &&
                (Functions.getPrefData("versionupdate", context).trim().length() == 0)) {
            try {
                MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_APP_INSTALL, Constants.FL_LOADING_SCREEN);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the chosen value under both "constituency" and "constiVal", and the display text
     * under "constituencyVal". Once "constituency" is non-empty, later launches take handleNext's
     * delayed path to home instead of setup.
     */
    public void onNext(String constituencyVal, String constituencyText) {
        Functions.setPrefData("constituency", constituencyVal, context);
        Functions.setPrefData("constiVal", constituencyVal, context);
        Functions.setPrefData("constituencyVal", constituencyText, context);
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LB_CITY_SELECTED, Constants.FL_LOADING_SCREEN, constituencyVal);
        Functions.setPrefData("isvdoshowd", "true", context);

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Builds three entries in fixed order: Kannada, English, Hindi. Each is a map with "title",
     * "color" and "code" keys; "code" is the locale code saved by onSelLang.
     */
    private void fillLanguages() {
        ArrayList<Map<String, String>> list = new ArrayList<>();

        fillData(getResources().getString(R.string.kannada), "#E2F0D9", "kn", list);
        fillData(getResources().getString(R.string.english), "#EDEDED", "en", list);
        fillData(getResources().getString(R.string.hindi), "#EBD6F2", "hi", list);

        LanguageAdapter adapter = new LanguageAdapter(context, list);
        rvLanguage.setAdapter(adapter);
    }

    private void fillData(String s, String color, String code, ArrayList<Map<String, String>> list) {
        Map<String, String> map = new HashMap<>();
        map.put("title", s);
        map.put("color", color);
        map.put("code", code);
        list.add(map);
    }

    /**
     * Clears the cached city list only when the chosen code differs from the saved one, so
     * callCity refetches it in the new language. The screen is then restarted as a fresh task, so
     * onCreate applies the new locale and, with a language now saved, shows the city list.
     */
    public void onSelLang(String code) {
        if (!Functions.getPrefData(Constants.SELECTED_LANGUAGE, this).equals(code)) {
            Functions.setPrefData("cityResp", "", this);
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setUserProperty("UserLanguage", code);
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, code, context);
        MyApp.getInstance().trackLoginBehaviour(Constants.EVENT_LANGUAGE_SELECTED, Constants.FL_LOADING_SCREEN, code);
        MyApp.getInstance().saveDeviceInformation(this);

        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
