/*
 * One step a rule carries out, stored as a row in rule_items and passed between components as a
 * Parcelable. ActionType decides which class is built, both when reading a database row and when
 * unparcelling. The base class keeps the shared fields and serves the message type directly, and
 * subclasses return the specialised kinds. saveToValues and fromCursor use the same column names,
 * and writeToParcel and CREATOR use the same field order.
 */
package com.bradero.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.bradero.ui.fragments.AbstractActionFragment;
import com.bradero.ui.fragments.messages.GenericMessageFragment;

/**
 * One thing a rule does when it runs: a message to speak and show, an alarm, an SMS's content.
 * Its id is the id of the rule that holds it, so alerts and notifications made for an action
 * lead back to its rule.
 */
public class Action implements Parcelable {

    /**
     * Starts at 0 until the owning rule sets it through setId.
     */
    protected Long id = 0L;
    /**
     * Final, and written first in the parcel and the row, because it decides which class is built
     * when reading back.
     */
    protected final ActionType type;
    protected String name;
    public String title;
    public String message;
    public int contentType;
    public String contentData;

    public Action(ActionType type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ActionType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Type and data are set together, as one pair.
     */
    public void setContent(int contentType, String contentData) {
        this.contentType = contentType;
        this.contentData = contentData;
    }

    public String getTag() {
        // The enum constant's name, for example "ALARM".
        return type.name();
    }

    public int getIconResId() {
        return type.getIconResId();
    }

    /**
     * An icon drawn for this very action; null means the type's icon is shown.
     */
    public Bitmap getIconBitmap() {
        return null;
    }

    public boolean isDisplayable() {
        return true;
    }

    /**
     * The tab page that shows this action on the message screen.
     */
    public AbstractActionFragment createFragment(String messageKey) {
        return AbstractActionFragment.forAction(new GenericMessageFragment(), this);
    }

    /**
     * The id is not written; the row is tied to its rule elsewhere, and fromCursor likewise leaves
     * it at 0.
     */
    public void saveToValues(ContentValues values) {
        values.put("type", type.name());
        values.put("name", name);
        values.put("title", title);
        values.put("message", message);
        values.put("content_type", contentType);
        values.put("content_data", contentData);
    }

    /**
     * Reads the columns that saveToValues writes, from a row of the rule_items table; the rule gives
     * it its id.
     */
    public static Action fromCursor(Cursor cursor) {
        // An unknown type name makes valueOf throw IllegalArgumentException, so rows must hold an
        // ActionType constant name.
        Action action = ActionType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type"))).create();
        action.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        action.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        action.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        action.contentType = cursor.getInt(cursor.getColumnIndexOrThrow("content_type"));
        action.contentData = cursor.getString(cursor.getColumnIndexOrThrow("content_data"));
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match exactly the order read in createFromParcel.
        dest.writeString(type.name());
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(contentType);
        dest.writeString(contentData);
    }

    /**
     * Serves every subclass: the type written first picks the class that is made.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            // create() builds the subclass (for example ActionAlarm for "ALARM"), and then the
            // base fields are filled in the order they were written.
            Action action = ActionType.valueOf(in.readString()).create();
            action.id = in.readLong();
            action.name = in.readString();
            action.title = in.readString();
            action.message = in.readString();
            action.contentType = in.readInt();
            action.contentData = in.readString();
            return action;
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
