/*
 * Queries the calendar's events, collects every hashtag in their titles and descriptions into a
 * sorted set without duplicates, and offers them as a list dialog. The tapped tag goes to the
 * listener given through setTargetFragment, which must be set before a tap.
 */
package com.bradero.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.DialogFragment;

import com.bradero.main.StringIds;
import com.bradero.ui.HashtagSelectionListener;

import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the hashtags found in the titles and descriptions of the calendar's events; the one
 * picked goes to the target fragment, a HashtagSelectionListener.
 */
public class PickHashtagDialogFragment extends DialogFragment {

	/**
	 * A '#' followed by one or more word characters; a lone '#' matches nothing.
	 */
	private static final Pattern HASHTAG = Pattern.compile("#\\w+");

	private HashtagSelectionListener listener;

	/**
	 * The target is kept here: it sits in the wizard page's fragment manager, which the
	 * framework's target check does not allow.
	 */
	@Override
	public void setTargetFragment(android.app.Fragment fragment, int requestCode) {
		listener = (HashtagSelectionListener) fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The array is built once, when the dialog is created; the click handler indexes it with
		// which.
		final String[] hashtags = findHashtags().toArray(new String[0]);
		return new AlertDialog.Builder(getActivity())
				.setTitle(StringIds.pick_calendar_hashtag_spinner_title)
				.setItems(hashtags, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onHashtagSelected(hashtags[which]);
					}
				}).create();
	}

	private TreeSet<String> findHashtags() {
		TreeSet<String> hashtags = new TreeSet<String>();
		Cursor cursor = getActivity().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION },
				null, null, null);
		// The provider may return null; the dialog then lists nothing.
		if (cursor == null)
			return hashtags;
		while (cursor.moveToNext()) {
			// Title and description are joined with a space, so a tag ending one and a tag
			// starting the other stay apart.
			Matcher matcher = HASHTAG.matcher(cursor.getString(0) + " " + cursor.getString(1));
			while (matcher.find())
				hashtags.add(matcher.group());
		}
		cursor.close();
		return hashtags;
	}
}
