/*
 * Loads the photo URI for an SMS content's contact off the main thread and reports the outcome to
 * the owning fragment by sending a Message to that fragment's handler. A Message with what 1
 * carries a Pair of the photo URI and the contact. Every other outcome sends what 0, so the
 * fragment gets the same signal whether the contact is missing or has no photo.
 */
package com.bradero.ui.fragments.messages;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Pair;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.actions.ActionSmsContent;
import com.bradero.model.contacts.Contact;
import com.bradero.model.contacts.ContactPhotoLoader;

/**
 * Only the first content passed to execute() is read. The fragment reference is held for the whole
 * run.
 */
class LoadContactPhotoTask extends AsyncTask<ActionSmsContent, Void, Void> {
    final ActionSmsContentFragment fragment;

    LoadContactPhotoTask(ActionSmsContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(ActionSmsContent... contents) {
        ActionSmsContent content = contents[0];
        // hasContact needs the fragment's activity as its context, and that activity is looked up
        // on the background thread.
        if (content.hasContact(fragment.getActivity())){
            ContactPhotoLoader loader = new ContactPhotoLoader();
            Contact contact = content.getContact();
            loader.setContact(contact);
            // The loader's mode is set to -2 before the URI is fetched and to -1 afterwards. Keep
            // this bracket around getPhotoUri.
            loader.setMode(-2);
            Uri photoUri = loader.getPhotoUri();
            Message msg = new Message();
            if (photoUri==null) {
                App.log("ActionSmsContentFragment - photoUri became null. Show default avatar icon", LogType.LOG_TYPE_W);
                msg.what = 0;
                fragment.handler.sendMessage(msg);
            } else {
                msg.what = 1;
                msg.obj = new Pair<>(photoUri, contact);
                fragment.handler.sendMessage(msg);
            }
            loader.setMode(-1);
        }else {
            App.log("ActionSmsContentFragment - Contact not found. Show default avatar icon", LogType.LOG_TYPE_W);
            // A new Message's what defaults to 0, so this sends the same code as the null-photo
            // branch.
            Message msg = new Message();
            fragment.handler.sendMessage(msg);
        }
        return null;
    }
}
