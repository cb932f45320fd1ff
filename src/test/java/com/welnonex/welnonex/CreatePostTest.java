/*
 * Exercises the post-creation screen three ways, each signing in first and reading the result back
 * from the server by the post's unique text. A news post from the post button is refused while
 * empty, then gets a link pasted after its text, waits for the page's title as a preview, and must
 * appear in the home feed. A send intent from another app carrying text and a PNG must prefill the
 * screen and post the image's file id. A recorded clip passes the trimmer and the preview, returns
 * to the same post screen, is uploaded by the foreground service, and its notification must open
 * the post.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import com.welnonex.welnonex.activities.HomeDetailActivity;
import com.welnonex.welnonex.utilities.UploadVideoService;
import com.welnonex.welnonex.video.PreviewVideoActivity;
import com.welnonex.welnonex.video.TrimVideoActivity;
import com.welnonex.welnonex.video.Variables;
import com.welnonex.welnonex.video.VideoRecoderNewActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.activities.SharePostActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Create a post: from the post button with a link preview, as the share target of another app's text and image,
 * and a recorded video through the trimmer, the preview and the upload service.
 */
@RunWith(AppTestRunner.class)
public class CreatePostTest {



    /**
     * Writes an 80×60 PNG into the app's cache and returns it; the try-with-resources closes the
     * stream, so the file is complete before a caller hands out its Uri.
     */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void newsFromPostButtonWithLinkPreviewShowsInFeedAndEmptyPostIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000003", "101");
        // a web page to link to, kept on the stand-in server
        String html = "<html><head><title>Sunday market day</title><meta property=\"og:image\" content=\"https://img.example/m.png\"></head></html>";
        // The page is uploaded as a file: its HTML goes base64-encoded without line breaks, and
        // the reply's "url" field is the link pasted later. The nanoTime file name keeps runs from
        // colliding.
        JsonObject page = new JsonObject();
        page.addProperty("filename", "market" + System.nanoTime() + ".html");
        page.addProperty("file", Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        String url = com.google.gson.JsonParser.parseString(AppHost.call(MyApp.retrofit.create(API.class).imageUpload(Constants.HEADER_VALUE,
                Constants.HEADER_VALUE, Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), page))).getAsJsonObject().get("url").getAsString();

        AppHost.launch();
        Activity home = AppHost.awaitNext();
        home.findViewById(R.id.fab).performClick();
        // The post button opens a category dialog; the newest dialog is taken, and its news row
        // leads to the share screen.
        Dialog categories = AppHost.dialogs().get(AppHost.dialogs().size() - 1);
        categories.findViewById(R.id.llNews).performClick();
        Activity share = AppHost.shown(AppHost.next());
        assertEquals(SharePostActivity.class, share.getClass());

        // With no image and no text, Post is refused with a toast.
        AppHost.tap(share, "Post");
        assertEquals("Please select image or write description.", ShadowToast.getTextOfLatestToast());

