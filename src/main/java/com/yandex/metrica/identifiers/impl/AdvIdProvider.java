package com.yandex.metrica.identifiers.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * Reads the advertising id of one vendor. The reading binds the vendor's service and waits for
 * it, so it must not run on the main thread.
 */
public interface AdvIdProvider {
    AdvIdResult getAdvId(Context context);

    /** Reads the id from the service as asInterface turns its binder into an interface. */
    interface ServiceRead {
        String read(Object service) throws RemoteException;
    }

    static AdvIdResult fromService(Context context, String provider, Intent intent,
            Function1<IBinder, Object> asInterface, ServiceRead read) {
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return new AdvIdResult(provider, null, "No " + provider + " advertising id service on the device");
        }
        try {
            if (!connected.await(5, TimeUnit.SECONDS)) {
                return new AdvIdResult(provider, null, "The " + provider + " advertising id service did not connect");
            }
            return new AdvIdResult(provider, read.read(asInterface.invoke(binder[0])), null);
        } catch (Exception e) {
            return new AdvIdResult(provider, null, "Could not read the " + provider + " advertising id: " + e);
        } finally {
            context.unbindService(connection);
        }
    }

    /** Calls code on the binder with the interface token and reads the string it answers. */
    static String readString(IBinder binder, String descriptor, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
