/*
 * A single-choice item that behaves exactly like DefaultChoicePage.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

/**
 * A single choice item with no default choice.
 */
public class SingleChoicePage extends DefaultChoicePage {

    public SingleChoicePage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }
}
