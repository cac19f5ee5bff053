/*
 * Binder callback interface through which an extension delivers ExtensionData to its registered
 * host.
 */
package com.alralio.extensions.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.alralio.extensions.ExtensionData;

public interface IMindMeExtensionHost extends IInterface {
    void onExtensionData(ExtensionData data) throws RemoteException;
}
