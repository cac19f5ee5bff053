/*
 * Keeps one pending undoable action, held as its token bundle and its message, and shows it in a
 * bar view with an undo button. show replaces any pending action, hide clears it, and a button
 * click hides first and then reports onUndo, so each token gets at most one listener call.
 * saveState and restoreState carry the pending action across recreation, and the restore shows it
 * without the fade.
 */
package com.bradero.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradero.main.ViewIds;

/**
 * A bar with a message and an undo button for the last action. The action stays undoable until
 * the bar hides; then the listener hears onUndoDismissed.
 */
public class UndoBar {

    private final View barView;
    private final TextView messageView;
    private final UndoActionListener listener;
    private CharSequence message;
    private Bundle token;

    public UndoBar(View barView, UndoActionListener listener) {
        this.barView = barView;
        this.listener = listener;
        messageView = (TextView) barView.findViewById(ViewIds.undobar_message);
        barView.findViewById(ViewIds.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read before hide clears it, so the listener still gets it; passing
                // undone=true to hide keeps onUndoDismissed from also firing.
                Bundle undone = token;
                hide(false, true);
                if (undone != null) UndoBar.this.listener.onUndo(undone);
            }
        });
    }

    /**
     * Shows the bar for a new action; an action still showing is given up (onUndoDismissed).
     */
    public void show(boolean immediate, CharSequence message, Bundle token) {
        if (this.token != null) listener.onUndoDismissed(this.token);
        this.message = message;
        this.token = token;
        messageView.setText(message);
        barView.setVisibility(View.VISIBLE);
        if (!immediate) {
            barView.setAlpha(0);
            barView.animate().alpha(1).setDuration(200);
        }
    }

    /**
     * @param undone true when the action was undone, so the listener is not told of a dismissal
     */
    public void hide(boolean immediate, boolean undone) {
        // Nothing is pending: a second hide, or a click after hiding, does nothing and tells no
        // one.
        if (token == null) return;
        Bundle dismissed = token;
        token = null;
        message = null;
        if (immediate) {
            barView.setVisibility(View.GONE);
        } else {
            barView.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Checks token again because show may have run during the fade; a bar shown
                    // again meanwhile then stays visible.
                    if (token == null) barView.setVisibility(View.GONE);
                }
            });
        }
        if (!undone) listener.onUndoDismissed(dismissed);
    }

    public boolean isShowing() {
        return token != null;
    }

    public void saveState(Bundle outState) {
        // Only a pending action is saved, so restoreState finds no "undo_token" key otherwise and
        // shows nothing.
        if (token == null) return;
        outState.putCharSequence("undo_message", message);
        outState.putBundle("undo_token", token);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("undo_token")) {
            show(true, savedInstanceState.getCharSequence("undo_message"), savedInstanceState.getBundle("undo_token"));
        }
    }
}
