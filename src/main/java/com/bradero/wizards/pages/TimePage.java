/*
 * Wizard item that shows one time picker for each suffix it is given and keeps each value under
 * key + suffix.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.TimeWizardItemFragment;

/**
 * A time item: one time of day for each suffix, kept as millis under key + suffix.
 */
public class TimePage extends AppItemPage {

    /**
     * Giving no suffixes produces an empty array; getSuffixes returns this same array.
     */
    private final String[] suffixes;

    public TimePage(Page model, String key, String title, int iconResId, String... suffixes) {
        super(model, key, title, iconResId);
        this.suffixes = suffixes;
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new TimeWizardItemFragment();
    }

    public String[] getSuffixes() {
        return suffixes;
    }
}
