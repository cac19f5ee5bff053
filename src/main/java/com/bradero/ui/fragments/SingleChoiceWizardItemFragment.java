/*
 * Shows the labels of a DefaultChoicePage as radio-style rows, with at most one checked. A click
 * unchecks every row, checks the clicked one, stores its index under key + "_" and its label under
 * key + "choice", and notifies the page. After the views are built, a posted runnable checks the
 * stored row. The stored value can be an index or a label string.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.UiUtils;
import com.bradero.wizards.pages.DefaultChoicePage;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceWizardItemFragment extends AbstractWizardItemFragment {

	protected DefaultChoicePage pageModel;
	protected List<String> choices;
	protected ChoiceSettings choiceSettings;
	protected CheckedTextView[] choiceViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// wizardItem must be a DefaultChoicePage, or this cast throws. The labels are read once
		// here, so index i matches pageModel.getChoice(i).
		pageModel = (DefaultChoicePage) wizardItem;
		choices = new ArrayList<String>();
		for (int i = 0; i < this.pageModel.getChoiceCount(); i++)
			choices.add(pageModel.getChoice(i).getLabel());
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		final ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(ViewIds.custom_fragment);

		// set up views
		choiceViews = new CheckedTextView[choices.size()];
		for (int i = 0; i < choices.size(); i++) {
			final int position = i;
			choiceViews[i] = (CheckedTextView) inflater.inflate(
					LayoutIds.custom_item_radiobutton, viewGroup, false);
			choiceViews[i].setText(choices.get(i));
			choiceViews[i].setChecked(false);
			choiceViews[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing every row first keeps the single-selection rule, since the rows are
					// independent CheckedTextViews rather than a RadioGroup.
					for (int j = 0; j < choices.size(); j++) {
						choiceViews[j].setChecked(false);
					}

					choiceViews[position].setChecked(true);
					
					// Both keys are written on every click: the index and the label of the same
					// row.
					page.getData().putInt(
							wizardItem.getKey() + "_",
							position);
					page.getData().putString(
							wizardItem.getKey() + "choice",
							choices.get(position));
					page.notifyDataChanged();
				}
			});

			// put it in the layout
			viewGroup.addView(choiceViews[i]);
		}

		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// see if a particular choice is selected: an index once picked, or the label a
				// default choice is seeded with
				Object stored = page.getData().get(wizardItem.getKey() + "_");
				// Example: with choices [Home, Work], the string "Work" gives indexOf 1 and the
				// int 1 gives 1. An absent key gives the default -1, and an unknown label gives
				// indexOf -1.
				int selection = stored instanceof String ? choices.indexOf(stored) : page
						.getData().getInt(wizardItem.getKey() + "_", -1);
				
				// Nothing stored checks no choice. Out-of-range indexes are ignored. This only
				// changes the display; nothing is written back.
				if (selection >= 0 && selection < choices.size())
					choiceViews[selection].setChecked(true);
			}
		});

		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement PageFragmentCallbacks, or attaching fails with a
		// ClassCastException.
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

}
