/*
 * Callback for choosing a tab by its index.
 */
package com.bradero.ui.fragments;

public interface TabSelectionListener {

    void selectTab(int tabIndex);
}
