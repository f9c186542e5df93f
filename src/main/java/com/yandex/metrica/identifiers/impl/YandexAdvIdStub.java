package com.yandex.metrica.identifiers.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class YandexAdvIdStub extends Binder implements YandexAdvIdInterface {
    public static final int a;

    static {
        a = 0;
    }

    // returns the local implementation if there is one, otherwise a proxy for the binder
    public static YandexAdvIdInterface asInterface(final IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder != null) {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface");
            final YandexAdvIdInterface advIdInterface;
            // A local object that is not a YandexAdvIdInterface is wrapped in YandexAdvIdProxy like a remote binder.
            if (queryLocalInterface != null && queryLocalInterface instanceof YandexAdvIdInterface) {
                advIdInterface = (YandexAdvIdInterface)queryLocalInterface;
            }
            else {
                advIdInterface = new YandexAdvIdProxy(binder);
            }
            return advIdInterface;
        }
        return null;
    }
}
