/*
 * Fills the alert string with the locale's language name, as that name is given in the device's
 * default language.
 */
package com.bradero.langdetect.util;

import com.bradero.main.App;
import com.bradero.main.StringIds;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The notice spoken, in the engine's own language, instead of a text in a language that the
     * engine lacks.
     */
    public static String getLanguageNotAvailableText(Locale locale) {
        return App.getContext().getString(StringIds.alert_language_not_available, locale.getDisplayLanguage());
    }
}
