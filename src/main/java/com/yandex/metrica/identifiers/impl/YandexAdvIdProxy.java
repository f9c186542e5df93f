/*
 * Speaks YandexAdvIdInterface over a binder. YandexAdvIdStub.asInterface builds one when the
 * binder has no matching local object.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * YandexAdvIdInterface over a remote binder.
 */
final class YandexAdvIdProxy implements YandexAdvIdInterface {
    private final IBinder remote;

    YandexAdvIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public String getAdvId() throws RemoteException {
        // Sends transaction code 1 with DESCRIPTOR as the token and returns the reply string.
        return AdvIdProvider.readString(remote, DESCRIPTOR, 1);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
