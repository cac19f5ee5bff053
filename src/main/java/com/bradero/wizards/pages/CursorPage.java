/*
 * Wizard item whose choices are rebuilt from a cursor's "_id" and "title" columns and shown in a
 * spinner fragment. newFragment keeps the fragment it creates as the cursor listener, and
 * setCursor then tells that fragment each time the choices are replaced. setCursor may be called
 * before any fragment exists, in which case nothing is notified and the spinner picks up the
 * choices when it is created.
 */
package com.bradero.wizards.pages;

import android.database.Cursor;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.Page;
import co.juliansuarez.libwizardpager.wizard.model.CursorListener;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.SpinnerCursorWizardItemFragment;

/**
 * An item whose choices are the rows of a cursor ("_id" and "title"), shown in a spinner.
 */
public class CursorPage extends AppItemPage {

    private Cursor cursor;
    /**
     * Only the fragment made most recently is notified of changes.
     */
    private CursorListener cursorListener;

    public CursorPage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        SpinnerCursorWizardItemFragment fragment = new SpinnerCursorWizardItemFragment();
        cursorListener = fragment;
        return fragment;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The choices follow the cursor's rows, in the same order; the shown spinner is told.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        // The array is sized from getCount(); moveToPosition returns false one row past the end,
        // which stops the loop. For example, three rows give choices 0 to 2, each holding that
        // row's _id and title.
        Choice[] choices = new Choice[cursor.getCount()];
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        for (int i = 0; cursor.moveToPosition(i); i++) {
            choices[i] = new Choice(cursor.getInt(idColumn), cursor.getString(titleColumn));
        }
        setChoices(choices);
        if (cursorListener != null) cursorListener.onCursorChanged();
    }
}
