/*
 * Defines a Binder interface that fetches an identifier string and a support flag from a remote
 * service, plus a stub whose asInterface returns either an in-process implementation or a proxy.
 * The proxy packs each call into a Parcel that starts with an interface token. It sends the call
 * through transact with a fixed code (1 for the flag, 3 for the identifier), then reads an
 * exception marker followed by the result. If transact returns false and the static default
 * implementation is set, the proxy calls that implementation instead. Both parcels are obtained
 * per call and recycled in finally.
 */
package com.vivo.mobilead.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public interface IdSupplier2 extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    public static abstract class IdSupplierStub extends Binder implements IdSupplier2 {
        public static IdSupplier2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface gives a non-null object only when the binder lives in this
            // process under the given descriptor; otherwise a proxy wraps the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecryptor.decrypt2(new byte[]{}, 64 ^ 0xFC));
            // The instanceof test covers a local object registered under the descriptor that does
            // not implement this interface; a proxy is built for that case too.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplier2)) ? new IdSupplierProxy(iBinder) : (IdSupplier2) queryLocalInterface;
        }

        public static IdSupplier2 getDefaultImpl() {
            return IdSupplierProxy.defaultImpl;
        }

        public static class IdSupplierProxy implements IdSupplier2 {
            /**
             * Static fallback shared by all proxies; while it is null, the reply parcel is always
             * parsed.
             */
            public static IdSupplier2 defaultImpl;
            private IBinder remote;

            public IdSupplierProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.vivo.mobilead.oaid.IdSupplier2
            public boolean isSupport() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {


                    obtain.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{102,     120,     66,     57,     85,     122,     74,     66,     78,     69,     100,     112,     66,     72,     99,     87,     79,     71,     115,     101,     98,     104,     53,     121,     70,     51,     111,     102,     99,     81,     86,     107,     70,     109,     56,     114,     89,     105,     89,     73,     81,     81,     86,     115,     67,     69,     107,     103,     82,     67,     104,     104,     68,     51,     115,     101,     98,     65,     112,     114,     67,     71,     48,     61,     10},  28));
                    // A false transact with no fallback set still reaches the reply-parsing path.
                    if (this.remote.transact(1, obtain, obtain2, 0) || IdSupplierStub.getDefaultImpl() == null) {
                        // readException rethrows any exception the service wrote into the reply,
                        // before the result is read.
                        obtain2.readException();
                        // The flag travels as an int: any nonzero value, such as 1, gives true,
                        // and 0 gives false.
                        if (obtain2.readInt() != 0) {
                            z = true;
                        }
                        return z;
                    }
                    return IdSupplierStub.getDefaultImpl().isSupport();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.vivo.mobilead.oaid.IdSupplier2
            public String getOAID() throws RemoteException {
                String string;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 30));
                    // This is the negation of the test in isSupport: the fallback is used only
                    // when transact fails and a default exists.
                    if (!this.remote.transact(3, obtain, obtain2, 0) && IdSupplierStub.getDefaultImpl() != null) {
                        string = IdSupplierStub.getDefaultImpl().getOAID();
                        return string;
                    }
                    obtain2.readException();
                    // readString returns null if the service wrote a null string.
                    string = obtain2.readString();
                    return string;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
