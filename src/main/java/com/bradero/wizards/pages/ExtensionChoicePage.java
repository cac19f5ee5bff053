/*
 * Wizard item with several choices to check and a fragment that combines a list of checkboxes with
 * a spinner. It also holds a settings label and intent for the case where there is nothing to
 * list. Whether choices can be reloaded depends on a load listener: getChoiceRefresher exposes the
 * page only after setLoadListener has been called, and refresh hands the reload to that listener.
 */
package com.bradero.wizards.pages;

import android.content.Intent;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.MultipleChoiceWithSpinnerWizardItemFragment;

/**
 * A "talk if" item: several choices to check, under a spinner that says whether any of them
 * applies. With no choices it shows the settings label and opens the settings intent; when they
 * are closed, refresh reloads the choices through the load listener.
 */
public class ExtensionChoicePage extends AppItemPage {

    private String settingsLabel;
    private Intent settingsIntent;
    private ExtensionLoadListener loadListener;

    public ExtensionChoicePage(Page model, String key, String title, int iconResId) {
        super(model, key, title, iconResId);
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new MultipleChoiceWithSpinnerWizardItemFragment();
    }

    public void setSettingsLabel(String text) {
        settingsLabel = text;
    }

    public String getSettingsLabel() {
        return settingsLabel;
    }

    public void setSettingsIntent(Intent intent) {
        settingsIntent = intent;
    }

    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public void setLoadListener(ExtensionLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public AppItemPage getChoiceRefresher() {
        // Callers should reach refresh through this method, since refresh calls the listener
        // without checking it; a null result means no reload is possible.
        return loadListener != null ? this : null;
    }

    @Override
    public void refresh() {
        loadListener.onExtensionsLoaded();
    }
}
