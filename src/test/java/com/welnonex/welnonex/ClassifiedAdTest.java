package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.CreateAdActivity;
import com.welnonex.welnonex.activities.PreviewAdActivity;
import com.welnonex.welnonex.activities.RaiseDisputeActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Classified ads: created with a picture and a plan, checked, previewed, saved, left unpublished when the checkout is given up, and edited to pay. */
@RunWith(AppTestRunner.class)
public class ClassifiedAdTest {

    /** The device's gallery (the host's part): one photo, upright; its bytes come through the content resolver. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[]{0});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static Uri galleryPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // the photo's bytes, each time the app opens it (a ParcelFileDescriptor cannot be closed on this JVM)
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        return photo;
    }

    /** The server's ad node whose text holds the title, as JSON ({} when there is none). */
    static JSONObject ad(String title) throws Exception {
        String node = AppHost.node("business_advertisement", title);
        return new JSONObject(node.isEmpty() ? "{}" : node);
    }

    /**
     * Taps the text on the screen at a user's pace: ButterKnife drops a click until the re-enable it
     * posts to the main looper after the last one has run, so a moment passes after each tap.
     */
    static void tap(Activity activity, String text) {
        AppHost.tap(activity, text);
        AppHost.settle(200);
    }

    /** Taps the text on the dialog that shows it. */
    static void tapDialog(String text) {
        AppHost.await(() -> AppHost.dialogs().stream().anyMatch(d -> AppHost.texts(d).contains(text)), 3000);
        AppHost.tap(AppHost.dialogs().stream().filter(d -> AppHost.texts(d).contains(text)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("\"" + text + "\" is on no dialog")), text);
    }

    static String dialog() {
        return AppHost.dialogs().isEmpty() ? "" : String.join(" | ", AppHost.texts(AppHost.dialogs().get(AppHost.dialogs().size() - 1)));
    }

    @Test
    public void adCheckedPreviewedSavedAndLeftUnpaidWhenCheckoutIsGivenUp() throws Exception {
        String title = "Delivery rider wanted " + System.nanoTime();
        AppHost.signIn("9000000003", "101"); // Meena Stores, a business account: discounted plan prices
        Activity splash = AppHost.launch();
        AppHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        Activity home = AppHost.next();
        home.findViewById(R.id.fab).performClick(); // the post button
        tapDialog("Classified ad");
        Activity form = AppHost.next();
        assertEquals(CreateAdActivity.class, form.getClass());
        Spinner category = form.findViewById(R.id.spinCategory);
        assertTrue(AppHost.await(() -> category.getCount() == 5, 5000));

        // the form is checked as the app checks it: a picture first, then a title, then a 10-digit number
        tap(form, "Submit");
        assertEquals("Please add an image or a video", ShadowToast.getTextOfLatestToast());
        tap(form, "Add photo or video");
        tapDialog("Choose image from gallery");
        Intent pick = shadowOf(form).getNextStartedActivity(); // the gallery, started for a result
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        AppHost.settle(2000); // the picture is compressed and uploaded
        tap(form, "Submit");
        assertEquals("Please add a title", ((EditText) form.findViewById(R.id.etTitle)).getError().toString());
        ((EditText) form.findViewById(R.id.etTitle)).setText(title);
        ((EditText) form.findViewById(R.id.etDes)).setText("Own two-wheeler, evenings");
        category.setSelection(1, false); // "Jobs", picked from the list
        tap(form, "No of days to publish");
        tapDialog("One week");
        ((EditText) form.findViewById(R.id.etMob)).setText("900000000");
        tap(form, "Submit");
        assertEquals("Please enter a valid 10-digit mobile number", ((EditText) form.findViewById(R.id.etMob)).getError().toString());
        ((EditText) form.findViewById(R.id.etMob)).setText("9000000003");

        // the preview shows the ad; its Submit brings the form back (singleTask), which saves the ad
        tap(form, "Preview");
        Activity preview = AppHost.next();
        assertEquals(PreviewAdActivity.class, preview.getClass());
        assertTrue(AppHost.screen(preview), AppHost.texts(preview).containsAll(java.util.Arrays.asList(title, "Jobs", "Bengaluru", "7", "9000000003")));
        shadowOf(preview.getApplication()).clearNextStartedActivities(); // Home's permission requests (the system's part)
        tap(preview, "Submit");
        Intent back = shadowOf(preview).getNextStartedActivity();
        preview.finish();
        AppHost.bringBack(form, back);
        assertTrue(AppHost.await(() -> shadowOf(form).peekNextStartedActivity() != null, 8000));
        Intent checkout = Checkouts.opened(form);
        JSONObject saved = ad(title);
        assertEquals("0", saved.getString("status"));
        JSONObject order = Checkouts.order(Checkouts.options(checkout).getString("order_id"));
        assertEquals(saved.getString("nid"), order.getString("nid"));
        assertEquals(14900, order.getInt("amount")); // One week at the business price, in paise

        // the checkout given up: saved but not published; a dispute can be raised
        Checkouts.cancel(form, checkout);
        assertTrue(AppHost.await(() -> dialog().contains("Payment failed. Your ad has been saved and is not published yet."), 3000));
        assertEquals("0", ad(title).getString("status"));
        tapDialog("Raise Dispute");
        AppHost.settle(300); // a dialog button's click comes through the main looper
        assertEquals(RaiseDisputeActivity.class, AppHost.next().getClass());

        // My profile, Ads, Edit: the unpaid ad keeps its plan's days, and Pay & Publish opens the checkout for that plan
        Activity again = HomeScreens.open();
        HomeScreens.openDrawer(again);
        AppHost.tap(again, "My profile");
        Activity profile = AppHost.next();
        AppHost.tap(profile, "Ads");
        assertTrue(AppHost.screen(profile), AppHost.await(() -> AppHost.row(profile, title) != null, 20000));
        AppHost.row(profile, title).findViewById(R.id.ivMenu).performClick();
        AppHost.settle(300);
        AppHost.tapPopupItem("Edit");
        Activity edit = AppHost.awaitNext();
        assertTrue(AppHost.screen(edit), AppHost.await(() -> AppHost.texts(edit).contains("No. of days to publish : 7"), 8000));
        tap(edit, "Pay & Publish");
        assertTrue(AppHost.await(() -> shadowOf(edit).peekNextStartedActivity() != null, 8000));
        JSONObject planOrder = Checkouts.order(Checkouts.options(Checkouts.opened(edit)).getString("order_id"));
        assertEquals(saved.getString("nid"), planOrder.getString("nid"));
        assertEquals("401", planOrder.getString("plan_id")); // One week
        assertEquals(14900, planOrder.getInt("amount")); // still at the business price
    }
}
