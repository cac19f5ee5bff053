/*
 * Binder interface an extension exposes: a host registers itself as the callback, and the host
 * sends integer state codes to the extension.
 */
package com.alralio.extensions.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMindMeExtension extends IInterface {
    void registerHost(IMindMeExtensionHost host, boolean isReconnect) throws RemoteException;

    void setState(int reason) throws RemoteException;
}
