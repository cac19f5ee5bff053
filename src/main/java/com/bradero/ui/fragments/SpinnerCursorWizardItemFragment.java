/*
 * Builds its own title row from the template layout, with the item's icon at the start, and then a
 * spinner bound to the CursorPage's cursor. onCreateView calls onCursorChanged once to create the
 * adapter, and the model can call it again when its cursor changes. Every bind posts a restore
 * that selects the first choice whose label equals the stored string. Any spinner selection,
 * including the one made by that restore, writes the selected label and notifies the page.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import co.juliansuarez.libwizardpager.wizard.model.CursorListener;
import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.wizards.pages.CursorPage;

/**
 * Spinner backed by the CursorPage's cursor, showing its "title" column. The selected label is
 * stored under key + "_". onCursorChanged() rebinds the spinner to the model's current cursor.
 */
public class SpinnerCursorWizardItemFragment extends
		AbstractWizardItemFragment implements CursorListener {

	CursorPage cursorModel;
	Spinner spinner;
	SimpleCursorAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// wizardItem must be a CursorPage, or this cast throws.
		cursorModel = (CursorPage) wizardItem;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(LayoutIds.fragment_wizard_template_item, container,
				false);
		TextView titleView = (TextView) rootView.findViewById(ViewIds.title);
		titleView.setText(wizardItem.getTitle());
		// From API 17 the icon is set relative to layout direction, so it sits at the start side
		// in right-to-left layouts. Earlier versions put it on the left.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(wizardItem.getIconResId(), 0, 0, 0);
		else
			titleView.setCompoundDrawablesWithIntrinsicBounds(wizardItem.getIconResId(), 0, 0, 0);
		
		final ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(ViewIds.custom_fragment);

		// set up views
		this.spinner = (Spinner) inflater.inflate(LayoutIds.custom_item_spinner,
				viewGroup, false);
		
		this.spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				// The spinner position is used as an index into the model's choices, so the cursor
				// rows and the choice list must share one order.
				String selection = cursorModel.getChoice(position).getLabel();
				
				// save on settings
				page.getData().putString(wizardItem.getKey() + "_", selection);
				
				page.notifyDataChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing
			}
		});
		
		// Must run after the spinner is inflated, because onCursorChanged calls
		// spinner.setAdapter.
		onCursorChanged();

		viewGroup.addView(spinner);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof PageFragmentCallbacks)) {
			throw new ClassCastException(
					"Activity must implement PageFragmentCallbacks");
		}

		callbacks = (PageFragmentCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callbacks = null;
	}
	
	/**
	 * Posted so it runs after the adapter is bound. It stops at the first matching label. A null
	 * or unmatched stored string leaves the spinner where it is. Example: with labels [Personal,
	 * Work] and "Work" stored, setSelection(1) fires onItemSelected, which writes "Work" again and
	 * notifies the page.
	 */
	private void restoreSelectionLater() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// restore from settings
				String item = page.getData().getString(
						wizardItem.getKey() + "_");

				for (int i = 0; i < cursorModel.getChoiceCount(); i++)
					if (cursorModel.getChoice(i).getLabel().equals(item)) {
						spinner.setSelection(i);
						break;
					}
			}
		});
	}
	
	@Override
	public void onCursorChanged() {
		
		// Only the first call builds the adapter. Later calls pass the model's current cursor to
		// adapter.changeCursor.
		if (adapter == null) {
			// Maps the cursor's "title" column to text1. Flags 0 registers no content observer, so
			// updates come only through onCursorChanged.
			adapter = new SimpleCursorAdapter(getActivity(),
					android.R.layout.simple_spinner_item, cursorModel.getCursor(), // cursor
					new String[] { "title" }, new int[] { android.R.id.text1 },
					0);
			
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}
		else
			adapter.changeCursor(cursorModel.getCursor());
		
		// The adapter is set again on every call, and the selection is then restored from the
		// stored label.
		spinner.setAdapter(adapter);
		
		restoreSelectionLater();
	}
}
