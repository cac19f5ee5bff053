/*
 * Wizard item for choosing a trigger. Its title and icon are fixed, and it keeps the triggers the
 * wizard offers in the order they are added. When it is placed inside a page it appears as
 * CursorPage's spinner. When it is a page of its own it shows SelectTriggerFragment, which finds
 * the item again through the "key" argument.
 */
package com.bradero.wizards.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.StringIds;
import com.bradero.model.triggers.Trigger;
import com.bradero.ui.fragments.pages.SelectTriggerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The trigger item: its spinner lists the triggers the wizard allows (ItemBuilder.newTriggerItem).
 * Shown as a page of its own, it is the trigger list.
 */
public class TriggerPage extends CursorPage {

    /**
     * Holds the triggers in insertion order and keeps duplicates; getTriggers returns this same
     * list, not a copy.
     */
    private final List<Trigger> triggers = new ArrayList<Trigger>();

    public TriggerPage(Page model, String key) {
        super(model, key, App.getInstance().getString(StringIds.wizard_item_trigger), DrawableIds.ic_action_options);
    }

    @Override
    public Fragment createPageFragment() {
        SelectTriggerFragment fragment = new SelectTriggerFragment();
        Bundle args = new Bundle();
        args.putString("key", getKey());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cursor columns that name the triggers; the spinner shows "title", so they are not kept.
     */
    public void setDisplayNames(String[] displayNames) {
    }

    public void addTrigger(Trigger trigger) {
        triggers.add(trigger);
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }
}
