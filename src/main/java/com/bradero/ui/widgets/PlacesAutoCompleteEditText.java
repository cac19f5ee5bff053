/*
 * An edit text with a list of saved places under it, backed by a cursor from PlaceDataSource.
 * Typing filters the list through the data source's query provider. Focusing the field shows the
 * list. Clicking a row either asks for the current location or records that place. In both cases
 * the registered OnLocationSelectedListener is told. Callers then read isPlaceSelected,
 * getSelectedPlace and getSelectedCoordinates. The adapter's cursor is swapped on focus, on window
 * refocus and on group changes, and each replaced cursor is closed.
 */
package com.bradero.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradero.main.App;
import com.bradero.main.ColorResources;
import com.bradero.main.LayoutIds;
import com.bradero.main.LogType;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.model.LatLng;
import com.bradero.model.PlaceTypes;
import com.bradero.model.places.PlaceKeyFactory;
import com.bradero.services.location.Place;
import com.bradero.services.location.PlaceDataSource;
import com.bradero.services.location.PlaceGroup;
import com.bradero.utils.DisplayUtils;
import com.bradero.utils.LocationUtils;

/**
 * Class to handle the autocompletion of the places and locations.
 */
public class PlacesAutoCompleteEditText extends LinearLayout {

    EditText editText;
    private PlaceDataSource placeSource;
    SimpleCursorAdapter adapter;
    private ListView listView;
    /**
     * Set either by a list click or by setSelectedPlace.
     */
    Place selectedPlace;
    /**
     * latitude and longitude stay null until a list row other than current location is clicked;
     * setSelectedPlace leaves them unchanged, so getSelectedCoordinates reports the last clicked
     * row.
     */
    Double latitude;
    Double longitude;
    OnLocationSelectedListener locationListener;
    Boolean placeSelected = false;
    /**
     * Holds whether the window had lost focus at the last change, so onWindowFocusChanged reloads
     * only on a false-to-true transition.
     */
    private boolean wasUnfocused = false;
    /**
     * Cleared just before a selection writes text into the field, and restored by the next
     * afterTextChanged, so exactly one filter run is skipped.
     */
    protected boolean autoSearchEnabled = true;

