/*
 * Static helpers shared across screens. They style the status bar from the system night flag and
 * the stored isNightMode preference, and use timestamps kept in preferences to decide when to
 * refresh feeds and when to show the contact sync prompt. They also check and request runtime
 * permissions, find saved videos on external storage or in MediaStore, build share intents, show
 * tooltips, edit RecyclerView-backed lists, and show a blocking dialog on HTTP 503. The class has
 * no fields, so all state shared between calls lives in preferences read and written through
 * Functions.getPrefData and setPrefData. Helpers that start a permission request return false at
 * once, so callers must resume in onRequestPermissionsResult.
 */
package com.welnonex.welnonex.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.RepostActivity;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Util {

    /**
     * Colors the status bar, chooses light or dark status bar icons, and pads view down by the top
     * system bar inset.
     */
    public static void setStatusBar(Activity activity, View view) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        WindowCompat.setDecorFitsSystemWindows(window, true);
        WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        // The system night flag counts only when the stored isNightMode is empty. A stored "yes"
        // forces light icons, and any other non-empty value, such as "no", forces dark icons even
        // when the system is in night mode.
        boolean isDarkMode = isDarkTheme(activity);
        String isNightMode = Functions.getPrefData("isNightMode", activity).trim();
        // Example: system night on and preference "" gives setAppearanceLightStatusBars(false), so
        // the icons are light. System night on and preference "no" gives true, so the icons are
        // dark.
        if ((isDarkMode && isNightMode.isEmpty()) || isNightMode.equals("yes")) {
            controllerCompat.setAppearanceLightStatusBars(false);
        } else {
            controllerCompat.setAppearanceLightStatusBars(true);
        }
        // With a null view, only the color and icon appearance are applied and no padding listener
        // is set.
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // pad the view by the top system bar inset
                view1.setPadding(0, insets.top, 0, 0);
                // The insets are returned unconsumed, so child views still receive them.
                return windowInsets;
            });
        }
    }

    /**
     * Same styling as setStatusBar. It also calls requestApplyInsets, which asks for a fresh
     * insets pass so the newly set listener runs even on a view that has already been laid out.
     */
    public static void setStatusBarOther(Activity activity, View view) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        WindowCompat.setDecorFitsSystemWindows(window, true);
        WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean isDarkMode = isDarkTheme(activity);
        String isNightMode = Functions.getPrefData("isNightMode", activity).trim();
        if ((isDarkMode && isNightMode.isEmpty()) || isNightMode.equals("yes")) {
            controllerCompat.setAppearanceLightStatusBars(false);
        } else {
            controllerCompat.setAppearanceLightStatusBars(true);
        }
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (view1, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // pad the view by the top system bar inset
                view1.setPadding(0, insets.top, 0, 0);
                return windowInsets;
            });
            view.requestApplyInsets();
        }
    }

    /**
     * Reports whether the current configuration is in night mode. Below Android 10 (API 29) it
     * returns false whatever the configuration says.
     */
    public static boolean isDarkTheme(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        // Masking uiMode keeps only the night bits, which hold NIGHT_YES, NIGHT_NO or
        // NIGHT_UNDEFINED; only NIGHT_YES counts as dark.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Returns "1" when the home feed should refresh and "0" otherwise, and stores the current time
     * as the new stamp whenever it returns "1". feedUpdateTime holds the interval in seconds, and
     * feedUpdateTimeHome holds the epoch millis of the last refresh. An empty interval never
     * triggers a refresh. A missing stamp triggers one at once and records the current time. A
     * non-numeric value throws, is swallowed, and gives "0".
     */
    public static String getUpdateValueHome(Context context) {
        try {
            String feedUpdateTime = Functions.getPrefData("feedUpdateTime", context);
            if (feedUpdateTime.length() > 0) {
                String time = Functions.getPrefData("feedUpdateTimeHome", context);
                if (time.length() > 0) {
                    long millis = System.currentTimeMillis() - Long.valueOf(time);
                    // Seconds are truncated, so an elapsed time of 299999 ms counts as 299.
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                    // Example: interval "300" and a stamp 400000 ms old give 400 > 300, so the
                    // result is "1". At exactly 300 seconds the comparison fails and the result is
                    // "0".
                    if (seconds > Integer.parseInt(feedUpdateTime)) {
                        Functions.setPrefData("feedUpdateTimeHome", "" + System.currentTimeMillis(), context);
                        return "1";
                    }
                } else {
                    Functions.setPrefData("feedUpdateTimeHome", "" + System.currentTimeMillis(), context);
                    return "1";
                }
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * Same throttle as getUpdateValueHome for the video feed. It keeps its own stamp in
     * feedUpdateTimeVideo but shares the feedUpdateTime interval, so this timer runs independently
     * of the other feeds.
     */
    public static String getUpdateValueVideo(Context context) {
        try {
            String feedUpdateTime = Functions.getPrefData("feedUpdateTime", context);
            if (feedUpdateTime.length() > 0) {
                String time = Functions.getPrefData("feedUpdateTimeVideo", context);
                if (time.length() > 0) {
                    long millis = System.currentTimeMillis() - Long.valueOf(time);
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                    if (seconds > Integer.parseInt(feedUpdateTime)) {
                        Functions.setPrefData("feedUpdateTimeVideo", "" + System.currentTimeMillis(), context);
                        return "1";
                    }

                } else {
                    Functions.setPrefData("feedUpdateTimeVideo", "" + System.currentTimeMillis(), context);
                    return "1";
                }
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * Same throttle as getUpdateValueHome for the TikTok feed, with its own stamp in
     * feedUpdateTimeTikTok and the shared feedUpdateTime interval.
     */
    public static String getUpdateValueTikTok(Context context) {
        try {
            String feedUpdateTime = Functions.getPrefData("feedUpdateTime", context);
            if (feedUpdateTime.length() > 0) {
                String time = Functions.getPrefData("feedUpdateTimeTikTok", context);
                if (time.length() > 0) {
                    long millis = System.currentTimeMillis() - Long.valueOf(time);
                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
                    if (seconds > Integer.parseInt(feedUpdateTime)) {
                        Functions.setPrefData("feedUpdateTimeTikTok", "" + System.currentTimeMillis(), context);
                        return "1";
                    }
                } else {
                    Functions.setPrefData("feedUpdateTimeTikTok", "" + System.currentTimeMillis(), context);
                    return "1";
                }
            }
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * True for a null field, null text, or text that is only whitespace; for example, "   " counts
     * as empty.
     */
    public static boolean isNullE(AppCompatEditText edt) {
        return edt == null || edt.getText() == null || edt.getText().toString().trim().length() == 0;
    }

    /**
     * Opens RepostActivity with the caller's bundle as its extras. The transition override comes
     * right after startActivity so that it applies to this launch.
     */
    public static void repost(Activity act, Bundle bundle) {
        Intent i = new Intent(act, RepostActivity.class);
        i.putExtras(bundle);
        act.startActivity(i);
        act.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Checks whether a post's first media URL has been saved as
     * Pictures/<app_name>/<postId>.<ext>. It returns false when write-storage permission is
     * missing or when the list is null or empty.
     */
    public static Boolean isFile(Context context, List<String> mList, String mPostId) {
        boolean bool = false;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (mList != null && mList.size() > 0) {
                String fileUrl = mList.get(0);
                // The extension is the text after the last dot of the URL. HLS playlists are the
                // exception: they are looked up as mp4.
                String[] parts = fileUrl.split("\\.");
                String ext;
                // Example: "media/index.m3u8" for post 42 checks 42.mp4. "media/a.b.jpg" splits
                // into "media/a", "b" and "jpg", so it checks 42.jpg.
                if (fileUrl.contains("index.m3u8"))
                    ext = "mp4";
                else
                    ext = parts[parts.length - 1];

                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name));
                File f = new File(dir.getPath() + File.separator + mPostId + "." + ext);
                if (f.exists()) {
                    return true;
                } else
                    return false;
            }
        }
        return bool;
    }

    /**
     * Sends the link straight to WhatsApp as plain text and logs the share under the videos
     * category. A WhatsApp app that cannot be found produces a toast instead of an exception.
     */
    public static void shareWaFromVideos(Context context, String mShareUrl, String mPostId) {
        MyApp.getInstance().trackEvent(Constants.CAT_VIDEOS, Constants.VIDEO_SHARE_LINK_WA, Constants.GENERAL_LABEL);

        // If shareUrlWA holds a non-blank value, every occurrence of Constants.OLD_URL in the link
        // is replaced with it. A blank value, or a link without OLD_URL, leaves the link
        // unchanged.
        String s_url = Functions.getPrefData("shareUrlWA", context);
        if (s_url.trim().length() > 0 && mShareUrl.contains(Constants.OLD_URL))
            mShareUrl = mShareUrl.replace(Constants.OLD_URL, s_url);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, mShareUrl);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same WhatsApp share as shareWaFromVideos, logged with the post id as the event action. Any
     * other launch exception is only printed.
     */
    public static void shareWa(Context context, String mShareUrl, String mPostId) {
        MyApp.getInstance().trackEvent(Constants.CAT_SHARE_LINK_WA, mPostId, Constants.GENERAL_LABEL);

        String s_url = Functions.getPrefData("shareUrlWA", context);
        if (s_url.trim().length() > 0 && mShareUrl.contains(Constants.OLD_URL))
            mShareUrl = mShareUrl.replace(Constants.OLD_URL, s_url);
        android.content.Intent shareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, mShareUrl);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the link through the system share chooser and logs under the videos category. The
     * same OLD_URL rewrite uses the shareUrlOther preference.
     */
    public static void shareFromVideos(Context context, String mShareUrl, String mPostId) {
        MyApp.getInstance().trackEvent(Constants.CAT_VIDEOS, Constants.VIDEO_SHARE_LINK_OTHERS, Constants.GENERAL_LABEL);

        String s_url = Functions.getPrefData("shareUrlOther", context);
        if (s_url.trim().length() > 0 && mShareUrl.contains(Constants.OLD_URL))
            mShareUrl = mShareUrl.replace(Constants.OLD_URL, s_url);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
    }

    /**
     * Chooser share like shareFromVideos, logged with the post id as the event action.
     */
    public static void share(Context context, String mShareUrl, String mPostId) {
        MyApp.getInstance().trackEvent(Constants.CAT_SHARE_LINK_OTHERS, mPostId, Constants.GENERAL_LABEL);

        String s_url = Functions.getPrefData("shareUrlOther", context);
        if (s_url.trim().length() > 0 && mShareUrl.contains(Constants.OLD_URL))
            mShareUrl = mShareUrl.replace(Constants.OLD_URL, s_url);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        context.startActivity(Intent.createChooser(shareIntent, "Share Using"));
    }

    /**
     * The request goes through the fragment, so the result reaches the fragment's
     * onRequestPermissionsResult with requestCode. A false return means a
     * request is pending, and the caller must continue in that callback.
     */
    public static boolean isPermissionStorageFragment(Fragment mFragment, Activity act, int requestCode) {
        // Permission is checked against the activity but requested through the fragment. When the
        // permission is already granted, no request is made and the method returns true.
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }

        return true;
    }

    /**
     * Returns true when write-storage permission is held. Otherwise it starts a request on the
     * activity with the caller's requestCode and returns false, and the grant arrives later in
     * that activity's onRequestPermissionsResult.
     */
    public static boolean isPermissionStorage(Activity act, int requestCode) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // request permission (see result in onRequestPermissionsResult() method)
            act.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Same as isPermissionStorage with the fixed request code 8, which the activity's
     * onRequestPermissionsResult must match.
     */
    public static boolean isPermission(Activity act) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // request permission (see result in onRequestPermissionsResult() method)
            act.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);
            return false;
        }
        return true;
    }

    /**
     * Camera counterpart of isPermissionStorage: it requests CAMERA with the caller's requestCode
     * when the permission is missing.
     */
    public static boolean isPermissionCameraOnly(Activity act, int requestCode) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            act.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Only checks the camera permission and never shows a request.
     */
    public static boolean isPermissionOnlyCamera2(Activity act) {
        return ActivityCompat.checkSelfPermission(act, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Looks for Pictures/<app_name>/<postId>.mp4 directly on external storage. Unlike isFile, it
     * checks no permission and always assumes mp4. A missing folder gives false.
     */
    public static boolean isFileExist(final Context context, final String mPostId) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name));
        if (dir.exists()) {
            File f = new File(dir.getPath() + File.separator + mPostId + ".mp4");
            if (f.exists()) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Check-only counterpart of isPermission; it never starts a request.
     */
    public static boolean checkPermission(Activity act) {
        return ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests fine location with the fixed code 16 when it is not granted, then returns false.
     */
    public static boolean checkPermissionLocation(Activity act) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // request permission (see result in onRequestPermissionsResult() method)
            act.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 16);
            return false;
        }
        return true;
    }

    /**
     * Requests READ_CONTACTS with the fixed code 12 when it is not granted, then returns false.
     */
    public static boolean checkPermissionContact(Activity act) {
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            act.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 12);
            return false;
        }
        return true;
    }

    /**
     * Only checks fine location and never shows a request.
     */
    public static boolean checkLocationOnly(Activity act) {
        return ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only checks READ_CONTACTS and never shows a request.
     */
    public static boolean checkPermissionContactOnly(Activity act) {
        return ActivityCompat.checkSelfPermission(act, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows custom_tooltip above the anchor, animated, with no arrow and a transparent overlay.
     */
    public static void showToolTip(final Context mContext, View mAnchorView) {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(mContext)
                .contentView(R.layout.custom_tooltip)
                .anchorView(mAnchorView)
                .showArrow(false)
                .gravity(Gravity.TOP)
                .animated(true)
                .transparentOverlay(true)
                .build();
        tooltip.show();
    }

    /**
     * Shows custom_tooltip_two below the anchor with the same style as showToolTip.
     */
    public static void showToolTip2(final Context mContext, View mAnchorView) {
        SimpleTooltip tooltip2 = new SimpleTooltip.Builder(mContext)
                .contentView(R.layout.custom_tooltip_two)
                .anchorView(mAnchorView)
                .showArrow(false)
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .transparentOverlay(true)
                .build();
        tooltip2.show();
    }

    /**
     * Shows custom_tooltip_four below the anchor with the same style as showToolTip.
     */
    public static void showToolTip4(final Context mContext, View mAnchorView) {
        SimpleTooltip tooltip2 = new SimpleTooltip.Builder(mContext)
                .contentView(R.layout.custom_tooltip_four)
                .anchorView(mAnchorView)
                .showArrow(false)
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .transparentOverlay(true)
                .build();
        tooltip2.show();
    }

    /**
     * Shows custom_tooltip_five below the anchor with the same style as showToolTip.
     */
    public static void showToolTip5(final Context mContext, View mAnchorView) {
        SimpleTooltip tooltip2 = new SimpleTooltip.Builder(mContext)
                .contentView(R.layout.custom_tooltip_five)
                .anchorView(mAnchorView)
                .showArrow(false)
                .gravity(Gravity.BOTTOM)
                .animated(true)
                .transparentOverlay(true)
                .build();
        tooltip2.show();
    }

    /**
     * Queries MediaStore's general external files collection for an entry whose display name is
     * <postId>.mp4, and returns true when at least one row matches. The name is bound as a LIKE
     * argument, so % or _ in mPostId act as wildcards. Any failure, including a null cursor, is
     * printed and gives false.
     */
    public static boolean isDownloaded(final Context context, final String mPostId) {
        try {
            Uri collection = MediaStore.Files.getContentUri("external");
            // The Audio constants name the same _ID and DISPLAY_NAME columns that every MediaStore
            // collection shares.
            String[] projection = new String[]{MediaStore.Audio.Media._ID};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(collection, projection, MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?", new String[]{mPostId + ".mp4"}, null);

            // moveToFirst positions the cursor on the first match. With no rows, getCount is 0 and
            // no column is read.
            cursor.moveToFirst();
            boolean b = false;
            if (cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                long fileId = cursor.getLong(columnIndex);
                Uri contentUri = ContentUris.withAppendedId(collection, fileId);
                b = true;
            }
            cursor.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the content Uri of the first entry named <postId>.mp4 in MediaStore's external video
     * collection, or null when nothing matches or the query fails. Only files that MediaStore
     * indexed as video can be found here.
     */
    public static Uri downloadedUriFb(final Context context, final String mPostId) {
        Uri mContentUri = null;
        try {
            Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Audio.Media._ID};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(collection, projection, MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?", new String[]{mPostId + ".mp4"}, null);

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                long fileId = cursor.getLong(columnIndex);
                // The returned Uri is the video collection Uri with the row id appended, so it
                // points at that one item.
                mContentUri = ContentUris.withAppendedId(collection, fileId);
            }
            cursor.close();
            return mContentUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as downloadedUriFb, but over the general external files collection, and the Uri
     * is built on that collection.
     */
    public static Uri downloadedUri(final Context context, final String mPostId) {
        Uri mContentUri = null;
        try {
            Uri collection = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{MediaStore.Audio.Media._ID};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(collection, projection, MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?", new String[]{mPostId + ".mp4"}, null);

            // The inner finally closes the cursor even when reading it throws; the outer catch
            // then returns null.
            try {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    long fileId = cursor.getLong(columnIndex);
                    mContentUri = ContentUris.withAppendedId(collection, fileId);
                }
            } finally {
                cursor.close();
            }
            return mContentUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showToolTip3(final Context mContext, View mAnchorView) {
        SimpleTooltip tooltip2 = new SimpleTooltip.Builder(mContext)
                .contentView(R.layout.custom_tooltip_three)
                .anchorView(mAnchorView)
                .showArrow(false)
                .gravity(Gravity.TOP)
                .gravity(Gravity.TOP)
                .animated(true)
                .transparentOverlay(true)
                .build();
        tooltip2.show();
    }

    /**
     * Returns the default display size in pixels as "widthxheight", for example "1080x2340", or ""
     * when the window service or display cannot be read.
     */
    public static String getScreenResolution(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            return width + "x" + height;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first entry of the list, or "" for a null or empty list (e.g. a video post without a
     * thumbnail).
     */
    public static String firstOrEmpty(List<String> list) {
        return list != null && list.size() > 0 ? list.get(0) : "";
    }

    /**
     * Removes this very row (a load-more placeholder) wherever it now is and tells the adapter.
     * False when it is no longer in the list, e.g. after a refresh replaced the list.
     */
    public static boolean removeRow(List<?> list, Object row, RecyclerView.Adapter<?> adapter) {
        // indexOf matches with equals, so the first element equal to row is removed. The adapter
        // is told the index that element held.
        int i = list.indexOf(row);
        if (i < 0) {
            return false;
        }
        list.remove(i);
        adapter.notifyItemRemoved(i);
        return true;
    }

    /**
     * Replaces the list's contents in place with items (a refreshed first page). items is copied
     * before the clear, so a missing (null) result throws and leaves the list as it was.
     */
    public static <T> void replaceAll(List<T> list, Collection<? extends T> items) {
        List<T> copy = new ArrayList<>(items);
        list.clear();
        list.addAll(copy);
    }

    public static boolean checkResponseCode(int responseCode, Activity act) {
        boolean chkResponseCode = true;
        // Only HTTP 503 gives false and shows the maintenance dialog. Every other code, including
        // 500, gives true and shows nothing.
        if (responseCode == 503) {
            chkResponseCode = false;
            showMaintananceDialog(act);
        }
        return chkResponseCode;
    }

    // method to show Server maintanance dialog
    public static void showMaintananceDialog(final Activity act) {

        // Builds a full-screen dialog that cannot be cancelled and whose only exits close the app.
        // Both the OK text and the back key call finishAffinity, which finishes this activity and
        // the ones below it in the task that share its affinity.
        final LayoutInflater inflater = act.getLayoutInflater();
        final RelativeLayout layout = (RelativeLayout)
                inflater.inflate(R.layout.custom_dialog_maintanance, null);
        TextView tvOk = layout.findViewById(R.id.tvOk);

        final Dialog dialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Because the dialog cannot be cancelled, back does not dismiss it; the key listener below
        // turns the back key into finishAffinity instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    act.finishAffinity();
                }
                // The listener returns true for every key, not only back, so all key events are
                // consumed before the dialog's default handling sees them.
                return true;
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishAffinity();
            }
        });

        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_BLUR_BEHIND leaves the screen behind the translucent theme unblurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        // Matching the parent in both directions makes the dialog window cover the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Decides whether to show the contact sync prompt. It returns false while cntResyncTime holds
     * anything. The prompt is throttled by a timestamp in contactUIresyncTime and an interval in
     * minutes from contactUIresyncTimeV, which defaults to 2. The first call only records the
     * current time and returns false. Later calls return true, and reset the stamp, once the
     * elapsed whole minutes exceed the interval. Parse failures are swallowed and give false.
     */
    public static boolean showContactSyncUI(Activity mActivity) {
        try {
            // check not resyncing contacts
            if (Functions.getPrefData("cntResyncTime", mActivity).trim().length() == 0) {
                // check contact ui resync time saved or not
                if (Functions.getPrefData("contactUIresyncTime", mActivity).trim().length() != 0) {
                    int contactUIResyncTime = 2;
                    if (Functions.getPrefData("contactUIresyncTimeV", mActivity).trim().length() > 0)
                        contactUIResyncTime = Integer.parseInt(Functions.getPrefData("contactUIresyncTimeV", mActivity));
                    // Minutes are truncated, so a stamp 179 seconds old counts as 2 and does not
                    // exceed the default of 2. At 180 seconds it counts as 3, so the method
                    // returns true.
                    long millis = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("contactUIresyncTime", mActivity).trim());
                    int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
                    if (minutes > contactUIResyncTime) {
                        Functions.setPrefData("contactUIresyncTime", "" + System.currentTimeMillis(), mActivity);
                        return true;
                    }
                } else {
                    // save time
                    Functions.setPrefData("contactUIresyncTime", "" + System.currentTimeMillis(), mActivity);
                }
            } else
                return false;
        } catch (Exception e) {
        }
        return false;
    }
}
