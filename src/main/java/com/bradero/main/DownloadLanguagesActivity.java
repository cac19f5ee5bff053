package com.bradero.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
        try {
            startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
        } catch (ActivityNotFoundException e) {
            App.log("DownloadLanguagesActivity - No speech engine to download voices from", LogType.LOG_TYPE_W);
        }
        finish();
    }
}
