/*
 * Gets the hashtag text the user chose, from whatever picker holds this listener.
 */
package com.bradero.ui;

/**
 * Told which hashtag the user picked.
 */
public interface HashtagSelectionListener {

	void onHashtagSelected(String hashtag);
}
