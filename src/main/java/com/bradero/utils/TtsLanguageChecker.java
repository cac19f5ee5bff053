/*
 * Checks a TextToSpeech engine's language: initialize stores the engine's default language, or the
 * app's, in locale, which hasSupportedLanguage and getLocale then read, so initialize must come
 * first.
 */
package com.bradero.utils;

import android.speech.tts.TextToSpeech;

import com.bradero.main.App;
import com.bradero.main.Dialogs;
import com.bradero.main.StringIds;

import java.util.Locale;

/**
 * Finds the language a speech engine speaks and whether it can speak it.
 */
public class TtsLanguageChecker {

    private Locale locale;

    public void setTts(TextToSpeech tts) {
    }

    /**
     * Takes the engine's language as the one to check and to speak in.
     */
    public void initialize(TextToSpeech tts) {
        locale = getLanguage(tts);
    }

    /**
     * The engine's default language; the app's language when the engine does not say.
     */
    public Locale getLanguage(TextToSpeech tts) {
        Locale language = tts.getDefaultLanguage();
        return language != null ? language : App.getLocale();
    }

    public boolean hasSupportedLanguage(TextToSpeech tts) {
        // isLanguageAvailable returns LANG_AVAILABLE or a higher country match, and negative codes
        // when data is missing or unsupported.
        return tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * When the engine cannot speak its language, the user is told (the settings screen offers the
     * speech settings).
     */
    public boolean isLanguageAvailable(TextToSpeech tts) {
        // Looks the language up again rather than using the stored locale, so it works without
        // initialize.
        boolean available = tts.isLanguageAvailable(getLanguage(tts)) >= TextToSpeech.LANG_AVAILABLE;
        if (!available) {
            // The dialog comes up on every failed check.
            Dialogs.showQuestion(App.getContext().getString(StringIds.alert_question_tts_language_not_supported_title), false);
        }
        return available;
    }
}
