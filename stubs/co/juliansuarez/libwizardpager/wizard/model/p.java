// Stand-in for WizardPager's cursor listener (shrunk name kept as called).
package co.juliansuarez.libwizardpager.wizard.model;

public interface p {

    /** The cursor of the page changed. */
    void c_();
}
