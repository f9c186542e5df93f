package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;

final class q_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
    public static final q_2 d;
    
    static {
        d = new q_2();
    }
    
    q_2() {
        super(1);
    }
    
    @Override
    public Object invoke(final Object o) {
        final IBinder binder = (IBinder)o;
        final int stubValue = u_2.a;
        final v_2 asInterface;
        // A null binder maps to null, not to a proxy.
        if (binder == null) {
            asInterface = null;
        }
        else {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // The local object is used only if it is a v_2; anything else is wrapped in t_2.
            if (queryLocalInterface != null && queryLocalInterface instanceof v_2) {
                asInterface = (v_2)queryLocalInterface;
            }
            else {
                asInterface = new t_2(binder);
            }
        }
        return asInterface;
    }
}
