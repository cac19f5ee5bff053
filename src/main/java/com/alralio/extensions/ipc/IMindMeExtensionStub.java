/*
 * Base class an extension service extends to receive registerHost and setState calls. onTransact
 * checks the interface token, reads the arguments in the order IMindMeExtensionProxy writes them
 * and dispatches to the subclass's methods, while other codes go to Binder's own handling.
 */
package com.alralio.extensions.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IMindMeExtensionStub extends Binder implements IMindMeExtension {
    static final String DESCRIPTOR = "com.alralio.extensions.internal.IMindMeExtension";
    /**
     * These codes are part of the wire format and must stay equal to the values the proxy sends.
     */
    static final int TRANSACTION_registerHost = 1;
    static final int TRANSACTION_setState = 2;

    public IMindMeExtensionStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IMindMeExtension asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        } else {
            IInterface iIf = obj.queryLocalInterface(DESCRIPTOR);
            return iIf != null && iIf instanceof IMindMeExtension ? (IMindMeExtension) iIf : new IMindMeExtensionProxy(obj);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the framework's query for which descriptor this binder implements.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_registerHost:
                data.enforceInterface(DESCRIPTOR);
                IMindMeExtensionHost _arg0;
                // The host stub's asInterface turns the binder into the local host object or a
                // proxy, or null when a null binder was sent.
                _arg0 = IMindMeExtensionHostStub.asInterface(data.readStrongBinder());
                boolean _arg1;
                // Any nonzero int counts as true, matching the 1 or 0 the proxy writes.
                _arg1 = 0 != data.readInt();

                registerHost(_arg0, _arg1);
                return true;
            case TRANSACTION_setState:
                data.enforceInterface(DESCRIPTOR);
                int _arg;
                _arg = data.readInt();
                setState(_arg);
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }


}
