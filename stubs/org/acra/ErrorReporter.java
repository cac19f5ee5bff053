// Stand-in for ACRA's error reporter (shrunk members kept as called): keeps custom data, and on a
// report logs the throwable with that data, keeps it as the last report and, when ACRA.init gave a
// context, appends it to files/acra-reports.txt. Nothing is sent anywhere.
package org.acra;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorReporter {

    private static final String TAG = "ACRA";

    private final Map<String, String> customData = new LinkedHashMap<String, String>();
    private Context context;
    private String lastReport;

    ErrorReporter() {
    }

    synchronized void setContext(Context context) {
        this.context = context;
    }

    /** Puts a custom data value; returns the previous one. */
    public synchronized String a(String key, String value) {
        return customData.put(key, value);
    }

    /** Removes a custom data value; returns it. */
    public synchronized String a(String key) {
        return customData.remove(key);
    }

    /** Reports the throwable with the current custom data. */
    public synchronized void a(Throwable throwable) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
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
        if (context != null) {
            try (FileWriter file = new FileWriter(new File(context.getFilesDir(), "acra-reports.txt"), true)) {
                file.write(lastReport);
                file.write("\n");
            } catch (IOException e) {
                Log.w(TAG, "Could not save the report", e);
            }
        }
    }

    /** The text of the last report, or null. */
    public synchronized String getLastReport() {
        return lastReport;
    }
}
