/*
 * Serves the phone's contact list to app code under Robolectric, answering ContactsContract phone
 * queries from a static list of name and number pairs. install fills that list from JSON and
 * registers the provider, supply swaps its contents afterwards, and query turns a copy of it into
 * a MatrixCursor. The list is shared by every instance and by both static methods, so a call to
 * supply must come after install, which clears whatever was there before. Writes through the
 * provider are refused.
 */
package com.valdario.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's contacts on the Robolectric host: a provider for ContactsContract's authority that
 * answers the phone-number query (Phone.CONTENT_URI) with the contacts the run supplies, one row per
 * number, in the locale's order when a sort order is asked for. The contacts come from the JSON file
 * that the system property "stub.contacts" names, else stub-contacts.json ({"contacts": [{"name",
 * "number"}]}); a test may supply its own with {@link #supply}.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Each entry is {name, number}. The list is static, so one load serves every instance
     * Robolectric creates and lasts until the next install or supply.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Registers the provider with the app that runs now and loads the run's contacts. */
    public static void install() {
        // Cleared first so a second install in the same JVM does not keep the previous test's
        // contacts.
        CONTACTS.clear();
        String file = System.getProperty("stub.contacts");
        // The file named by the property wins, and the class-path resource is read only when the
        // property is unset. Both are decoded as UTF-8.
        try (InputStream in = file != null ? new FileInputStream(file)
                : PhoneContacts.class.getClassLoader().getResourceAsStream("stub-contacts.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Each element of "contacts" must be an object with string "name" and "number" fields.
            // Other fields are ignored.
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("contacts")) {
                JsonObject contact = e.getAsJsonObject();
                CONTACTS.add(new String[]{contact.get("name").getAsString(), contact.get("number").getAsString()});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The list is loaded before registration, so the provider answers with the new contacts
        // from its first query.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** Replaces the contacts: name, number, name, number... */
    public static void supply(String... namesAndNumbers) {
        CONTACTS.clear();
        // The loop stops while a full pair remains, so an odd trailing name without a number is
        // dropped. For example, ("A", "1", "B") yields one contact.
        for (int i = 0; i + 1 < namesAndNumbers.length; i += 2) {
            CONTACTS.add(new String[]{namesAndNumbers[i], namesAndNumbers[i + 1]});
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Phone.CONTENT_URI and any path beneath it match. Every other URI gets null rather than
        // an empty cursor. Selection and its arguments are not read, so every contact matches.
        if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
            return null;
        }
        // A copy is sorted so that the order in CONTACTS, which later queries and supply rely on,
        // stays as loaded.
        List<String[]> rows = new ArrayList<>(CONTACTS);
        // Only sort orders naming sort_key are honoured, by comparing names with a Chinese-locale
        // Collator. Any other order, or none, keeps the list order.
        if (sortOrder != null && sortOrder.startsWith("sort_key")) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            rows.sort((a, b) -> collator.compare(a[0], b[0]));
            // For "sort_key desc" the ascending result is reversed, so the last name in collation
            // order comes first.
            if (sortOrder.endsWith("desc")) {
                java.util.Collections.reverse(rows);
            }
        }
        // With no projection, the five columns below are returned. A caller's projection is used
        // as given, and columns that column() does not know come back as null.
        String[] columns = projection != null ? projection
                : new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // Ids are 1-based positions after sorting, so the same contact can get a different
                // id under a different sort order.
                row[c] = column(columns[c], i + 1, rows.get(i));
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * _ID and CONTACT_ID share the row's position, so each number is its own contact. Both
     * DISPLAY_NAME and SORT_KEY_PRIMARY carry the name. LOOKUP_KEY is derived from the id, for
     * example "contact2" for the second row.
     */
    private static Object column(String column, int id, String[] contact) {
        switch (column) {
            case Phone._ID:
            case Phone.CONTACT_ID:
                return id;
            case Phone.DISPLAY_NAME:
            case Phone.SORT_KEY_PRIMARY:
                return contact[0];
            case Phone.NUMBER:
                return contact[1];
            case Phone.LOOKUP_KEY:
                return "contact" + id;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Returns the single-item type for every URI, including ones that query would reject.
        return Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the run's contacts are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the run's contacts are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the run's contacts are read-only");
    }
}
