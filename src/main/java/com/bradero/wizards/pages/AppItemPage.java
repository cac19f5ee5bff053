/*
 * Base of every wizard item. Each item registers itself with its parent page under its own key,
 * and it reads and writes the parent's Bundle, so all items of a page share one Bundle and tell
 * their values apart by key prefixes. createFragment makes a new fragment on each call and passes
 * the key along, so the fragment can find its item again. Choices start as an empty array, which
 * makes the count 0 rather than null. Subclasses choose the fragment and override visibility,
 * completion and refresh.
 */
package com.bradero.wizards.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.model.Choice;
import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.ui.fragments.AbstractWizardItemFragment;

/**
 * An item of a wizard page (a CustomOptionsModel). It adds itself to that page under its key, and
 * its values live in the page's data under key + "_" and key + "choice" (see ItemBuilder).
 */
public abstract class AppItemPage extends Page {

    private final int iconResId;
    /**
     * Starts as the page passed to the constructor; setParentPage moves the item's data to another
     * page's Bundle.
     */
    private Page parentPage;
    /**
     * Never null unless setChoices is given null.
     */
    private Choice[] choices = new Choice[0];

    public AppItemPage(Page model, String key, String title, int iconResId) {
        super(model, title);
        this.key = key;
        this.iconResId = iconResId;
        this.parentPage = model;
        // Registration happens during construction, so creating an item is enough to attach it to
        // the page. A second item with the same key takes the first one's entry.
        model.getChildPages().put(key, this);
    }

    /**
     * The fragment that shows this item; it finds the item again by its "key" argument.
     */
    protected abstract AbstractWizardItemFragment newFragment();

    public AbstractWizardItemFragment createFragment() {
        AbstractWizardItemFragment fragment = newFragment();
        Bundle args = new Bundle();
        args.putString("key", getKey());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment createPageFragment() {
        return createFragment();
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setParentPage(Page parentPage) {
        this.parentPage = parentPage;
    }

    /**
     * Delegates to the parent, so a value written here appears in the parent page's Bundle under
     * this item's prefixed keys.
     */
    public Bundle getData() {
        return parentPage.getData();
    }

    public boolean isVisibleByDefault() {
        return true;
    }

    /**
     * Applies a text to the item; nothing by default.
     */
    public void setValue(String text) {
    }

    public void setChoices(Choice[] choices) {
        this.choices = choices;
    }

    /**
     * An index outside 0 to getChoiceCount() - 1 throws ArrayIndexOutOfBoundsException.
     */
    public Choice getChoice(int index) {
        return choices[index];
    }

    public int getChoiceCount() {
        return choices.length;
    }

    /**
     * The choice with that label, kept under key + "choice" when it is picked.
     */
    public Choice getChoiceData(String label) {
        // Searches in order and returns the first choice whose label is equal, or null when none
        // matches (an empty array included).
        for (Choice choice : choices) {
            if (choice.getLabel().equals(label)) return choice;
        }
        return null;
    }

    /**
     * The page that reloads the choices after their settings changed (refresh), or null.
     */
    public AppItemPage getChoiceRefresher() {
        return null;
    }

    public void refresh() {
    }
}
