package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The Google advertising id, from Google Play services.
 */
final class k_2 implements i_2 {
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    public g_2 a(Context context) {
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        return i_2.fromService(context, "google", intent, binder -> binder,
                service -> i_2.readString((IBinder) service, DESCRIPTOR, 1));
    }
}
