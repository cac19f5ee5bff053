// Stand-in for WizardPager's PageFragmentCallbacks (shrunk name kept as called).
package co.juliansuarez.libwizardpager.wizard.ui;

import co.juliansuarez.libwizardpager.wizard.model.j;

public interface c {

    /** Returns the page with the given key. */
    j b_(String key);
}
