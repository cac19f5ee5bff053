/*
 * Callback that rebuilds an extension item's choices when asked to reload.
 */
package com.bradero.wizards.pages;

/**
 * Reloads an extension item's choices once extensions are available.
 */
public interface ExtensionLoadListener {

    void onExtensionsLoaded();
}
