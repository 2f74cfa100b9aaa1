/*
 * Stand-in for the device's contacts provider (ContactsProvider2, authority "com.android.contacts"),
 * which does not exist under Robolectric. It keeps ContactsContract's Contacts, RawContacts and Data
 * in SQLite: inserting a raw contact makes its contact, a StructuredName data row names both, and
 * Data (also Phone's and Email's data/phones and data/emails) is read through a view that joins each
 * row with its raw contact's contact_id and display_name. Selection, arguments, sort order and the
 * "limit" query parameter are applied by SQLite, and every change notifies RawContacts, Contacts and
 * Data observers. Register it with
 * Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts").
 */
package contactsprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {

    private static final int CONTACTS = 1, CONTACT_ID = 2, RAW_CONTACTS = 3, RAW_CONTACT_ID = 4,
            DATA = 5, DATA_ID = 6, PHONES = 7, EMAILS = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "contacts", CONTACTS);
        MATCHER.addURI(authority, "contacts/#", CONTACT_ID);
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "raw_contacts/#", RAW_CONTACT_ID);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/#", DATA_ID);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "data/emails", EMAILS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // With a null file name SQLite keeps these tables in memory, so they last only as long as
        // this provider, unlike the device's database on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these four columns: a projection or selection naming other Contacts
                // columns, such as has_phone_number or photo_uri, fails here, though the device's
                // provider has them.
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                        + " starred INTEGER NOT NULL DEFAULT 0, lookup TEXT)");
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " display_name TEXT, account_name TEXT, account_type TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
                        + " starred INTEGER NOT NULL DEFAULT 0)");
                StringBuilder dataColumns = new StringBuilder();
                for (int i = 1; i <= 15; i++) {
                    dataColumns.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
                }
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT, is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0"
                        + dataColumns + ")");
                // display_name_alt repeats display_name rather than giving the device's
                // family-name-first form, photo columns are always null and in_visible_group is
                // always 1.
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                        + " raw_contacts.display_name AS display_name, raw_contacts.display_name AS display_name_alt,"
                        + " raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type,"
                        + " raw_contacts.starred AS starred, contacts.lookup AS lookup, NULL AS photo_uri,"
                        + " NULL AS photo_thumb_uri, 1 AS in_visible_group,"
                        + " (SELECT COUNT(*) > 0 FROM data AS phones WHERE phones.raw_contact_id = data.raw_contact_id"
                        + " AND phones.mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        + "') AS has_phone_number"
                        + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id"
                        + " LEFT JOIN contacts ON contacts._id = raw_contacts.contact_id WHERE raw_contacts.deleted = 0");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table or view of the uri, the selection that narrows it to the uri's row or kind, then
     * the selection's arguments.
     */
    private static String[] target(Uri uri, String selection, String[] selectionArgs, boolean forQuery) {
        String table;
        String where = null;
        String arg = null;
        switch (MATCHER.match(uri)) {
            case CONTACTS: table = "contacts"; break;
            case CONTACT_ID: table = "contacts"; where = "_id = ?"; arg = String.valueOf(ContentUris.parseId(uri)); break;
            case RAW_CONTACTS: table = "raw_contacts"; break;
            case RAW_CONTACT_ID: table = "raw_contacts"; where = "_id = ?"; arg = String.valueOf(ContentUris.parseId(uri)); break;
            case DATA: table = forQuery ? "view_data" : "data"; break;
            case DATA_ID: table = forQuery ? "view_data" : "data"; where = "_id = ?"; arg = String.valueOf(ContentUris.parseId(uri)); break;
            case PHONES:
                table = forQuery ? "view_data" : "data";
                where = "mimetype = ?";
                arg = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                break;
            case EMAILS:
                table = forQuery ? "view_data" : "data";
                where = "mimetype = ?";
                arg = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
                break;
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
        List<String> target = new ArrayList<>(Arrays.asList(table, where));
        if (arg != null) target.add(arg);
        if (where != null && !TextUtils.isEmpty(selection)) {
            target.set(1, where + " AND (" + selection + ")");
        } else if (where == null) {
            target.set(1, selection);
        }
        if (selectionArgs != null && !TextUtils.isEmpty(selection)) target.addAll(Arrays.asList(selectionArgs));
        return target.toArray(new String[0]);
    }

    private static String[] args(String[] target) {
        return Arrays.copyOfRange(target, 2, target.length);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri, selection, selectionArgs, true);
        Cursor cursor = helper.getReadableDatabase().query(target[0], projection, target[1], args(target),
                null, null, sortOrder, uri.getQueryParameter(ContactsContract.LIMIT_PARAM_KEY));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS: return ContactsContract.Contacts.CONTENT_TYPE;
            case CONTACT_ID: return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
            case RAW_CONTACTS: return ContactsContract.RawContacts.CONTENT_TYPE;
            case RAW_CONTACT_ID: return ContactsContract.RawContacts.CONTENT_ITEM_TYPE;
            case PHONES: return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
            case EMAILS: return ContactsContract.CommonDataKinds.Email.CONTENT_TYPE;
            case DATA: return ContactsContract.Data.CONTENT_TYPE;
            // A single data row's uri gives null here, where the device's provider gives that
            // row's mimetype.
            default: return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long id;
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                // Accepted here, though the device's provider refuses inserts into Contacts
                // because it creates contacts itself.
                id = db.insertOrThrow("contacts", null, row);
                break;
            case RAW_CONTACTS: {
                // As on a device, a new raw contact gets a contact of its own.
                if (!row.containsKey(ContactsContract.RawContacts.CONTACT_ID)) {
                    ContentValues contact = new ContentValues();
                    contact.put("display_name", row.getAsString("display_name"));
                    long contactId = db.insertOrThrow("contacts", null, contact);
                    // The lookup key here is just the contact id, not the device's encoded lookup
                    // key.
                    contact.put("lookup", String.valueOf(contactId));
                    db.update("contacts", contact, "_id = ?", new String[]{String.valueOf(contactId)});
                    row.put(ContactsContract.RawContacts.CONTACT_ID, contactId);
                }
                id = db.insertOrThrow("raw_contacts", null, row);
                break;
            }
            case DATA:
            case PHONES:
            case EMAILS: {
                if (MATCHER.match(uri) == PHONES) {
                    row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                } else if (MATCHER.match(uri) == EMAILS) {
                    row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                }
                // A row without a mimetype is stored here; the device's provider rejects it.
                id = db.insertOrThrow("data", null, row);
                nameFromData(db, id);
                break;
            }
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        notifyChanged();
        return ContentUris.withAppendedId(uri, id);
    }

    /** A StructuredName row gives its raw contact and contact their display name. */
    private static void nameFromData(SQLiteDatabase db, long dataId) {
        String[] args = {String.valueOf(dataId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
        try (Cursor cursor = db.rawQuery("SELECT raw_contact_id, data1 FROM data WHERE _id = ? AND mimetype = ?", args)) {
            if (cursor.moveToFirst()) {
                // Only data1 of a StructuredName row names the contact here; a device also builds
                // the name from given and family names, or from a phone number or email.
                String[] nameArgs = {cursor.getString(1), cursor.getString(0)};
                db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?", nameArgs);
                db.execSQL("UPDATE contacts SET display_name = ? WHERE _id ="
                        + " (SELECT contact_id FROM raw_contacts WHERE _id = ?)", nameArgs);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri, selection, selectionArgs, false);
        // Rows are removed outright, whereas a device flags an app's deleted raw contacts in
        // deleted, deletes a contact's raw contacts with it and recomputes display names.
        int count = helper.getWritableDatabase().delete(target[0], target[1], args(target));
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] target = target(uri, selection, selectionArgs, false);
        int count = db.update(target[0], values, target[1], args(target));
        if (count > 0 && "data".equals(target[0])) {
            try (Cursor cursor = db.query("data", new String[]{"_id"}, target[1], args(target), null, null, null)) {
                while (cursor.moveToNext()) {
                    nameFromData(db, cursor.getLong(0));
                }
            }
        }
        if (count > 0) {
            notifyChanged();
        }
        return count;
    }

    private void notifyChanged() {
        getContext().getContentResolver().notifyChange(ContactsContract.RawContacts.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(ContactsContract.Data.CONTENT_URI, null);
    }
}
