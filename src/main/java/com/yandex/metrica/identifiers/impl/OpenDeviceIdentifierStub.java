package com.yandex.metrica.identifiers.impl;

import android.os.Binder;

/**
 * The local side of OpenDeviceIdentifierService; AsOpenDeviceIdentifierService turns a binder into
 * an OpenDeviceIdentifierService.
 */
public abstract class OpenDeviceIdentifierStub extends Binder implements OpenDeviceIdentifierService {
}
