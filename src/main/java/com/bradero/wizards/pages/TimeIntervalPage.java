/*
 * TimePage with two suffixes, one for the start and one for the end of an interval. It is hidden
 * until the user shows more options.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

/**
 * A time interval item, kept as millis under key + "initial_time" and key + "end_time". It sits
 * under "more options".
 */
public class TimeIntervalPage extends TimePage {

    public TimeIntervalPage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId, "initial_time", "end_time");
    }

    @Override
    public boolean isVisibleByDefault() {
        return false;
    }
}
