/*
 * Wizard item whose value is set with a seek bar fragment; all other behaviour comes from
 * AppItemPage.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.SeekBarWizardItemFragment;

/**
 * A number item, a percentage picked on a seek bar and kept under key + "_".
 */
public class NumberPage extends AppItemPage {

    public NumberPage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new SeekBarWizardItemFragment();
    }
}
