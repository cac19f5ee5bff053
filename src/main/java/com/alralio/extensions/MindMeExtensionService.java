/*
 * Runs the extension update work in the background. It registers with the shared ExtensionRegistry
 * for change callbacks, owns an ExtensionUpdater, and schedules an hourly inexact alarm.
 * UPDATE_EXTENSIONS intents, such as those from the periodic receiver, are passed to the updater
 * for one named component or for every registered one, under a partial wake lock. Change callbacks
 * are debounced through a Handler and sent on as an EXTENSIONS_CHANGED broadcast. The service
 * cannot be bound.
 */
package com.alralio.extensions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.bradero.main.App;
import com.bradero.main.LogType;

import java.util.List;

public class MindMeExtensionService extends Service implements ExtensionChangeListener {

    private final String tag = "MindMeExtensionService";

    private ExtensionRegistry registry;
    private ExtensionUpdater updater;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the service, the
     * main thread. msg.obj holds the changed component or null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            App.log ("MindMeExtensionService - onExtensionsChanged from " +
                    (msg.obj != null ? ("extension " + msg.obj) : "DashClock"));
            sendBroadcast(new Intent("com.alralio.action.EXTENSIONS_CHANGED"));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        App.log("MindMeExtensionService - onCreate", LogType.LOG_TYPE_D);

        registry = ExtensionRegistry.getInstance(this);
        // Paired with unregister in onDestroy so the registry drops its reference to this service.
        registry.register(this);
        updater = new ExtensionUpdater(this);

        // The periodic refresh: each alarm has PeriodicExtensionRefreshReceiver update all extensions.
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, PendingIntent.getBroadcast(this, 0,
                        new Intent(this, PeriodicExtensionRefreshReceiver.class)
                                .setAction("com.alralio.action.PERIODIC_ALARM"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        App.log("MindMeExtensionService - onDestroy", LogType.LOG_TYPE_D);

        // Drops any pending debounced broadcast before unregistering.
        handler.removeCallbacksAndMessages(null);
        registry.unregister(this);
        updater.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App.log("MindMeExtensionService - onStartCommand: " +
                (intent != null ? intent.toString() : "no intent"), LogType.LOG_TYPE_D);

        if (intent != null) {
            String action = intent.getAction();
            if ("com.alralio.action.UPDATE_EXTENSIONS".equals(action)) {
                handleUpdateIntent(intent);
            }
            // Releases the wake lock that startWakefulService took. It runs for every non-null
            // intent, whatever its action.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }

        // Sticky restarts deliver a null intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public void onExtensionChanged(ComponentName extension) {
        // Each change cancels the pending message and restarts the 500 ms wait. Example: changes
        // at 0, 200 and 400 ms give one broadcast at 900 ms, naming the last component.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(handler.obtainMessage(0, extension), 500);
    }

    private void handleUpdateIntent(Intent intent) {
        // A missing extra gives reason 0.
        int reason = intent.getIntExtra("com.alralio.extra.UPDATE_REASON", 0);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);

        // The 30 s timeout frees the lock even if the work stalls; the finally block releases it
        // earlier in the normal case.
        wl.acquire(30000);

        try {
            String componentName = intent.getStringExtra(
                    "com.alralio.extra.COMPONENT_NAME");

            // A missing or empty component name means update every registered extension.
            if (TextUtils.isEmpty(componentName)) {
                List<ComponentName> extensionComponentNames =
                        registry.getAllExtensions();

                for (ComponentName extensionComponent : extensionComponentNames) {
                    // The int reason is looked up in the updater's reasonMap and also passed
                    // through unchanged, with the same 500 value used on both paths.
                    updater.update(
                            extensionComponent,
                            ExtensionUpdater.reasonMap.get(reason), 500, reason);
                }
            } else {
                ComponentName extensionComponent =
                        ComponentName.unflattenFromString(componentName);
                updater.update(
                        extensionComponent,
                        ExtensionUpdater.reasonMap.get(reason), 500, reason);
            }
        } finally {
            wl.release();
        }
    }
}
