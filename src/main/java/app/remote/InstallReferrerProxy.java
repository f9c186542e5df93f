/*
 * Base for a Binder client bound to a fixed interface descriptor: subclasses take a request from
 * obtainRequestParcel, write their arguments and pass it to transact, which always sends call code
 * 1 with flags 0 and waits for the reply.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transact(Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();

        Parcel result;
        try {
            this.remote.transact(1, request, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
            result = reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on every path, while on success the caller owns the returned
            // reply and must recycle it.
            request.recycle();
        }

        return result;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    protected InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }
}
