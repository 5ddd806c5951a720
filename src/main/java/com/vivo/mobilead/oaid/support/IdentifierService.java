/*
 * Gives a Binder client for a remote identifier service that answers two calls: isSupport, which
 * returns a boolean, and getOAID, which returns a string. Stub.asInterface returns the local
 * implementation when the binder lives in this process; otherwise it returns a Proxy2 that makes
 * each call through IPC. Each Proxy2 call obtains two Parcels, writes an interface token, sends a
 * fixed code and reads the reply. It recycles both Parcels in finally. When the remote side does
 * not handle the transaction, both calls can fall back to the static sDefaultImpl.
 */
package com.vivo.mobilead.oaid.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.StringDecryptor;

public interface IdentifierService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdentifierService {

        public Stub() {
        }

        /**
         * A null binder returns null. A local object that implements this interface is returned as
         * is. Any other binder is wrapped in a new Proxy2, so two calls with the same remote
         * binder give two different proxy objects.
         */
        public static IdentifierService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(StringDecryptor.decrypt(
                    new byte[] {},
                    0x89
            ));
            if (iInterface != null && iInterface instanceof IdentifierService)
                return (IdentifierService) iInterface;
            return new Proxy2(binder);
        }

        public static IdentifierService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Proxy that marshals each call into a synchronous transaction on the wrapped binder. It
         * keeps no other state, so proxies for the same binder behave the same way.
         */
        public static class Proxy2 implements IdentifierService {

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Set once in the constructor and returned by asBinder. Every transact call goes
             * through it.
             */
            private IBinder remote;

            /**
             * Fallback shared by isSupport and getOAID. While it is null, an unhandled transaction
             * simply goes on to read the reply.
             */
            public static IdentifierService sDefaultImpl;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    // The token comes from a byte table and a key through StringDecryptor. It is
                    // written before any arguments so the receiver can check the descriptor first.
                    // This isSupport uses call code 2, while IdSupplier2 uses 3 for its isSupport,
                    // so the code must match the service this proxy talks to.
                    _data.writeInterfaceToken(StringDecryptor.decrypt(new byte[] {
                            0x44,
                            0x57,
                            0x49,
                            0x50,
                            0x49,
                            0x56,
                            0x51,
                            0x37,
                            0x58,
                            0x7A,
                            0x5A,
                            0x46,
                            0x61,
                            0x77,
                            0x52,
                            0x30,
                            0x45,
                            0x58,
                            0x38,
                            0x62,
                            0x66,
                            0x67,
                            0x68,
                            0x68,
                            0x41,
                            0x6D,
                            0x64,
                            0x4A,
                            0x4B,
                            0x45,
                            0x45,
                            0x6C,
                            0x53,
                            0x57,
                            0x63,
                            0x6F,
                            0x57,
                            0x44,
                            0x31,
                            0x54,
                            0x46,
                            0x33,
                            0x49,
                            0x45,
                            0x62,
                            0x51,
                            0x35,
                            0x72,
                            0x49,
                            0x6B,
                            0x59,
                            0x6A,
                            0x54,
                            0x54,
                            0x6C,
                            0x51,
                            0x4E,
                            0x6C,
                            0x38,
                            0x36,
                            0x53,
                            0x42,
                            0x74,
                            0x2B,
                            0x44,
                            0x48,
                            0x6F,
                            0x54,
                            0x63,
                            0x42,
                            0x55,
                            0x3D,
                            0x0A
                    }, 0x6E));
                    // If transact returns false, meaning the remote did not handle the code, and a
                    // default implementation is set, that implementation answers instead.
                    if (!this.remote.transact(2, _data, _reply, 0) && IdentifierService.Stub.getDefaultImpl() != null) {
                        return IdentifierService.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // readException rethrows any exception from the service before the result is
                    // read. The int that follows maps to true when nonzero, for example 1, and to
                    // false when 0.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    // The token is written first, then code 1 is sent, and getOAID falls back to
                    // the default implementation in the same way isSupport does.
                    _data.writeInterfaceToken(StringDecryptor.decrypt(new byte[] {}, 0x49));
                    if (!this.remote.transact(1, _data, _reply, 0) && IdentifierService.Stub.getDefaultImpl() != null) {
                        return IdentifierService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    // The string is read out of the reply before finally recycles the Parcels, so
                    // the returned value does not depend on the recycled reply.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

}
