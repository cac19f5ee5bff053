/*
 * One-shot AsyncTask whose background step only calls TalkerService.processPendingMessages; it has
 * no progress or result step.
 */
package com.bradero.services.talkerservice;

import android.os.AsyncTask;

/**
 * Drains TalkerService's queue of messages off the calling thread.
 */
class ProcessMessagesTask extends AsyncTask<Void, Void, Void> {

    private final TalkerService service;

    ProcessMessagesTask(TalkerService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        service.processPendingMessages();
        return null;
    }
}
