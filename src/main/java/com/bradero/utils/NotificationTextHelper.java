/*
 * Works out a notification title once, in the constructor, and keeps it for getTitle.
 */
package com.bradero.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bradero.main.App;

/**
 * The title of a player notification: the name of the sound that an alarm plays (its content
 * data is the sound's uri), or the app's name when it plays none.
 */
public class NotificationTextHelper {

    private final String title;

    public NotificationTextHelper(Context context, int contentType, String contentData) {
        // Null or empty data skips the lookup; when RingtoneManager cannot resolve the uri and
        // returns null, the app's name is used too.
        Ringtone ringtone = TextUtils.isEmpty(contentData) ? null : RingtoneManager.getRingtone(context, Uri.parse(contentData));
        title = ringtone != null ? ringtone.getTitle(context) : App.getAppName();
    }

    public String getTitle() {
        return title;
    }
}
