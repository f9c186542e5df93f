package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Yandex advertising id service.
 */
public interface YandexAdvIdInterface extends IInterface {
    String DESCRIPTOR = "com.yandex.android.advid.service.YandexAdvIdInterface";

    /** The advertising id. */
    String getAdvId() throws RemoteException;
}
