/*
 * Abstract parcelable unit of work; subclasses set canceled and implement run, which receives the
 * recognition outcome.
 */
package com.bradero.model.tasks;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Work that a spoken message carries: run after the message, or, for a check task, handed to
 * the speech recognizer and run with what the user said.
 */
public abstract class Task implements Parcelable {

    /**
     * Set by subclasses; this class only reports it through isCanceled.
     */
    protected boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * @param recognized whether speech was recognized
     * @param results the recognized phrases, best first
     * @param context the caller's context, or null
     */
    public abstract void run(boolean recognized, ArrayList<String> results, Context context);
}
