/*
 * Gathers contacts by reading the phone-number table first and the e-mail table second, merging
 * rows into one Contacts object per contact id. fetchAll creates the shared map and sets and read
 * fills them. The phone pass must run first so that numbers come before e-mails in the output. The
 * insertion-ordered collections keep contacts in the order first seen and drop repeated values
 * without changing the order of first appearance.
 */
package com.welnonex.welnonex.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Reads the device's address book (needs READ_CONTACTS). Run it off the main thread.
 */
public class ContactFetcher {

    private final Context context;

    public ContactFetcher(Context context) {
        this.context = context;
    }

    /**
     * Returns "cnt" → ArrayList&lt;Contacts&gt; (every contact with at least one phone number or
     * e-mail, name "" when it has none) and "phn" → ArrayList&lt;String&gt; of all distinct phone
     * numbers followed by all distinct e-mail addresses, as the address book spells them.
     */
    public HashMap<String, Object> fetchAll() {
        // Keying by contact id turns a person with two numbers and an e-mail into one entry.
        // Because the map keeps insertion order, the first row seen decides where that contact
        // appears.
        LinkedHashMap<String, Contacts> contactsById = new LinkedHashMap<>();
        LinkedHashSet<String> numbers = new LinkedHashSet<>();
        LinkedHashSet<String> emails = new LinkedHashSet<>();

        read(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER, contactsById, numbers, true);
        read(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.ADDRESS, contactsById, emails, false);

        // For example, numbers {"n1", "n2"} and emails {"e1"} give phn ["n1", "n2", "e1"].
        ArrayList<String> phn = new ArrayList<>(numbers);
        phn.addAll(emails);

        HashMap<String, Object> result = new HashMap<>();
        result.put("cnt", new ArrayList<>(contactsById.values()));
        result.put("phn", phn);
        return result;
    }

    private void read(Uri uri, String idColumn, String nameColumn, String valueColumn,
                      LinkedHashMap<String, Contacts> contactsById, LinkedHashSet<String> all, boolean isNumber) {
        ContentResolver resolver = context.getContentResolver();
        // Only these three columns are asked for, so getString(0), getString(1) and getString(2)
        // read the id, the name and the value in that order.
        Cursor cursor = resolver.query(uri, new String[]{idColumn, nameColumn, valueColumn}, null, null, null);
        // A null cursor adds nothing from this table, and the result keeps whatever the other pass
        // found.
        if (cursor == null)
            return;
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String value = cursor.getString(2);
                // Rows with no id, or with a blank value, are skipped and create no contact, which
                // is why a contact with neither a number nor an e-mail never appears.
                if (id == null || value == null || value.trim().length() == 0)
                    continue;
                // The value is trimmed before it is compared, so " 555 " and "555" count as one
                // value, while other spelling differences such as dashes still count as separate
                // values.
                value = value.trim();

                Contacts contact = contactsById.get(id);
                if (contact == null) {
                    // The name comes from the first row seen for this id, and later rows never
                    // change it.
                    contact = new Contacts(id, name == null ? "" : name);
                    contactsById.put(id, contact);
                }
                ArrayList<String> values = isNumber ? contact.getNumbers() : contact.getEmails();
                // Duplicates within one contact are caught with a linear contains check on its
                // list.
                if (!values.contains(value))
                    values.add(value);
                all.add(value);
            }
        } finally {
            // The cursor is closed in finally, so an exception partway through the rows still
            // releases it.
            cursor.close();
        }
    }
}
