/*
 * Mirrors the plural string resources so code outside the generated R's package can reference
 * them.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Plurals resource ids, taken from the generated R.
 */
public final class PluralIds {
    public static final int snooze_picker_label = R.plurals.snooze_picker_label;
    public static final int snooze_duration = R.plurals.snooze_duration;
}
