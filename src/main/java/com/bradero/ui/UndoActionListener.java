/*
 * For each token an UndoBar shows, it calls at most one of these: onUndo on the button,
 * onUndoDismissed otherwise.
 */
package com.bradero.ui;

import android.os.Bundle;

/**
 * Told what became of the action an UndoBar offered to undo; the bundle is the one given to show.
 */
public interface UndoActionListener {

    void onUndo(Bundle token);

    /**
     * The bar went away without an undo.
     */
    void onUndoDismissed(Bundle token);
}
