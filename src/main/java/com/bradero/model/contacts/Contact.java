/*
 * Value holding a contact's id and display name, with a lookup from a phone number through the
 * contacts provider.
 */
package com.bradero.model.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * A contact of the phone's contacts provider.
 */
public class Contact {

    private final long id;
    private final String name;

    public Contact(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The contact that the phone number belongs to, or null when it belongs to none.
     */
    public static Contact findByNumber(Context context, String number) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // The projection order fixes the column indexes read below: 0 is the id and 1 is the
        // display name.
        Cursor c = context.getContentResolver().query(uri, new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (c == null) return null;
        try {
            // When several contacts match, only the first row is taken.
            return c.moveToFirst() ? new Contact(c.getLong(0), c.getString(1)) : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading it throws.
            c.close();
        }
    }
}
