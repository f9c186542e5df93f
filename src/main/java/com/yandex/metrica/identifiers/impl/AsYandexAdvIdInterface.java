/*
 * Wraps YandexAdvIdStub.asInterface as a one-argument Kotlin function, shared through the
 * singleton INSTANCE.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;

final class AsYandexAdvIdInterface extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
    public static final AsYandexAdvIdInterface INSTANCE;
    
    static {
        INSTANCE = new AsYandexAdvIdInterface();
    }
    
    AsYandexAdvIdInterface() {
        super(1);
    }
    
    @Override
    public Object invoke(final Object binder) {
        // Casts to IBinder, so a non-binder argument throws ClassCastException, and a null binder
        // returns null.
        final YandexAdvIdInterface asInterface = YandexAdvIdStub.asInterface((IBinder)binder);
        return asInterface;
    }
}
