/*
 * Installs a contacts provider serving two fixed people, signs in and opens My contacts from the
 * drawer. It then walks the permission flow: the explainer dialog, the permission request and a
 * granted result. The first tab must list the person who has an account, under the address-book
 * name. On the second tab, the other person's invite button must start an SMS intent to that
 * number with a message body.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.MyContactsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My contacts: the address book is uploaded, friends on the app are listed, the others are invited by SMS. */
@RunWith(AppTestRunner.class)
public class MyContactsTest {

    /** The device's address book (the host's part): two people, one of them on the app (Ravi, 9000000002). */
    public static class AddressBook extends ContentProvider {
        /**
         * Each row is id, display name and number, in that order.
         */
        static final String[][] PEOPLE = {{"1", "Ravi K", "+91 90000 00002"}, {"2", "Anil Kumar", "98450 12345"}};

        static void install() {
            // Registering under the contacts authority routes the app's contacts queries here; the
            // test installs it before the screen can query.
            Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor places each row's values by position, so the app's projection must name
            // three columns in the order of PEOPLE; any other column count makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the phone-numbers URI yields rows; any other query gets an empty cursor with
            // the requested columns.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                for (String[] person : PEOPLE) {
                    cursor.addRow(person);
                }
            }
            return cursor;
        }

        /**
         * The address book is read-only: type lookups and writes do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreUploadedFriendsListedAndOthersInvitedBySms() {
        AddressBook.install();
        AppHost.signIn("9000000001", "101");
        AppHost.launch();
        Activity home = AppHost.awaitNext();
        HomeScreens.openDrawer(home);
        AppHost.tap(home, "My contacts");
        Activity contacts = AppHost.shown(AppHost.next());
        assertEquals(MyContactsActivity.class, contacts.getClass());

        // the explainer, then the system's permission question, which the user allows (the host's part)
        assertTrue(AppHost.texts(AppHost.dialogs().get(0)).contains("Find your friends"));
        AppHost.dialogs().get(0).findViewById(R.id.tvSubmit).performClick();
        // The request must use code 12, the code the test passes back below.
        assertEquals(12, shadowOf(contacts).getLastRequestedPermission().requestCode);
        // Granting in the shadow application as well makes later permission checks report granted,
        // matching the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Ravi uses the app: he is listed under the name the address book gives him
        assertTrue(AppHost.screen(contacts), AppHost.await(() -> AppHost.row(contacts, "Ravi K") != null, 20000));
        assertTrue(AppHost.texts(contacts).contains("App Users"));
        ((com.google.android.material.tabs.TabLayout) contacts.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        assertTrue(AppHost.await(() -> AppHost.row(contacts, "Anil Kumar") != null, 20000));
        AppHost.row(contacts, "Anil Kumar").findViewById(R.id.tvInvite).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Spaces are stripped from the intent's data, so "smsto:98450 12345" and
        // "smsto:9845012345" both pass.
        assertEquals("smsto:9845012345", sms.getDataString().replace(" ", ""));
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
    }
}
