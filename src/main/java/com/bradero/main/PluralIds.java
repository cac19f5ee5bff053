package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Plurals resource ids, taken from the generated R.
 */
public final class PluralIds {
}
