package com.bradero.wizards.pages;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;

import co.juliansuarez.libwizardpager.wizard.model.j;

import com.bradero.main.App;

/**
 * A ringtone item: the spinner lists the sounds of the type kept under key + "ringtone_type_key"
 * and keeps the picked title under key + "_".
 */
public class RingtonePage extends CursorPage {

    public RingtonePage(j model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    /**
     * The sounds are listed on first use, once the builder has stored their type.
     */
    @Override
    public Cursor getCursor() {
        if (super.getCursor() == null) {
            RingtoneManager manager = new RingtoneManager(App.getContext());
            manager.setType(getData().getInt(getKey() + "ringtone_type_key", RingtoneManager.TYPE_ALARM));
            Cursor cursor = manager.getCursor();
            setCursor(cursor != null ? cursor : new MatrixCursor(new String[]{"_id", "title"}));
        }
        return super.getCursor();
    }
}
