package com.bradero.main;

import com.alralio.umbrellapro.R;

/**
 * Drawable resource ids, taken from the generated R.
 */
public final class DrawableIds {
    public static final int mindme_logo_white_flat_hdpi = R.drawable.mindme_logo_white_flat_hdpi;
    public static final int mindme_logo_white_flat_hdpi_small = R.drawable.mindme_logo_white_flat_hdpi_small;
}
