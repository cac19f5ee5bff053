/*
 * A preference that stores the snooze length in minutes as a decimal string. onSetInitialValue
 * loads or writes the stored value into snoozeMinutes. onBindDialogView then puts that value on a
 * 1–30 picker and keeps the dialog title in step with it. A positive close saves the picker's
 * value, refreshes the summary and notifies the change listener with an Integer.
 */
package com.bradero.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.PluralIds;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.AppFlags;

import net.simonvt.numberpicker.NumberPicker;

public class SnoozeLengthDialog extends DialogPreference {

    private NumberPicker picker;
    /**
     * Starts at 0 and keeps that value until onSetInitialValue runs. It is saved as a string, such
     * as "5".
     */
    private int snoozeMinutes;
    private final Context context;
    private TextView titleView;

    public SnoozeLengthDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // super reads any XML default first, so setDefaultValue here replaces it with the app's
        // current snooze setting.
        setDialogLayoutResource(LayoutIds.dialog_snooze_length_picker);
        setTitle(StringIds.snooze_duration_title);
        // The app's own snooze length, the one used until the user picks another.
        setDefaultValue(Integer.toString(App.getSettings().getSnoozeMinutes()));
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setTitle(getContext().getString(StringIds.snooze_duration_title)).setCancelable(true);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        titleView = (TextView) view.findViewById(ViewIds.title);
        picker = (NumberPicker) view.findViewById(ViewIds.minutes_picker);

        // The picker allows 1 to 30 minutes, and its starting value is the stored snoozeMinutes.
        picker.setMinValue(1);
        picker.setMaxValue(30);
        picker.setValue(snoozeMinutes);

        // Called before the listener is attached, so the title already matches the starting value.
        updateTitle();

        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                updateTitle();
            }
        });
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the persisted string is used with "10" as fallback. Otherwise the app's
        // default is applied and persisted. Both must be decimal strings or parseInt throws.
        String defValue = "10";
        if (restoreValue) {

            String persistedValue = getPersistedString(defValue);
            if (persistedValue != null) {
                snoozeMinutes = Integer.parseInt(persistedValue);
            }
        } else {
            defValue = (String) defaultValue;
            if (defValue != null) {
                snoozeMinutes = Integer.parseInt(defValue);
            }
            persistString(defValue);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as a string, which fits the string parsing in onSetInitialValue.
        return a.getString(index);
    }

    final void updateTitle() {
        // The plural form is chosen by the picker's current value; for example, 1 selects the
        // "one" quantity form.
        titleView.setText(String.format(context.getResources().getQuantityText(PluralIds.snooze_picker_label, picker.getValue()).toString()));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // Clearing focus commits a number still being typed in the picker's field before
            // getValue is read.
            picker.clearFocus();
            snoozeMinutes = picker.getValue();
            persistString(Integer.toString(snoozeMinutes));
            updateSummary();
            // The listener gets the Integer value after it has already been saved.
            callChangeListener(picker.getValue());
        }
    }

    public void updateSummary() {
        // With includeCount set, the minutes are formatted into the plural string, for example 5
        // for "5 minutes". Without it, the plural text is used as is.
        if (AppFlags.includeCount) {
            setSummary(String.format(context.getResources()
                    .getQuantityText(PluralIds.snooze_duration, snoozeMinutes).toString(), snoozeMinutes));
        } else {
            setSummary(context.getResources()
                    .getQuantityText(PluralIds.snooze_duration, snoozeMinutes).toString());
        }
    }

    public int getSnoozeMinutes() {
        // Returns the last loaded or saved value, not one still shown on an open picker.
        return snoozeMinutes;
    }
}
