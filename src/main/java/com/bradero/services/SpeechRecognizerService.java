/*
 * Runs one speech recognition for a task passed in the starting intent. doWakefulWork reads the
 * task, posts the recognizer's creation and start to the main thread, and returns at once. The
 * answer comes back through the RecognitionListener callbacks, where onResults or onError run the
 * task and call finish; finish destroys the recognizer, releases the wake lock and stops the
 * service. The task and recognizer fields carry state from the start to those callbacks; only
 * those two callbacks end the run, and the others are left empty.
 */
package com.bradero.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.commonsware.cwac.wakeful.WakefulService;
import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.model.tasks.Task;

import java.util.ArrayList;

/**
 * Listens to the user once and runs the intent's "task_to_run" with what was heard (or, when
 * nothing was recognized, with no results), then stops.
 */
public class SpeechRecognizerService extends WakefulService implements RecognitionListener {

    private Task task;
    private SpeechRecognizer recognizer;

    @Override
    protected void doWakefulWork(Intent intent) {
        // A missing intent or a missing extra leaves task null, and the service ends straight away
        // without listening.
        task = intent != null ? (Task) intent.getParcelableExtra("task_to_run") : null;
        if (task == null) {
            finish();
            return;
        }
        // The recognizer must be made and used on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                App.log("SpeechRecognizerService - Listening", LogType.LOG_TYPE_I);
                recognizer = SpeechRecognizer.createSpeechRecognizer(SpeechRecognizerService.this);
                recognizer.setRecognitionListener(SpeechRecognizerService.this);
                Intent listen = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                listen.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                listen.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
                recognizer.startListening(listen);
            }
        });
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        App.log("SpeechRecognizerService - Heard " + heard, LogType.LOG_TYPE_I);
        // The first argument is true only for a non-empty result list; a null list is passed on as
        // an empty one, so the task never gets null.
        task.run(heard != null && !heard.isEmpty(), heard != null ? heard : new ArrayList<String>(), this);
        finish();
    }

    @Override
    public void onError(int error) {
        App.log("SpeechRecognizerService - Recognition error " + error, LogType.LOG_TYPE_W);
        // Any recognizer error counts as nothing heard: the task still runs, with false and an
        // empty list, so the caller is always answered.
        task.run(false, new ArrayList<String>(), this);
        finish();
    }

    private void finish() {
        // The recognizer is still null when finish comes from the missing-task path, before one
        // was made.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        releaseWakeLock();
        stopSelf();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
