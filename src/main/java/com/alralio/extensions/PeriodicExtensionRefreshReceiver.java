/*
 * Receives the hourly alarm that the extension service schedules and starts that service under a
 * wake lock with an update-all intent.
 */
package com.alralio.extensions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bradero.main.App;
import com.bradero.main.LogType;

public class PeriodicExtensionRefreshReceiver extends WakefulBroadcastReceiver {

    public PeriodicExtensionRefreshReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && "com.alralio.action.PERIODIC_ALARM".equals(intent.getAction())) {
            // The wake lock is held until the service calls completeWakefulIntent; 2 is the reason
            // this receiver always sends.
            startWakefulService(
                    context,
                    getUpdateAllExtensionsIntent(context,
                            2));
        }
    }

    private static Intent getUpdateAllExtensionsIntent(Context context, int reason) {
        App.log("getUpdateAllExtensionsIntent, reason="+reason, LogType.LOG_TYPE_D);
        // No component-name extra is set, so the service updates every registered extension.
        return new Intent(context, MindMeExtensionService.class)
                .setAction("com.alralio.action.UPDATE_EXTENSIONS")
                .putExtra("com.alralio.extra.UPDATE_REASON", reason);
    }
}
