// Stand-in for cwac-wakeful's WakefulIntentService: sendWakefulWork(Context, Intent) holds a partial
// wake lock and starts the service; each intent is handed to doWakefulWork(Intent) on a worker
// thread, one at a time. Unlike an IntentService it does not stop itself: the subclass calls
// releaseWakeLock() to release the lock and stopSelf() when it is done.
package com.commonsware.cwac.wakeful;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulService extends Service {

    /** One lock per service class, so one service releasing does not free another's. */
    private static final Map<String, PowerManager.WakeLock> LOCKS = new HashMap<String, PowerManager.WakeLock>();

    private HandlerThread thread;
    private Handler handler;

    /** Acquires the wake lock of the intent's service and starts it with the intent. */
    public static void sendWakefulWork(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        String name = component != null ? component.getClassName() : "";
        PowerManager.WakeLock lock = lock(context, name);
        lock.acquire();
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            lock.release();
            throw e;
        }
    }

    private static synchronized PowerManager.WakeLock lock(Context context, String name) {
        PowerManager.WakeLock lock = LOCKS.get(name);
        if (lock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakefulService:" + name);
            // Not reference-counted in this stub, so one release frees the lock however many
            // sendWakefulWork calls acquired it; cwac-wakeful's lock counts references, one
            // release per acquire.
            lock.setReferenceCounted(false);
            LOCKS.put(name, lock);
        }
        return lock;
    }

    /** Does the work for one intent, on the worker thread. The intent is null on a sticky restart. */
    protected abstract void doWakefulWork(Intent intent);

    /** Releases this service's wake lock if it is held. */
    public void releaseWakeLock() {
        PowerManager.WakeLock lock;
        synchronized (WakefulService.class) {
            lock = LOCKS.get(getClass().getName());
        }
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("WakefulService[" + getClass().getSimpleName() + "]");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                doWakefulWork(intent);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        thread.quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
