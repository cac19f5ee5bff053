/*
 * Immutable value that pairs a text with the locale and volume to speak it in; MessageToTalk
 * builds these with the app locale and volume 1.
 */
package com.bradero.model;

import java.util.Locale;

/**
 * One text for the speech engine, with its language and volume (0 to 1).
 */
public class TtsTextToSpeak {

    private final String text;
    private final Locale locale;
    private final float volume;

    public TtsTextToSpeak(String text, Locale locale, float volume) {
        this.text = text;
        this.locale = locale;
        this.volume = volume;
    }

    public String getText() {
        return text;
    }

    public Locale getLocale() {
        return locale;
    }

    public float getVolume() {
        return volume;
    }
}
