/*
 * Text helper: truncate(5, "Hello world", "...") gives "Hello...", so a result can exceed max by
 * the ellipsis.
 */
package com.bradero.utils;

public class StringUtils {

    /**
     * Cuts the text to max characters and appends the ellipsis when it was longer.
     */
    public static String truncate(int max, String text, String ellipsis) {
        if (text.length() <= max) return text;
        return text.substring(0, max) + ellipsis;
    }
}
