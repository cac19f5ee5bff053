/*
 * Client-side proxy that packs each onExtensionData call into a Parcel and sends it over the
 * remote binder as a one-way transaction, so the caller does not wait for the host.
 */
package com.alralio.extensions.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.alralio.extensions.ExtensionData;

class IMindMeExtensionHostProxy implements IMindMeExtensionHost {
  private IBinder remote;

  IMindMeExtensionHostProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public void onExtensionData(ExtensionData data) throws RemoteException {
    Parcel _data = Parcel.obtain();

    try {
      _data.writeInterfaceToken(IMindMeExtensionHostStub.DESCRIPTOR);
      // A leading 1 or 0 tells the stub whether an ExtensionData body follows, which lets null
      // cross the process boundary.
      if (data != null) {
        _data.writeInt(1);
        data.writeToParcel(_data, 0);
      } else {
        _data.writeInt(0);
      }
      // FLAG_ONEWAY returns without waiting, so no reply Parcel is passed.
      remote.transact(IMindMeExtensionHostStub.TRANSACTION_onExtensionData, _data, null, IBinder.FLAG_ONEWAY);
    } finally {
      _data.recycle();
    }
  }

}
