/*
 * Reads the Yandex advertising id by binding the Yandex id service through fromService.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.content.Intent;

/**
 * The Yandex advertising id, from the Yandex advertising id service.
 */
final class YandexAdvIdProvider implements AdvIdProvider {

    @Override
    @SuppressWarnings("unchecked")
    public AdvIdResult getAdvId(Context context) {
        Intent intent = new Intent("com.yandex.android.advid.service.YandexAdvIdService")
                .setPackage("com.yandex.android.advid");
        // YandexAdvIdStub.asInterface gives the local service or a YandexAdvIdProxy. The value of
        // getAdvId on it becomes the id in the result.
        return AdvIdProvider.fromService(context, "yandex", intent, AsYandexAdvIdInterface.INSTANCE, service -> ((YandexAdvIdInterface) service).getAdvId());
    }
}
