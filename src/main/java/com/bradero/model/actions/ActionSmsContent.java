/*
 * SMS action that resolves its sender's number to a phone contact when asked, and opens its own
 * fragment.
 */
package com.bradero.model.actions;

import android.content.Context;

import com.bradero.model.Action;
import com.bradero.model.ActionType;
import com.bradero.model.contacts.Contact;
import com.bradero.ui.fragments.AbstractActionFragment;
import com.bradero.ui.fragments.messages.ActionSmsContentFragment;

/**
 * The content of an SMS; its content data is the sender's phone number.
 */
public class ActionSmsContent extends Action {

    private Contact contact;

    public ActionSmsContent() {
        super(ActionType.SMS_CONTENT);
    }

    /**
     * Looks the sender up in the contacts; true when found (getContact then gives it).
     */
    public boolean hasContact(Context context) {
        // Each call runs a new contacts query and replaces the kept contact; with no number it
        // skips the query and clears the contact.
        contact = contentData == null ? null : Contact.findByNumber(context, contentData);
        return contact != null;
    }

    public Contact getContact() {
        // Null until a hasContact call has found someone.
        return contact;
    }

    @Override
    public AbstractActionFragment createFragment(String messageKey) {
        // The message key is not used here.
        return AbstractActionFragment.forAction(new ActionSmsContentFragment(), this);
    }
}
