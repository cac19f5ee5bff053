/*
 * A plain holder that ExtensionRegistry.getExtensions fills from the package manager; subtitle and
 * settingsComponent stay null when the service has no meta-data.
 */
package com.alralio.extensions;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * An installed extension as its manifest describes it.
 */
public class ExtensionInfo {
    public ComponentName componentName;
    public String title;
    public String subtitle;
    public Drawable icon;
    /**
     * The extension's settings activity, or null when it declares none.
     */
    public ComponentName settingsComponent;
}
