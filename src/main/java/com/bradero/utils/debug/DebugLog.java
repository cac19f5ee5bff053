/*
 * Appends location events to a text file and reads back the recent ones; both methods are
 * synchronized on the class, so within this process a read never sees a half-written line.
 */
package com.bradero.utils.debug;

import android.util.Pair;

import com.bradero.main.App;
import com.bradero.main.LogType;

import org.joda.time.DateTime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * The location log: one "millis message" line per location event, in the app's files.
 */
public final class DebugLog {

    private static File file() {
        return new File(App.getContext().getFilesDir(), "location-log.txt");
    }

    public static synchronized void logLocation(String message) {
        // true opens the file in append mode, keeping earlier entries.
        try (FileWriter out = new FileWriter(file(), true)) {
            out.write(System.currentTimeMillis() + " " + message + "\n");
        } catch (IOException e) {
            App.log("DebugLog - Could not write the location log: " + e.getMessage(), LogType.LOG_TYPE_W);
        }
    }

    /**
     * The entries logged since the given time, one a line with its date, and their number.
     */
    public static synchronized Pair<StringBuilder, Integer> getLocationLog(DateTime since) throws IOException {
        StringBuilder log = new StringBuilder();
        int count = 0;
        // No file yet gives an empty log and a count of 0.
        if (file().exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(file()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    int space = line.indexOf(' ');
                    // The epoch millis before the first space; the rest is the message.
                    long time = Long.parseLong(line.substring(0, space));
                    if (time >= since.getMillis()) {
                        // substring(space) keeps the leading space, so a line "5000 Location
                        // found" becomes the Date's text, a space, then the message.
                        log.append(new Date(time)).append(line.substring(space)).append('\n');
                        count++;
                    }
                }
            }
        }
        return Pair.create(log, count);
    }
}
