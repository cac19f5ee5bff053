package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Menu resource ids, taken from the generated R.
 */
public final class MenuIds {
}
