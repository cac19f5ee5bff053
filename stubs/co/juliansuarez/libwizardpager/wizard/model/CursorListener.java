// Stand-in for WizardPager's cursor listener.
package co.juliansuarez.libwizardpager.wizard.model;

public interface CursorListener {

    /** The cursor of the page changed. */
    void onCursorChanged();
}
