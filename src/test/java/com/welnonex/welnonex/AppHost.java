package com.welnonex.welnonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.JsonObject;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The host's part in the tests: starts screens as Android does, lets time pass and reads what a user sees. */
public final class AppHost {
    private AppHost() {
    }

    /** The launcher activity that the manifest names, started as the launcher starts it. */
    public static Activity launch() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static boolean providersInstalled;
    private static final List<Activity> started = new ArrayList<>();

    /** As Android does at a process start: creates the content providers that the manifest declares. */
    @SuppressWarnings("unchecked")
    private static void installProviders(MyApp app) {
        if (providersInstalled) {
            return;
        }
        providersInstalled = true;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the intent resolves to (by the manifest). */
    public static Activity start(Intent intent) {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        installProviders(app);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            started.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that the app asked for, or returns null when there is none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets up to timeoutMs pass (main looper and the network) until the condition holds. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            traverse();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lays out the windows that asked for it, as the display's next frame would. */
    private static void traverse() {
        for (Activity activity : started) {
            View decor = activity.getWindow().getDecorView();
            if (!activity.isDestroyed() && decor.isLayoutRequested() && decor.getWidth() > 0) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
                decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
            }
        }
    }

    public static void settle(long ms) {
        await(() -> false, ms);
    }

    /** The texts shown on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view that shows the text, as a user does: its nearest clickable view gets the click. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on " + screen(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs in an account of the server's data (password "123456") through the app's own login call and
     * stores what the app's login stores (LoginBottomSheetFragment), with the chosen language and city.
     * For tests whose job starts from a signed-in user; J03 tests the sign-in screens themselves.
     */
    public static void signIn(String username, String city) {
        Context context = RuntimeEnvironment.getApplication();
        Functions.setPrefData(Constants.SELECTED_LANGUAGE, "en", context);
        Functions.setPrefData("constituency", city, context);
        Functions.setPrefData("constiVal", city, context);
        try {
            JsonObject body = new JsonObject();
            body.addProperty("username", username);
            body.addProperty("password", "123456");
            API api = MyApp.retrofit.create(API.class);
            LoginUserCallBack lc = api.login2(Constants.HEADER_VALUE, Constants.HEADER_VALUE, body).execute().body();
            Functions.setPrefData("mobileNumber", lc.getUser().getName(), context);
            Functions.setPrefData("UserId", lc.getUser().getName(), context);
            Functions.setPrefData("token", lc.getToken(), context);
            Functions.setPrefData("uid", lc.getUser().getUid(), context);
            Functions.setPrefData("cookie", lc.getSessionName() + "=" + lc.getSessid(), context);
            Functions.setBooleanPrefData("isCitizen", true, context);
            Functions.setBooleanPrefData("isLogin", true, context);
            JsonObject check = new JsonObject();
            check.addProperty("uid", lc.getUser().getUid());
            String pid = new JSONObject(api.profileExist(Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), check)
                    .execute().body().string()).optString("RESULT");
            if (!pid.equalsIgnoreCase("false")) {
                Functions.setPrefData("pid", pid, context);
                Functions.setBooleanPrefData("isProfileCreated", true, context);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialogs that are showing now (bottom sheets included). */
    public static List<android.app.Dialog> dialogs() {
        List<android.app.Dialog> out = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.add(dialog);
            }
        }
        return out;
    }

    /** The texts a dialog shows. */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /** One line: the activity and what it shows, then each dialog over it. */
    public static String screen(Activity activity) {
        StringBuilder line = new StringBuilder(activity.getClass().getSimpleName() + ": " + String.join(" | ", texts(activity)));
        for (android.app.Dialog dialog : dialogs()) {
            line.append(" || dialog: ").append(String.join(" | ", texts(dialog)));
        }
        return line.toString();
    }
}
