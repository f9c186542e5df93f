package com.yandex.metrica.identifiers.impl;

import android.os.Binder;

/**
 * The local side of v_2; q_2 turns a binder into a v_2.
 */
public abstract class u_2 extends Binder implements v_2 {
    public static final int a = 0;
}
