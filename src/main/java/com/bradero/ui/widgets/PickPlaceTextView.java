/*
 * setup labels the view with the given place and makes each click open a PickerDialog, handing it
 * the place groups and the listener through package fields. The dialog's autocomplete reports a
 * selection, and the dialog passes the place, or null, to the listener and dismisses itself. The
 * label changes only through setSelectedPlace.
 */
package com.bradero.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradero.main.LayoutIds;
import com.bradero.main.StringIds;
import com.bradero.services.location.Place;
import com.bradero.services.location.PlaceGroup;
import com.bradero.ui.PlaceSelectionListener;

/**
 * Shows the selected place; a click opens the places autocomplete in a dialog, and the place
 * picked there (null for the current location) goes to the listener.
 */
public class PickPlaceTextView extends TextView {

    public PickPlaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(final FragmentManager fragmentManager, Place place, final PlaceGroup[] placeGroups,
                      final PlaceSelectionListener listener) {
        setSelectedPlace(place);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialog picker = new PickerDialog();
                picker.placeGroups = placeGroups;
                picker.listener = listener;
                // A new dialog on every click, shown under the tag "pickplace".
                picker.show(fragmentManager, "pickplace");
            }
        });
    }

    public void setSelectedPlace(Place place) {
        if (place != null) setText(place.getName());
        else setText(StringIds.current_location);
    }

    public static class PickerDialog extends DialogFragment {

        /**
         * Set by setup's click handler before show.
         */
        PlaceGroup[] placeGroups;
        PlaceSelectionListener listener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The same layout the location preference uses; here its root is cast to
            // PlacesAutoCompleteEditText and becomes the dialog's view.
            final PlacesAutoCompleteEditText places = (PlacesAutoCompleteEditText) inflater.inflate(
                    LayoutIds.preference_location_autocomplete, container, false);
            places.setFilteredPlaceGroups(placeGroups);
            places.setOnLocationSelectedListener(new OnLocationSelectedListener() {
                @Override
                public void onLocationSelected() {
                    // Null stands for the current location, when no place was selected.
                    listener.onPlaceSelected(places.isPlaceSelected() ? places.getSelectedPlace() : null);
                    dismiss();
                }
            });
            return places;
        }
    }
}
