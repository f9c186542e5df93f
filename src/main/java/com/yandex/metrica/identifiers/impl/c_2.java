package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Yandex advertising id service.
 */
public interface c_2 extends IInterface {
    String DESCRIPTOR = "com.yandex.android.advid.service.YandexAdvIdInterface";

    /** The advertising id. */
    String a() throws RemoteException;
}
