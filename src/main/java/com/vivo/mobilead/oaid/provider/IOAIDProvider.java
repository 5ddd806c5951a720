/*
 * Gives a Binder client for a remote service that exposes one call, getOAID, which returns a
 * string. Callers pass an IBinder to Stub.asInterface. If the binder is local, it returns the
 * in-process implementation; otherwise it wraps the binder in Proxy2. Proxy2 sends each call as a
 * Parcel transaction. If the transaction is not handled, it can pass the call to a shared static
 * default implementation.
 */
package com.vivo.mobilead.oaid.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.StringDecryptor;

public interface IOAIDProvider extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IOAIDProvider {
        public Stub() {
        }

        /**
         * A null binder gives null. The local lookup skips IPC when the service runs in this
         * process. The instanceof check stops a local object of another type from being cast.
         */
        public static IOAIDProvider asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface(
                    StringDecryptor.decrypt(
                            new byte[] {},
                            0xE7
                    )
            );
            if (null != iInterface && iInterface instanceof IOAIDProvider) {
                return (IOAIDProvider) iInterface;
            }
            return new Proxy2(binder);
        }

        public static IOAIDProvider getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        public static class Proxy2 implements IOAIDProvider {
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Shared fallback that Stub.getDefaultImpl reads. While it is null, unhandled
             * transactions are not redirected.
             */
            public static IOAIDProvider sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    // The token is written first so the receiver can check the caller's interface
                    // descriptor before it dispatches code 1. Both parcels are recycled in
                    // finally, which returns them to the pool even when transact or readException
                    // throws.
                    _data.writeInterfaceToken(StringDecryptor.decrypt(
                            new byte[] {},
                            0x74
                    ));
                    if (!this.remote.transact(1, _data, _reply, 0) && getDefaultImpl() != null) {
                        return IOAIDProvider.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
