/*
 * Gives each wizard item fragment its page. onAttach keeps the host activity as the
 * PageFragmentCallbacks; onCreate, which runs after it, reads the "key" argument and asks those
 * callbacks for the AppItemPage.
 */
package com.bradero.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.ui.PageFragmentCallbacks;

import com.bradero.wizards.pages.AppItemPage;

/**
 * Base of the wizard's item fragments. AppItemPage.createFragment gives it the item's key as the
 * "key" argument; the item page is then looked up through the wizard activity. The item's values
 * live in page.getData() under key + "_" and key + "choice".
 */
public abstract class AbstractWizardItemFragment extends Fragment {

	protected AppItemPage wizardItem;
	protected AppItemPage page;
	protected String key;
	protected PageFragmentCallbacks callbacks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements PageFragmentCallbacks.
		callbacks = (PageFragmentCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		key = getArguments().getString("key");
		wizardItem = (AppItemPage) callbacks.onGetPage(key);
		// wizardItem and page always refer to the same object.
		page = wizardItem;
	}
}
