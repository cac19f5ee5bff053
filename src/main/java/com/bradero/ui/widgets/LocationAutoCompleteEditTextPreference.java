/*
 * A DialogPreference holding a persisted place name. The dialog layout carries a
 * PlacesAutoCompleteEditText; onBindDialogView loads the current text into it, and onDialogClosed
 * decides what to keep. Every change of value goes through setText, which persists it and
 * refreshes the preference.
 */
package com.bradero.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.bradero.main.LayoutIds;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;

/**
 * A text preference whose dialog autocompletes places (PlacesAutoCompleteEditText). OK keeps a
 * picked place and hands its coordinates to the listener; with the field emptied (the current
 * location row) no place is kept.
 */
public class LocationAutoCompleteEditTextPreference extends DialogPreference {

    private String text;
    private PlacesAutoCompleteEditText places;
    private OnCoordinatesSelectedListener coordinatesListener;

    public LocationAutoCompleteEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(LayoutIds.preference_location_autocomplete);
    }

    public void setOnCoordinatesSelectedListener(OnCoordinatesSelectedListener listener) {
        coordinatesListener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        persistString(text);
        notifyChanged();
    }

    public EditText getEditText() {
        // Valid only after onBindDialogView has set places.
        return places.editText;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        places = (PlacesAutoCompleteEditText) view.findViewById(ViewIds.places_autocomplete);
        places.setHint(getContext().getString(StringIds.pref_weather_address_hint));
        places.editText.setText(text);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Cancel keeps the old value.
        if (!positiveResult) {
            return;
        }
        // A picked place is saved as the field's text and its coordinates are passed on; the
        // listener is optional.
        if (places.isPlaceSelected()) {
            setText(getEditText().getText().toString());
            if (coordinatesListener != null) {
                coordinatesListener.onCoordinatesSelected(places.getSelectedCoordinates());
            }
        } else if (getEditText().getText().length() == 0) {
            setText("");
            setSummary("");
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // On restore, the persisted string falls back to the current text, which is null before
        // any setText.
        setText(restoreValue ? getPersistedString(text) : (String) defaultValue);
    }
}
