/*
 * Forwards straight to the speech engine's voice-data install screen and finishes at once, so it
 * never shows a screen of its own.
 */
package com.bradero.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * Hands the user to the speech engine's screen for downloading voices and languages.
 */
public class DownloadLanguagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        finish();
    }
}
