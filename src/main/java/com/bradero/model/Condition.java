/*
 * Base of rule conditions, covering wizard pages, persistence, parcelling and evaluation. The
 * parcel starts with the option name, which CREATOR uses to build the right subclass before that
 * subclass reads its own fields. Evaluation takes two steps: check runs first and calls its
 * callback when done, and only then is isTriggered meaningful.
 */
package com.bradero.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import co.juliansuarez.libwizardpager.wizard.model.ModelCallbacks;
import co.juliansuarez.libwizardpager.wizard.model.Page;

/**
 * A condition that must hold for a rule to alert. check gathers what it needs and calls back;
 * isTriggered then tells whether it holds. Subclasses keep their values in the param_int_1
 * (column 11) and param_int_2 (column 12) columns of the rule_items table, and parcel them after
 * the option written here.
 */
public abstract class Condition implements Parcelable {

    /**
     * Fixed at construction; it decides the subclass when parcelling and what toOptions reports.
     */
    private final ConditionOption conditionOption;

    protected Condition(ConditionOption conditionOption) {
        this.conditionOption = conditionOption;
    }

    public ConditionOption getConditionOption() {
        return conditionOption;
    }

    public abstract Page[] getPages(ModelCallbacks model);

    public abstract void setPages(Page[] pages);

    protected abstract void readFromParcel(Parcel in);

    protected abstract void writeFieldsToParcel(Parcel dest, int flags);

    public abstract String getDescription();

    public abstract void saveToValues(ContentValues values);

    public abstract void loadFromCursor(Cursor cursor, SQLiteDatabase db);

    /**
     * Gathers what the condition needs and calls callback.onChecked once done.
     */
    public abstract void check(ConditionCallback callback);

    /**
     * Meaningful only after the callback from check has fired.
     */
    public abstract boolean isTriggered();

    /**
     * Tells the user what the last check found; most conditions have nothing to show.
     */
    public void showNotification(Context context) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name goes first, ahead of the subclass fields, so CREATOR can pick the class before
        // reading them.
        dest.writeString(conditionOption.name());
        writeFieldsToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Condition> CREATOR = new Parcelable.Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            // An unknown name makes valueOf throw IllegalArgumentException.
            Condition condition = ConditionOption.valueOf(in.readString()).create();
            // readFromParcel must read back in the same order writeFieldsToParcel wrote.
            condition.readFromParcel(in);
            return condition;
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
