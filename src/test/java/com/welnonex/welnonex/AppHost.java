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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The host's part in the tests: starts screens as Android does, lets time pass and reads what a user sees. */
public final class AppHost {
    private AppHost() {
    }

    /** The launcher activity that the manifest names, started as the launcher starts it, once shown. */
    public static Activity launch() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        return shown(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    private static MyApp providersInstalled; // the app (process) whose providers are created
    private static final List<Activity> started = new ArrayList<>();
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    /** As Android does at a process start: creates the content providers that the manifest declares. */
    @SuppressWarnings("unchecked")
    private static void installProviders(MyApp app) {
        if (providersInstalled == app) {
            return;
        }
        providersInstalled = app;
        // a new process: FileProvider's static cache of path roots starts empty (no roots of an earlier app)
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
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
        enableClicks();
        // the main thread's choreographer is made first: the clock's frames go to the first one made
        // (ExoPlayer's frame-release thread makes one too)
        android.view.Choreographer.getInstance();
        // no Google Play services here: binding to one of their services fails, as on a device without them
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // frames come as the clock passes, as from a display: a screen that animates without end
            // (pulsing icons, a spinning loader) does not keep the setup from returning
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            started.add(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // the first frame
            traverse();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that the app asked for, or returns null when there is none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // a permission request goes to the system's permission dialog (the host's part), not to a screen
        while (intent != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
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
        // activities of earlier tests (another Application) are no longer on any screen: they end, as
        // with their process (else AppCompat would recreate them at a night-mode change)
        started.removeIf(activity -> activity.getApplication() != RuntimeEnvironment.getApplication());
        controllers.entrySet().removeIf(e -> e.getKey().getApplication() != RuntimeEnvironment.getApplication() && end(e.getValue()));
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
     * For tests whose job starts from a signed-in user; SignInTest tests the sign-in screens themselves.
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
            // The app's login clears "isvdoshowd", so the first HomeActivity after a sign-in opens on
            // the Videos tab (once) and the home feed loads only when its tab is chosen. The tests start
            // from a user who signed in earlier and has been through that: HomeActivity opens on Home.
            Functions.setPrefData("isvdoshowd", "true", context);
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

    /**
     * As await, but draws the activity's window at each step as the display does, so that animations
     * that advance while drawing (a drawer sliding open) run.
     */
    public static boolean awaitDrawn(Activity activity, BooleanSupplier condition, long timeoutMs) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        return await(() -> {
            decor.draw(canvas);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** Runs one of the app's API calls (MyApp.retrofit) now and returns the body, for a test's setup. */
    public static String call(retrofit2.Call<okhttp3.ResponseBody> call) {
        try {
            retrofit2.Response<okhttp3.ResponseBody> response = call.execute();
            return response.body() != null ? response.body().string() : response.errorBody().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Setup: the signed-in user stores a post through the app's sharePost call; returns its nid. */
    public static String post(String type, String text, String... categories) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject node = new JsonObject();
        node.addProperty("type", type);
        com.google.gson.JsonArray cats = new com.google.gson.JsonArray();
        for (String c : categories) {
            cats.add(c);
        }
        node.add("field_category", und(cats));
        com.google.gson.JsonArray body = new com.google.gson.JsonArray();
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        body.add(value);
        node.add("body", und(body));
        node.add("field_local_news_subject", und(body));
        JsonObject request = new JsonObject();
        request.add("node", node);
        String answer = call(MyApp.retrofit.create(API.class).sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), request));
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("nid").getAsString();
    }

    /** Setup: the signed-in user comments on a post through the app's submitComment call; returns the cid. */
    public static String comment(String nid, String text) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject request = new JsonObject();
        request.addProperty("nid", nid);
        request.addProperty("uid", Functions.getPrefData("uid", context));
        com.google.gson.JsonArray body = new com.google.gson.JsonArray();
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        body.add(value);
        request.add("comment_body", und(body));
        String answer = call(MyApp.retrofit.create(API.class).submitComment(Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), request));
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("cid").getAsString();
    }

    private static JsonObject und(com.google.gson.JsonElement values) {
        JsonObject und = new JsonObject();
        und.add("und", values);
        return und;
    }

    /** The list row (a RecyclerView's item view, the innermost one) that shows the text, or null when none does. */
    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The row under the view (a list, a dialog's view) that shows the text, or null. */
    public static View row(View view, String text) {
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found; // the innermost row, in nested lists
                }
            }
        }
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && find(view, text) != null) {
            return view;
        }
        return null;
    }

