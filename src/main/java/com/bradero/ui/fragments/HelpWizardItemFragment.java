/*
 * Shows a wizard item with no controls: the shared item view from UiUtils, filled with the page's
 * title and icon.
 */
package com.bradero.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradero.utils.UiUtils;

/**
 * The plainest item: its title and icon only.
 */
public class HelpWizardItemFragment extends AbstractWizardItemFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// wizardItem is set in the base onCreate, which runs before onCreateView.
		return UiUtils.createWizardItemView(getActivity(), inflater, container, 0, wizardItem.getTitle(),
				wizardItem.getIconResId());
	}
}
