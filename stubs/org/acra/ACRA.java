// Stand-in for ACRA's entry point (shrunk members kept as called): gives the one error reporter.
// Nothing is sent anywhere; see ErrorReporter.
package org.acra;

import android.content.Context;

public final class ACRA {

    private static final ErrorReporter REPORTER = new ErrorReporter();

    private ACRA() {
    }

    /** Optional: with a context, reports are also appended to a file in the app's files dir. */
    public static void init(Context context) {
        REPORTER.setContext(context.getApplicationContext());
    }

    public static ErrorReporter getErrorReporter() {
        return REPORTER;
    }
}
