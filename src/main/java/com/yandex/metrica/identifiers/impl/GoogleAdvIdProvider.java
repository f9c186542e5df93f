/*
 * Binds the Google Play services advertising id service and reads the id from it with a raw binder
 * call.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The Google advertising id, from Google Play services.
 */
final class GoogleAdvIdProvider implements AdvIdProvider {
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    public AdvIdResult getAdvId(Context context) {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        // The binder is used unchanged as the service. The read sends transaction code 1 with
        // DESCRIPTOR as the interface token and takes the reply string as the id.
        return AdvIdProvider.fromService(context, "google", intent, binder -> binder,
                service -> AdvIdProvider.readString((IBinder) service, DESCRIPTOR, 1));
    }
}
