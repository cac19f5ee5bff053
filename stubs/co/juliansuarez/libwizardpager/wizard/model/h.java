// Stand-in for WizardPager's ModelCallbacks (shrunk name kept as called): what a page reports to.
package co.juliansuarez.libwizardpager.wizard.model;

public interface h {

    /** The data of the given page changed. */
    void a(j page);
}
