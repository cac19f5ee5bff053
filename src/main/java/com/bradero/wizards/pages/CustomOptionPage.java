/*
 * Wizard item whose value is a calendar hashtag chosen in a picker fragment. It counts as
 * completed only once a non-empty string is stored under key + "_".
 */
package com.bradero.wizards.pages;

import android.text.TextUtils;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.PickCalendarHashtagWizardItemFragment;

/**
 * A text item, picked as a calendar hashtag and kept under key + "_", and complete once picked.
 * The picker needs neither the input type nor the hint.
 */
public class CustomOptionPage extends AppItemPage {

    public CustomOptionPage(Page model, String key, String title, int iconResId, int type, String hint) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new PickCalendarHashtagWizardItemFragment();
    }

    @Override
    public boolean isCompleted() {
        // A missing value (null) and an empty string both count as not completed.
        return !TextUtils.isEmpty(getData().getString(getKey() + "_"));
    }
}
