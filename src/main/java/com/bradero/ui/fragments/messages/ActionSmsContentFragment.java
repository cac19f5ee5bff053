/*
 * Adds the sender's photo to the generic message view. onCreateView shows the photo view and
 * starts LoadContactPhotoTask on the SMS action, and the task's result arrives as a Message on
 * handler, which runs on the main looper and sets the image there.
 */
package com.bradero.ui.fragments.messages;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradero.main.App;
import com.bradero.main.DrawableIds;
import com.bradero.main.ViewIds;
import com.bradero.model.actions.ActionSmsContent;
import com.bradero.model.contacts.Contact;

/**
 * An SMS's content, with the photo of the contact that sent it.
 */
public class ActionSmsContentFragment extends GenericMessageFragment {

    /**
     * Set in onCreateView, before the task starts, and written by handler.
     */
    private ImageView photoView;

    /**
     * Takes LoadContactPhotoTask's answer: what 1 carries the photo's URI and the contact, any
     * other what shows the default avatar.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Pair's second value supplies the contact's name, which becomes the photo's
            // content description.
            if (msg.what == 1) {
                Pair<Uri, Contact> photo = (Pair<Uri, Contact>) msg.obj;
                photoView.setImageURI(photo.first);
                photoView.setContentDescription(photo.second.getName());
            } else {
                photoView.setImageResource(DrawableIds.ic_contact_picture);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        photoView = (ImageView) rootView.findViewById(ViewIds.contactPhoto);
        photoView.setVisibility(View.VISIBLE);
        // The action must be an ActionSmsContent, or the cast throws.
        App.executeTask(new LoadContactPhotoTask(this), (ActionSmsContent) action);
        return rootView;
    }
}
