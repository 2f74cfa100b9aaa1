/*
 * Holds one Data row's id, display name and DATA1 value. Columns are read by name, so a cursor
 * with any projection works, and columns it lacks give 0 or null.
 */
package com.seldelin.shared.contacts.provider.model;

import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * One row of the contacts selector: a data row of a contact (ContactsContract.Data), e.g. one
 * phone number or e-mail address with the contact's display name.
 */
public class Contact {

    public final long id;
    public final String displayName;
    public final String data;

    public Contact(long id, String displayName, String data) {
        this.id = id;
        this.displayName = displayName;
        this.data = data;
    }

    /** The contact at the cursor's position; columns the projection left out stay empty. */
    public static Contact fromCursor(Cursor cursor) {
        return new Contact(getLong(cursor, ContactsContract.Data._ID),
                getString(cursor, ContactsContract.Data.DISPLAY_NAME),
                getString(cursor, ContactsContract.Data.DATA1));
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column (index -1) or a NULL value both give 0.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column gives null rather than an exception.
        return index < 0 ? null : cursor.getString(index);
    }

    @Override
    public String toString() {
        // Falls back to data when there is no display name; String.valueOf turns a null data into
        // "null".
        return displayName == null ? String.valueOf(data) : displayName;
    }
}
