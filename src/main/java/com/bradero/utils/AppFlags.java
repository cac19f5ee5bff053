package com.bradero.utils;

import android.os.Build;

/**
 * Flags read from the platform version once.
 */
public final class AppFlags {
    public static final boolean isNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean honeycombOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean speechVolumeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /** Whether the plural strings take the count as a format argument. */
    public static final boolean includeCount = true;
}
