package com.bradero.wizards.custom;

import android.support.v4.app.Fragment;

import co.juliansuarez.libwizardpager.wizard.model.f;
import co.juliansuarez.libwizardpager.wizard.model.h;
import co.juliansuarez.libwizardpager.wizard.model.j;
import co.juliansuarez.libwizardpager.wizard.model.m;

import com.bradero.ui.fragments.pages.CustomOptionsWizardFragment;
import com.bradero.wizards.pages.AppItemPage;
import com.bradero.wizards.pages.CustomOptionPage;

import java.util.ArrayList;

/**
 * Every page in this model must be an AppItemPage, because c() and f() cast without checking.
 */
public class CustomOptionsModel extends j {

    public CustomOptionsModel(h context, String name) {
        super(context, name);
    }

    public CustomOptionsModel(h owner, f notifyChanges, String name) {
        super(owner, notifyChanges, name);
    }

    @Override
    public boolean c() {

        //Models are considered complete if all its items are complete
        for (String key : j().keySet()) {

            AppItemPage currentPage = (AppItemPage) c(key);

            if (!currentPage.isComplete()) return false;
        }

        return true;
    }

    @Override
    public void f(String text) {
        //Apply text to the first custom option page
        for (String key : n.keySet()) {
            AppItemPage currentPage = (AppItemPage) n.get(key);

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

    @Override
    public void b(ArrayList<m> calculatedPage) {

    }

    @Override
    public Fragment a() {
        return CustomOptionsWizardFragment.newInstance(l());
    }
}