    /**
     * The user comes back to the activity (the one started over it finished): as Android does, it is
     * paused and stopped (it was covered), then restarted and resumed.
     */
    public static void back(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** The system makes the activity again, as after its process ended: its state is saved, and a new one is made from it. */
    public static Activity recreate(Activity activity) {
        android.os.Bundle state = new android.os.Bundle();
        controllers.remove(activity).pause().saveInstanceState(state).stop().destroy();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        controllers.put(controller.get(), controller);
        started.add(controller.get());
        return controller.get();
    }

    /** Taps the entry that shows the text in the list of a shown popup window (a popup menu's items). */
    public static void tapPopupItem(String text) {
        List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            android.widget.ListView list = listIn(root);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (find(item, text) != null) {
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }
        throw new AssertionError("\"" + text + "\" is in no popup list");
    }

    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView && view.getVisibility() == View.VISIBLE) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes the list up, as a user scrolls, until one of its rows shows the text; returns that row, or null. */
    public static View scrollTo(androidx.recyclerview.widget.RecyclerView list, String text, long timeoutMs) {
        View[] found = new View[1];
        await(() -> {
            found[0] = row(list, text);
            if (found[0] == null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found[0] != null;
        }, timeoutMs);
        return found[0];
    }

    /** The server's node of the type (as {nid, type, uid, title, status, fields}) whose text holds the given text, or "". */
    public static String node(String type, String text) {
        List<?> nodes = com.welnonex.host.AppTestRunner.server().nodes(type); // the server's classes: read as text
        for (Object node : nodes) {
            if (node.toString().contains(text)) {
                return node.toString();
            }
        }
        return "";
    }

    /** The server's objects (its own Gson, outside the sandbox) as org.json objects the tests can read. */
    public static List<JSONObject> json(List<?> serverObjects) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : serverObjects) {
            try {
                out.add(new JSONObject(String.valueOf(o)));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    /**
     * A new citizen account of the city (password "123456"), made with the server calls the app's phone
     * sign-up makes (register, login, profile node), then signed in as signIn does. Returns the user name.
     */
    public static String newAccount(String title, String city) {
        String name = "8" + (100000000L + Math.abs(System.nanoTime() % 899999999L));
        Context context = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("pass", "123456");
        user.addProperty("mail", name + "@mobile-user.example");
        user.addProperty("user_roles", 5);
        user.addProperty("status", 1);
        try {
            api.register(Constants.HEADER_VALUE, user).execute();
            signIn(name, city);
            JsonObject node = new JsonObject();
            node.addProperty("title", title);
            node.addProperty("type", "citizen");
            node.add("field_city", com.google.gson.JsonParser.parseString("{\"und\":[\"" + city + "\"]}"));
            node.add("field_phone_number", com.google.gson.JsonParser.parseString("{\"und\":[{\"value\":\"" + name + "\"}]}"));
            node.add("field_login_user_type", com.google.gson.JsonParser.parseString("{\"und\":\"Phone\"}"));
            api.createProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE, Functions.getPrefData("cookie", context),
                    Functions.getPrefData("token", context), node).execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        signIn(name, city);
        return name;
    }

    /**
     * Ends every screen the tests started (paused, stopped, destroyed), as the end of the app's process
     * does, so that none lingers into a later test: AppCompat recreates every live screen when the
     * night mode changes.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            end(controller);
        }
        controllers.clear();
        started.clear();
    }

    private static boolean end(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop();
        } catch (RuntimeException e) {
            // already paused or stopped
        }
        try {
            controller.destroy();
        } catch (RuntimeException e) {
            // already destroyed
        }
        return true;
    }

    /**
     * Lets ms pass while the activity's window is drawn each frame, as the display draws it: what moves
     * only when drawn (a DrawerLayout sliding open or shut) then runs. await/settle lay out but draw nothing.
     */
    public static void frames(Activity activity, long ms) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            traverse();
            decor.draw(canvas);
        }
    }

    /**
     * ButterKnife's click handlers drop a click until a re-enable that they post to the main looper has
     * run. The host empties the looper between tests, so a re-enable left from the last test never runs:
     * it is done here, as that looper would have done it.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that shows the text in the dialog, as a user does. */
    public static void tap(android.app.Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on the dialog: " + texts(dialog));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Gives the caller the result that the activity it started for a result (intent) finished with, as Android does. */
    public static void result(Activity caller, Intent intent, Activity finished) {
        shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The activity once its window had its first layout pass (is on screen), as a user sees it before a tap. */
    public static Activity shown(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        await(() -> decor.isAttachedToWindow() && decor.getWidth() > 0, 5000);
        return activity;
    }

    /** Waits until the app asks for its next screen (permission requests go to the system), starts it and returns it once shown. */
    public static Activity awaitNext() {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> {
            Intent intent = app.peekNextStartedActivity();
            while (intent != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                app.getNextStartedActivity();
                intent = app.peekNextStartedActivity();
            }
            return intent != null;
        }, 20000);
        return shown(next());
    }

    /**
     * Brings the running activity back to the front with the intent, as Android does for a singleTask
     * activity (the screens above it end): onNewIntent, then onResume.
     */
    public static void bringBack(Activity activity, Intent intent) {
        controllers.get(activity).pause().newIntent(intent).resume();
    }
}
