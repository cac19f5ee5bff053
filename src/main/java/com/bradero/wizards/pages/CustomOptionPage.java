package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.j;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.PickCalendarHashtagWizardItemFragment;

/**
 * A text item, picked as a calendar hashtag; the text is kept under key + "_" (and as a Choice
 * with id 0 under key + "choice"). The picker needs neither the input type nor the hint.
 */
public class CustomOptionPage extends AppItemPage {

    public CustomOptionPage(j model, String key, String title, int iconResId, int type, String hint) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new PickCalendarHashtagWizardItemFragment();
    }

    @Override
    public void setValue(String text) {
        getData().putParcelable(getKey() + "choice", new Choice(0, text));
        getData().putString(getKey() + "_", text);
    }
}
