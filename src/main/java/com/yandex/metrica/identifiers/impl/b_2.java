package com.yandex.metrica.identifiers.impl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b_2 extends Binder implements c_2 {
    public static final int a;

    static {
        a = 0;
    }

    // returns the local implementation if there is one, otherwise a proxy for the binder
    public static c_2 G(final IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder != null) {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.yandex.android.advid.service.YandexAdvIdInterface");
            final c_2 advIdInterface;
            // A local object that is not a c_2 is wrapped in a_2 like a remote binder.
            if (queryLocalInterface != null && queryLocalInterface instanceof c_2) {
                advIdInterface = (c_2)queryLocalInterface;
            }
            else {
                advIdInterface = new a_2(binder);
            }
            return advIdInterface;
        }
        return null;
    }
}
