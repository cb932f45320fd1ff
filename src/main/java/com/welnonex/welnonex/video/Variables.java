package com.welnonex.welnonex.video;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Working files and helpers of the video flow (pick or record, trim, preview, upload). Callers set
 * app_hided_folder (ending in "/") and then call assignValues() to place the files in it.
 */
public class Variables {

    /** Longest video accepted without trimming, in milliseconds. */
    public static int max_recording_duration = 15000;

    public static String app_hided_folder;

    public static String outputfile2;
    public static String outputfile3;
    public static String output_filter_file;
    public static String output_filter_file_wm;
    public static String output_frontcamera;
    public static String output_thumbnail;

    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static void assignValues() {
        outputfile2 = app_hided_folder + "output2.mp4";
        outputfile3 = app_hided_folder + "output3.mp4";
        output_filter_file = app_hided_folder + "output-filtered.mp4";
        output_filter_file_wm = app_hided_folder + "output-filtered-wm.mp4";
        output_frontcamera = app_hided_folder + "output_frontcamera.mp4";
        output_thumbnail = app_hided_folder + "thumbnail.png";
    }

    public static void make_directry(String path) {
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdirs();
    }

    /**
     * True when camera and microphone may be used; otherwise asks for them (the answer arrives in
     * the activity's onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean check_permissions(Activity activity, int requestCode) {
        if (check_permissionsOnly(activity))
            return true;
        ActivityCompat.requestPermissions(activity, VIDEO_PERMISSIONS, requestCode);
        return false;
    }

    public static boolean check_permissionsOnly(Activity activity) {
        for (String permission : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Duration of the video in milliseconds. Throws (NumberFormatException, IllegalArgumentException)
     * when the file has no readable duration.
     */
    public static int getfileduration(Activity activity, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, uri);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        InputStream in = new FileInputStream(sourceLocation);
        try {
            OutputStream out = new FileOutputStream(targetLocation);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
