// Stand-in for ACRA's entry point: gives the one error reporter.
// Nothing is sent anywhere; see ErrorReporter.
package org.acra;

public final class ACRA {

    private static final ErrorReporter REPORTER = new ErrorReporter();

    private ACRA() {
    }

    public static ErrorReporter getErrorReporter() {
        return REPORTER;
    }
}
