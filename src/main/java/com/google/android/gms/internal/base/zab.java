/*
 * Client-side Binder helper: zaa() returns a request parcel stamped with the interface token held
 * in zab, the caller writes arguments, then zab(int, Parcel) or zaa(int, Parcel) sends it
 * synchronously through the held IBinder and rethrows any exception the reply carries. Both send
 * methods recycle the request parcel, so callers must not touch it afterwards.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab implements IInterface {
    public final IBinder zaa;
    public final String zab;

    public zab(IBinder iBinder, String str) {
        this.zaa = iBinder;
        this.zab = str;
    }

    @Override
    public IBinder asBinder() {
        return this.zaa;
    }

    /**
     * Use when no reply data is wanted: the reply is read only for an exception, then recycled
     * together with the request.
     */
    public final void zab(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    // transacts with the given code; the reply parcel is returned to the caller
    public final Parcel zaa(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            // The caller never receives the reply on this path, so it is recycled here before
            // rethrowing.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    // new request parcel with the interface token already written
    public final Parcel zaa() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zab);
        return obtain;
    }
}
