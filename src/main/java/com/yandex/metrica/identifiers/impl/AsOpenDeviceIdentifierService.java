/*
 * Turns a binder into an OpenDeviceIdentifierService, in the shape AdvIdProvider.fromService takes
 * as its asInterface function. A null binder gives null.
 */
package com.yandex.metrica.identifiers.impl;

import android.os.IBinder;
import android.os.IInterface;

final class AsOpenDeviceIdentifierService extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1
{
    /**
     * One shared instance serves every call, because invoke keeps no state between calls.
     */
    public static final AsOpenDeviceIdentifierService INSTANCE;
    
    static {
        INSTANCE = new AsOpenDeviceIdentifierService();
    }
    
    AsOpenDeviceIdentifierService() {
        // The 1 is the arity that Lambda records: invoke takes one argument, the binder.
        super(1);
    }
    
    @Override
    public Object invoke(final Object o) {
        final IBinder binder = (IBinder)o;
        final OpenDeviceIdentifierService asInterface;
        if (binder == null) {
            asInterface = null;
        }
        else {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // The local object is used only if it is an OpenDeviceIdentifierService; anything else is wrapped in OpenDeviceIdentifierProxy.
            if (queryLocalInterface != null && queryLocalInterface instanceof OpenDeviceIdentifierService) {
                asInterface = (OpenDeviceIdentifierService)queryLocalInterface;
            }
            else {
                asInterface = new OpenDeviceIdentifierProxy(binder);
            }
        }
        return asInterface;
    }
}
