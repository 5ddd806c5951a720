/*
 * Gives a Binder client for a remote identifier supplier with two calls: getOAID, which returns a
 * string, and isSupport, which returns a boolean. Stub.asInterface turns an IBinder into either
 * the local implementation or a Proxy2. Proxy2 makes each call as one synchronous transaction: it
 * writes an interface token, sends a fixed call code and reads the reply. Both methods share one
 * static fallback, Proxy2.sDefaultImpl, which they use when the remote side does not handle the
 * transaction.
 */
package com.vivo.mobilead.oaid.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public interface IdSupplier2 extends IInterface {

    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements IdSupplier2 {

        public Stub() {

        }

        /**
         * A null binder returns null, so callers must check for null before use. A matching local
         * object is returned directly and skips marshalling. Any other binder, including a remote
         * proxy, gets a new Proxy2 on each call.
         */
        public static IdSupplier2 asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(XorDecoder.decode(
                    new byte[] {},
                    0xF4
            ));
            if (null != iInterface && iInterface instanceof IdSupplier2)
                return (IdSupplier2) iInterface;
            return new Proxy2(binder);
        }

        public static IdSupplier2 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Holds the remote binder and turns each method into one transact call with flags 0. That
         * makes the call synchronous, so the caller blocks until the reply is filled.
         */
        public static class Proxy2 implements IdSupplier2  {
            private IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Static fallback shared by getOAID and isSupport. It is used only when transact
             * returns false and this field is non-null.
             */
            public static IdSupplier2 sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(
                            new byte[] {},
                            0xAD
                    ));
                    // transact returns false when the remote side does not handle code 1. The call
                    // is then passed to the default implementation if one is set; otherwise the
                    // reply is read as usual.
                    if (!this.remote.transact(1, _data, _reply, 0) && IdSupplier2.Stub.getDefaultImpl() != null) {
                        return IdSupplier2.Stub.getDefaultImpl().getOAID();
                    }
                    // readException rethrows any exception the service wrote before the result.
                    // The reads must follow the order in which the service wrote the reply.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token here comes from XorDecoder with a byte table, while getOAID gets
                    // its token from StringDecryptor. Either way, the receiver can compare the
                    // token with its own descriptor before it runs the call.
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[] {
                            (byte) 0x8A,
                            (byte) 0xE5,
                            (byte) 0x88,
                            (byte) 0xA6,
                            (byte) 0xDC,
                            (byte) 0xA9,
                            (byte) 0xC0,
                            (byte) 0xEE,
                            (byte) 0x8A,
                            (byte) 0xEF,
                            (byte) 0x99,
                            (byte) 0xF0,
                            (byte) 0x93,
                            (byte) 0xF6,
                            (byte) 0x9F,
                            (byte) 0xFB,
                            (byte) 0x88,
                            (byte) 0xED,
                            (byte) 0x9F,
                            (byte) 0xE9,
                            (byte) 0x80,
                            (byte) 0xE3,
                            (byte) 0x86,
                            (byte) 0xA8,
                            (byte) 0xE1,
                            (byte) 0xA5,
                            (byte) 0xC0,
                            (byte) 0xB6,
                            (byte) 0xDF,
                            (byte) 0xBC,
                            (byte) 0xD9,
                            (byte) 0xB0,
                            (byte) 0xD4,
                            (byte) 0x9D,
                            (byte) 0xF3,
                            (byte) 0x87,
                            (byte) 0xE2,
                            (byte) 0x90,
                            (byte) 0xF6,
                            (byte) 0x97,
                            (byte) 0xF4,
                            (byte) 0x91
                    }, 0xE9));
                    // Call code 3 selects isSupport on the remote side, as code 1 selects getOAID.
                    // Changing either number sends the request to a different remote method.
                    if (!this.remote.transact(3, _data, _reply, 0) && IdSupplier2.Stub.getDefaultImpl() != null) {
                        return IdSupplier2.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // The service sends the boolean as an int. Any nonzero value, for example 1,
                    // becomes true, and 0 becomes false.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
