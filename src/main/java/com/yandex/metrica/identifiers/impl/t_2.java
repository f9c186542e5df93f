package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * v_2 over a remote binder.
 */
final class t_2 implements v_2 {
    private final IBinder remote;

    t_2(IBinder remote) {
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
