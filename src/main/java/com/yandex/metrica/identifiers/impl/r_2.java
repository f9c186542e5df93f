package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

/**
 * The Huawei open advertising id, from Huawei Mobile Services.
 */
final class r_2 implements i_2 {

    @Override
    @SuppressWarnings("unchecked")
    public g_2 a(Context context) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        return i_2.fromService(context, "huawei", intent, q_2.d, service -> ((v_2) service).a());
    }
}
