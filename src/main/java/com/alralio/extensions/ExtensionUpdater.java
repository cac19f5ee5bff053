/*
 * Keeps one service binding per extension and drives it through the IMindMeExtension binder.
 * update binds on first use and schedules setState on a handler after a delay; until the service
 * connects, reasons wait in the connection's queue. On connect, the connection registers a host
 * callback that stores published status in ExtensionRegistry, then flushes the queue. shutdown
 * drops scheduled calls and unbinds everything.
 */
package com.alralio.extensions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.alralio.extensions.ipc.IMindMeExtension;
import com.alralio.extensions.ipc.IMindMeExtensionHostStub;
import com.alralio.extensions.ipc.IMindMeExtensionStub;
import com.bradero.main.App;
import com.bradero.main.LogType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds to extensions, registers this app as their host and sets their state (the update reason).
 * What an extension publishes goes to the ExtensionRegistry.
 */
public class ExtensionUpdater {
    /**
     * Names for the update reason codes 0, 1 and 2.
     */
    public static final Map<Integer, String> reasonMap = new HashMap<Integer, String>();

    static {
        reasonMap.put(0, "unknown");
        reasonMap.put(1, "initial");
        reasonMap.put(2, "periodic");
    }

    private final Context context;
    /**
     * Built with no looper argument, the handler runs delayed setState calls on the thread that
     * created the updater, which must have a looper.
     */
    private final Handler handler = new Handler();
    private final Map<ComponentName, Connection> connections = new HashMap<ComponentName, Connection>();

    public ExtensionUpdater(Context context) {
        this.context = context;
    }

    /**
     * Binds to the extension unless already bound, and sets its state to the reason after delay ms.
     */
    public void update(ComponentName extension, String reasonName, int delay, final int reason) {
        App.log("ExtensionUpdater - update " + extension.flattenToShortString() + ", reason=" + reasonName,
                LogType.LOG_TYPE_D);
        // A failed bind is not stored, so the next update for that extension tries to bind again;
        // nothing is scheduled this time.
        Connection connection = connections.get(extension);
        if (connection == null) {
            connection = new Connection(extension);
            if (!context.bindService(new Intent().setComponent(extension), connection, Context.BIND_AUTO_CREATE)) {
                App.log("ExtensionUpdater - cannot bind to " + extension.flattenToShortString(), LogType.LOG_TYPE_W);
                return;
            }
            connections.put(extension, connection);
        }
        final Connection updated = connection;
        // If the service has not connected by the time this runs, setState queues the reason
        // instead.
        handler.postDelayed(new Runnable() {
            public void run() {
                updated.setState(reason);
            }
        }, delay);
    }

    public void shutdown() {
        // Removing every callback first means no delayed setState runs on a connection after it
        // was unbound.
        handler.removeCallbacksAndMessages(null);
        for (Connection connection : connections.values()) {
            context.unbindService(connection);
        }
        connections.clear();
    }

    private class Connection implements ServiceConnection {
        final ComponentName extension;
        IMindMeExtension binder;
        /**
         * False for the first registerHost on this connection and true once one succeeded, and
         * passed to registerHost as its second argument.
         */
        boolean reconnect;
        /**
         * Reasons set before the extension was connected, sent once it is.
         */
        final List<Integer> pendingReasons = new ArrayList<Integer>();

        Connection(ComponentName extension) {
            this.extension = extension;
        }

        void setState(int reason) {
            if (binder == null) {
                pendingReasons.add(reason);
                return;
            }
            try {
                binder.setState(reason);
            } catch (RemoteException e) {
                App.logException("ExtensionUpdater - setState failed for " + extension, e);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = IMindMeExtensionStub.asInterface(service);
            // With no binder nothing is registered, and queued reasons stay queued.
            if (binder == null) {
                return;
            }
            try {
                binder.registerHost(new IMindMeExtensionHostStub() {
                    @Override
                    public void onExtensionData(ExtensionData data) {
                        // What the extension publishes is stored as its status, and the registry's
                        // listeners are told.
                        ExtensionRegistry.getInstance(context).setStatus(extension, data.status);
                    }
                }, reconnect);
            } catch (RemoteException | SecurityException e) {
                App.logException("ExtensionUpdater - registerHost refused by " + extension, e);
                // On a refused registration the queued reasons are kept and reconnect stays false.
                return;
            }
            reconnect = true;
            // binder is set by now, so each setState here goes straight to the extension and never
            // adds to the list being looped over; reasons go out in arrival order.
            for (int reason : pendingReasons) {
                setState(reason);
            }
            pendingReasons.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later reasons queue until the service connects again, when the host is registered
            // once more with reconnect true.
            binder = null;
        }
    }
}
