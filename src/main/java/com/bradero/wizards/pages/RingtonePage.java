/*
 * Wizard item listing the sounds of a RingtoneManager type in a spinner. The list is built once,
 * when the first fragment is requested; after that each choice keeps the cursor row's id and
 * carries the sound's uri in place of its title.
 */
package com.bradero.wizards.pages;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.ui.fragments.AbstractWizardItemFragment;

/**
 * A ringtone item: the spinner lists the sounds of the type kept under key + "ringtone_type_key"
 * and keeps the picked sound's uri under key + "_".
 */
public class RingtonePage extends CursorPage {

    public RingtonePage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    /**
     * The sounds are listed before the first spinner is made, once the builder has stored their
     * type. The spinner shows their titles; their choices are their uris.
     */
    @Override
    protected AbstractWizardItemFragment newFragment() {
        // Runs only the first time; a change to the stored type after that point does not rebuild
        // the list.
        if (getCursor() == null) {
            RingtoneManager manager = new RingtoneManager(App.getContext());
            // When nothing is stored under key + "ringtone_type_key", alarm sounds are listed.
            manager.setType(getData().getInt(getKey() + "ringtone_type_key", RingtoneManager.TYPE_ALARM));
            Cursor cursor = manager.getCursor();
            // Without a cursor from the manager, an empty cursor with the expected columns gives
            // zero choices, so the loop below does not run.
            setCursor(cursor != null ? cursor : new MatrixCursor(new String[]{"_id", "title"}));
            // setCursor has to run first, because the number of rows it produces is what sizes
            // this array. setChoices below then replaces the titles that setCursor stored: the id
            // stays the same and the label becomes the uri.
            Choice[] sounds = new Choice[getChoiceCount()];
            for (int i = 0; i < sounds.length; i++) sounds[i] = new Choice(getChoice(i).getId(), manager.getRingtoneUri(i).toString());
            setChoices(sounds);
        }
        // The superclass makes the spinner and records it as the cursor listener.
        return super.newFragment();
    }
}
