package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.model.PlaceTypes;
import com.bradero.services.location.Place;
import com.bradero.ui.PlaceSelectionListener;
import com.bradero.ui.widgets.PickPlaceTextView;
import com.bradero.utils.UiUtils;
import com.bradero.wizards.pages.PlacePage;

/**
 * Place item: a PickPlaceTextView set up with the place stored under key + "_". A picked place is
 * written back under that same key (null for the current location).
 */
public class PickPlaceWizardItemFragment extends AbstractWizardItemFragment
		implements PlaceSelectionListener {
	
	private PickPlaceTextView placeView;
	
	private PlacePage placeModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws ClassCastException if the wizard item is not a PlacePage.
		placeModel = (PlacePage) wizardItem;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView =  UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		final ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(ViewIds.custom_fragment);

		// custom spinner for pick place item is a button
		placeView = (PickPlaceTextView) inflater.inflate(
				LayoutIds.custom_item_pick_place_button, viewGroup, false);

		// The stored value is cast to Place. It is null when nothing has been saved yet.
		placeView.setup(getSupportChildFragmentManager(),
				(Place) page.getData()
						.getParcelable(wizardItem.getKey() + "_"),
				placeModel.getPickerOptions(), this);

		viewGroup.addView(placeView);
		
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPlaceSelected(Place selected) {
		// Null is the current location: no place is kept. Places of type PLACE_TYPE_NULL are ignored,
		// so the stored place and the view keep their previous value.
		if (selected == null || selected.getType() != PlaceTypes.PLACE_TYPE_NULL) {
			
			page.getData().putParcelable(wizardItem.getKey() + "_",
					selected);
			
			placeView.setSelectedPlace(selected);
		}
	}

}
