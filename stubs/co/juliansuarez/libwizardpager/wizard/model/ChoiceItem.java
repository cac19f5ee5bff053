// Stand-in for WizardPager's choice item. a() (the label) and h() (the config intent) keep their shrunk
// names: Choice defines getLabel() and getConfigIntent() beside them.
package co.juliansuarez.libwizardpager.wizard.model;

import android.content.Intent;

public interface ChoiceItem {

    /** The label. */
    String a();

    /** The id. */
    int getId();

    /** The icon resource, 0 for none. */
    int getIcon();

    /** The config intent it carries, or null. */
    Intent h();
}
