/*
 * Speaks OpenDeviceIdentifierService over a binder. AsOpenDeviceIdentifierService builds one when
 * the binder has no matching local object.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * OpenDeviceIdentifierService over a remote binder.
 */
final class OpenDeviceIdentifierProxy implements OpenDeviceIdentifierService {
    private final IBinder remote;

    OpenDeviceIdentifierProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String getOaid() throws RemoteException {
        // Sends transaction code 1 with DESCRIPTOR as the token and returns the reply string.
        return AdvIdProvider.readString(remote, DESCRIPTOR, 1);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
