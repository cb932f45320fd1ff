// Stand-in for com.akexorcist.screenshotdetection.ScreenshotDetectionDelegate (+ its listener) (akexorcist
// screenshot-detection library, not served here). While started it observes MediaStore images; a newly
// added image whose path names a screenshot is reported with its path. Without permission to read the
// images, any new image is reported as a capture with denied permission.
package com.akexorcist.screenshotdetection;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

public class ScreenshotDetectionDelegate {

    // An image added longer ago than this is an old one being updated, not a new capture.
    private static final long NEW_IMAGE_SECONDS = 10;

    private final Activity activity;
    private final ScreenshotDetectionListener listener;
    private ContentObserver observer;
    // One capture is notified several times (insert, then updates): each is reported once.
    private String lastReported;

    public ScreenshotDetectionDelegate(Activity activity, ScreenshotDetectionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startScreenshotDetection() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onImageChanged(uri);
            }
        };
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopScreenshotDetection() {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void onImageChanged(Uri uri) {
        if (uri == null) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!uri.toString().equals(lastReported)) {
                lastReported = uri.toString();
                listener.onScreenCapturedWithDeniedPermission();
            }
            return;
        }
        String path = newScreenshotPath(uri);
        if (path != null && !path.equals(lastReported)) {
            lastReported = path;
            listener.onScreenCaptured(path);
        }
    }

    /**
     * The path of the newest image under uri if it was added just now and its path or name contains
     * "screenshot" (any case), else null.
     */
    private String newScreenshotPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            String name = cursor.getString(1);
            long added = cursor.getLong(2);
            if (System.currentTimeMillis() / 1000 - added > NEW_IMAGE_SECONDS) {
                return null;
            }
            if (path == null) {
                path = name;
            }
            String both = (path + "/" + name).toLowerCase();
            return both.contains("screenshot") ? path : null;
        }
    }

    public interface ScreenshotDetectionListener {

        void onScreenCaptured(String path);

        void onScreenCapturedWithDeniedPermission();
    }
}
