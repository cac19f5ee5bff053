// Stand-in for ACRA's error reporter: keeps custom data, and on a report logs the throwable with that
// data and keeps it as the last report. Nothing is sent anywhere.
package org.acra;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorReporter {

    private static final String TAG = "ACRA";

    private final Map<String, String> customData = new LinkedHashMap<String, String>();
    private String lastReport;

    ErrorReporter() {
    }

    /** Puts a custom data value; returns the previous one. */
    public synchronized String putCustomData(String key, String value) {
        return customData.put(key, value);
    }

    /** Removes a custom data value; returns it. */
    public synchronized String removeCustomData(String key) {
        return customData.remove(key);
    }

    /** Reports the throwable with the current custom data. */
    public synchronized void handleException(Throwable throwable) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        // Only a time, the custom data and the trace go into the report here; ACRA also gathers
        // device, build and app fields.
        out.println("Report " + System.currentTimeMillis());
        for (Map.Entry<String, String> entry : customData.entrySet()) {
            out.println(entry.getKey() + " = " + entry.getValue());
        }
        if (throwable != null) {
            throwable.printStackTrace(out);
        }
        out.flush();
        lastReport = text.toString();
        Log.e(TAG, lastReport);
    }

    /** The text of the last report, or null. */
    public synchronized String getLastReport() {
        return lastReport;
    }
}
