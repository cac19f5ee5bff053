package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.j;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.HelpWizardItemFragment;

/**
 * A time interval item, kept as millis under key + "initial_time" and key + "end_time". It sits
 * under "more options", and shows its title only.
 */
public class TimeIntervalPage extends AppItemPage {

    public TimeIntervalPage(j model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new HelpWizardItemFragment();
    }

    @Override
    public boolean isVisibleByDefault() {
        return false;
    }
}
