package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * c_2 over a remote binder.
 */
final class a_2 implements c_2 {
    private final IBinder remote;

    a_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String a() throws RemoteException {
        return i_2.readString(remote, DESCRIPTOR, 1);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
