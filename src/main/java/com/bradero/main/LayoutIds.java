package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Layout resource ids, taken from the generated R.
 */
public final class LayoutIds {
}
