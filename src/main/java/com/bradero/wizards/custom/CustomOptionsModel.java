/*
 * Acts as a wizard page that groups child item pages, reporting itself complete only when each
 * child is complete and forwarding applied text to a custom option child. Completion is checked
 * through findByKey, while applyText walks the childPages map directly. It contributes no review
 * items of its own, and its fragment is built from this page's key.
 */
package com.bradero.wizards.custom;

import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.model.PageChangeListener;
import co.juliansuarez.libwizardpager.wizard.model.ModelCallbacks;
import co.juliansuarez.libwizardpager.wizard.model.Page;
import co.juliansuarez.libwizardpager.wizard.model.ReviewItem;

import com.bradero.ui.fragments.pages.CustomOptionsWizardFragment;
import com.bradero.wizards.pages.AppItemPage;
import com.bradero.wizards.pages.CustomOptionPage;

import java.util.ArrayList;

/**
 * Every page in this model must be an AppItemPage, because isCompleted() and applyText() cast
 * without checking.
 */
public class CustomOptionsModel extends Page {

    public CustomOptionsModel(ModelCallbacks context, String name) {
        super(context, name);
    }

    public CustomOptionsModel(ModelCallbacks owner, PageChangeListener notifyChanges, String name) {
        super(owner, notifyChanges, name);
    }

    @Override
    public boolean isCompleted() {

        //Models are considered complete if all its items are complete
        for (String key : getChildPages().keySet()) {

            AppItemPage currentPage = (AppItemPage) findByKey(key);

            // Returns on the first incomplete child; with no children the loop never runs and the
            // model counts as complete.
            if (!currentPage.isCompleted()) return false;
        }

        return true;
    }

    @Override
    public void applyText(String text) {
        //Apply text to the first custom option page
        for (String key : childPages.keySet()) {
            AppItemPage currentPage = (AppItemPage) childPages.get(key);

            // Only the first CustomOptionPage met in the key set's iteration order gets the text;
            // if no child is one, the text is dropped.
            if (currentPage instanceof CustomOptionPage){
                currentPage.setValue(text);
                break;
            }
        }
    }

    @Override
    public Boolean a_() {
        return false;
    }

    /**
     * Leaves the list unchanged, so this model adds no rows to the review.
     */
    @Override
    public void getReviewItems(ArrayList<ReviewItem> calculatedPage) {

    }

    @Override
    public Fragment createPageFragment() {
        return CustomOptionsWizardFragment.newInstance(getKey());
    }
}
