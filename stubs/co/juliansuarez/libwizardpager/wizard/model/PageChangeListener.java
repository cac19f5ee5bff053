// Stand-in for WizardPager's second page callback: told when a page's data changes.
package co.juliansuarez.libwizardpager.wizard.model;

public interface PageChangeListener {

    /** The data of the given page changed. */
    void onPageDataChanged(Page page);
}
