/*
 * Reads a string set as stored, and records the installed text-to-speech engines for a settings
 * list.
 */
package com.bradero.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;

import com.bradero.main.StringIds;

import java.util.HashSet;
import java.util.Set;

public final class PrefsHelper {

    public static Set<String> getStringSet(SharedPreferences prefs, String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    /**
     * Stores the installed speech engines in TALKER_PREFERENCES "engineLabelList", one
     * "order,label,package" entry each, led by the system default ("defaultEngine") when there are any.
     */
    public static void storeEngines(Context context) {
        PackageManager pm = context.getPackageManager();
        Set<String> engines = new HashSet<String>();
        for (ResolveInfo info : pm.queryIntentServices(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), PackageManager.MATCH_DEFAULT_ONLY)) {
            // Commas in the label become spaces so each entry splits into exactly three fields; a
            // HashSet keeps no order, so a reader sorts on the leading 0 or 1 to put the default
            // first.
            engines.add("1," + info.loadLabel(pm).toString().replace(',', ' ') + "," + info.serviceInfo.packageName);
        }
        if (!engines.isEmpty()) {
            engines.add("0," + context.getString(StringIds.pref_default_engine) + ",defaultEngine");
        }
        // The whole set replaces what was stored, so an uninstalled engine drops out; with no
        // engines an empty set is stored.
        context.getSharedPreferences("TALKER_PREFERENCES", Context.MODE_PRIVATE).edit().putStringSet("engineLabelList", engines).apply();
    }
}
