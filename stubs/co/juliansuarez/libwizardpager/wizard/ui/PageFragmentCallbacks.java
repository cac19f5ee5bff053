// Stand-in for WizardPager's PageFragmentCallbacks under its plain name; the same callback as c.
package co.juliansuarez.libwizardpager.wizard.ui;

public interface PageFragmentCallbacks extends c {
}
