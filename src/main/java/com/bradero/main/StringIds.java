package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * String resource ids, taken from the generated R.
 */
public final class StringIds {
    public static final int afternoon = R.string.afternoon;
    public static final int evening = R.string.evening;
    public static final int morning = R.string.morning;
    public static final int night = R.string.night;
}
