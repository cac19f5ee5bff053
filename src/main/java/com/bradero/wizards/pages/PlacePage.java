/*
 * Wizard item whose fragment picks a place. The place groups given to the constructor are handed
 * to the picker through getPickerOptions.
 */
package com.bradero.wizards.pages;

import co.juliansuarez.libwizardpager.wizard.model.Page;

import com.bradero.services.location.PlaceGroup;
import com.bradero.ui.fragments.AbstractWizardItemFragment;
import com.bradero.ui.fragments.PickPlaceWizardItemFragment;

/**
 * A place item: the place picked from the given place groups is kept under key + "_".
 */
public class PlacePage extends AppItemPage {

    private final PlaceGroup[] pickerOptions;

    public PlacePage(Page model, String key, String title, int iconResId, PlaceGroup[] pickerOptions) {
        super(model, key, title, iconResId);
        this.pickerOptions = pickerOptions;
    }

    @Override
    protected AbstractWizardItemFragment newFragment() {
        return new PickPlaceWizardItemFragment();
    }

    public PlaceGroup[] getPickerOptions() {
        // Returns the array itself rather than a copy, so a change made by a caller is seen here
        // as well.
        return pickerOptions;
    }
}
