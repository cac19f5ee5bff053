/*
 * Builds one button per suffix of the TimePage under the shared item view. Each button reads its
 * millis from the page data at key + suffix and shows them through format. A tap opens a
 * TimePickerDialog seeded from the stored value; the picked time is written back as that time
 * today, and the button's label is updated.
 */
package com.bradero.ui.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.bradero.main.AppConstants;
import com.bradero.main.LayoutIds;
import com.bradero.main.ViewIds;
import com.bradero.utils.DisplayUtils;
import com.bradero.utils.UiUtils;
import com.bradero.wizards.pages.TimePage;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

/**
 * Time item: a button for each of the page's times, showing its period of the day and the time;
 * a tap opens a time picker, and the time picked is stored as today's millis under key + suffix.
 */
public class TimeWizardItemFragment extends AbstractWizardItemFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
		ViewGroup viewGroup = (ViewGroup) rootView.findViewById(ViewIds.custom_fragment);
		for (final String suffix : ((TimePage) wizardItem).getSuffixes()) {
			final Button button = (Button) inflater.inflate(LayoutIds.custom_item_button_as_spinner, viewGroup, false);
			// A missing key gives 0 from getLong, the epoch, shown in the default time zone.
			button.setText(format(new DateTime(page.getData().getLong(key + suffix))));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stored value is read again on each click, so the picker opens on the
					// latest pick, not on the time at view creation.
					DateTime time = new DateTime(page.getData().getLong(key + suffix));
					new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hour, int minute) {
							// Only hour and minute are kept and the date becomes today: 07:30
							// picked on any day is stored as today at 07:30.
							DateTime picked = new LocalTime(hour, minute).toDateTimeToday();
							page.getData().putLong(key + suffix, picked.getMillis());
							button.setText(format(picked));
						}
					}, time.getHourOfDay(), time.getMinuteOfHour(), DateFormat.is24HourFormat(getActivity())).show();
				}
			});
			viewGroup.addView(button);
		}
		return rootView;
	}

	/**
	 * Period name from AppConstants, a space, then the time formatted by DisplayUtils.
	 */
	private String format(DateTime time) {
		return AppConstants.getPeriodName(AppConstants.getTimePeriod(new LocalTime(time)), getActivity()) + " "
				+ DisplayUtils.getTimeFormat(getActivity()).format(time.toDate());
	}
}
