// Stand-in for WizardPager's second page callback (shrunk name kept as called): told when a page's data changes.
package co.juliansuarez.libwizardpager.wizard.model;

public interface f {

    /** The data of the given page changed. */
    void a(j page);
}
