/*
 * Photo lookup: set a contact, and optionally a mode, then ask for the photo URI, which queries
 * that contact's row by id.
 */
package com.bradero.model.contacts;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.bradero.main.App;

/**
 * Finds a contact's photo in the contacts provider. Mode -2 asks for the full-size photo, the
 * default mode -1 for the thumbnail.
 */
public class ContactPhotoLoader {

    /**
     * Must be set before getPhotoUri, which reads its id.
     */
    private Contact contact;
    private int mode = -1;

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The photo's URI, or null when the contact has no photo.
     */
    public Uri getPhotoUri() {
        // Any mode other than -2 picks the thumbnail column.
        String column = mode == -2 ? Contacts.PHOTO_URI : Contacts.PHOTO_THUMBNAIL_URI;
        Cursor c = App.getContext().getContentResolver().query(
                ContentUris.withAppendedId(Contacts.CONTENT_URI, contact.getId()), new String[]{column}, null, null, null);
        if (c == null) return null;
        try {
            String photo = c.moveToFirst() ? c.getString(0) : null;
            // A row without a photo, or no row at all, gives null rather than a parsed URI.
            return photo == null ? null : Uri.parse(photo);
        } finally {
            c.close();
        }
    }
}
