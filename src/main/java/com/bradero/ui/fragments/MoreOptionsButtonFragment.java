/*
 * Inflates the more-options button and attaches whatever click listener was set beforehand.
 */
package com.bradero.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradero.main.LayoutIds;

/**
 * The "more options" button under a page's items; the page sets what a click does.
 */
public class MoreOptionsButtonFragment extends Fragment {

	private View.OnClickListener listener;

	public void setOnButtonClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View button = inflater.inflate(LayoutIds.fragment_more_options_button, container, false);
		// The listener is read only here, when the view is created: a listener set later leaves
		// the existing button unchanged, and null leaves the button with no click action.
		button.setOnClickListener(listener);
		return button;
	}
}
