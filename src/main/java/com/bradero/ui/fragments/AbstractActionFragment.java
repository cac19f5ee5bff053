/*
 * Base of the message screen's action pages. forAction fills in the action on a new fragment, and
 * setMessageFragment links the message page that hosts it. activate must come after both, since it
 * reads messageFragment and may re-run onResume.
 */
package com.bradero.ui.fragments;

import android.support.v4.app.Fragment;

import com.bradero.main.ShowTalkerMessageActivity;
import com.bradero.main.ShowTalkerMessageFragment;
import com.bradero.model.Action;

/**
 * One action of a message, shown as a tab page of the message screen: action is the one it shows,
 * messageActivity the screen whose buttons it switches while it is the action shown.
 */
public abstract class AbstractActionFragment extends Fragment {

    protected Action action;
    protected ShowTalkerMessageActivity messageActivity;
    protected ShowTalkerMessageFragment messageFragment;

    public static AbstractActionFragment forAction(AbstractActionFragment fragment, Action action) {
        fragment.action = action;
        return fragment;
    }

    public void setMessageFragment(ShowTalkerMessageFragment fragment) {
        messageFragment = fragment;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Its tab became the current one: while its message is the page shown it takes the screen's
     * buttons; messageActivity stays null on pages aside, so that they leave the buttons alone.
     */
    public void activate() {
        messageActivity = messageFragment.getUserVisibleHint() ? (ShowTalkerMessageActivity) messageFragment.getActivity() : null;
        // Re-runs onResume on a page already resumed so that it sees the messageActivity just set;
        // a page not yet resumed gets onResume from the framework later.
        if (isResumed()) onResume();
    }

    /**
     * Stops whatever the action still plays.
     */
    public void stop() {
    }
}
