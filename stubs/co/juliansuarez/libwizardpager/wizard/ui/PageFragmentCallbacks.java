// Stand-in for WizardPager's PageFragmentCallbacks: what a page's fragment finds its page through.
package co.juliansuarez.libwizardpager.wizard.ui;

import co.juliansuarez.libwizardpager.wizard.model.Page;

public interface PageFragmentCallbacks {

    /** Returns the page with the given key. */
    Page onGetPage(String key);
}
