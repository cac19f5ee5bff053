// Stand-in for WizardPager's choice item.
package co.juliansuarez.libwizardpager.wizard.model;

import android.content.Intent;

public interface ChoiceItem {

    /** The label. */
    String getLabel();

    /** The id. */
    int getId();

    /** The icon resource, 0 for none. */
    int getIcon();

    /** The config intent it carries, or null. */
    Intent getConfigIntent();
}
