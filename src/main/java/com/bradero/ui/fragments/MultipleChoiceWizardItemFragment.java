/*
 * Shows one checkable row per label of an ExtensionChoicePage, each with a settings button when
 * that choice has a config intent. The checked labels are stored in the page's data Bundle.
 * onCreate loads the labels, and onCreateView builds the rows through populateChoices, checking
 * those found under key + "_". When the page has no choices, a single settings row is added
 * instead. A posted runnable re-applies the stored labels and informs the callback. Each click
 * toggles the row and calls saveChoices, which writes both stored lists and notifies the page.
 * After the settings row's button is pressed, onResume refreshes the model and rebuilds the rows.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.main.DrawableIds;
import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.UiUtils;
import com.bradero.wizards.pages.ExtensionChoicePage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleChoiceWizardItemFragment extends AbstractWizardItemFragment {

	protected ExtensionChoicePage pageModel;
	protected TextView hintView;
	protected List<String> choices;
	/**
	 * Parallel to choices by index. populateChoices replaces the array whenever it rebuilds the
	 * rows.
	 */
	protected CheckedTextView[] choiceViews;
	/**
	 * Stays null unless a subclass sets it, and every use checks for null.
	 */
	protected ChoiceChangeListener callback;
	/**
	 * Kept so that onResume can clear and rebuild the rows outside onCreateView.
	 */
	protected ViewGroup container;
	
	/**
	 * Becomes true when any choice has a config intent. loadChoices only ever sets it, so it stays
	 * true for the fragment's life.
	 */
	private boolean hasImageItems = false;
	
	/**
	 * Set by the settings row's button and consumed by onResume.
	 */
	boolean needsReload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// wizardItem must be an ExtensionChoicePage, or this cast throws.
		pageModel = (ExtensionChoicePage) wizardItem;
		
		loadChoices();
	}
	
	/**
	 * Rebuilds choices so that index i holds the label of pageModel.getChoice(i). populateChoices
	 * and saveChoices rely on this alignment.
	 */
	private void loadChoices() {
		choices = new ArrayList<String>();
		for (int i = 0; i < this.pageModel.getChoiceCount(); i++) {
			choices.add(pageModel.getChoice(i).getLabel());
			if (!hasImageItems && pageModel.getChoice(i).getConfigIntent() != null)
				hasImageItems = true;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		hintView = (TextView) rootView.findViewById(ViewIds.hint);
		
		final ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(ViewIds.custom_fragment);

		this.container = viewGroup;
		populateChoices(viewGroup, inflater);
		
		if (choices.size() == 0) { // this is any extension item
			View itemView = inflater.inflate(
					LayoutIds.custom_item_checkbox_with_image_button, viewGroup,
					false);
			CheckedTextView textView = (CheckedTextView) itemView
					.findViewById(ViewIds.checked_textview);
			// This row has no check mark and is not in choiceViews, so it is never saved. It only
			// opens the page's settings intent.
			textView.setCheckMarkDrawable(null);
			textView.setText(pageModel.getSettingsLabel());
			ImageButton imageButton = (ImageButton) itemView
					.findViewById(ViewIds.image_button);
			Drawable buttonIcon = UiUtils
					.getDrawable(getActivity(), DrawableIds.ic_action_settings);
			imageButton.setImageDrawable(buttonIcon);

			imageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Makes onResume() refresh the choices from the model the next time it runs. As with
					// the per-choice buttons, a settings screen that can't open is ignored.
					needsReload = true;
					try {
						startActivityForResult(pageModel.getSettingsIntent(), 0);
					} catch (ActivityNotFoundException | SecurityException e) {
						// do nothing
					}
				}
			});

			viewGroup.addView(itemView);
		}
		
		// The posted runnable runs after onCreateView returns. If the stored list is absent or
		// empty, the rows keep the state populateChoices gave them.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// restore from settings
				ArrayList<String> options = page.getData()
						.getStringArrayList(wizardItem.getKey() + "_");

				if (options != null && options.size() != 0) {
					
					// A row ends up checked exactly when its label is in the stored list. The set
					// avoids a list scan per row.
					Set<String> myOptions = new HashSet<String>(options);
					for (int i = 0; i < choices.size(); i++)
						if (myOptions.contains(choices.get(i)))
							choiceViews[i].setChecked(true);
						else
							choiceViews[i].setChecked(false);
					
					if (callback != null)
						callback.onChoicesChanged();
				}
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs only after a settings button was pressed, when a refresher exists and getActivity() is
		// non-null.
		if (needsReload && wizardItem.getChoiceRefresher() != null && getActivity() != null) {
			needsReload = false;
			// The model is refreshed before loadChoices, so the new labels come from the refreshed
			// model.
			this.wizardItem.getChoiceRefresher().refresh();
			
			loadChoices();
			// If the refresh gives no choices, the rows already shown stay in place; new rows show
			// the stored selection.
			if (choices.size() > 0) {
				// Clears every row, including the settings row. populateChoices then re-checks
				// rows from the stored labels.
				container.removeAllViews();
				populateChoices(container, getActivity().getLayoutInflater());
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement PageFragmentCallbacks; otherwise attaching fails
		// immediately.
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
	 * Replaces choiceViews with a new array holding one row per label, checked when stored.
	 */
	private void populateChoices(ViewGroup viewGroup, LayoutInflater inflater) {
		choiceViews = new CheckedTextView[choices.size()];
		// A null list, meaning nothing is stored yet, leaves every row unchecked.
		ArrayList<String> stored = page.getData().getStringArrayList(wizardItem.getKey() + "_");
		
		// set up views
		final ImageButton[] imageButtons = new ImageButton[choices.size()];
		
		for (int i = 0; i < choices.size(); i++) {
			
			final int position = i;
			
				View itemView = inflater.inflate(
						LayoutIds.custom_item_checkbox_with_image_button,
						viewGroup, false);
				choiceViews[i] = (CheckedTextView) itemView
						.findViewById(ViewIds.checked_textview);
				choiceViews[i].setText(choices.get(i));
				choiceViews[i].setChecked(stored != null && stored.contains(choices.get(i)));
				choiceViews[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toggle must come before saveChoices, which reads isChecked. The
						// callback then sees the state that was just saved.
						choiceViews[position].toggle();
						saveChoices();
						if (callback != null)
							callback.onChoicesChanged();
					}
				});

				imageButtons[i] = (ImageButton) itemView
						.findViewById(ViewIds.image_button);
				Drawable buttonIcon = UiUtils
						.getDrawable(getActivity(), DrawableIds.ic_action_settings);
				imageButtons[i].setImageDrawable(buttonIcon);
				// When some choices have buttons, a buttonless row keeps an invisible, disabled
				// button so labels line up. When none has a button, the button is removed from the
				// layout.
				if (pageModel.getChoice(i).getConfigIntent() == null) {
					if (hasImageItems) { // to maintain consistent formatting
						imageButtons[i].setVisibility(View.INVISIBLE);
						imageButtons[i].setEnabled(false);
					} else
						imageButtons[i].setVisibility(View.GONE);
				} else {
					imageButtons[i].setVisibility(View.VISIBLE);
					imageButtons[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								startActivityForResult(pageModel.getChoice(position).getConfigIntent(), 0);
							} catch (ActivityNotFoundException | SecurityException e) {
								// do nothing
							}
						}
					});
				}

				// put it in the layout
				viewGroup.addView(itemView);
		}
		
	}
	
	/**
	 * Example: choices [A, B, C] with B and C checked writes [B, C] under key + "_" and [data(B),
	 * data(C)] under key + "choice", in the same order. Both lists are overwritten on every call,
	 * and nothing checked writes empty lists.
	 */
	private void saveChoices() {
		
		ArrayList<String> myPrettyChoices = new ArrayList<String>();
		ArrayList<Parcelable> choiceData = new ArrayList<Parcelable>();
		
		for (int i = 0; i < choices.size(); i++) {
			if (choiceViews[i].isChecked()) {
				String choice = choices.get(i);
				myPrettyChoices.add(choice);
				choiceData.add(wizardItem.getChoiceData(choice));
			}
		}
		
		// save in settings
		page.getData().putParcelableArrayList(this.wizardItem.getKey() + "choice", choiceData);
		page.getData().putStringArrayList(this.wizardItem.getKey() + "_", myPrettyChoices);
		page.notifyDataChanged();
	}

}
