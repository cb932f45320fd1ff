/*
 * Runs a video post through download, share and screenshot flows against an in-process media
 * library. MediaLibrary is registered under the MediaStore authority: inserts append rows to a
 * static list, files open by row id, and queries list rows newest first. The test posts a video
 * through the API and opens it from the home feed. It downloads the video and checks the saved
 * bytes, then follows the share sheet and the detail's share button into an installed package.
 * Finally it inserts a screenshot row and checks that the app's offer survives the activity being
 * recreated.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A video post's download and share to a chosen app, and a screenshot of the post offered for sharing. */
@RunWith(AppTestRunner.class)
public class DownloadShareTest {



    /** The device's media library (the host's part): files added by apps and the system's screenshots. */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Rows are shared by every provider instance and read directly by the test; a row's index
         * is always its id minus one, since ids come from the list size and nothing is ever
         * removed.
         */
        static final List<Object[]> ROWS = new ArrayList<>(); // id, display name, path, date added (s)

        @Override
        public boolean onCreate() {
            // Each registration creates the provider anew, and clearing here starts the library
            // empty, so the first download is row 0 in the test.
            ROWS.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 1 and follow the list size; for example, the third insert gets id 3 at
            // index 2. A given DATA path is kept as is; otherwise the file goes in the cache as
            // media-<id>-<name>.
            long id = ROWS.size() + 1;
            File file = new File(getContext().getCacheDir(), "media-" + id + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            String path = values.containsKey(MediaStore.MediaColumns.DATA) ? values.getAsString(MediaStore.MediaColumns.DATA) : file.getPath();
            ROWS.add(new Object[]{id, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), path, System.currentTimeMillis() / 1000});
            // Content observers on the URI are notified, so a watcher of the media library sees
            // the new row.
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // The row is found by the URI's trailing id, and the file is created first so that
                // a freshly inserted row can be opened for writing; any failure becomes an
                // unchecked exception.
                File file = new File((String) ROWS.get((int) ContentUris.parseId(uri) - 1)[2]);
                file.createNewFile();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are listed newest first; with selection args, only rows whose display name
            // equals the first arg are kept, and the selection text itself is ignored.
            for (int i = ROWS.size() - 1; i >= 0; i--) {
                Object[] row = ROWS.get(i);
                if (args != null && !row[1].equals(args[0])) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Columns are filled by name: _ID, DISPLAY_NAME and DATA map to their values,
                    // and any other column gets the seconds added; asking for _id and date_added
                    // on the second insert yields 2 and its time in seconds.
                    values[c] = projection[c].equals(MediaStore.MediaColumns._ID) ? row[0] : projection[c].equals(MediaStore.MediaColumns.DISPLAY_NAME)
                            ? row[1] : projection[c].equals(MediaStore.MediaColumns.DATA) ? row[2] : row[3];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed for any update, without storing the values.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Setup: the signed-in user posts a short video kept on the stand-in server; returns the post's title. */
    private static String videoPost(byte[] video) {
        // Uploads the bytes base64-encoded through imageUpload and takes the returned fid. It then
        // posts a Public Feed ideas node whose body is a unique title and whose field_video
        // references that fid, using the session's cookie and token.
        Context context = RuntimeEnvironment.getApplication();
        API api = MyApp.retrofit.create(API.class);
        String cookie = Functions.getPrefData("cookie", context), token = Functions.getPrefData("token", context);
        JsonObject file = new JsonObject();
        file.addProperty("filename", "clip" + System.nanoTime() + ".mp4");
        file.addProperty("file", Base64.encodeToString(video, Base64.NO_WRAP));
        String fid = JsonParser.parseString(AppHost.call(api.imageUpload(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, file)))
                .getAsJsonObject().get("fid").getAsString();
        // The nanoTime suffix keeps the title unique, so later lookups by text find this post
        // alone.
        String title = "Lake birds at dawn " + System.nanoTime();
        String node = "{\"node\":{\"type\":\"ideas\",\"field_category\":{\"und\":[\"Public Feed\"]},\"body\":{\"und\":[{\"value\":\"" + title
                + "\"}]},\"field_video\":{\"und\":[{\"fid\":\"" + fid + "\"}]}}}";
        AppHost.call(api.sharePost(Constants.HEADER_VALUE, Constants.HEADER_VALUE, cookie, token, JsonParser.parseString(node).getAsJsonObject()));
        return title;
    }

    @Test
    public void videoIsDownloadedAndSharedToChosenAppAndScreenshotIsOffered() throws Exception {
        // Registering the library under MediaStore's authority makes the app's media writes and
        // queries land in MediaLibrary.
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
        // A package is installed so that the share sheet and the detail's share button have a
        // target; the checks below expect intents aimed at it.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        byte[] video = new byte[48000];
        // The bytes cycle through every byte value, and the 48,000-byte length lets the saved
        // file's size show that the whole video was written.
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        AppHost.signIn("9000000003", "101");
        String title = videoPost(video);
        Activity detail = PostDetailTest.openFromHomeFeed(title);
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.texts(detail).contains(title), 20000));

        AppHost.tap(detail, "Share");
        Dialog choice = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        assertTrue(AppHost.texts(choice).contains("Download video"));
        // The llD download row saves the video; the test waits for the share sheet before reading
        // the library's first row.
        choice.findViewById(R.id.llD).performClick();
        assertTrue(AppHost.await(() -> AppHost.dialogs().stream().anyMatch(d -> AppHost.texts(d).contains("Share via")), 20000));
        File saved = new File((String) MediaLibrary.ROWS.get(0)[2]);
        assertEquals(video.length, saved.length());
        assertTrue(MediaLibrary.ROWS.get(0)[1].toString().endsWith(".mp4"));

        Dialog sheet = AppHost.dialogs().stream().filter(d -> AppHost.texts(d).contains("Share via")).findFirst().get();
        assertTrue(AppHost.await(() -> AppHost.texts(sheet).contains("WhatsApp"), 20000));
        // Tapping the package's row must start an ACTION_SEND aimed at that package.
        AppHost.row(sheet.getWindow().getDecorView(), "WhatsApp").performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());

        // the detail's WhatsApp button sends the downloaded video itself, as an mp4
        detail.findViewById(R.id.ivShare).performClick();
        // The same llD item in this dialog now leads to a direct send typed video/mp4.
        AppHost.dialogs().get(AppHost.dialogs().size() - 1).findViewById(R.id.llD).performClick();
        Intent wa = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("video/mp4", wa.getType());

        // the system saves a screenshot into the media library
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_20240101.png");
        shot.put(MediaStore.MediaColumns.DATA, "/sdcard/Pictures/Screenshots/Screenshot_20240101.png");
        // Inserting into the images collection fires the change notification; the offer is then
        // awaited by its Cancel button.
        detail.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        assertTrue(AppHost.await(() -> AppHost.dialogs().stream().anyMatch(d -> AppHost.texts(d).contains("Cancel")), 20000));
        // the system makes the screen again while the offer shows (its process ended meanwhile): the offer stays
        androidx.fragment.app.FragmentActivity restored = (androidx.fragment.app.FragmentActivity) AppHost.recreate(detail);
        // After recreation the offer is looked up as the DialogFragment tagged "screenshot" in the
        // new activity, and its dialog must show Cancel again.
        androidx.fragment.app.DialogFragment offer = (androidx.fragment.app.DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("screenshot");
        assertTrue(AppHost.await(() -> offer.getDialog() != null && AppHost.texts(offer.getDialog()).contains("Cancel"), 20000));
    }
}
