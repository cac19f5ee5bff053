/*
 * Wizard item that shows its choices as a list of radio buttons and lets the user pick one of
 * them.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.SingleChoiceWizardItemFragment;

/**
 * A single choice item, shown as a list of radio buttons.
 */
public class DefaultChoicePage extends AppItemPage {

    public DefaultChoicePage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new SingleChoiceWizardItemFragment();
    }
}
