/*
 * Started service that shows an alarm's notification and loops its ringtone through one
 * MediaPlayer. ring replaces any sound already playing, then schedules two timed steps on the main
 * handler: a volume rise once a second, and a stop after the silence period. Stopping the service,
 * by silence or from outside, runs onDestroy, which cancels both steps, releases the player and
 * clears ringing.
 */
package com.bradero.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.main.NotificationHelper;
import com.bradero.model.MessageToTalk;
import com.bradero.model.actions.ActionAlarm;

/**
 * "notify_alarm": posts the alarm notification (snooze, dismiss, full-screen display) for the
 * alarm of the intent's "message_to_talk" and rings the alarm's ringtone. Its volume rises to full
 * over gentle_volume_duration seconds; the ringing stops after auto_silence minutes (-1 never) or
 * when AlarmReceiver stops this service on the ringing alarm's snooze or dismiss.
 */
public class MessageToTalkService extends Service {

    /** The id of the alarm that is ringing, or null. */
    public static Long ringing;

    private final Handler handler = new Handler();
    private MediaPlayer player;
    private int gentleSeconds;
    private int seconds;

    /**
     * Example with gentleSeconds 4: the volume goes 0.25, 0.5, 0.75 and then 1 at one-second
     * steps, after which this step stops reposting itself.
     */
    private final Runnable raise = new Runnable() {
        @Override
        public void run() {
            float volume = Math.min(1f, ++seconds / (float) gentleSeconds);
            player.setVolume(volume, volume);
            if (volume < 1f) handler.postDelayed(this, 1000);
        }
    };

    private final Runnable silence = new Runnable() {
        @Override
        public void run() {
            App.log("MessageToTalkService - Silencing alarm", LogType.LOG_TYPE_I);
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("notify_alarm".equals(intent.getAction())) {
            MessageToTalk message = intent.getParcelableExtra("message_to_talk");
            App.log("MessageToTalkService - Notifying alarm", LogType.LOG_TYPE_I);
            NotificationHelper.showAlarmNotification(this, message.getAlarm(), message,
                    intent.getBooleanExtra("automatic_dismiss", false), intent.getIntExtra("snooze_count", 0));
            // A ringing alarm keeps the service running. A failed ring falls through to stopSelf
            // and leaves the notification in place.
            if (ring(message.getAlarm())) return START_NOT_STICKY;
        }
        // stopSelf(startId) stops the service only if no newer start has arrived since.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Rings the alarm's ringtone (the default alarm sound when it has none) on the alarm stream,
     * in place of a ringing that is going on. False when it cannot be played.
     */
    private boolean ring(ActionAlarm alarm) {
        // Clears the timers of an earlier alarm so they cannot act on the new player.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            player.setDataSource(this, TextUtils.isEmpty(alarm.contentData)
                    ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(alarm.contentData));
            player.setLooping(true);
            player.prepare();
        } catch (Exception ex) {
            App.log("MessageToTalkService - Could not ring the alarm: " + ex.getMessage(), LogType.LOG_TYPE_E);
            // The half-set-up player is released and set to null, so onDestroy and the next ring
            // find no player.
            player.release();
            player = null;
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gentleSeconds = Integer.parseInt(preferences.getString("gentle_volume_duration", "0"));
        // With 0 or less, the alarm starts at full volume and raise is never posted, so its
        // division never sees 0.
        if (gentleSeconds > 0) {
            seconds = 0;
            player.setVolume(0f, 0f);
            handler.postDelayed(raise, 1000);
        }
        player.start();
        ringing = alarm.getId();
        int autoSilence = Integer.parseInt(preferences.getString("auto_silence", "10"));
        // The long literal keeps minutes times 60000 from overflowing an int; the default of 10
        // gives 600000 ms.
        if (autoSilence != -1) handler.postDelayed(silence, autoSilence * 60000L);
        return true;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        // Cleared so ringing reads null once no alarm is sounding.
        ringing = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
