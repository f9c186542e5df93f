package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

final class n_2 extends u8.o_2 implements t8.l_2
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