    public PlacesAutoCompleteEditText(Context context) {
        super(context);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlacesAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlacesAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    protected void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.custom_item_places_autocomplete_edittext, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        editText = (EditText) findViewById(ViewIds.places_edittext);
        // These listeners read listView, placeSource and adapter only when invoked, which happens
        // after those fields are assigned below.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                if (!autoSearchEnabled) {
                    // The text was set from a selection: skip this search once.
                    autoSearchEnabled = true;
                } else {
                    // The filter runs the query provider set below and swaps the filtered cursor
                    // into the adapter.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // Show current location source available
                    if (!listView.isShown()) {
                        // The list is reloaded only when it was hidden, so refocusing a visible
                        // list keeps the current filtered rows.
                        listView.setVisibility(View.VISIBLE);
                        Cursor cursor = placeSource.getPlaces();
                        Cursor oldCursor = adapter.swapCursor(cursor);
                        if (oldCursor != null) {
                            oldCursor.close();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The user exited the edit text field.
                    Handler handler = new Handler();
                    // After 300 ms the list is hidden only if the field is still empty; any
                    // remaining text keeps the list visible.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (editText.getText().toString().isEmpty()) {
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }, 300);
                }
            }
        });

        listView = (ListView) findViewById(ViewIds.places_listview);
        placeSource = new PlaceDataSource(getContext());
        adapter = new SimpleCursorAdapter(getContext(),
                LayoutIds.custom_item_listview_places_item,
                placeSource.getPlaces(),
                // Fields from the database
                new String[]{"address"},
                // Fields to the UI
                new int[]{android.R.id.text1}) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Cursor cursor = getCursor();
                // getView reads column 0 from the cursor, so the cursor is moved to this row
                // first.
                cursor.moveToPosition(position);
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                if (App.isDarkTheme()) {
                    textView.setTextColor(Color.WHITE);
                }
                // Highlight the current location row (id -10).
                if (cursor.getInt(0) == -10) {
                    view.setBackgroundColor(PlacesAutoCompleteEditText.this.getContext().getResources()
                            .getColor(ColorResources.darkish_grey));
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    view.setBackgroundColor(PlacesAutoCompleteEditText.this.getContext().getResources()
                            .getColor(ColorResources.transparent));
                    textView.setTypeface(Typeface.DEFAULT);
                }
                return view;
            }
        };

        // Convert a row to its address text.
        adapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                // Column 2 is the address. It is the text the adapter uses when a row is turned
                // into a completion string.
                return cursor.getString(2);
            }
        });

        // Load provider to filter results in the dataset
        adapter.setFilterQueryProvider(placeSource.getQueryProvider());

        // Set up list view
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int i, long id) {

                Cursor c = adapter.getCursor();
                c.moveToPosition(i);

                // Check if location is current location (id -10)
                if (c.getLong(0) == -10L) {
                    // Empty text box. Current location will be used.
                    editText.setText("");
                    // setText above runs a filter with empty text, because autoSearchEnabled is
                    // still true. Listeners then see isPlaceSelected() as false. This branch does
                    // not hide the keyboard.
                    placeSelected = false;

                    // Request current location, and tell the listener (isPlaceSelected() is false).
                    LocationUtils.requestLocation(getContext());
                    if (locationListener != null) {
                        locationListener.onLocationSelected();
                    }

                } else {
                    // Only accept the selection if it is not the "location not available" entry.
                    String defaultText = App.getAppContext().getString(StringIds.location_not_available);
                    // The comparison uses the localized string, so a saved place whose address
                    // equals that text is treated as unavailable too.
                    if (!c.getString(2).equals(defaultText)) {
                        // Columns: 1 type, 2 address, 3 latitude, 4 longitude, 5 group
                        LatLng lc = new LatLng(c.getDouble(3),
                                c.getDouble(4));

                        // Mark that the auto search is disabled.
                        autoSearchEnabled = false;

                        // autoSearchEnabled was cleared just before this line, so afterTextChanged
                        // skips filtering on the chosen address and re-enables it.
                        editText.setText(c.getString(2));
                        selectedPlace = new Place(c.getString(2),
                                PlaceTypes.fromName(c.getString(1)),
                                PlaceGroup.fromId(c.getInt(5)),
                                PlaceKeyFactory.create(c.getString(2), lc));
                        selectedPlace.setId(c.getLong(0));
                        latitude = c.getDouble(3);
                        longitude = c.getDouble(4);
                        // The flag is set before the listener call, so the listener already sees
                        // the new place and coordinates.
                        placeSelected = true;

                        if (locationListener != null) {
                            locationListener.onLocationSelected();
                        }
                    } else {
                        App.logMessage("PlacesAutoCompleteEditText - Location not available selected. Ignoring.",
                                LogType.LOG_TYPE_W);
                        editText.setText("");
                    }

                    DisplayUtils.hideKeyboard(getContext(), PlacesAutoCompleteEditText.this.getWindowToken());
                }
            }
        });
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus && wasUnfocused) {
            // Reload the dataset when the window regains focus.
            Cursor cursor = placeSource.getPlaces();
            Cursor oldCursor = adapter.swapCursor(cursor);
            if (oldCursor != null) {
                oldCursor.close();
            }
            adapter.notifyDataSetChanged();
        }
        wasUnfocused = !hasWindowFocus;
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setFilteredPlaceGroups(PlaceGroup[] placeGroups) {
        // The groups are set first, so getPlaces returns rows limited to them; the replaced cursor
        // is closed.
        placeSource.setPlaceGroups(placeGroups);
        // Reload data while closing the current cursor.
        adapter.swapCursor(placeSource.getPlaces()).close();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        listView.setOnItemSelectedListener(listener);
    }

    public Adapter getAdapter() {
        // Returns the SimpleCursorAdapter built in onFinishInflate.
        return listView.getAdapter();
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        locationListener = listener;
    }

    public Boolean isPlaceSelected() {
        return placeSelected;
    }

    public Place getSelectedPlace() {
        return selectedPlace;
    }

    public LatLng getSelectedCoordinates() {
        // Built from the coordinates of the last clicked place row, not from a place passed to
        // setSelectedPlace.
        return new LatLng(latitude, longitude);
    }

    public void setSelectedPlace(Place place) {
        selectedPlace = place;
        placeSelected = true;
        // autoSearchEnabled is not cleared here, so writing the name also runs a filter on it.
        editText.setText(place.getName());
    }
}
