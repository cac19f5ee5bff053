/*
 * Holds platform-version flags and two wrappers for version-dependent view calls. The flags are
 * static final, so each is computed once when the class loads and stays fixed for the process;
 * callers branch on them instead of reading the SDK level again.
 */
package com.bradero.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.Preference;

/**
 * Flags read from the platform version once.
 */
public final class AppFlags {
    /**
     * True from Jelly Bean (API 16) on.
     */
    public static final boolean isNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean honeycombOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * Uses the same Honeycomb threshold as honeycombOrAbove, so the two are always equal.
     */
    public static final boolean speechVolumeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    /** Whether the plural strings take the count as a format argument. */
    public static final boolean includeCount = true;
    /** Whether the settings colour the status bar with the logo's blue (it can from Lollipop on). */
    public static final boolean colorLogo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /** Whether the settings offer the advanced mode. */
    public static final boolean advancedMode = false;

    /** Preferences take an icon from Honeycomb on. */
    public static void applyLockIcon(Preference preference, Drawable icon) {
        // Before Honeycomb the call is skipped and the preference shows no icon.
        if (honeycombOrAbove) {
            preference.setIcon(icon);
        }
    }

    /** Sets a text view's compound drawables by resource, start and end following the layout direction. */
    public static void setDrawableResources(android.widget.TextView view, int start, int top, int end, int bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Same as setDrawableResources but takes drawables; a null one leaves that side empty.
     */
    public static void setDrawables(android.widget.TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
