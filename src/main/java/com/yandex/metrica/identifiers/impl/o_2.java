package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

/**
 * The Yandex advertising id, from the Yandex advertising id service.
 */
final class o_2 implements i_2 {

    @Override
    @SuppressWarnings("unchecked")
    public g_2 a(Context context) {
        Intent intent = new Intent("com.yandex.android.advid.service.YandexAdvIdService")
                .setPackage("com.yandex.android.advid");
        return i_2.fromService(context, "yandex", intent, n_2.d, service -> ((c_2) service).a());
    }
}
