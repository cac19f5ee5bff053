/*
 * Client-side proxy for an extension in another process: registerHost and setState each write the
 * interface token and their arguments into a Parcel, send it as a one-way transaction and recycle
 * the Parcel in a finally block.
 */
package com.alralio.extensions.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IMindMeExtensionProxy implements IMindMeExtension {
  private IBinder remote;

  IMindMeExtensionProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public void registerHost(IMindMeExtensionHost host, boolean isReconnect) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken(IMindMeExtensionStub.DESCRIPTOR);
      // Sends the host's binder so the extension can call back into the host; a null host is sent
      // as a null binder.
      data.writeStrongBinder((host != null) ? host.asBinder() : null);
      // The boolean travels as 1 or 0, and the stub reads any nonzero value as true.
      data.writeInt((isReconnect) ? 1 : 0);
      remote.transact(IMindMeExtensionStub.TRANSACTION_registerHost, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  @Override
  public void setState(int reason) throws RemoteException {
    Parcel data = Parcel.obtain();
    try {
      data.writeInterfaceToken(IMindMeExtensionStub.DESCRIPTOR);
      data.writeInt(reason);
      remote.transact(IMindMeExtensionStub.TRANSACTION_setState, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

}
