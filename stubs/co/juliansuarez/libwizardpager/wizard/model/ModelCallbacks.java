// Stand-in for WizardPager's ModelCallbacks: what a page reports to.
package co.juliansuarez.libwizardpager.wizard.model;

public interface ModelCallbacks {

    /** The data of the given page changed. */
    void onPageDataChanged(Page page);
}
