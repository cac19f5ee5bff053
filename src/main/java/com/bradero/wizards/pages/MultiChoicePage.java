/*
 * A multiple-choice item. It inherits ExtensionChoicePage's settings label, settings intent and
 * listener-driven refresh, but its fragment is a plain checkbox list without the spinner.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.MultipleChoiceWizardItemFragment;

/**
 * A list of choices to check, any number of them.
 */
public class MultiChoicePage extends ExtensionChoicePage {

    public MultiChoicePage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new MultipleChoiceWizardItemFragment();
    }
}
