package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Id resource ids, taken from the generated R.
 */
public final class ViewIds {
}
