/*
 * Shows a button that opens a PickHashtagDialogFragment targeted at this fragment. The button's
 * text is the hashtag stored under key + "_", or a title string when none is stored.
 * onHashtagSelected stores a non-empty hashtag under that key and puts it on the button.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradero.main.App;
import com.bradero.main.LayoutIds;
import com.bradero.main.StringIds;
import com.bradero.main.ViewIds;
import com.bradero.ui.HashtagSelectionListener;
import com.bradero.utils.UiUtils;

public class PickCalendarHashtagWizardItemFragment extends AbstractWizardItemFragment
		implements HashtagSelectionListener {
	
	private Button hashtagButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		final ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(ViewIds.custom_fragment);
		
		// custom spinner for the hashtag item is a button
		hashtagButton = (Button) inflater.inflate(LayoutIds.custom_item_button_as_spinner, 
				viewGroup, false);
		
		// The hashtag kept, else this title text until a hashtag is picked.
		String hashtag = page.getData().getString(wizardItem.getKey() + "_");
		// TextUtils.isEmpty treats both null and "" as no hashtag, so the title string is shown.
		hashtagButton.setText(!TextUtils.isEmpty(hashtag) ? hashtag
				: App.getContext().getString(StringIds.pick_calendar_hashtag_spinner_title));

		hashtagButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogFragment picker = new PickHashtagDialogFragment();
				// Show the hashtag picker
				picker.setTargetFragment(PickCalendarHashtagWizardItemFragment.this, 0);
				// The cast requires the host to be a support FragmentActivity.
				FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
				picker.show(fragmentManager, "pickhashtag");
			};
		});

		viewGroup.addView(hashtagButton);
		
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
	public void onHashtagSelected(String hashtag) {
		// Null or empty hashtags are ignored, so the stored value and the button text keep their
		// previous value.
		if (!TextUtils.isEmpty(hashtag)) {
			
			page.getData().putString(wizardItem.getKey() + "_",
					hashtag);
			
			hashtagButton.setText(hashtag);
		}
	}

}
