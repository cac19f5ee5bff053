/*
 * Mirrors two animation ids from the generated R, so that other packages can reach them here.
 */
package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Anim resource ids, taken from the generated R.
 */
public final class AnimIds {
    public static final int translate_from_bottom = R.anim.translate_from_bottom;
    public static final int translate_from_bottom_fast = R.anim.translate_from_bottom_fast;
}
