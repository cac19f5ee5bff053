/*
 * Receiving side of the host callback: a Binder subclass that implementations extend, which
 * decodes incoming transactions and calls their onExtensionData. asInterface chooses between the
 * local object and a proxy, and the descriptor and transaction code must match what
 * IMindMeExtensionHostProxy writes.
 */
package com.alralio.extensions.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alralio.extensions.ExtensionData;

public abstract class IMindMeExtensionHostStub extends Binder implements IMindMeExtensionHost {
  static final String DESCRIPTOR = "com.alralio.extensions.internal.IMindMeExtensionHost";
  static final int TRANSACTION_onExtensionData = 1;

  public IMindMeExtensionHostStub() {
    this.attachInterface(this, DESCRIPTOR);
  }

  public static IMindMeExtensionHost asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    } else {
      // queryLocalInterface returns the object only when the binder lives in this process, so
      // calls skip marshalling; otherwise a proxy wraps the binder.
      IInterface iIf = obj.queryLocalInterface(DESCRIPTOR);
      return iIf != null && iIf instanceof IMindMeExtensionHost ? (IMindMeExtensionHost) iIf : new IMindMeExtensionHostProxy(obj);
    }
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    switch (code) {
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onExtensionData:
        // Checks the token written by writeInterfaceToken on the sending side.
        data.enforceInterface(DESCRIPTOR);
        ExtensionData _arg0;
        // Reads the same presence flag the proxy writes; 0 means the sender passed null.
        if (0 != data.readInt()) {
          _arg0 = ExtensionData.CREATOR.createFromParcel(data);
        } else {
          _arg0 = null;
        }

        onExtensionData(_arg0);
        return true;
    }
    return super.onTransact(code, data, reply, flags);
  }


}
