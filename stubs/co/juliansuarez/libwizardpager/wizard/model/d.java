// Stand-in for WizardPager's choice item (shrunk name kept as called).
package co.juliansuarez.libwizardpager.wizard.model;

import android.content.Intent;

public interface d {

    /** The label. */
    String a();

    /** The id. */
    int b();

    /** The icon resource, 0 for none. */
    int f();

    /** The config intent it carries, or null. */
    Intent h();
}
