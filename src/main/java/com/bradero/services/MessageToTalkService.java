package com.bradero.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradero.main.App;
import com.bradero.main.LogType;
import com.bradero.main.NotificationHelper;
import com.bradero.model.MessageToTalk;

/**
 * "notify_alarm": posts the alarm notification (snooze, dismiss, full-screen display) for the
 * alarm of the intent's "message_to_talk".
 */
public class MessageToTalkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("notify_alarm".equals(intent.getAction())) {
            MessageToTalk message = intent.getParcelableExtra("message_to_talk");
            App.log("MessageToTalkService - Notifying alarm", LogType.LOG_TYPE_I);
            NotificationHelper.showAlarmNotification(this, message.getAlarm(), message,
                    intent.getBooleanExtra("automatic_dismiss", false));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
