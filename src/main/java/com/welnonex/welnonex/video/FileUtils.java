/*
 * Turns a Uri into a File that file-based code can read. A content Uri is copied into the cache
 * directory under the provider's display name. A copy with the same name overwrites the earlier
 * one.
 */
package com.welnonex.welnonex.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * A file:// Uri is returned as its File. Any other Uri (content://) is copied into the cache
     * directory under its display name and that copy is returned.
     */
    public static File getFileFromUri(Activity activity, Uri uri) throws IOException {
        // The path is used directly, so no copy is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return new File(uri.getPath());

        ContentResolver resolver = activity.getContentResolver();
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst())
                    name = cursor.getString(0);
            } finally {
                cursor.close();
            }
        }
        // Used when the provider reports no name, or only blank space.
        if (name == null || name.trim().length() == 0)
            name = "picked_" + System.currentTimeMillis();

        // getName() drops any directory parts of the display name, so "a/b.mp4" becomes "b.mp4"
        // inside the cache directory.
        File file = new File(activity.getCacheDir(), new File(name).getName());
        InputStream in = resolver.openInputStream(uri);
        // A null stream becomes an IOException for the caller.
        if (in == null)
            throw new IOException("Cannot open " + uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // The output is closed before the input, and both close even when copying fails.
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
