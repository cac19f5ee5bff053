package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Anim resource ids, taken from the generated R.
 */
public final class AnimIds {
}
