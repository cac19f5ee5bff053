/*
 * Shows a percentage label and a RangeSeekBar, and stores the bar's value as an int under key +
 * "_". The initial value comes from the page data. Each range change updates the label and the
 * stored value together.
 */
package com.bradero.ui.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradero.ui.widgets.OnRangeChangeListener;
import com.bradero.ui.widgets.RangeSeekBar;
import com.bradero.utils.UiUtils;

public class SeekBarWizardItemFragment extends AbstractWizardItemFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Create the root view
		View rootView = UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		// The label and bar are appended to the root view itself, after the template's own
		// children.
		ViewGroup viewGroup = (ViewGroup) rootView;

		final TextView valueView = new TextView(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		valueView.setLayoutParams(params);
		valueView.setGravity(Gravity.RIGHT);
		valueView.setTextSize(20);
		
		// Bundle.getInt returns 0 when the key is absent, so a new item starts at 0% and the bar
		// at 0.
		int positionSetting = page.getData().getInt(key + "_");
		
		valueView.setText(positionSetting + "%");

		RangeSeekBar seekBar = UiUtils.createSeekBar(getActivity(), 50, 100);
		seekBar.setProgress(positionSetting);
		
		seekBar.setOnSeekBarChangeListener(new OnRangeChangeListener() {

			@Override
			public void onRangeChanged(RangeSeekBar seekBar, int progress,
					boolean fromUser) {
				// Example: progress 73 shows "73%" and stores 73 under key + "_".
				valueView.setText(Integer.toString(progress) + "%");
				page.getData().putInt(key + "_", progress);
			}
		});
		
		viewGroup.addView(valueView);
		viewGroup.addView(seekBar);

		return rootView;
	}

}
