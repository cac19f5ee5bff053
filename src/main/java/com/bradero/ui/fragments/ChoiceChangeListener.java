/*
 * Callback with no arguments, so it carries no choice values.
 */
package com.bradero.ui.fragments;

/**
 * Told when the checked choices of a multiple-choice item changed.
 */
public interface ChoiceChangeListener {

	void onChoicesChanged();
}
