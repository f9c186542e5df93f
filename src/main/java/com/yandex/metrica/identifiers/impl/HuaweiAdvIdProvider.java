/*
 * Reads Huawei's open advertising id by binding the HMS id service through fromService.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

/**
 * The Huawei open advertising id, from Huawei Mobile Services.
 */
final class HuaweiAdvIdProvider implements AdvIdProvider {

    @Override
    @SuppressWarnings("unchecked")
    public AdvIdResult getAdvId(Context context) {
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        // AsOpenDeviceIdentifierService turns the binder into the local service or an
        // OpenDeviceIdentifierProxy. getOaid on that object gives the id.
        return AdvIdProvider.fromService(context, "huawei", intent, AsOpenDeviceIdentifierService.INSTANCE, service -> ((OpenDeviceIdentifierService) service).getOaid());
    }
}
