package com.yandex.metrica.identifiers.impl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Huawei's open device identifier service.
 */
public interface OpenDeviceIdentifierService extends IInterface {
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    /** The open advertising id. */
    String getOaid() throws RemoteException;
}
