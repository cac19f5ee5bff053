/*
 * Adds a two-entry spinner above the inherited checkbox rows and keeps the spinner and the rows in
 * step. The first entry (alwaysOption) means no row applies, and the second (conditionalOption)
 * means the checked rows apply. Picking the first entry unchecks every checked row by simulating
 * clicks. Checking or unchecking a row reaches onChoicesChanged through the callback set in
 * onCreate, which recolours the rows and moves the spinner to match. Rows are grey only while
 * nothing is checked and the spinner shows the first entry.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.bradero.main.LayoutIds;
import com.bradero.main.StringIds;
import com.bradero.utils.UiUtils;

public class MultipleChoiceWithSpinnerWizardItemFragment extends MultipleChoiceWizardItemFragment
		implements ChoiceChangeListener {
	
	/**
	 * Spinner positions. They must match the order of the two strings given to the adapter in
	 * onCreateView.
	 */
	public static int alwaysOption = 0;
	public static int conditionalOption = 1;
	
	Spinner spinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The parent's row click handler and its posted restore both call onChoicesChanged through
		// this field.
		callback = this;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		
		// The spinner takes the hint's place, so the hint is hidden.
		hintView.setVisibility(View.GONE);
		
		Pair<View, Spinner> spinnerPage = UiUtils.createSpinnerRow(getActivity(), inflater, rootView, false,
				wizardItem.getIconResId());
		spinner = spinnerPage.second;
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each performClick runs the inherited row listener, which toggles the row, saves
				// the selection and calls onChoicesChanged for that row.
				if (position == alwaysOption) {
					
					// see if an option is selected, clear it
					for (int i = 0; i < choiceViews.length; i++) {
						if (choiceViews[i].isChecked())
							choiceViews[i].performClick();
					}
				}
				
				updateChoiceColors();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
				LayoutIds.custom_item_spinner_item_wizard, new String[] {
					getString(StringIds.wizard_item_talk_if_options_always),
					getString(StringIds.wizard_item_talk_if_options) });
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(spinnerAdapter);
		
		rootView.addView(spinnerPage.first, 0); // put spinner in the 0th position
		
		return rootView;
	}
	
	/**
	 * Returns true when no row is checked. Example: nothing is checked and the spinner is at
	 * position 0, so every row turns grey; with any row checked, every row is black.
	 */
	final boolean updateChoiceColors() {
		
		boolean nothingSelected = true;
		
		for (int i = 0; i < choiceViews.length; i++) {
			if (choiceViews[i].isChecked())
				nothingSelected = false;
		}
		
		for (int i = 0; i < choiceViews.length; i++) {
			if (nothingSelected && spinner.getSelectedItemPosition() == alwaysOption)
				choiceViews[i].setTextColor(Color.GRAY);
			else
				choiceViews[i].setTextColor(Color.BLACK);
		}
		
		return nothingSelected;
	}
	
	private void selectSpinnerOption(boolean nothingSelected) {
		if (nothingSelected)
			spinner.setSelection(alwaysOption);
		else
			spinner.setSelection(conditionalOption);
	}

	@Override
	public void onChoicesChanged() {
		// Recolours first and then uses the returned flag to set the spinner: no checked rows
		// selects alwaysOption, and any checked row selects conditionalOption.
		selectSpinnerOption(updateChoiceColors());
	}

}
