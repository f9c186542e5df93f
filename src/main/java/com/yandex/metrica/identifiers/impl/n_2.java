package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

final class n_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
    public static final n_2 d;
    
    static {
        // Single shared instance; it holds no state.
        d = new n_2();
    }
    
    n_2() {
        super(1);
    }
    
    @Override
    public Object invoke(final Object binder) {
        // The argument must be an IBinder; null gives null.
        final c_2 asInterface = b_2.G((IBinder)binder);
        return asInterface;
    }
}
