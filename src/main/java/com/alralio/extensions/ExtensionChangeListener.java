/*
 * The callback that ExtensionRegistry.notifyChanged calls on each registered listener in turn, on
 * the caller's thread.
 */
package com.alralio.extensions;

import android.content.ComponentName;

/**
 * Told by the ExtensionRegistry when an extension published data (its component) or when the
 * enabled extensions changed (null).
 */
public interface ExtensionChangeListener {
    void onExtensionChanged(ComponentName extension);
}