        String text = "Stalls open at 7 am " + System.nanoTime();
        EditText desc = share.findViewById(R.id.etDesc);
        // The trailing space and the cursor at the end make the paste land after the text, so the
        // body becomes the text, a space and the link, as asserted below.
        desc.setText(text + " ");
        desc.setSelection(desc.length());
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", url));
        // Pasting through the text context menu, not setText, takes the clipboard path a user's
        // paste takes; the preview is then awaited by the page's title.
        desc.onTextContextMenuItem(android.R.id.paste);
        assertTrue(AppHost.screen(share), AppHost.await(() -> AppHost.texts(share).contains("Sunday market day"), 20000));
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        AppHost.tap(share, "Post");
        assertTrue(AppHost.await(() -> AppHost.dialogs().stream().anyMatch(d -> AppHost.texts(d).contains("Your post has been submitted.")), 20000));
        // The saved node is found by its unique text; its JSON must hold the full body, the page's
        // title as the description and the link as the source URL.
        String post = AppHost.node("ideas", text);
        assertTrue(post, post.contains("\"body\":[\"" + text + " " + url + "\"]"));
        assertTrue(post.contains("\"field_og_description\":[\"Sunday market day\"]"));
        assertTrue(post.contains("\"field_source_url\":[\"" + url + "\"]"));
        // The first dialog offering OK is the submission notice; its button returns to the home
        // screen, whose feed must list the new post.
        Dialog done = AppHost.dialogs().stream().filter(d -> AppHost.texts(d).contains("OK")).findFirst().get();
        done.findViewById(R.id.tvOk).performClick();
        Activity feed = AppHost.shown(AppHost.next());
        assertEquals(HomeActivity.class, feed.getClass());
        assertTrue(AppHost.await(() -> feed.findViewById(R.id.rvLocal) != null, 20000));
        assertTrue(AppHost.scrollTo(feed.findViewById(R.id.rvLocal), text + " " + url, 20000) != null);
    }

    @Test
    public void textAndImageSharedFromAnotherAppArePosted() throws Exception {
        AppHost.signIn("9000000004", "101");
        String text = "Seen at the bus stand " + System.nanoTime();
        // The share carries an image type with a file Uri in EXTRA_STREAM plus EXTRA_TEXT, as
        // another app's share sheet sends them.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture("shared.png")));
        Activity share = AppHost.shown(AppHost.start(send));
        assertEquals(SharePostActivity.class, share.getClass());
        // The shared text must fill the description unchanged.
        assertEquals(text, ((EditText) share.findViewById(R.id.etDesc)).getText().toString());
        // the image goes up first (imageUpload), then the post names its file
        assertTrue(AppHost.await(() -> share.findViewById(R.id.flImagePost).isShown(), 20000));
        // A further second of settling after the image shows gives the image upload time to finish
        // before Post is tapped.
        AppHost.settle(1000);
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        AppHost.tap(share, "Post");
        assertTrue(AppHost.await(() -> !AppHost.node("ideas", text).isEmpty(), 20000));
        // The regex requires the image field to hold exactly one all-digit value, a numeric file
        // id rather than a path or URL.
        assertTrue(AppHost.node("ideas", text), AppHost.node("ideas", text).matches(".*\"field_capture_image_for_idea_exp\":\\[\"\\d+\"\\].*"));
    }

    @Test
    public void recordedVideoIsTrimmedPreviewedUploadedByTheServiceAndItsNotificationOpensThePost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.signIn("9000000004", "101");
        // the user allowed the camera and the microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        home.findViewById(R.id.fab).performClick();
        AppHost.dialogs().get(AppHost.dialogs().size() - 1).findViewById(R.id.llNews).performClick();
        Activity share = AppHost.shown(AppHost.next());
        // The photo row opens a media-choice dialog; its llS item starts the recorder.
        share.findViewById(R.id.llPhoto).performClick();
        AppHost.settle(300);
        AppHost.dialogs().get(AppHost.dialogs().size() - 1).findViewById(R.id.llS).performClick();
        Activity recorder = AppHost.shown(AppHost.next());
        assertEquals(VideoRecoderNewActivity.class, recorder.getClass());

        // the camera app records a clip; the device's decoder knows its size, length and first frame
        byte[] bytes = new byte[30000];
        java.util.Arrays.fill(bytes, (byte) 7);
        File clip = new File(context.getCacheDir(), "recorded.mp4");
        java.nio.file.Files.write(clip.toPath(), bytes);
        // Metadata is keyed on Variables.output_filter_file rather than the clip's own path:
        // 320×240, 2000 ms long, with a frame at 1,000,000 µs, the clip's 1 s midpoint.
        String filtered = Variables.output_filter_file;
        ShadowMediaMetadataRetriever.addMetadata(filtered, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(filtered, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(filtered, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(filtered, 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The recorder asks for a result with ACTION_VIDEO_CAPTURE; the test answers RESULT_OK
        // with the clip's file Uri.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // Taking the application's next started activity removes that start from its queue, so
        // later reads there see only what follows.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the camera app's part
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        Activity trim = AppHost.shown(AppHost.next());
        assertEquals(TrimVideoActivity.class, trim.getClass());
        AppHost.tap(trim, "OK");
        Activity preview = AppHost.awaitNext();
        assertEquals(PreviewVideoActivity.class, preview.getClass());
        AppHost.tap(preview, "Next");
        // the post screen is singleTask: Android brings the running one back, with the News type it was opened for
        Intent back = shadowOf(preview).getNextStartedActivity();
        // The target's launch mode is checked first, because handing the intent to the running
        // share screen is only right when the activity is singleTask.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        AppHost.bringBack(share, back);
        String text = "Flooded underpass near the station " + System.nanoTime();
        ((EditText) share.findViewById(R.id.etDesc)).setText(text);
        AppHost.tap(share, "Post");
        assertEquals("Post will be shared.", ShadowToast.getTextOfLatestToast());

        // Android starts the foreground service the app asked for
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
        // Robolectric records service starts without running them, so the test builds the service
        // from the recorded intent and calls onCreate, then onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        // The node counts as uploaded once it names a field_video, and its JSON must carry the
        // News type picked from the post button.
        assertTrue(AppHost.await(() -> AppHost.node("ideas", text).contains("field_video"), 20000));
        assertTrue(AppHost.node("ideas", text), AppHost.node("ideas", text).contains("\"News\""));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.await(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Video uploaded".equals(shadowOf(n).getContentTitle().toString())), 20000));
        // The upload's notification is found by its title; the intent saved in its content
        // PendingIntent must target the post detail screen.
        Notification uploaded = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Video uploaded".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        Intent open = shadowOf(uploaded.contentIntent).getSavedIntent();
        assertEquals(HomeDetailActivity.class.getName(), open.getComponent().getClassName());
        // frames follow the clock, as on a display: the next screen animates without end (pulsing icons)
        ShadowChoreographer.setPaused(true);
        // Starting that intent as a tap on the notification would, the detail screen must show the
        // post's text.
        Activity detail = AppHost.shown(AppHost.start(open));
        assertTrue(AppHost.screen(detail), AppHost.await(() -> AppHost.texts(detail).contains(text), 20000));
    }
}
